// Stand-in for the Kuaishou ad service: loads placeholder ads locally and answers through the app's
// listeners as the SDK would. A request without a position id (<= 0) fails.
package com.kwad.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Every load is posted to the main looper and answered there with placeholder ads built on the
 * device; no request goes out. A null scene or a position id of zero or below ends in onError with
 * ERROR_NO_POS_ID, and the success callbacks are skipped.
 */
public class KsLoadManager {
    static final int ERROR_NO_POS_ID = 40003;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    KsLoadManager(Context context) {
        this.context = context;
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    public interface DrawAdListener {
        void onError(int code, String msg);

        void onDrawAdLoad(List<KsDrawAd> ads);
    }

    public interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(List<KsNativeAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoResult(List<KsFullScreenVideoAd> ads);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoResult(List<KsRewardVideoAd> ads);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(List<KsInterstitialAd> ads);
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    /** Posts the load; a scene without a position id answers onError through the given action. */
    private boolean failed(KsScene scene, ErrorSink sink) {
        if (scene == null || scene.getPosId() <= 0) {
            sink.onError(ERROR_NO_POS_ID, "position id is empty");
            return true;
        }
        return false;
    }

    private interface ErrorSink {
        void onError(int code, String msg);
    }

    /**
     * The token is built from the position id only, not obtained from the SDK.
     */
    public String getBidRequestToken(KsScene scene) {
        return "standin-" + scene.getPosId();
    }

    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        handler.post(() -> {
            if (failed(scene, listener::onError)) {
                return;
            }
            List<KsFeedAd> ads = new ArrayList<>();
            // One ad is made per requested ad number, at least one: an ad number of 0 still gives
            // 1.
            for (int i = 0; i < Math.max(1, scene.getAdNum()); i++) {
                ads.add(new KsFeedAd());
            }
            listener.onFeedAdLoad(ads);
        });
    }

    public void loadDrawAd(KsScene scene, DrawAdListener listener) {
        handler.post(() -> {
            if (failed(scene, listener::onError)) {
                return;
            }
            List<KsDrawAd> ads = new ArrayList<>();
            ads.add(new KsDrawAd());
            listener.onDrawAdLoad(ads);
        });
    }

    public void loadNativeAd(KsScene scene, NativeAdListener listener) {
        handler.post(() -> {
            if (failed(scene, listener::onError)) {
                return;
            }
            List<KsNativeAd> ads = new ArrayList<>();
            ads.add(new KsNativeAd());
            listener.onNativeAdLoad(ads);
        });
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        handler.post(() -> {
            if (failed(scene, listener::onError)) {
                return;
            }
            List<KsFullScreenVideoAd> ads = new ArrayList<>();
            ads.add(new KsFullScreenVideoAd());
            listener.onFullScreenVideoResult(ads);
            listener.onFullScreenVideoAdLoad(ads);
        });
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        handler.post(() -> {
            if (failed(scene, listener::onError)) {
                return;
            }
            List<KsRewardVideoAd> ads = new ArrayList<>();
            ads.add(new KsRewardVideoAd());
            listener.onRewardVideoResult(ads);
            listener.onRewardVideoAdLoad(ads);
        });
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        handler.post(() -> {
            if (failed(scene, listener::onError)) {
                return;
            }
            List<KsInterstitialAd> ads = new ArrayList<>();
            ads.add(new KsInterstitialAd());
            listener.onRequestResult(ads.size());
            listener.onInterstitialAdLoad(ads);
        });
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        handler.post(() -> {
            if (failed(scene, listener::onError)) {
                return;
            }
            // The request result always reports one splash ad.
            listener.onRequestResult(1);
            listener.onSplashScreenAdLoad(new KsSplashScreenAd());
        });
    }
}
