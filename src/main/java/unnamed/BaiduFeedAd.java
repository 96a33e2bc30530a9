/*
 * Loads one Baidu feed (native) ad and gets it ready to show. loadAd builds request parameters,
 * sets the app sid from AppSdk's config and asks the BaiduNativeManager made in the constructor
 * for feed ads. On success the first response is kept, wrapped in a BaiduNativeAd as adWrapper,
 * priced when bidding succeeded, and adListener.onAdLoaded is called. On an empty result, a
 * failure or no fill, a fail message is stored and loadNext moves on. showAd hands the wrapper the
 * showing Activity and a show callback, then records the shown state and calls notifyShown.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.blankj.utilcode.util.ReflectUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import java.util.List;

/**
 * 百度信息流广告
 */
public class BaiduFeedAd extends BiddingAdLoader{
    /**
     * First ad of the latest successful load; stays null until onNativeLoad gets a non-empty list,
     * so getAdObject returns null before that.
     */
    private NativeResponse nativeResponse;
    private BaiduNativeManager nativeManager;

    public BaiduFeedAd(Context context, AdSource adRequest, PositionConfigBean.PositionConfigItem itemConfig, AdListener listener, AdContainer AdContainer, String placeId) {
        super(context, adRequest, itemConfig, listener, AdContainer, placeId);
        // Made once per loader with the inherited posId; every loadAd call reuses this manager.
        nativeManager = new BaiduNativeManager(context, posId);
    }

    @Override
    public boolean isAvailable() {
        return super.isAvailable();
    }

    @Override
    public void loadAd() {
        RequestParameters requestParameters = buildRequestParameters().build();

        // The app sid is read from the global config on each load, so a config change takes effect
        // on the next request.
        nativeManager.setAppSid(AppSdk.getConfig().getAppSid());
        nativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                AdLogger.i(logTag, StringDecoder.decode(""));
                // A null or empty list counts as a failure, so onAdLoaded is not called and
                // loadNext tries the next source.
                if (list == null || list.size() == 0) {
                    setLoadFailMessage(StringDecoder.decode(""));
                    loadNext();
                } else {
                    // Only the first response is used; any further ads in the list are dropped.
                    nativeResponse = list.get(0);
                    // ECPM is parsed from the response's ECPM level only when isBidSuccess is
                    // true; otherwise the current ecpm is left unchanged.
                    if (isBidSuccess()) {
                        double priceValue = parsePrice(nativeResponse.getECPMLevel());
                        setEcpm(priceValue);
                    }
                    // 视频素材样式
                    if (nativeResponse.getStyleType() == 37) {
                        AdLogger.i(logTag, StringDecoder.decode(""));
                        // Both branches build the same wrapper; only the video branch also starts
                        // preloading the video material.
                        adWrapper = new BaiduNativeAd(context, nativeResponse, adListener);
                        ((XAdNativeResponse) nativeResponse).preloadVideoMaterial();
                    } else {
                        AdLogger.i(logTag, StringDecoder.decode(""));
                        adWrapper = new BaiduNativeAd(context, nativeResponse, adListener);
                    }
                    // Called only after adWrapper is set, so a listener may call showAd from
                    // inside onAdLoaded.
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                }
            }

            @Override
            public void onNativeFail(int errCode, String msg) {
                // onNativeFail and onNoAd are handled the same way: code and message are joined,
                // logged, stored as the fail message, and loadNext is called.
                String errorMessage = errCode + StringDecoder.decode("") + msg;
                AdLogger.e(logTag, StringDecoder.decode("") + errorMessage);
                setLoadFailMessage(errorMessage);
                loadNext();
            }

            @Override
            public void onNoAd(int errCode, String msg) {
                String errorMessage = errCode + StringDecoder.decode("") + msg;
                AdLogger.e(logTag, StringDecoder.decode("") + errorMessage);
                setLoadFailMessage(errorMessage);
                loadNext();
            }

            @Override
            public void onVideoDownloadSuccess() {
                // The video download and landing-page callbacks only log and do not change loader
                // state.
                AdLogger.i(logTag, StringDecoder.decode(""));
            }

            @Override
            public void onVideoDownloadFailed() {
                AdLogger.i(logTag, StringDecoder.decode(""));
            }

            @Override
            public void onLpClosed() {
                AdLogger.i(logTag, StringDecoder.decode(""));
            }

        });
    }

    @Override
    public Object getAdObject() {
        return nativeResponse;
    }

    @Override
    public Object loadAdObject() throws Throwable {
        // Reads a field of the response by reflection; if the response is null or has no such
        // field, ReflectUtils throws and the error reaches the caller.
        return ReflectUtils.reflect(nativeResponse).field(StringDecoder.decode("")).get();
    }

    @Override
    public void showAd(Activity activity) {
        // With no wrapper (no successful load) the context and callback steps are skipped, but
        // showState and notifyShown below still run.
        if (adWrapper != null) {
            //视频广告需要设置Activity
            if (adWrapper instanceof BaiduNativeAd) {
                ((BaiduNativeAd) adWrapper).setContext(activity);
            }
            // The callback adds nothing over AdShowCallback; it forwards to adListener, with null
            // as the second argument.
            adWrapper.setShowCallback(new AdShowCallback(adListener, null) {
                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                }
            });
        }

        // showState is set before notifyShown, whether or not adWrapper exists.
        showState = 2;
        notifyShown();
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }
}
