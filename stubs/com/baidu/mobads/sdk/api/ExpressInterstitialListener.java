// Stand-in for the Baidu (Mobads) ad service: interstitial ad callbacks.
package com.baidu.mobads.sdk.api;

public interface ExpressInterstitialListener {
    void onADLoaded();

    void onAdClick();

    void onAdClose();

    void onAdFailed(int code, String msg);

    void onNoAd(int code, String msg);

    void onADExposed();

    void onADExposureFailed();

    void onAdCacheSuccess();

    void onAdCacheFailed();

    void onLpClosed();

    @Deprecated
    void onVideoDownloadSuccess();

    @Deprecated
    void onVideoDownloadFailed();
}
