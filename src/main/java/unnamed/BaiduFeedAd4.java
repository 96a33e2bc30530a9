/*
 * Requests a Baidu native feed ad for a bidding ad loader, keeps the first response it returns,
 * wraps it in a BaiduNativeAd and shows it in the container given at construction. loadAd builds a
 * request sized to the app screen width at a 16:9 ratio and registers an anonymous listener. On
 * success the listener stores the response, the price and the wrapper. On failure it stores a
 * message and calls loadNext. showAd later gives the wrapper the showing Activity and attaches a
 * show callback. The static helpers read or write inherited fields of a given loader, which is how
 * the listener reaches the outer instance.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import java.util.List;

/**
 * One instance covers a single load-then-show cycle. getAdObject and loadAdObject only have a
 * response to work on after onNativeLoad has delivered a non-empty list.
 */
public class BaiduFeedAd4 extends BiddingAdLoader{
    /**
     * Created once per loader. Later loads on the same instance reuse this manager.
     */
    private final BaiduNativeManager nativeManager;
    /**
     * Stays null until onNativeLoad stores the first list element. getAdObject, loadAdObject and
     * the price lookup all read it.
     */
    private NativeResponse nativeResponse;

    public BaiduFeedAd4(Context context, AdSource adRequest, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener callback, AdContainer adContainer, String requestId) {
        super(context, adRequest, positionConfigItem, callback, adContainer, requestId);
        // posId is an inherited field, so it must already be set by the superclass constructor
        // when this line runs.
        nativeManager = new BaiduNativeManager(context, posId, true);
    }

