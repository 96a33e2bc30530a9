// Stand-in for the Baidu (Mobads) ad service: an interstitial shown as a placeholder "Ad" over the
// activity (tap = click, X = close). A request without a placement id answers onNoAd.
package com.baidu.mobads.sdk.api;

import com.qq.e.comm.util.AdPlaceholder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;

/**
 * A load with a placement id always succeeds, and setAppSid and the request parameters are
 * ignored, whereas the Baidu SDK requests the ad from its server and can answer onAdFailed or
 * onNoAd.
 */
public class ExpressInterstitialAd {
    private final String placeId;
    private ExpressInterstitialListener listener;
    private boolean ready;

    public ExpressInterstitialAd(Context context, String placeId) {
        this.placeId = placeId;
    }

    public void setAppSid(String appSid) {
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void setRequestParameters(RequestParameters parameters) {
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(placeId)) {
                listener.onNoAd(BaiduNativeManager.ERROR_NO_PLACE_ID, "placement id is empty");
                return;
            }
            ready = true;
            listener.onADLoaded();
            listener.onAdCacheSuccess();
            listener.onVideoDownloadSuccess();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        AdPlaceholder.showFullScreen(activity, Color.rgb(0x6A, 0x1B, 0x9A), listener::onAdClick, listener::onAdClose);
        AdPlaceholder.later(listener::onADExposed);
    }

    public String getECPMLevel() {
        return String.valueOf(AdPlaceholder.ECPM);
    }

    public void biddingSuccess(String price, HashMap<String, Object> result) {
    }

    public void biddingFail(String reason, HashMap<String, Object> result) {
    }
}
