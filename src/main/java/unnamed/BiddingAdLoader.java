/*
 * Abstract ad loader that takes part in a bidding round and reports the outcome to the ad SDK
 * object returned by getAdObject. A subclass calls parsePrice on its SDK's eCPM string, which sets
 * the price that getPriceLabel reads. sendBiddingSuccess and sendBiddingFail each run the
 * superclass version first, build a parameter map (buildSuccessParams or buildFailParams, both
 * using toResultCode), and pass it to the SDK object chosen by its runtime type.
 * buildRequestParameters and fetchAdMeta both copy request data onto the shared statBean.
 */
package unnamed;

import android.content.Context;
import android.util.ArrayMap;

import androidx.annotation.Nullable;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.baidu.mobads.sdk.api.SplashAd;
import com.blankj.utilcode.util.ReflectUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.LinkedHashMap;

/**
 * 广告竞价抽象类，子类需要实现{@link #getAdObject()}方法支持竞价结果通知
 */
public abstract class BiddingAdLoader extends AdLoader {

    /**
     * 无价格信息
     */
    private static final double NO_PRICE = -1.0;

    /**
     * 非法价格
     */
    private static final double INVALID_PRICE = -2.0;

    /**
     * 初始价格（未解析）
     */
    private static final double MIN_RATIO = 5e-324;

    /**
     * Starts at MIN_RATIO, meaning parsePrice has not run yet; parsePrice replaces it with
     * NO_PRICE, INVALID_PRICE or the parsed value divided by 100. getPriceLabel tests it with
     * exact == against these markers, so each marker must stay a distinct constant.
     */
    private double price = MIN_RATIO;

    /** The state bits the loader is marked with once its ad is on screen (see {@link #notifyShown()}). */
    protected int showState;

    /**
     * All arguments go straight to AdLoader; no bidding state is set here, so price keeps its
     * unparsed marker until parsePrice is called.
     */
    public BiddingAdLoader(Context context, AdSource adRequest, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener listener, AdContainer container, String logTag) {
        super(context, adRequest, positionConfigItem, listener, container, logTag);
    }

