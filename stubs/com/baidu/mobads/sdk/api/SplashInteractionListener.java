// Stand-in for the Baidu (Mobads) ad service: splash ad callbacks.
package com.baidu.mobads.sdk.api;

public interface SplashInteractionListener {
    void onADLoaded();

    void onAdFailed(String reason);

    void onAdPresent();

    void onAdExposed();

    void onAdClick();

    void onAdDismissed();

    void onAdSkip();

    void onAdCacheSuccess();

    void onAdCacheFailed();

    void onLpClosed();
}
