// Stand-in for the CSJ (Pangle) ad service: a full-screen video ad shown as a full-screen placeholder
// "Ad" over the activity; tap = bar click, the X closes it (the "video" counts as played to the end).
package com.bytedance.sdk.openadsdk;

import com.qq.e.comm.util.AdPlaceholder;

import android.app.Activity;
import android.graphics.Color;

import java.util.HashMap;
import java.util.Map;

public class TTFullScreenVideoAd {
    private final AdSlot adSlot;
    private FullScreenVideoAdInteractionListener listener;

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    TTFullScreenVideoAd(AdSlot adSlot) {
        this.adSlot = adSlot;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void showFullScreenVideoAd(Activity activity) {
        showFullScreenVideoAd(activity, null, null);
    }

    public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scenes, String customScene) {
        AdPlaceholder.showFullScreen(activity, Color.rgb(0x15, 0x65, 0xC0), () -> {
            if (listener != null) {
                listener.onAdVideoBarClick();
            }
        }, () -> {
            if (listener != null) {
                listener.onAdClose();
            }
        });
        AdPlaceholder.later(() -> {
            if (listener != null) {
                listener.onAdShow();
                listener.onVideoComplete();
            }
        });
    }

    public long getExpirationTimestamp() {
        return Long.MAX_VALUE;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }
}
