// Stand-in for the CSJ (Pangle) ad service: a reward video ad shown as a full-screen placeholder "Ad"
// over the activity; the "video" counts as played to the end, so the reward is verified on show;
// tap = bar click, the X closes it.
package com.bytedance.sdk.openadsdk;

import com.qq.e.comm.util.AdPlaceholder;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class TTRewardVideoAd {
    public static final String REWARD_EXTRA_KEY_REWARD_NAME = "reward_extra_key_reward_name";
    public static final String REWARD_EXTRA_KEY_REWARD_AMOUNT = "reward_extra_key_reward_amount";
    public static final String REWARD_EXTRA_KEY_ERROR_CODE = "reward_extra_key_error_code";
    public static final String REWARD_EXTRA_KEY_ERROR_MSG = "reward_extra_key_error_msg";

    private final AdSlot adSlot;
    private RewardAdInteractionListener listener;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }

    TTRewardVideoAd(AdSlot adSlot) {
        this.adSlot = adSlot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void showRewardVideoAd(Activity activity) {
        showRewardVideoAd(activity, null, null);
    }

    public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scenes, String customScene) {
        AdPlaceholder.showFullScreen(activity, Color.rgb(0xEF, 0x6C, 0x00), () -> {
            if (listener != null) {
                listener.onAdVideoBarClick();
            }
        }, () -> {
            if (listener != null) {
                listener.onAdClose();
            }
        });
        // All these callbacks fire together soon after show, with no playback; the SDK calls them
        // as the video plays and finishes.
        AdPlaceholder.later(() -> {
            if (listener != null) {
                listener.onAdShow();
                listener.onVideoComplete();
                listener.onRewardVerify(true, 1, "reward", 0, null);
                Bundle extraInfo = new Bundle();
                extraInfo.putString(REWARD_EXTRA_KEY_REWARD_NAME, "reward");
                extraInfo.putInt(REWARD_EXTRA_KEY_REWARD_AMOUNT, 1);
                listener.onRewardArrived(true, 0, extraInfo);
            }
        });
    }

    /**
     * Never expires in this stub; the SDK gives the time after which the loaded ad may no longer
     * be shown.
     */
    public long getExpirationTimestamp() {
        return Long.MAX_VALUE;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }
}
