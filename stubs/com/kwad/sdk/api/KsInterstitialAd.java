// Stand-in for the Kuaishou ad service: an interstitial ad shown as a placeholder "Ad" over the
// activity; tap = click, X = closed and page dismissed.
package com.kwad.sdk.api;

import com.qq.e.comm.util.AdPlaceholder;

import android.app.Activity;
import android.graphics.Color;

import java.util.HashMap;
import java.util.Map;

/**
 * The play config is ignored here, and none of the video callbacks ever fire; only click, show,
 * close and page dismiss are reported.
 */
public class KsInterstitialAd {
    private AdInteractionListener listener;

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedAd();
    }

    KsInterstitialAd() {
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        AdPlaceholder.showFullScreen(activity, Color.rgb(0x00, 0x79, 0x6B), () -> {
            if (listener != null) {
                listener.onAdClicked();
            }
        }, () -> {
            if (listener != null) {
                listener.onAdClosed();
                listener.onPageDismiss();
            }
        });
        AdPlaceholder.later(() -> {
            if (listener != null) {
                listener.onAdShow();
            }
        });
    }

    public int getECPM() {
        return AdPlaceholder.ECPM;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }
}
