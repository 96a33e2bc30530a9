/*
 * Wraps the Baidu FullScreenVideoAd SDK object as a bidding ad source. loadAd creates the SDK
 * object with an anonymous listener, sets request parameters and the app sid, and starts the load.
 * SDK callbacks are forwarded to adListener. A load failure or a video download failure instead
 * stores a message and calls loadNext. The ad is reported as loaded only once the video download
 * succeeds, after the eCPM is stored for a successful bid. showAd, getAdObject and loadAdObject
 * all read the field that loadAd sets. Each method times its own body and prints the elapsed time
 * only above a fixed threshold.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.blankj.utilcode.util.ReflectUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

/**
 * 百度全屏视频聚合
 */
public class FullScreenVideoAdSource extends BiddingAdLoader {

    /**
     * Null until loadAd assigns it, and replaced on every loadAd call; the listener, showAd,
     * getAdObject and loadAdObject all read this field.
     */
    private FullScreenVideoAd fullScreenVideoAd;

    /**
     * Passes every argument straight to BiddingAdLoader; the SDK object is not built here but in
     * loadAd.
     */
    public FullScreenVideoAdSource(Context context, AdSource adRequestParams, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener, AdContainer adConfig, String adPlaceId) {
        super(context, adRequestParams, positionConfigItem, adListener, adConfig, adPlaceId);


    }

    @Override
    public boolean isAvailable() {

        long startTime = System.currentTimeMillis();

        // The result comes entirely from the base class; the timing around it does not change it.
        boolean available = super.isAvailable();

        long elapsed = System.currentTimeMillis() - startTime;

        // Prints the elapsed milliseconds only when they exceed this fixed threshold, otherwise
        // does nothing; the same check closes every method and callback below.
        if (elapsed > 1734509995855L) {
            System.out.println(elapsed + "");
        }

        return available;
    }