    @Override
    public void loadAd() {
        long __st = System.currentTimeMillis();
        int width = ScreenUtils.getAppScreenWidth();
        // The height is the width divided by 16/9, truncated by the int cast. For example, a width
        // of 1080 gives 1080 / 1.777… = 607.5, which becomes 607.
        RequestParameters build = buildRequestParameters().setWidth(width).setHeight((int) (width / (16f/9))).build();
        // The app id is read from the global config on every load and set before the request is
        // sent.
        nativeManager.setAppSid(AppSdk.getConfig().getAppId());
        // The request is asynchronous. loadAd returns at once, and exactly one of the outcome
        // callbacks below reports the result later.
        nativeManager.loadFeedAd(build, new BaiduNativeManager.FeedAdListener() {
            /**
             * 广告请求失败回调
             *
             * @param errorCode 错误码
             * @param s         错误原因
             */
            @Override
            public void onNativeFail(int errorCode, String s) {
                long __st = System.currentTimeMillis();
                // Joins the numeric code, a decoded separator and the SDK's reason into one
                // message.
                String errorMessage = errorCode + StringDecoder.decode("") + s;
                AdLogger.e(getAdKey(BaiduFeedAd4.this), StringDecoder.decode("") + errorMessage);
                // The failure message is recorded first. clearAd then calls loadNext, so the chain
                // moves on with that message already in place.
                reportError(BaiduFeedAd4.this, errorMessage);
                clearAd(BaiduFeedAd4.this);
                long __et = System.currentTimeMillis();
                long __m = __et- __st;
                if (__m > 1734509995861L) {
                    System.out.println(__m + "");
                }
            }


            /**
             * 广告请求成功回调
             *
             * @param list List<NativeResponse> 类型列表
             */
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                long __st = System.currentTimeMillis();
                // Logs with posId as the tag, the same value all the tag helpers return.
                AdLogger.i(getCodeId(BaiduFeedAd4.this), StringDecoder.decode(""));
                // A null or empty list is treated as a failed load. The message is recorded and
                // the next source is tried, the same as onNativeFail.
                if (list == null || list.size() == 0) {
                    String message = StringDecoder.decode("");
                    reportLoadError(BaiduFeedAd4.this, message);
                    releaseAd(BaiduFeedAd4.this);
                    long __et = System.currentTimeMillis();
                    long __m = __et- __st;
                    if (__m > 1734509995861L) {
                        System.out.println(__m + "");
                    }
                    return;
                }
                // Only the first response is kept. Any further elements in the list are ignored.
                setNativeResponse(BaiduFeedAd4.this, list.get(0));
                // The price is derived only when the bid succeeded. In that case the response's
                // ECPM level string goes through parsePrice. Otherwise the stored eCPM is left
                // unchanged.
                if (isBidSuccess()) {
                    double price = parsePrice(getNativeResponse(BaiduFeedAd4.this).getECPMLevel());
                    setEcpm(BaiduFeedAd4.this, price);
                }
                // The wrapper is built with the loader's construction context. showAd later swaps
                // in the Activity it is shown from.
                BaiduNativeAd nativeAdWrapper = new BaiduNativeAd(getContext(BaiduFeedAd4.this), getNativeResponse(BaiduFeedAd4.this), getAdListener(BaiduFeedAd4.this));
                setAdWrapper(BaiduFeedAd4.this, nativeAdWrapper);
                ((XAdNativeResponse) getNativeResponse(BaiduFeedAd4.this)).preloadVideoMaterial();
                // The null check reads adListener through getListener while the call goes through
                // getCallback. Both return the same field, so the check guards the call.
                if (getListener(BaiduFeedAd4.this) != null) {
                    getCallback(BaiduFeedAd4.this).onAdLoaded();
                }
                long __et = System.currentTimeMillis();
                long __m = __et- __st;
                if (__m > 1734509995861L) {
                    System.out.println(__m + "");
                }
            }

            /**
             * 无广告返回回调
             *
             * @param errorCode 错误码
             * @param s         错误原因
             */
            @Override
            public void onNoAd(int errorCode, String s) {
                long __st = System.currentTimeMillis();
                // Builds its message the same way as onNativeFail.
                String errorMessage = errorCode + StringDecoder.decode("") + s;
                AdLogger.e(getAdUnitId(BaiduFeedAd4.this), StringDecoder.decode("") + errorMessage);
                // An empty fill is handled like a failure: the message is stored, then loadNext
                // runs through releaseAdQuietly.
                reportNoAd(BaiduFeedAd4.this, errorMessage);
                releaseAdQuietly(BaiduFeedAd4.this);
                long __et = System.currentTimeMillis();
                long __m = __et- __st;
                if (__m > 1734509995861L) {
                    System.out.println(__m + "");
                }
            }

            /**
             * 落地页关闭回调
             */
            @Override
            public void onLpClosed() {
                long __st = System.currentTimeMillis();
                // A closed landing page is only logged. The load and show state is not touched.
                AdLogger.i(getPositionId(BaiduFeedAd4.this), StringDecoder.decode(""));
                long __et = System.currentTimeMillis();
                long __m = __et- __st;
                if (__m > 1734509995861L) {
                    System.out.println(__m + "");
                }
            }

            /**
             * 视频下载失败回调
             */
            @Override
            public void onVideoDownloadFailed() {
                long __st = System.currentTimeMillis();
                // A video download failure is only logged. The already loaded ad stays in place
                // and no error is reported.
                AdLogger.i(getSlotId(BaiduFeedAd4.this), StringDecoder.decode(""));
                long __et = System.currentTimeMillis();
                long __m = __et- __st;
                if (__m > 1734509995861L) {
                    System.out.println(__m + "");
                }
            }

            /**
             * 视频下载成功回调
             */
            @Override
            public void onVideoDownloadSuccess() {
                long __st = System.currentTimeMillis();
                // A video download success is likewise only logged.
                AdLogger.i(getAdUnitName(BaiduFeedAd4.this), StringDecoder.decode(""));
                long __et = System.currentTimeMillis();
                long __m = __et- __st;
                if (__m > 1734509995861L) {
                    System.out.println(__m + "");
                }
            }
        });
        long __et = System.currentTimeMillis();
        long __m = __et- __st;
        if (__m > 1734509995862L) {
            System.out.println(__m + "");
        }
    }

    @Override
    public void showAd(final Activity cxt) {
        long __st = System.currentTimeMillis();
        // Showing needs both a container and its view. Without them the message is recorded and
        // loadNext hands over to the next source, and notifyShown is never reached.
        if (adContainer == null || adContainer.getContainerView() == null) {
            final String msg = StringDecoder.decode("");
            AdLogger.e(posId, msg);
            setLoadFailMessage(msg);
            loadNext();
            long __et = System.currentTimeMillis();
            long __m = __et- __st;
            if (__m > 1734509995862L) {
                System.out.println(__m + "");
            }
            return;
        }
        if (adWrapper != null) {
            // Only a BaiduNativeAd wrapper gets the Activity. Any other AdWrapper keeps its own
            // context.
            if(adWrapper instanceof BaiduNativeAd){
                ((BaiduNativeAd) adWrapper).setContext(cxt);
            }
            // The show callback is built on adListener with a null second argument. onAdShowed
            // only passes through to the base behaviour.
            adWrapper.setShowCallback(new AdShowCallback(adListener, null) {
                @Override
                public void onAdShowed() {
                    long __st = System.currentTimeMillis();
                    super.onAdShowed();
                    long __et = System.currentTimeMillis();
                    long __m = __et- __st;
                    if (__m > 1734509995862L) {
                        System.out.println(__m + "");
                    }
                }
            });
        }

        // Runs whenever the container check passes, even if adWrapper is still null because no ad
        // has loaded.
        notifyShown();
        long __et = System.currentTimeMillis();
        long __m = __et- __st;
        if (__m > 1734509995862L) {
            System.out.println(__m + "");
        }
    }


    @Override
    public Object getAdObject() {
        long __st = System.currentTimeMillis();
        // Returns the raw SDK response, or null before a successful load.
        NativeResponse response = nativeResponse;
        long __et = System.currentTimeMillis();
        long __m = __et- __st;
        if (__m > 1734509995862L) {
            System.out.println(__m + "");
        }
        return response;
    }

    @Override
    public Object loadAdObject() throws Throwable {
        long __st = System.currentTimeMillis();
        // Reads a field of the stored response by reflection, using a decoded field name. Any
        // failure, such as a missing field, propagates to the caller through the declared
        // Throwable.
        Object baiduXAdInstance = ReflectUtils.reflect(nativeResponse).field(StringDecoder.decode("")).get();
        long __et = System.currentTimeMillis();
        long __m = __et- __st;
        if (__m > 1734509995862L) {
            System.out.println(__m + "");
        }
        return baiduXAdInstance;
    }


    /**
     * releaseAd, clearAd and releaseAdQuietly each do nothing but call loadNext. Each is used from
     * a different failure path.
     */
    public static void releaseAd(BaiduFeedAd4 p0){
        long __st = System.currentTimeMillis();
        p0.loadNext();
        long __et = System.currentTimeMillis();
        long __m = __et- __st;
        if (__m > 1734509995862L) {
            System.out.println(__m + "");
        }
    }

    /**
     * getAdUnitId, getPositionId, getCodeId, getSlotId, getAdKey and getAdUnitName all return the
     * same posId field. The callbacks use them as log tags.
     */
    public static String getAdUnitId(BaiduFeedAd4 p0){
        long __st = System.currentTimeMillis();
        String ret = p0.posId;
        long __et = System.currentTimeMillis();
        long __m = __et- __st;
        if (__m > 1734509995862L) {
            System.out.println(__m + "");
        }
        return ret;
    }

    /**
     * Called from onNativeFail after reportError, so the failure message is set before loadNext
     * runs.
     */
    public static void clearAd(BaiduFeedAd4 p0){
        long __st = System.currentTimeMillis();
        p0.loadNext();
        long __et = System.currentTimeMillis();
        long __m = __et- __st;
        if (__m > 1734509995862L) {
            System.out.println(__m + "");
        }
    }

    /**
     * getListener, getAdListener and getCallback all return the same adListener field.
     */
    public static AdListener getListener(BaiduFeedAd4 p0){
        long __st = System.currentTimeMillis();
        AdListener ret = p0.adListener;
        long __et = System.currentTimeMillis();
        long __m = __et- __st;
        if (__m > 1734509995862L) {
            System.out.println(__m + "");
        }
        return ret;
    }

    public static String getPositionId(BaiduFeedAd4 p0){
        long __st = System.currentTimeMillis();
        String ret = p0.posId;
        long __et = System.currentTimeMillis();
        long __m = __et- __st;
        if (__m > 1734509995862L) {
            System.out.println(__m + "");
        }
        return ret;
    }

    /**
     * reportLoadError, reportNoAd and reportError all store their argument through
     * setLoadFailMessage. Only the caller differs.
     */
    public static void reportLoadError(BaiduFeedAd4 p0,String p1){
        long __st = System.currentTimeMillis();
        p0.setLoadFailMessage(p1);
        long __et = System.currentTimeMillis();
        long __m = __et- __st;
        if (__m > 1734509995862L) {
            System.out.println(__m + "");
        }
    }

    /**
     * Passed into the BaiduNativeAd constructor so the wrapper reports to the same listener as the
     * loader.
     */
    public static AdListener getAdListener(BaiduFeedAd4 p0){
        long __st = System.currentTimeMillis();
        AdListener ret = p0.adListener;
        long __et = System.currentTimeMillis();
        long __m = __et- __st;
        if (__m > 1734509995862L) {
            System.out.println(__m + "");
        }
        return ret;
    }

    /**
     * Reached from onNoAd after reportNoAd has stored the message.
     */
    public static void releaseAdQuietly(BaiduFeedAd4 p0){
        long __st = System.currentTimeMillis();
        p0.loadNext();
        long __et = System.currentTimeMillis();
        long __m = __et- __st;
        if (__m > 1734509995862L) {
            System.out.println(__m + "");
        }
    }

    /**
     * Supplies the context given at construction, which onNativeLoad uses to build the wrapper.
     */
    public static Context getContext(BaiduFeedAd4 p0){
        long __st = System.currentTimeMillis();
        Context ret = p0.context;
        long __et = System.currentTimeMillis();
        long __m = __et- __st;
        if (__m > 1734509995862L) {
            System.out.println(__m + "");
        }
        return ret;
    }

    public static String getCodeId(BaiduFeedAd4 p0){
        long __st = System.currentTimeMillis();
        String ret = p0.posId;
        long __et = System.currentTimeMillis();
        long __m = __et- __st;
        if (__m > 1734509995862L) {
            System.out.println(__m + "");
        }
        return ret;
    }

    /**
     * Returns the value it stored, so the caller can chain on the response.
     */
    public static NativeResponse setNativeResponse(BaiduFeedAd4 p0,NativeResponse p1){
        long __st = System.currentTimeMillis();
        p0.nativeResponse = p1;
        long __et = System.currentTimeMillis();
        long __m = __et- __st;
        if (__m > 1734509995862L) {
            System.out.println(__m + "");
        }
        return p1;
    }

    /**
     * Called only from onNoAd.
     */
    public static void reportNoAd(BaiduFeedAd4 p0,String p1){
        long __st = System.currentTimeMillis();
        p0.setLoadFailMessage(p1);
        long __et = System.currentTimeMillis();
        long __m = __et- __st;
        if (__m > 1734509995862L) {
            System.out.println(__m + "");
        }
    }

    /**
     * Returns the wrapper it stored. showAd later reads the field directly.
     */
    public static AdWrapper setAdWrapper(BaiduFeedAd4 p0,AdWrapper p1){
        long __st = System.currentTimeMillis();
        p0.adWrapper = p1;
        long __et = System.currentTimeMillis();
        long __m = __et- __st;
        if (__m > 1734509995862L) {
            System.out.println(__m + "");
        }
        return p1;
    }

    public static String getSlotId(BaiduFeedAd4 p0){
        long __st = System.currentTimeMillis();
        String ret = p0.posId;
        long __et = System.currentTimeMillis();
        long __m = __et- __st;
        if (__m > 1734509995862L) {
            System.out.println(__m + "");
        }
        return ret;
    }

    public static String getAdKey(BaiduFeedAd4 p0){
        long __st = System.currentTimeMillis();
        String ret = p0.posId;
        long __et = System.currentTimeMillis();
        long __m = __et- __st;
        if (__m > 1734509995862L) {
            System.out.println(__m + "");
        }
        return ret;
    }

    /**
     * The primitive price from onNativeLoad is boxed to Double here. The one-argument call then
     * resolves to the inherited setEcpm rather than this static helper.
     */
    public static void setEcpm(BaiduFeedAd4 p0,Double p1){
        long __st = System.currentTimeMillis();
        p0.setEcpm(p1);
        long __et = System.currentTimeMillis();
        long __m = __et- __st;
        if (__m > 1734509995862L) {
            System.out.println(__m + "");
        }
    }

    public static String getAdUnitName(BaiduFeedAd4 p0){
        long __st = System.currentTimeMillis();
        String ret = p0.posId;
        long __et = System.currentTimeMillis();
        long __m = __et- __st;
        if (__m > 1734509995862L) {
            System.out.println(__m + "");
        }
        return ret;
    }

    /**
     * Called only from onNativeFail, just before clearAd.
     */
    public static void reportError(BaiduFeedAd4 p0,String p1){
        long __st = System.currentTimeMillis();
        p0.setLoadFailMessage(p1);
        long __et = System.currentTimeMillis();
        long __m = __et- __st;
        if (__m > 1734509995862L) {
            System.out.println(__m + "");
        }
    }

    public static AdListener getCallback(BaiduFeedAd4 p0){
        long __st = System.currentTimeMillis();
        AdListener ret = p0.adListener;
        long __et = System.currentTimeMillis();
        long __m = __et- __st;
        if (__m > 1734509995862L) {
            System.out.println(__m + "");
        }
        return ret;
    }

    /**
     * Returns null until onNativeLoad has stored a response.
     */
    public static NativeResponse getNativeResponse(BaiduFeedAd4 p0){
        long __st = System.currentTimeMillis();
        NativeResponse ret = p0.nativeResponse;
        long __et = System.currentTimeMillis();
        long __m = __et- __st;
        if (__m > 1734509995862L) {
            System.out.println(__m + "");
        }
        return ret;
    }

    @Override
    public boolean isAvailable() {
        long __st = System.currentTimeMillis();
        // Adds no check of its own. Availability is decided entirely by the superclass.
        boolean ret = super.isAvailable();
        long __et = System.currentTimeMillis();
        long __m = __et- __st;
        if (__m > 1734509995862L) {
            System.out.println(__m + "");
        }
        return ret;
    }

    @Override
    public boolean isValid() {
        long __st = System.currentTimeMillis();
        long __et = System.currentTimeMillis();
        long __m = __et- __st;
        if (__m > 1734509995862L) {
            System.out.println(__m + "");
        }
        // Always reports true, whether or not a response has been loaded.
        return true;
    }

    @Override
    public AdSourceType getAdSourceType() {
        long __st = System.currentTimeMillis();
        long __et = System.currentTimeMillis();
        long __m = __et- __st;
        if (__m > 1734509995862L) {
            System.out.println(__m + "");
        }
        // Marks every ad from this loader as a feed ad.
        return AdSourceType.FEED;
    }
}
