// Stand-in for the Kuaishou ad service: a reward video ad shown as a placeholder "Ad" over the activity;
// the "video" plays to the end on show, so the reward is verified then; tap = click, X = page dismissed.
package com.kwad.sdk.api;

import com.qq.e.comm.util.AdPlaceholder;

import android.app.Activity;
import android.graphics.Color;

import java.util.HashMap;
import java.util.Map;

public class KsRewardVideoAd {
    private RewardAdInteractionListener listener;

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoSkipToEnd(long playDuration);

        void onVideoPlayStart();

        void onRewardVerify();

        void onRewardStepVerify(int taskType, int currentTaskStatus);

        void onExtraRewardVerify(int extraRewardType);
    }

    KsRewardVideoAd() {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public boolean isAdEnable() {
        return true;
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        AdPlaceholder.showFullScreen(activity, Color.rgb(0xC6, 0x28, 0x28), () -> {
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
                listener.onRewardVerify();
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