    @Override
    public void loadAd() {
        long startTime = System.currentTimeMillis();

        // The listener is attached in the constructor, before request parameters are set and
        // load() runs, so it is in place before any callback can fire; the trailing false is
        // passed to the SDK as is.
        fullScreenVideoAd = new FullScreenVideoAd(context, posId, new FullScreenVideoAd.FullScreenVideoAdListener() {
            @Override
            public void onAdLoaded() {
                long callbackStartTime = System.currentTimeMillis();

                // Only logs; readiness reaches adListener from onVideoDownloadSuccess, after the
                // video itself is downloaded.
                AdLogger.i(posId, StringDecoder.decode(""));

                long elapsed = System.currentTimeMillis() - callbackStartTime;

                if (elapsed > 1734509995855L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onAdShow() {
                long callbackStartTime = System.currentTimeMillis();

                AdLogger.i(posId, StringDecoder.decode(""));

                // Each forward checks adListener for null, so a source built without a listener
                // still runs its logging and failure handling.
                if (adListener != null) {
                    adListener.onAdShowed();
                }

                long elapsed = System.currentTimeMillis() - callbackStartTime;

                if (elapsed > 1734509995855L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void playCompletion() {
                long callbackStartTime = System.currentTimeMillis();

                AdLogger.i(posId, StringDecoder.decode(""));

                if (adListener != null) {
                    adListener.onAdFinished();
                }

                long elapsed = System.currentTimeMillis() - callbackStartTime;

                if (elapsed > 1734509995855L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onAdClose(float v) {
                long callbackStartTime = System.currentTimeMillis();

                AdLogger.i(posId, StringDecoder.decode(""));

                if (adListener != null) {
                    adListener.onAdClosed();
                }

                long elapsed = System.currentTimeMillis() - callbackStartTime;

                if (elapsed > 1734509995855L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onAdFailed(String s) {
                long callbackStartTime = System.currentTimeMillis();

                AdLogger.e(posId, StringDecoder.decode("") + s);

                // The SDK error text is stored before loadNext is called, so it is already set
                // when the next step runs; adListener is not told of the failure here.
                setLoadFailMessage(s);

                loadNext();

                long elapsed = System.currentTimeMillis() - callbackStartTime;

                if (elapsed > 1734509995855L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onAdSkip(float v) {
                long callbackStartTime = System.currentTimeMillis();

                AdLogger.i(posId, StringDecoder.decode(""));

                if (adListener != null) {
                    adListener.onSkippedVideo();
                }

                long elapsed = System.currentTimeMillis() - callbackStartTime;

                if (elapsed > 1734509995855L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onAdClick() {
                long callbackStartTime = System.currentTimeMillis();

                AdLogger.i(posId, StringDecoder.decode(""));

                if (adListener != null) {
                    adListener.onAdClicked();
                }

                long elapsed = System.currentTimeMillis() - callbackStartTime;

                if (elapsed > 1734509995855L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                long callbackStartTime = System.currentTimeMillis();

                AdLogger.i(posId, StringDecoder.decode(""));

                // Only for a successful bid is the SDK's eCPM level string parsed into a double
                // and stored; this runs before adListener.onAdLoaded, so the price is set when the
                // listener hears of the load.
                if (isBidSuccess()) {
                    double ecpm = parsePrice(fullScreenVideoAd.getECPMLevel());

                    setEcpm(ecpm);
                }

                if (adListener != null) {
                    adListener.onAdLoaded();
                }

                long elapsed = System.currentTimeMillis() - callbackStartTime;

                if (elapsed > 1734509995855L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onVideoDownloadFailed() {

                long callbackStartTime = System.currentTimeMillis();

                AdLogger.e(posId, StringDecoder.decode(""));

                // Follows the same path as onAdFailed, but the SDK gives no message here, so a
                // fixed decoded text is stored instead.
                setLoadFailMessage(StringDecoder.decode(""));
                loadNext();

                long elapsed = System.currentTimeMillis() - callbackStartTime;

                if (elapsed > 1734509995855L) {
                    System.out.println(elapsed + "");
                }
            }


        }, false);
        // Parameters and the app sid are set before load(), because load() starts the request that
        // uses them.
        fullScreenVideoAd.setRequestParameters(buildRequestParameters().build());
        fullScreenVideoAd.setAppSid(AppSdk.getConfig().getBaiduAppId());
        fullScreenVideoAd.load();

        long elapsed = System.currentTimeMillis() - startTime;

        if (elapsed > 1734509995855L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 获取广告类型
     */
    @Override
    public AdSourceType getAdSourceType() {
        long startTime = System.currentTimeMillis();

        // Always FULL_VIDEO; nothing here depends on the load state.
        AdSourceType type = AdSourceType.FULL_VIDEO;

        long elapsed = System.currentTimeMillis() - startTime;

        if (elapsed > 1734509995855L) {
            System.out.println(elapsed + "");
        }

        return type;
    }

    /**
     * 显示广告
     */
    @Override
    public void showAd(Activity activity) {
        long startTime = System.currentTimeMillis();

        // Needs a prior loadAd, since the field is null until then; the activity argument is not
        // used.
        fullScreenVideoAd.show();

        long elapsed = System.currentTimeMillis() - startTime;

        if (elapsed > 1734509995855L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 获取广告对象
     */
    @Override
    public Object getAdObject() {
        long startTime = System.currentTimeMillis();

        // Returns the raw SDK object, which is null before loadAd has run.
        FullScreenVideoAd ad = fullScreenVideoAd;

        long elapsed = System.currentTimeMillis() - startTime;

        if (elapsed > 1734509995855L) {
            System.out.println(elapsed + "");
        }

        return ad;
    }

    /**
     * 通过反射取出广告对象内部的对象
     */
    @Override
    public Object loadAdObject() throws Throwable {
        long startTime = System.currentTimeMillis();

        // Two reflective reads: a named field of the SDK object, then a named field of that value;
        // if a field is not found, ReflectUtils throws and the error reaches the caller through
        // the throws Throwable clause.
        Object iGetAdAuthorObj = ReflectUtils.reflect(fullScreenVideoAd).field(StringDecoder.decode("")).get();

        Object var = ReflectUtils.reflect(iGetAdAuthorObj).field(StringDecoder.decode("")).get();

        long elapsed = System.currentTimeMillis() - startTime;

        if (elapsed > 1734509995855L) {
            System.out.println(elapsed + "");
        }

        return var;
    }
}
