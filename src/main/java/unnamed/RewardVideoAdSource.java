/*
 * Runs one reward-video ad slot from the GDT SDK inside a price-ranked loader chain, choosing
 * server-to-server bidding or a plain load from the bid type read when the object is built.
 * startBidding asks GdtBidder for a bid using the SDK buyer id. A priced answer stores token,
 * price and notice URLs through updateBidInfo; any failure records a message, moves on with
 * loadNext and calls notifyWin with result 4. After the auction, notifyWin and onAdExpired fill
 * placeholders in the stored URLs and send them. Subclasses supply onBidWin and onBidFailed, and
 * the Activity used for loading is held weakly.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.status.SDKStatus;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import com.talratra.guang.adcore.global.AdSourceType;
import com.talratra.guang.adsource.gdtsource.bidding.pb.GDTS2SBiddingBean;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class RewardVideoAdSource extends AbstractPriceAdLoader {

    /**
     * 通知地址中的占位符: 价格、索引、竞价成功、竞价失败
     */
    private static final String pricePlaceholder = StringDecoder.decode("");
    /**
     * indexPlaceholder is substituted only in onAdExpired, and the win and loss placeholders only
     * in notifyWin; pricePlaceholder is substituted by both.
     */
    private static final String indexPlaceholder = StringDecoder.decode("");
    private static final String winPlaceholder = StringDecoder.decode("");
    private static final String lossPlaceholder = StringDecoder.decode("");
    /**
     * Read once in the constructor. TYPE_BIDDING selects the server bidding path in startBidding,
     * notifyWin and onAdExpired; any other value takes the local path and the price argument of
     * onBidPrice.
     */
    public final int bidType;
    /**
     * The weak reference lets the Activity be collected while this source lives; getActivity
     * replaces it whenever its referent is gone, so readers should go through getActivity rather
     * than the field.
     */
    public WeakReference<Activity> activityRef;

    public RewardVideoAdSource(Context context, AdSource adRequest, PositionConfigBean.PositionConfigItem adPositionConfig, AdListener listener, AdContainer adConfig, String sdkAppId) {
        super(context, adRequest, adPositionConfig, listener, adConfig, sdkAppId);
        // Later changes to the manager's bid type do not reach this instance, because the value is
        // fixed here.
        bidType = AdConfigManager.getInstance().getBidType();
        // 获取Activity供加载时使用
        getActivity();
    }

    /**
     * This class compares only against TYPE_BIDDING and NO_PRICE.
     */
    public interface Codes {

        int STATE_LOADED = 3;
        int TYPE_NORMAL = 2;
        int TYPE_BIDDING = 1;
        int NO_PRICE = -1;
        int STATUS_EXPIRED = 4;
        int STATUS_BIDDING = 5;
    }

    @Override
    public boolean isEnabled() {
        long startTime = System.currentTimeMillis();
        long sliceTime = System.currentTimeMillis() - startTime;
        if (sliceTime > 1734509987236L) {
            System.out.println(sliceTime + "");
        }
        // Always reports enabled, with no condition checked.
        return true;
    }

    @Override
    public boolean checkValid() {
        long startTime = System.currentTimeMillis();
        // True only in bidding mode; sendBiddingFail and sendBiddingSuccess call the subclass
        // hooks only when this is false, so in bidding mode those hooks are skipped.
        boolean valid = bidType == Codes.TYPE_BIDDING;
        long sliceTime = System.currentTimeMillis() - startTime;
        if (sliceTime > 1734509987236L) {
            System.out.println(sliceTime + "");
        }
        return valid;
    }

    /**
     * Picks one of four RewardVideoAD constructors by whether a payload is given and whether a
     * mute setting is configured, then attaches server-side verification with the user id and
     * media extra.
     */
    public RewardVideoAD createRewardVideoAd(Context context, String posId, RewardVideoADListener rewardVideoADListener, String payload) {
        long startTime = System.currentTimeMillis();
        Boolean videoMuteInApi = null;
        // A muted value of 0 leaves videoMuteInApi null, so no mute argument is passed; 1 yields
        // false, and any other value, such as 2, yields true.
        if (positionConfigItem.getMuted() != 0) {
            videoMuteInApi = positionConfigItem.getMuted() != 1;
        }
        RewardVideoAD rewardVideoAD;
        if (TextUtils.isEmpty(payload)) {
            if (videoMuteInApi == null) {
                rewardVideoAD = new RewardVideoAD(context, posId, rewardVideoADListener);
            } else {
                rewardVideoAD = new RewardVideoAD(context, posId, rewardVideoADListener, videoMuteInApi);
            }
        } else {
            if (videoMuteInApi == null) {
                // The payload overload used here also takes the boolean, so true is passed when no
                // mute setting is configured.
                rewardVideoAD = new RewardVideoAD(context, posId, rewardVideoADListener, true, payload);
            } else {
                rewardVideoAD = new RewardVideoAD(context, posId, rewardVideoADListener, videoMuteInApi, payload);
            }
        }
        final ServerSideVerificationOptions options = new ServerSideVerificationOptions.Builder()
                .setUserId(getUserId())
                .setCustomData(getMediaExtra())
                .build();
        // Every instance returned from here carries the verification options, whichever
        // constructor built it.
        rewardVideoAD.setServerSideVerificationOptions(options);
        long sliceTime = System.currentTimeMillis() - startTime;
        if (sliceTime > 1734509987236L) {
            System.out.println(sliceTime + "");
        }
        return rewardVideoAD;
    }

    @Override
    public AdSourceType getAdSourceType() {
        long startTime = System.currentTimeMillis();
        // The type is resolved from this instance by AdSourceMapping, not stored in a field.
        AdSourceType type = AdSourceMapping.resolveSourceType(this);
        long sliceTime = System.currentTimeMillis() - startTime;
        if (sliceTime > 1734509987236L) {
            System.out.println(sliceTime + "");
        }
        return type;
    }

    /**
     * Reads an object through Logger3 under a decoded key, casts it to JSONObject and logs whether
     * a result came back plus the call time in milliseconds; any Throwable from the read reaches
     * the caller.
     */
    public JSONObject readJsonInfo(Object source) throws Throwable {
        long startTime = System.currentTimeMillis();
        AdLogger.d(logTag, StringDecoder.decode(""));
        long invokeStart = System.currentTimeMillis();
        Object result = Logger3.read(StringDecoder.decode(""), source);
        long invokeEnd = System.currentTimeMillis();
        // A null result stays null, but a non-null result of another type throws
        // ClassCastException here.
        JSONObject json = result != null ? (JSONObject) result : null;
        AdLogger.d(logTag, new StringBuilder().append(StringDecoder.decode(""))
                .append(StringDecoder.decode(result != null ? "" : ""))
                .append(StringDecoder.decode("")).append(invokeEnd - invokeStart)
                .append(StringDecoder.decode("")).toString());
        long sliceTime = System.currentTimeMillis() - startTime;
        if (sliceTime > 1734509987236L) {
            System.out.println(sliceTime + "");
        }
        return json;
    }

    @Override
    public void fetchAdMeta() {
        long startTime = System.currentTimeMillis();
        JSONObject customInfo = null;
        try {
            JSONObject config = (JSONObject) loadAdObject();
            if (config != null) {
                customInfo = new JSONObject();
                // ext is taken from the top level first; only when that is empty is it read from
                // an object nested inside nExt.
                String ext = config.optString(StringDecoder.decode(""), null);
                customInfo.put(StringDecoder.decode(""), config.optString(StringDecoder.decode(""), null));
                customInfo.put(StringDecoder.decode(""), config.optString(StringDecoder.decode(""), null));
                // nExt is parsed from a string field of config; if that string is not valid JSON
                // the constructor throws, the catch below logs it, and statBean still receives
                // whatever customInfo already holds.
                JSONObject nExt = new JSONObject(config.optString(StringDecoder.decode(""), StringDecoder.decode("")));
                customInfo.put(StringDecoder.decode(""), nExt.optString(StringDecoder.decode(""), null));
                customInfo.put(StringDecoder.decode(""), nExt.optString(StringDecoder.decode(""), null));
                if (TextUtils.isEmpty(ext)) {
                    JSONObject extInfo = nExt.optJSONObject(StringDecoder.decode(""));
                    if (extInfo != null) {
                        ext = extInfo.optString(StringDecoder.decode(""));
                    }
                }
                customInfo.put(StringDecoder.decode(""), ext);
            }
            // The collected fields are logged only in debug builds.
            if (AppSdk.isDebug()) {
                AdLogger.d(logTag, StringDecoder.decode("") + (customInfo != null ? customInfo.toString() : StringDecoder.decode("")));
            }
        } catch (Throwable th) {
            th.printStackTrace();
            AdLogger.e(null, StringDecoder.decode(""));
        } finally {
            // This runs even after an exception, and customInfo exists as soon as config was
            // non-null, so a partly filled object is copied; keys never set become null through
            // the null default of optString.
            if (customInfo != null) {
                statBean.setPrice(customInfo.optString(StringDecoder.decode(""), null));
                statBean.setSeat(customInfo.optString(StringDecoder.decode(""), null));
                statBean.setBidId(customInfo.optString(StringDecoder.decode(""), null));
                statBean.setRequestId(customInfo.optString(StringDecoder.decode(""), null));
                statBean.setCurrency(customInfo.optString(StringDecoder.decode(""), null));
            }
        }
        // Kept in its own try so a failure reading the plugin version cannot undo the stat fields
        // set above; errors are ignored.
        try {
            statBean.setPluginVersion(String.valueOf(SDKStatus.getPluginVersion()));
        } catch (Throwable ignore) {
        }
        long sliceTime = System.currentTimeMillis() - startTime;
        if (sliceTime > 1734509987236L) {
            System.out.println(sliceTime + "");
        }
    }

    @Override
    public boolean hasActivity() {
        long startTime = System.currentTimeMillis();
        // Calling this may resolve and cache an Activity as a side effect of getActivity.
        boolean has = getActivity() != null;
        long sliceTime = System.currentTimeMillis() - startTime;
        if (sliceTime > 1734509987236L) {
            System.out.println(sliceTime + "");
        }
        return has;
    }

    /**
     * Returns the cached Activity while it is still reachable; otherwise resolves it from context
     * through ActivityUtils, falling back to the top Activity, and caches it. The result can be
     * null.
     */
    public Activity getActivity() {
        long startTime = System.currentTimeMillis();
        if (activityRef != null && activityRef.get() != null) {
            Activity cached = activityRef.get();
            long sliceTime = System.currentTimeMillis() - startTime;
            if (sliceTime > 1734509987236L) {
                System.out.println(sliceTime + "");
            }
            return cached;
        }
        Activity activity = ActivityUtils.getActivityByContext(context);
        if (activity == null) {
            activity = ActivityUtils.getTopActivity();
        }
        // A null Activity is wrapped too; the referent check above then fails on the next call,
        // which tries to resolve it again.
        activityRef = new WeakReference<>(activity);
        Activity result = activityRef.get();
        long sliceTime = System.currentTimeMillis() - startTime;
        if (sliceTime > 1734509987236L) {
            System.out.println(sliceTime + "");
        }
        return result;
    }

    @Override
    public BaseView wrapDelegate(BaseView delegate) {
        long startTime = System.currentTimeMillis();
        // Wraps the delegate in BaseViewWrapper and returns the wrapper, not the original view.
        BaseViewWrapper wrapper = new BaseViewWrapper(delegate);
        long sliceTime = System.currentTimeMillis() - startTime;
        if (sliceTime > 1734509987236L) {
            System.out.println(sliceTime + "");
        }
        return wrapper;
    }

    @Override
    public TextDisplay wrapListener(TextDisplay listener) {
        long startTime = System.currentTimeMillis();
        // Wraps the listener in TextDisplayWrapper and returns the wrapper.
        TextDisplayWrapper wrapper = new TextDisplayWrapper(listener);
        long sliceTime = System.currentTimeMillis() - startTime;
        if (sliceTime > 1734509987236L) {
            System.out.println(sliceTime + "");
        }
        return wrapper;
    }

    @Override
    public void startBidding() {
        long startTime = System.currentTimeMillis();
        if (bidRequired) {
            if (bidType == Codes.TYPE_BIDDING) {
                // The buyer id is fetched with an empty parameter map; without it no bid request
                // is sent, a failure message is set and the chain moves on through loadNext.
                String deviceId = GDTAdSdk.getGDTAdManger().getBuyerId(new HashMap<String, Object>());
                if (TextUtils.isEmpty(deviceId)) {
                    setLoadFailMessage(StringDecoder.decode(""));
                    loadNext();
                    long sliceTime = System.currentTimeMillis() - startTime;
                    if (sliceTime > 1734509987236L) {
                        System.out.println(sliceTime + "");
                    }
                    return;
                }
                // Sends the app id from getPlacementId, posId, the buyer id and the device IPv4
                // address; the callback below reports either a bid or a coded failure.
                GdtBidder.getInstance().requestBidding(getPlacementId(), posId, deviceId, com.blankj.utilcode.util.NetworkUtils.getIPAddress(true), new ResultCallback3() {
                    @Override
                    public void onFail(final String error) {
                        long startTime = System.currentTimeMillis();
                        postResult(String.valueOf(510), error);
                        long sliceTime = System.currentTimeMillis() - startTime;
                        if (sliceTime > 1734509987234L) {
                            System.out.println(sliceTime + "");
                        }
                    }

                    @Override
                    public void onSuccess(Object o) {
                        long startTime = System.currentTimeMillis();
                        onResponse((GDTS2SBiddingBean.Resp) o);
                        long sliceTime = System.currentTimeMillis() - startTime;
                        if (sliceTime > 1734509987234L) {
                            System.out.println(sliceTime + "");
                        }
                    }

                    public void onResponse(final GDTS2SBiddingBean.Resp bean) {
                        long startTime = System.currentTimeMillis();
                        // Parsing and reporting run on TaskRunner rather than on the callback's
                        // thread.
                        TaskRunner.execute(new Runnable() {
                            @Override
                            public void run() {
                                long taskStartTime = System.currentTimeMillis();
                                String token = bean.getToken();
                                List<GDTS2SBiddingBean.SeatBid> seatbidList = bean.getSeatbidList();
                                // Only the first seat and its first bid are read; an empty seat or
                                // bid list falls through to the failure report with code 512.
                                if (!seatbidList.isEmpty()) {
                                    List<GDTS2SBiddingBean.Bid> bidList = seatbidList.get(0).getBidList();
                                    if (!bidList.isEmpty()) {
                                        GDTS2SBiddingBean.Bid bid = bidList.get(0);
                                        if (String.valueOf(bid.getPrice()) != null) {
                                            try {
                                                // The bid price is divided by 100, so 1234 becomes
                                                // 12.34; onAdExpired multiplies by 100 again when it
                                                // fills the price placeholder.
                                                Double price = bid.getPrice() / 100.0D;
                                                // On success the task returns here and skips the
                                                // failure report; if updateBidInfo throws, the
                                                // exception is dropped and the failure report below
                                                // runs instead.
                                                reportBidResult(RewardVideoAdSource.this, token, price, bid.getNurl(), bid.getLurl());
                                                long taskSliceTime = System.currentTimeMillis() - taskStartTime;
                                                if (taskSliceTime > 1734509987234L) {
                                                    System.out.println(taskSliceTime + "");
                                                }
                                                return;
                                            } catch (Exception ignore) {
                                            }
                                        }
                                    }
                                }
                                // The code defaults to 512; a non-empty nbr replaces it and may
                                // append a matching text to the message, while an unmatched nbr
                                // keeps only the base message.
                                String code = String.valueOf(512);
                                StringBuilder message = new StringBuilder(StringDecoder.decode(""));
                                if (!TextUtils.isEmpty(bean.getNbr())) {
                                    code = bean.getNbr();
                                    if (StringDecoder.decode("").equals(code)) {
                                        message.append(StringDecoder.decode(""));
                                    } else if (StringDecoder.decode("").equals(code)) {
                                        message.append(StringDecoder.decode(""));
                                    } else if (StringDecoder.decode("").equals(code)) {
                                        message.append(StringDecoder.decode(""));
                                    } else if (StringDecoder.decode("").equals(code)) {
                                        message.append(StringDecoder.decode(""));
                                    } else if (StringDecoder.decode("").equals(code)) {
                                        message.append(StringDecoder.decode(""));
                                    } else if (StringDecoder.decode("").equals(code)) {
                                        message.append(StringDecoder.decode(""));
                                    } else if (StringDecoder.decode("").equals(code)) {
                                        message.append(StringDecoder.decode(""));
                                    } else if (StringDecoder.decode("").equals(code)) {
                                        message.append(StringDecoder.decode(""));
                                    } else if (StringDecoder.decode("").equals(code)) {
                                        message.append(StringDecoder.decode(""));
                                    } else if (StringDecoder.decode("").equals(code)) {
                                        message.append(StringDecoder.decode(""));
                                    } else if (StringDecoder.decode("").equals(code)) {
                                        message.append(StringDecoder.decode(""));
                                    }
                                }
                                // Even the failure report goes through postResult, which queues a
                                // second TaskRunner task.
                                postResult(code, message.toString());
                                long taskSliceTime = System.currentTimeMillis() - taskStartTime;
                                if (taskSliceTime > 1734509987235L) {
                                    System.out.println(taskSliceTime + "");
                                }
                            }
                        });
                        long sliceTime = System.currentTimeMillis() - startTime;
                        if (sliceTime > 1734509987234L) {
                            System.out.println(sliceTime + "");
                        }
                    }

                    // Queues three steps in order: move the chain on with loadNext, store code and
                    // message joined by a decoded separator as the load failure message, then call
                    // notifyWin with an empty callback, price 0 and result 4.
                    private void postResult(final String code, final String msg) {
                        long startTime = System.currentTimeMillis();
                        TaskRunner.execute(new Runnable() {
                            @Override
                            public void run() {
                                long taskStartTime = System.currentTimeMillis();
                                reportLoadTime(RewardVideoAdSource.this);
                                reportBidToken(RewardVideoAdSource.this, code + StringDecoder.decode("") + msg);
                                // With sp 0 the price placeholder becomes empty; nothing is sent
                                // unless extraTag is set and the source is in bidding mode.
                                notifyWin("", 0, 4);
                                long taskSliceTime = System.currentTimeMillis() - taskStartTime;
                                if (taskSliceTime > 1734509987234L) {
                                    System.out.println(taskSliceTime + "");
                                }
                            }
                        });
                        long sliceTime = System.currentTimeMillis() - startTime;
                        if (sliceTime > 1734509987234L) {
                            System.out.println(sliceTime + "");
                        }
                    }
                });
            } else {
                // In this branch and the one below, any earlier request id and bid price are
                // cleared before stateBidding.
                requestId = null;
                bidPrice = null;
                stateBidding();
            }
        } else {
            requestId = null;
            bidPrice = null;
            stateBidding();
        }
        long sliceTime = System.currentTimeMillis() - startTime;
        if (sliceTime > 1734509987236L) {
            System.out.println(sliceTime + "");
        }
    }

    /**
     * 通知竞价结果
     */
    public void notifyWin(String cb, int sp, int res) {
        // Acts only when extraTag holds a URL and the source is in bidding mode; it substitutes
        // price, winner callback and result into the URL, sends it through ObservableHelper and
        // only logs the response or error.
        long startTime = System.currentTimeMillis();
        if (extraTag != null && bidRequired && bidType == Codes.TYPE_BIDDING) {
            String spStr;
            // A price of 0 is sent as an empty value rather than the digit 0.
            if (sp == 0) {
                spStr = "";
            } else {
                spStr = String.valueOf(sp);
            }
            AdLogger.d(logTag + StringDecoder.decode(""), StringDecoder.decode("") + extraTag + StringDecoder.decode("") + pricePlaceholder + StringDecoder.decode("") + spStr + StringDecoder.decode("") + StringDecoder.decode("") + winPlaceholder + StringDecoder.decode("") + cb + StringDecoder.decode("") + lossPlaceholder + StringDecoder.decode("") + res);
            // 替换URL中的参数
            extraTag = extraTag.replace(pricePlaceholder, spStr).replace(winPlaceholder, cb).replace(lossPlaceholder, String.valueOf(res));
            // extraTag now holds the substituted URL, so a later call finds no placeholders left
            // and its own values are not applied.
            AdLogger.d(logTag + StringDecoder.decode(""), StringDecoder.decode("") + sp + StringDecoder.decode("") + extraTag);
            ((ObservableHelper) ObservableHelper.create(AppSdk.getApplication()).from(extraTag).onNext(s -> logRequest(s)).onError(e -> logErrorDetail(e)).build()).execute();
        }
        long sliceTime = System.currentTimeMillis() - startTime;
        if (sliceTime > 1734509987236L) {
            System.out.println(sliceTime + "");
        }
    }

    /**
     * Subclass hook called from sendBiddingFail with a source label and currentPrice.
     */
    public abstract void onBidFailed(String reason, int position);

    /**
     * 加载广告逻辑
     */
    public abstract void onBidWin();

    /**
     * Sets ecpm by mode: server bidding uses bidPrice, already divided by 100; other bidding types
     * divide the price argument by 100, so 850 gives 8.5, and NO_PRICE (-1) leaves ecpm unchanged;
     * without bidding, reason is parsed as the ecpm itself.
     */
    public void onBidPrice(int price, String reason) {
        long startTime = System.currentTimeMillis();
        if (bidRequired) {
            if (bidType == Codes.TYPE_BIDDING) {
                if (bidPrice != null) {
                    setEcpm(bidPrice);
                }
            } else {
                if (price != Codes.NO_PRICE) {
                    setEcpm(price / 100.0D);
                }
            }
        } else {
            try {
                // A null or non-numeric reason throws inside Double.valueOf; it is caught and ecpm
                // keeps its previous value.
                setEcpm(Double.valueOf(reason));
            } catch (Exception ignore) {
            }
        }
        long sliceTime = System.currentTimeMillis() - startTime;
        if (sliceTime > 1734509987236L) {
            System.out.println(sliceTime + "");
        }
    }

    public String getPlacementId() {
        long startTime = System.currentTimeMillis();
        // The ad source must be an AdSdkProvider, or this cast throws; the value returned is its
        // app id.
        String appId = ((AdSdkProvider) getAdSource()).fetchAppId();
        long sliceTime = System.currentTimeMillis() - startTime;
        if (sliceTime > 1734509987236L) {
            System.out.println(sliceTime + "");
        }
        return appId;
    }

    /**
     * Copies a string value from the map into statBean as the token; a null map, a missing key or
     * a non-string value changes nothing.
     */
    public void saveConfig(Map<String, Object> config) {
        long startTime = System.currentTimeMillis();
        if (config != null) {
            Object p = config.get(StringDecoder.decode(""));
            if (p instanceof String) {
                statBean.setToken((String) p);
            }
        }
        long sliceTime = System.currentTimeMillis() - startTime;
        if (sliceTime > 1734509987236L) {
            System.out.println(sliceTime + "");
        }
    }

    @Override
    public void onAdExpired() {
        long startTime = System.currentTimeMillis();
        if (positionId != null && bidRequired && bidType == Codes.TYPE_BIDDING) {
            // The price uses BigDecimal to avoid binary rounding: ecpm 12.34 times 100 gives
            // 1234.00; a topPrice of 0 becomes an empty value.
            positionId = positionId.replace(pricePlaceholder, BigDecimal.valueOf(getEcpm()).multiply(BigDecimal.valueOf(100L)).toString()).replace(indexPlaceholder, topPrice == 0 ? "" : String.valueOf(topPrice));
            AdLogger.d(logTag, StringDecoder.decode("") + topPrice + StringDecoder.decode("") + positionId);
            ((ObservableHelper) ObservableHelper.create(AppSdk.getApplication()).from(positionId).onNext(s -> logMessage(s)).onError(e -> logError(e)).build()).execute();
        }
        long sliceTime = System.currentTimeMillis() - startTime;
        if (sliceTime > 1734509987236L) {
            System.out.println(sliceTime + "");
        }
    }

    /**
     * An AdCallback listener gets onError with code and message; any other listener only gets
     * onAdClosed, and a null listener is ignored.
     */
    public void onAdError(int code, String msg) {
        long startTime = System.currentTimeMillis();
        if (adListener != null) {
            if (adListener instanceof AdCallback) {
                ((AdCallback) adListener).onError(new AdError2(code, msg));
            } else {
                adListener.onAdClosed();
            }
        }
        long sliceTime = System.currentTimeMillis() - startTime;
        if (sliceTime > 1734509987236L) {
            System.out.println(sliceTime + "");
        }
    }

    @Override
    public void onBiddingEnd() {
        long startTime = System.currentTimeMillis();
        //上报竞价成功事件
        notifyWin(DigestUtil.hashString(lastLoader.getAdSource().getSdkName()), currentPrice, 1);
        long sliceTime = System.currentTimeMillis() - startTime;
        if (sliceTime > 1734509987236L) {
            System.out.println(sliceTime + "");
        }
    }

    @Override
    public void sendBiddingFail(AdLoader bestLoader) {
        long startTime = System.currentTimeMillis();
        super.sendBiddingFail(bestLoader);
        if (isBidding()) {
            if (!checkValid()) {
                String source = bestLoader.getAdSource().getSdkName().equals(StringDecoder.decode(""))
                        ? StringDecoder.decode("") : StringDecoder.decode("");
                onBidFailed(source, currentPrice);
            }
        }
        long sliceTime = System.currentTimeMillis() - startTime;
        if (sliceTime > 1734509987236L) {
            System.out.println(sliceTime + "");
        }
    }

    @Override
    public void sendBiddingSuccess(AdLoader targetLoader) {
        long startTime = System.currentTimeMillis();
        super.sendBiddingSuccess(targetLoader);
        if (isBidding()) {
            if (!checkValid()) {
                onBidWin();
            }
        }
        long sliceTime = System.currentTimeMillis() - startTime;
        if (sliceTime > 1734509987236L) {
            System.out.println(sliceTime + "");
        }
    }

    /**
     * 上报过程做性能检测
     *
     * @param source RewardVideoAdSource
     */
    public static void reportLoadTime(final RewardVideoAdSource source) {
        long startTime = System.currentTimeMillis();
        source.loadNext();
        long sliceTime = System.currentTimeMillis() - startTime;
        if (sliceTime > 1734509987236L) {
            System.out.println(sliceTime + "");
        }
    }

    /**
     * Stores the given text as the source's load failure message.
     */
    public static void reportBidToken(final RewardVideoAdSource source, final String result) {
        long startTime = System.currentTimeMillis();
        source.setLoadFailMessage(result);
        long sliceTime = System.currentTimeMillis() - startTime;
        if (sliceTime > 1734509987236L) {
            System.out.println(sliceTime + "");
        }
    }

    /**
     * Passes token, price and the win and loss notice URLs to updateBidInfo on the given source.
     */
    public static void reportBidResult(final RewardVideoAdSource source, final String token, final Double price, final String nurl, final String lurl) {
        long startTime = System.currentTimeMillis();
        source.updateBidInfo(token, price, nurl, lurl);
        long sliceTime = System.currentTimeMillis() - startTime;
        if (sliceTime > 1734509987236L) {
            System.out.println(sliceTime + "");
        }
    }

    /**
     * 日志输出
     * @param url url
     */
    private void logRequest(String url) {
        // Response handler for the notice sent by notifyWin.
        long startTime = System.currentTimeMillis();
        AdLogger.d(logTag + StringDecoder.decode(""), StringDecoder.decode(""));
        long sliceTime = System.currentTimeMillis() - startTime;
        if (sliceTime > 1734509987236L) {
            System.out.println(sliceTime + "");
        }
    }

    /**
     * Error handler for the request sent by onAdExpired; logErrorDetail below serves notifyWin.
     */
    private void logError(VolleyError error) {
        long startTime = System.currentTimeMillis();
        AdLogger.d(logTag, StringDecoder.decode(""));
        long sliceTime = System.currentTimeMillis() - startTime;
        if (sliceTime > 1734509987236L) {
            System.out.println(sliceTime + "");
        }
    }

    private void logErrorDetail(VolleyError error) {
        long startTime = System.currentTimeMillis();
        AdLogger.d(logTag + StringDecoder.decode(""), StringDecoder.decode(""));
        long sliceTime = System.currentTimeMillis() - startTime;
        if (sliceTime > 1734509987236L) {
            System.out.println(sliceTime + "");
        }
    }

    /**
     * Response handler for the request sent by onAdExpired.
     */
    private void logMessage(String response) {
        long startTime = System.currentTimeMillis();
        AdLogger.d(logTag, StringDecoder.decode(""));
        long sliceTime = System.currentTimeMillis() - startTime;
        if (sliceTime > 1734509987236L) {
            System.out.println(sliceTime + "");
        }
    }
}
