// Stand-in for the CSJ (Pangle) ad service: loads placeholder ads ("Ad" boxes) locally and answers
// through the app's listeners as the SDK would. A request without a code id fails.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {
    static final int ERROR_NO_CODE_ID = 40006;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface NativeAdListener {
        void onError(int code, String message);

        void onNativeAdLoad(List<TTNativeAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    private static boolean noCodeId(AdSlot adSlot) {
        return adSlot == null || TextUtils.isEmpty(adSlot.getCodeId());
    }

    /**
     * timeout is ignored here, unlike the SDK, which fails the splash load when it runs out; load
     * and render success are reported back to back on the next main-loop turn.
     */
    public void loadSplashAd(AdSlot adSlot, CSJSplashAdListener listener, int timeout) {
        handler.post(() -> {
            if (noCodeId(adSlot)) {
                listener.onSplashLoadFail(new CSJAdError(ERROR_NO_CODE_ID, "code id is empty"));
                return;
            }
            CSJSplashAd ad = new CSJSplashAd(context, adSlot);
            listener.onSplashLoadSuccess(ad);
            listener.onSplashRenderSuccess(ad);
        });
    }

    private void loadExpress(AdSlot adSlot, NativeExpressAdListener listener) {
        handler.post(() -> {
            if (noCodeId(adSlot)) {
                listener.onError(ERROR_NO_CODE_ID, "code id is empty");
                return;
            }
            List<TTNativeExpressAd> ads = new ArrayList<>();
            // Every request with a code id is filled locally with max(1, adCount) ads, so adCount
            // 0 still gives one; the SDK fetches from its servers and can answer with fewer or
            // with an error.
            for (int i = 0; i < Math.max(1, adSlot.getAdCount()); i++) {
                ads.add(new TTNativeExpressAd(context, adSlot));
            }
            listener.onNativeExpressAdLoad(ads);
        });
    }

    public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpress(adSlot, listener);
    }

    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpress(adSlot, listener);
    }

    public void loadExpressDrawFeedAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpress(adSlot, listener);
    }

    public void loadNativeAd(AdSlot adSlot, NativeAdListener listener) {
        handler.post(() -> {
            if (noCodeId(adSlot)) {
                listener.onError(ERROR_NO_CODE_ID, "code id is empty");
                return;
            }
            List<TTNativeAd> ads = new ArrayList<>();
            ads.add(new TTNativeAd(adSlot));
            listener.onNativeAdLoad(ads);
        });
    }

    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        handler.post(() -> {
            if (noCodeId(adSlot)) {
                listener.onError(ERROR_NO_CODE_ID, "code id is empty");
                return;
            }
            TTFullScreenVideoAd ad = new TTFullScreenVideoAd(adSlot);
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached();
            listener.onFullScreenVideoCached(ad);
        });
    }

    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        handler.post(() -> {
            if (noCodeId(adSlot)) {
                listener.onError(ERROR_NO_CODE_ID, "code id is empty");
                return;
            }
            TTRewardVideoAd ad = new TTRewardVideoAd(adSlot);
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached();
            listener.onRewardVideoCached(ad);
        });
    }
}
