/*
 * Loads one Kuaishou native ad through KsAdSDK's load manager and passes it into the base bid-ad
 * flow. loadAd defers doLoad through runWhenReady. The SDK callback then either stores the first
 * returned ad, its media extras and a KsNativeAdWrapper and notifies the listener, or records a
 * failure message and calls loadNext. showAd only logs and marks the ad as shown, and loadAdObject
 * reads an AdInfo from the held ad by reflection. The static helpers give the anonymous callback
 * access to instance state.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.core.response.model.AdInfo;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 快手原生广告加载类
 */
public class KsNativeAdLoader extends KuaiShouBidAd {

    private KsNativeAd nativeAd;

    public KsNativeAdLoader(Context context, AdSource request, PositionConfigBean.PositionConfigItem config, AdListener callback, AdContainer container, String tag) {
        super(context, request, config, callback, container, tag);
    }

    @Override
    public boolean checkReady() {
        // No precondition is checked here; the loader always reports itself ready.
        return true;
    }

    @Override
    public void loadAd() {
        // The request starts only when the base class decides it is ready, not at the moment
        // loadAd is called.
        runWhenReady(this::doLoad);
    }

    private void doLoad() {
        KsAdSDK.getLoadManager().loadNativeAd(buildScene().build(), new KsLoadManager.NativeAdListener() {
            @Override
            public void onError(int code, String msg) {
                AdLogger.e(getPosId(KsNativeAdLoader.this), StringDecoder.decode(""));
                // loadNext runs before the failure message is stored, so anything it triggers sees
                // the earlier message.
                releaseLoader(KsNativeAdLoader.this);
                notifyErrorDetail(KsNativeAdLoader.this, (code + StringDecoder.decode("")) + msg);
            }

            @Override
            public void onNativeAdLoad(@Nullable List<KsNativeAd> ksNativeAds) {
                // Only the first ad is used; a null list, an empty list or a null first element
                // all count as a failed load.
                if (ksNativeAds != null && !ksNativeAds.isEmpty() && ksNativeAds.get(0) != null) {
                    setNativeAd(KsNativeAdLoader.this, ksNativeAds.get(0));
                    // The extras are read from the stored ad, so setNativeAd must run first.
                    KsNativeAdLoader.this.setExtras(getNativeAd(KsNativeAdLoader.this).getMediaExtraInfo());
                    setAdWrapper(KsNativeAdLoader.this, new KsNativeAdWrapper(getNativeAd(KsNativeAdLoader.this), getCallback(KsNativeAdLoader.this)));
                    // The ad and wrapper stay stored even when no listener is set; only the
                    // onAdLoaded call is skipped.
                    if (getCallbackRef(KsNativeAdLoader.this) != null) {
                        getAdListener(KsNativeAdLoader.this).onAdLoaded();
                    }
                } else {
                    resetState(KsNativeAdLoader.this);
                    notifyLoadError(KsNativeAdLoader.this, StringDecoder.decode("")
                    );
                }
            }
        });
    }

    @Override
    public void showAd(Activity topActivity) {
        AdLogger.d(posId, StringDecoder.decode("") + logTag);
        markShown(2);
    }

    @Override
    public Object loadAdObject() throws Throwable {
        // A load that never succeeded leaves nativeAd null and this throws; a missing field throws
        // NoSuchFieldException. Both propagate because the method declares Throwable.
        Field field = nativeAd.getClass().getDeclaredField(StringDecoder.decode(""));
        field.setAccessible(true);
        // The cast throws ClassCastException if the field holds some other type.
        return (AdInfo) field.get(nativeAd);
    }

    /**
     * notifyErrorDetail and notifyLoadError both only set the load-failure message.
     */
    public static void notifyErrorDetail(KsNativeAdLoader loader, String message) {
        loader.setLoadFailMessage(message);
    }

    public static KsNativeAd setNativeAd(KsNativeAdLoader loader, KsNativeAd nativeAd) {
        loader.nativeAd = nativeAd;
        return nativeAd;
    }

    /**
     * releaseLoader and resetState both just call loadNext on the loader.
     */
    public static void releaseLoader(KsNativeAdLoader loader) {
        loader.loadNext();
    }

    /**
     * getAdListener, getCallbackRef and getCallback all return the same adListener field.
     */
    public static AdListener getAdListener(KsNativeAdLoader loader) {
        return loader.adListener;
    }

    public static void notifyLoadError(KsNativeAdLoader loader, String message) {
        loader.setLoadFailMessage(message);
    }

    public static KsNativeAd getNativeAd(KsNativeAdLoader loader) {
        return loader.nativeAd;
    }

    public static String getPosId(KsNativeAdLoader loader) {
        return loader.posId;
    }

    public static AdListener getCallbackRef(KsNativeAdLoader loader) {
        return loader.adListener;
    }

    public static void resetState(KsNativeAdLoader loader) {
        loader.loadNext();
    }

    public static AdWrapper setAdWrapper(KsNativeAdLoader loader, AdWrapper adWrapper) {
        loader.adWrapper = adWrapper;
        return adWrapper;
    }

    public static AdListener getCallback(KsNativeAdLoader loader) {
        return loader.adListener;
    }
}
