// Stand-in for the Kuaishou ad service: a full-screen video ad shown as a placeholder "Ad" over the
// activity; the "video" starts and ends on show; tap = click, X = page dismissed.
package com.kwad.sdk.api;

import com.qq.e.comm.util.AdPlaceholder;

import android.app.Activity;
import android.graphics.Color;

import java.util.HashMap;
import java.util.Map;

/**
 * Nothing plays here: the config is ignored, isAdEnable is always true, and start and end are
 * reported together just after show, where the SDK reports them around real playback.
 */
public class KsFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }

    KsFullScreenVideoAd() {
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public boolean isAdEnable() {
        return true;
    }

    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        AdPlaceholder.showFullScreen(activity, Color.rgb(0x28, 0x35, 0x93), () -> {
            if (listener != null) {
                listener.onAdClicked();
            }
        }, () -> {
            if (listener != null) {
                listener.onPageDismiss();
            }
        });
        AdPlaceholder.later(() -> {
            if (listener != null) {
                listener.onVideoPlayStart();
                listener.onVideoPlayEnd();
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