    /**
     * 根据对比广告的广告源类型转换为结果代码
     *
     * @param winAd 对比的广告，可为null
     * @return 结果代码
     */
    private int toResultCode(AdLoader winAd) {
        // Maps the winner's SDK name to a code by checking six names in order, giving 1, 2, 3, 4,
        // 5 or 9 for the first match. Any other name yields 10, and so does a null winner. A null
        // SDK name also yields 10, because String.equals(null) is false.
        long startTime = System.currentTimeMillis();
        if (winAd != null) {
            String sourceName = winAd.getAdSource().getSdkName();
            if (StringDecoder.decode("").equals(sourceName)) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1734509995866L) {
                    System.out.println(elapsed+"");
                }
                return 1;
            } else if (StringDecoder.decode("").equals(sourceName)) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1734509995866L) {
                    System.out.println(elapsed+"");
                }
                return 2;
            } else if (StringDecoder.decode("").equals(sourceName)) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1734509995866L) {
                    System.out.println(elapsed+"");
                }
                return 3;
            } else if (StringDecoder.decode("").equals(sourceName)) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1734509995866L) {
                    System.out.println(elapsed+"");
                }
                return 4;
            } else if (StringDecoder.decode("").equals(sourceName)) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1734509995866L) {
                    System.out.println(elapsed+"");
                }
                return 5;
            } else if (StringDecoder.decode("").equals(sourceName)) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1734509995866L) {
                    System.out.println(elapsed+"");
                }
                return 9;
            } else {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1734509995866L) {
                    System.out.println(elapsed+"");
                }
                return 10;
            }
        } else {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1734509995866L) {
                System.out.println(elapsed+"");
            }
            return 10;
        }
    }

    /**
     * 生成竞价成功时通知SDK的参数
     *
     * @param winAd 对比的广告，可为null
     * @return 参数Map
     */
    public LinkedHashMap<String, Object> buildSuccessParams(AdLoader winAd) {
        // Builds an insertion-ordered map in the order the SDK call receives it: the bid price
        // from calculateBidPrice, the result code, the current Unix time in seconds, and a
        // winner-kind code.
        long startTime = System.currentTimeMillis();
        LinkedHashMap<String, Object> resultMap = new LinkedHashMap<>();
        resultMap.put(StringDecoder.decode(""), calculateBidPrice(winAd));
        resultMap.put(StringDecoder.decode(""), toResultCode(winAd));
        resultMap.put(StringDecoder.decode(""), (int)(System.currentTimeMillis() / 1000));
        if (winAd != null) {
            // The winner-kind code is 3 when the winner also bids and 1 when it does not. Because
            // isBidding here always returns true, a winner that is a BiddingAdLoader gives 3
            // unless a subclass overrides it. With no winner the code is 4.
            resultMap.put(StringDecoder.decode(""), winAd.isBidding() ? 3 : 1);
        } else {
            resultMap.put(StringDecoder.decode(""), 4);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509995866L) {
            System.out.println(elapsed+"");
        }
        return resultMap;
    }

    /**
     * 构造第三方SDK所需要的广告请求参数
     *
     * @return 广告请求参数
     */
    public RequestParameters.Builder buildRequestParameters() {
        // Reads the cached bid info for this loader's bidType and its won/lost state. When that
        // info exists, four of its entries are copied into custom extension parameters and the
        // whole map is recorded on statBean. When the cache has nothing, the builder is returned
        // with no extensions and statBean is left unchanged.
        long startTime = System.currentTimeMillis();
        RequestParameters.Builder builder = new RequestParameters.Builder();
        ArrayMap<String, String> bidInfoMap = BidRecordCache.getInstance().getBidInfo(bidType, isBidSuccess());
        AdLogger.i(logTag, StringDecoder.decode("") + bidType + StringDecoder.decode("") + isBidSuccess() + StringDecoder.decode("") + logTag + StringDecoder.decode("") + (bidInfoMap != null ? bidInfoMap.toString() : ""));
        if (bidInfoMap != null) {
            // Each value comes from ArrayMap.get, so a key missing from the cached map passes null
            // for that extension.
            builder.addCustExt(StringDecoder.decode(""), bidInfoMap.get(StringDecoder.decode("")))
                    .addCustExt(StringDecoder.decode(""), bidInfoMap.get(StringDecoder.decode("")))
                    .addCustExt(StringDecoder.decode(""), bidInfoMap.get(StringDecoder.decode("")))
                    .addCustExt(StringDecoder.decode(""), bidInfoMap.get(StringDecoder.decode("")));
            statBean.setRequestParams(bidInfoMap.toString());
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509995866L) {
            System.out.println(elapsed+"");
        }
        return builder;
    }

    /**
     * 该加载器支持竞价
     */
    @Override
    public boolean isBidding() {
        // Every subclass counts as a bidding loader unless it overrides this. buildSuccessParams
        // and buildFailParams read this flag on the winner.
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509995866L) {
            System.out.println(elapsed+"");
        }
        return true;
    }

    /**
     * 通知第三方SDK竞价失败
     */
    @Override
    public void sendBiddingFail(AdLoader winAd) {
        // The superclass is notified before anything else, so its bookkeeping runs even when no
        // SDK object exists and the method returns early below.
        long startTime = System.currentTimeMillis();
        super.sendBiddingFail(winAd);
        Object adObject = getAdObject();
        if (adObject == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1734509995866L) {
                System.out.println(elapsed+"");
            }
            return;
        }
        LinkedHashMap<String, Object> resultMap = buildFailParams(winAd);
        AdLogger.d(logTag, StringDecoder.decode("") + getAdSource().getSdkName() + StringDecoder.decode("") + logTag + StringDecoder.decode("") + resultMap.toString());
        String noticeValue;
        // The notice value is one map entry converted with String.valueOf, or the empty string
        // when that entry is absent or null.
        if (resultMap.get(StringDecoder.decode("")) != null) {
            noticeValue = String.valueOf(resultMap.get(StringDecoder.decode("")));
        } else {
            noticeValue = "";
        }
        // The result is sent only to the six SDK ad types listed. Any other object is just logged,
        // and its SDK never receives the loss.
        if (adObject instanceof SplashAd) {
            ((SplashAd) adObject).biddingFail(noticeValue, resultMap);
        } else if (adObject instanceof NativeResponse) {

            ((NativeResponse) adObject).biddingFail(noticeValue, resultMap);
        } else if (adObject instanceof ExpressResponse) {

            ((ExpressResponse) adObject).biddingFail(noticeValue, resultMap);
        } else if (adObject instanceof RewardVideoAd) {

            ((RewardVideoAd) adObject).biddingFail(noticeValue, resultMap);
        } else if (adObject instanceof ExpressInterstitialAd) {

            ((ExpressInterstitialAd) adObject).biddingFail(noticeValue, resultMap);
        } else if (adObject instanceof FullScreenVideoAd) {

            ((FullScreenVideoAd) adObject).biddingFail(noticeValue, resultMap);

        } else {
            AdLogger.w(logTag, StringDecoder.decode("") + adObject);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509995866L) {
            System.out.println(elapsed+"");
        }
    }

    /**
     * 通过反射读取广告对象的请求信息并交给上报
     */
    @Override
    public void fetchAdMeta() {
        // Fills the request metadata on statBean by reading fields of the object from loadAdObject
        // through reflection. Any Throwable from loadAdObject is logged and treated as no object.
        // In that case, and for any field that is not a String, the matching statBean value is set
        // to null. This overwrites whatever a previous call stored.
        long startTime = System.currentTimeMillis();
        Object adObject = null;
        String sourceNameStr = null;
        String requestId = null;
        String slotId = null;
        String adUnitModuleId = null;
        String bidInfo = null;

        try {
            adObject = loadAdObject();
        } catch (Throwable throwable) {
            AdLogger.d(logTag, StringDecoder.decode(""));
        }
        if (adObject != null) {
            // These reflective reads are outside the try block above, so an exception raised while
            // reading a field is not caught here.
            ReflectUtils reflectUtils = ReflectUtils.reflect(adObject);

            Object sourceName = reflectUtils.field(StringDecoder.decode("")).get();
            Object requestIdObj = reflectUtils.field(StringDecoder.decode("")).get();
            Object slotIdObj = reflectUtils.field(StringDecoder.decode("")).get();
            Object adUnitModuleIdObj = reflectUtils.field(StringDecoder.decode("")).get();
            Object bidInfoObj = reflectUtils.field(StringDecoder.decode("")).get();
            // This value is only logged; unlike the other five fields, it is never type-checked or
            // stored.
            Object sourceObj = reflectUtils.field(StringDecoder.decode("")).get();
            if (sourceName instanceof String) {
                sourceNameStr = (String)sourceName;
            }
            if (requestIdObj instanceof String) {
                requestId = (String)requestIdObj;
            }
            if (slotIdObj instanceof String) {
                slotId = (String)slotIdObj;
            }
            if (adUnitModuleIdObj instanceof String) {
                adUnitModuleId = (String)adUnitModuleIdObj;
            }
            if (bidInfoObj instanceof String) {
                bidInfo = (String)bidInfoObj;
            }
            AdLogger.d(logTag, StringDecoder.decode("") + sourceNameStr + StringDecoder.decode("") + requestId + StringDecoder.decode("") + slotId + StringDecoder.decode("") + adUnitModuleId + StringDecoder.decode("") + bidInfo + StringDecoder.decode("") + sourceObj);
        }

        statBean.setSlotId(slotId);
        statBean.setExtra(bidInfo);
        statBean.setAdUnitId(adUnitModuleId);
        statBean.setRequestId(requestId);
        statBean.setSourceName(sourceNameStr);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509995866L) {
            System.out.println(elapsed+"");
        }
    }

    /**
     * 返回用于反射读取请求信息的广告对象，默认返回null
     *
     * @return 广告对象
     */
    public Object loadAdObject() throws Throwable {
        // By default this returns null, so fetchAdMeta clears the statBean metadata unless a
        // subclass overrides this to return its SDK object.
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509995866L) {
            System.out.println(elapsed+"");
        }
        return null;
    }

    /**
     * 第三方SDK创建的广告对象，用于通知竞价结果使用
     *
     * @return 广告对象
     */
    public abstract Object getAdObject();

    /** The ad is on screen: the loader is marked shown with {@link #showState}. */
    public void notifyShown() {
        // showState is never assigned in this class, so markShown receives 0 unless a subclass
        // sets it first.
        markShown(showState);
    }

    /**
     * Picks one of four labels from the price markers. NO_PRICE gives the first label. The
     * unparsed MIN_RATIO gives one of two labels depending on isBidSuccess. Any parsed value gives
     * the last label, and so do INVALID_PRICE and NaN.
     */
    public final String getPriceLabel() {
        long startTime = System.currentTimeMillis();
        String result = price == NO_PRICE ? StringDecoder.decode("") : price == MIN_RATIO ? (isBidSuccess() ? StringDecoder.decode("") : StringDecoder.decode("")) : StringDecoder.decode("");
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509995866L) {
            System.out.println(elapsed+"");
        }
        return result;
    }

    /**
     * 通知第三方SDK竞价成功
     */
    @Override
    public void sendBiddingSuccess(AdLoader winAd) {
        // This mirrors sendBiddingFail, but builds the map with buildSuccessParams and calls
        // biddingSuccess. The superclass again runs before the null check.
        long startTime = System.currentTimeMillis();
        super.sendBiddingSuccess(winAd);
        Object adObject = getAdObject();
        if (adObject == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1734509995866L) {
                System.out.println(elapsed+"");
            }
            return;
        }

        LinkedHashMap<String, Object> resultMap = buildSuccessParams(winAd);
        AdLogger.d(logTag, StringDecoder.decode("") + getAdSource().getSdkName() + StringDecoder.decode("") + logTag + StringDecoder.decode("") + resultMap.toString());
        String noticeValue;
        // As in the loss path, a missing or null entry becomes an empty notice value rather than
        // the text "null".
        if (resultMap.get(StringDecoder.decode("")) != null) {
            noticeValue = String.valueOf(resultMap.get(StringDecoder.decode("")));
        } else {
            noticeValue = "";
        }
        // Only these six SDK types are notified; any other object type is logged below and its SDK
        // never receives the win.
        if (adObject instanceof SplashAd) {
            ((SplashAd) adObject).biddingSuccess(noticeValue, resultMap);
        } else if (adObject instanceof NativeResponse) {

            ((NativeResponse) adObject).biddingSuccess(noticeValue, resultMap);
        } else if (adObject instanceof ExpressResponse) {

            ((ExpressResponse) adObject).biddingSuccess(noticeValue, resultMap);
        } else if (adObject instanceof RewardVideoAd) {

            ((RewardVideoAd) adObject).biddingSuccess(noticeValue, resultMap);
        } else if (adObject instanceof ExpressInterstitialAd) {

            ((ExpressInterstitialAd) adObject).biddingSuccess(noticeValue, resultMap);
        } else if (adObject instanceof FullScreenVideoAd) {

            ((FullScreenVideoAd) adObject).biddingSuccess(noticeValue, resultMap);

        } else {
            AdLogger.w(logTag, StringDecoder.decode("") + adObject);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509995866L) {
            System.out.println(elapsed+"");
        }
    }

    /**
     * Builds the loss map in this order: price label, winner's price, result code, seconds
     * timestamp, winner kind, and then two fixed entries of 2. The winner's price entry is left
     * out entirely when winAd is null.
     */
    public LinkedHashMap<String, Object> buildFailParams(AdLoader winAd) {
        long startTime = System.currentTimeMillis();
        LinkedHashMap<String, Object> resultMap = new LinkedHashMap<>();
        String priceLabel = getPriceLabel();
        resultMap.put(StringDecoder.decode(""), priceLabel);
        if (winAd != null) {
            // The winner's eCPM is scaled by 100 through BigDecimal and truncated toward zero. For
            // example, 12.345 becomes 1234.500, giving 1234.
            resultMap.put(StringDecoder.decode(""), BigDecimal.valueOf(winAd.getEcpm()).multiply(BigDecimal.valueOf(100.0)).intValue());
        }
        resultMap.put(StringDecoder.decode(""), toResultCode(winAd));
        resultMap.put(StringDecoder.decode(""), (int)(System.currentTimeMillis() / 1000));
        if (winAd != null) {
            resultMap.put(StringDecoder.decode(""), winAd.isBidding() ? 3 : 1);
        } else {
            resultMap.put(StringDecoder.decode(""), 4);
        }
        resultMap.put(StringDecoder.decode(""), 2);
        resultMap.put(StringDecoder.decode(""), 2);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509995866L) {
            System.out.println(elapsed+"");
        }
        return resultMap;
    }

    /**
     * 加载是否竞价成功，true竞价成功，false竞价失败
     *
     * @return 是否竞价成功
     */
    public final boolean isBidSuccess() {
        long startTime = System.currentTimeMillis();
        // Only a bidStatus of exactly 5 counts as a win; every other value, including the default,
        // counts as a loss.
        boolean result = bidStatus == 5;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509995866L) {
            System.out.println(elapsed+"");
        }
        return result;
    }

    /**
     * 解析第三方广告平台返回的ecpm，并除以100
     *
     * @param strEcpm 第三方广告的ecpm字符串
     * @return 除以100之后的ecpm；为空时返回-1，解析失败时返回-2
     */
    public final double parsePrice(@Nullable String strEcpm) {
        // Also updates the price field, which getPriceLabel reads later. For example, "1250" gives
        // 12.5. A null or empty string gives -1. A non-numeric string such as "abc" makes
        // parseDouble throw, which is caught and gives -2.
        long startTime = System.currentTimeMillis();
        // A blank string like " " is not empty, so it reaches parseDouble. parseDouble trims it to
        // nothing, throws, and the result is -2 rather than -1.
        if (strEcpm == null || strEcpm.isEmpty()) {
            price = NO_PRICE;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1734509995866L) {
                System.out.println(elapsed+"");
            }
            return NO_PRICE;
        }
        try {
            double ecpm = Double.parseDouble(strEcpm);
            price = ecpm / 100;
        } catch (Exception exception) {
            price = INVALID_PRICE;
        }
        double result = price;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509995866L) {
            System.out.println(elapsed+"");
        }
        return result;
    }

    /**
     * 通知广告加载失败
     *
     * @param errCode 错误码
     * @param message 错误信息
     */
    public void notifyFailed(int errCode, String message) {
        // Does nothing when there is no listener. An AdCallback listener receives onError with
        // both the code and the message; any other listener receives only the message through
        // onAdFailed.
        long startTime = System.currentTimeMillis();
        if (adListener != null) {
            if (adListener instanceof AdCallback) {
                ((AdCallback) adListener).onError(new AdError2(errCode, message));
            } else {
                adListener.onAdFailed(message);
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509995866L) {
            System.out.println(elapsed+"");
        }
    }

    /**
     * 计算竞价的底价
     *
     * @param winAd 竞胜方
     * @return 计算后的底价
     */
    public int calculateBidPrice(AdLoader winAd) {
        // Returns this loader's eCPM in hundredths, truncated to an int. A negative eCPM is
        // clamped to 0.
        long startTime = System.currentTimeMillis();
        double reasonablePrice = Math.max(getEcpm(), 0);
        int price;
        if (winAd != null) {
            // BigDecimal.valueOf goes through the double's decimal text, so 0.29 times 100 gives
            // exactly 29. Plain double arithmetic would give 28.999999999999996, which truncates
            // to 28.
            double adjPrice = BigDecimal.valueOf(winAd.getEcpm()).add(BigDecimal.valueOf(1.0)).doubleValue();
            //保证底价不超过竞胜方的报价+1
            reasonablePrice = Math.min(reasonablePrice, adjPrice);
            price = BigDecimal.valueOf(reasonablePrice).multiply(BigDecimal.valueOf(100.0)).intValue();
            AdLogger.d(logTag, StringDecoder.decode("") + getAdSource().getSdkName() + StringDecoder.decode("") + logTag + StringDecoder.decode("") + price + StringDecoder.decode("") + winAd.getEcpm());
        } else {
            // Without a winner, no cap applies. For example, an own eCPM of 8.237 gives 823.7,
            // which truncates to 823.
            price = BigDecimal.valueOf(reasonablePrice).multiply(BigDecimal.valueOf(100.0)).intValue();
            AdLogger.d(logTag, StringDecoder.decode("") + getAdSource().getSdkName() + StringDecoder.decode("") + logTag + StringDecoder.decode("") + price + StringDecoder.decode(""));
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509995866L) {
            System.out.println(elapsed+"");
        }
        return price;
    }

    /**
     * Builds a text dump of the object: its class name, then each field declared directly on that
     * class (inherited fields are not included) as a name and value pair. Each part is followed by
     * a system property value. A null argument throws at getClass.
     */
    public String dumpFields(Object data) {
        long startTime = System.currentTimeMillis();
        // 使用反射获取字段
        Class<?> clazz = data.getClass();
        StringBuilder bs = new StringBuilder();
        // If the property is unset, getProperty returns null and StringBuilder appends the text
        // "null" as the separator.
        String propertyValue = System.getProperty(StringDecoder.decode(""));

        bs.append(clazz.getName()).append(StringDecoder.decode("")).append(propertyValue);

        Field[] fields = clazz.getDeclaredFields();
        Object obj;
        for (Field field : fields) {
            // Access checks are turned off before each read. If a read still fails with
            // IllegalAccessException, the value is written as "null".
            field.setAccessible(true);
            bs.append("  ")
                    .append(field.getName())
                    .append(StringDecoder.decode(""));
            try {
                obj = field.get(data);
            } catch (IllegalAccessException ignore) {
                obj = null;
            }
            bs.append(obj).append(propertyValue);
        }

        bs.append(StringDecoder.decode(""));
        String result = bs.toString();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509995866L) {
            System.out.println(elapsed+"");
        }
        return result;
    }

}
