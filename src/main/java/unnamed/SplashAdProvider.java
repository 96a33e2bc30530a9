/*
 * Loads a splash-screen ad through KsAdSDK's load manager and, once it has loaded, renders it into
 * the container's view. The SDK's load and interaction callbacks are passed on to the shared
 * adListener. loadAd hands the request to runWhenReady. A successful load stores the ad in
 * splashAd, which showAd and loadAdObject both read later. Load errors and null results call
 * loadNext and record a failure message instead of reporting onAdLoaded.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.lang.reflect.Field;

public class SplashAdProvider extends KuaiShouBidAd {

    /**
     * Set only by a successful load callback and null until then, so showAd does nothing before a
     * load succeeds.
     */
    private KsSplashScreenAd splashAd;

    public SplashAdProvider(Context context, AdSource adRequest, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener listener, AdContainer container, String autoTag) {
        super(context, adRequest, positionConfigItem, listener, container, autoTag);
    }

    @Override
    public boolean checkReady() {
        // Reports readiness unconditionally, without looking at splashAd or the container.
        return true;
    }

    @Override
    public void loadAd() {
        // The request is wrapped in a lambda and given to runWhenReady instead of being issued
        // directly.
        runWhenReady(() -> loadSplashAd());
    }

    private void loadSplashAd() {
        // Each call builds a new scene from buildScene(), and the outcome comes back through this
        // listener rather than as a return value.
        KsAdSDK.getLoadManager().loadSplashScreenAd(buildScene().build(), new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String msg) {
                AdLogger.e(logTag, StringDecoder.decode("") + code + StringDecoder.decode("") + msg);
                // loadNext runs before the failure message is stored, and adListener never hears
                // about this failure.
                loadNext();
                setLoadFailMessage(code + StringDecoder.decode("") + msg);
            }

            @Override
            public void onRequestResult(int i) {

            }

            @Override
            public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ksSplashScreenAd) {
                AdLogger.i(logTag, StringDecoder.decode("") + ksSplashScreenAd);
                // A null ad is treated like an error, and splashAd keeps whatever it held before.
                if (ksSplashScreenAd == null) {
                    loadNext();
                    setLoadFailMessage(StringDecoder.decode(""));
                    return;
                }
                // The ad is stored before onAdLoaded fires, so a listener that calls showAd right
                // away finds it set.
                splashAd = ksSplashScreenAd;
                setExtras(splashAd.getMediaExtraInfo());
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    @Override
    public void showAd(Activity activity) {
        // If the ad, the container or its view is missing, nothing is shown and no listener
        // callback fires.
        if (splashAd != null && adContainer != null && adContainer.getContainerView() != null) {
            AdLogger.d(logTag, StringDecoder.decode("") + getPositionName());
            showSplashView(activity, adContainer.getContainerView());
        }
    }

    private void showSplashView(Activity activity, ViewGroup adViewContainer) {
        //设置展示相关监听回调
        View intersView = splashAd.getView(activity, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                //广告点击回调
                AdLogger.i(logTag, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdShowError(int i, String s) {
                //广告渲染失败回调
                AdLogger.i(logTag, StringDecoder.decode("") + i + StringDecoder.decode("") + s);
                if (adListener != null) {
                    // The SDK's code and message are wrapped in an AdError2 for the listener.
                    adListener.onAdShowFailed(new AdError2(i, s));
                }
            }

            @Override
            public void onAdShowStart() {
                //广告开始展示
                AdLogger.i(logTag, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onAdShowEnd() {
                //广告展示结束
                AdLogger.i(logTag, StringDecoder.decode(""));
                if (adListener != null) {
                    // An ended show and a skipped ad both report onAdClosed, so the listener
                    // cannot tell them apart.
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onDownloadTipsDialogShow() {
                //下载Dialog显示回调
            }

            @Override
            public void onDownloadTipsDialogCancel() {
                //下载Dailog取消回调
            }


            @Override
            public void onSkippedAd() {
                AdLogger.i(logTag, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }


            @Override
            public void onDownloadTipsDialogDismiss() {

            }
        });
        // If getView returns null, nothing is added and no failure reaches the listener.
        if(intersView != null) {
            adViewContainer.addView(intersView);
        }
    }

    // Reads the SDK's ad template by reflection and returns its first AdInfo, if any.
    @Override
    public Object loadAdObject() throws Throwable {
        // This needs a prior successful load, because splashAd is dereferenced directly. A missing
        // field throws NoSuchFieldException to the caller.
        Field adInfoField = splashAd.getClass().getDeclaredField(StringDecoder.decode(""));
        adInfoField.setAccessible(true);
        AdTemplate adTemplate = (AdTemplate) adInfoField.get(splashAd);
        AdInfo adInfo = null;
        // A null template or an empty list gives null; otherwise the first AdInfo is returned.
        if (adTemplate != null && adTemplate.adInfoList.size() > 0) {
            adInfo = adTemplate.adInfoList.get(0);
        }
        return adInfo;
    }
}
