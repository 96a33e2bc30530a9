// Stand-in for the Baidu (Mobads) ad service: a reward video shown as a placeholder "Ad" over the
// activity it was made with, else the resumed one; the "video" plays to the end on show, so completion
// and the reward come then; tap = click, X = close. A request without a placement id fails.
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
 * A load with a placement id always succeeds and onRewardVerify always gets true, whereas the
 * Baidu SDK fetches the video from its server and can fail; the app sid, user id, extra info,
 * download policy, request parameters and bidding reports are ignored.
 */
public class RewardVideoAd {
    private final Context context;
    private final String placeId;
    private final RewardVideoAdListener listener;
    private boolean loaded;

    public interface RewardVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String reason);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();

        void onAdSkip(float playScale);

        void onRewardVerify(boolean rewardVerify);

        void onAdLoaded();
    }

    public RewardVideoAd(Context context, String placeId, RewardVideoAdListener listener) {
        this(context, placeId, listener, false);
    }

    public RewardVideoAd(Context context, String placeId, RewardVideoAdListener listener, boolean useSurfaceView) {
        this.context = context;
        this.placeId = placeId;
        this.listener = listener;
    }

    public RewardVideoAd setAppSid(String appSid) {
        return this;
    }

    public void setDownloadAppConfirmPolicy(int policy) {
    }

    public void setUserId(String userId) {
    }

    public void setExtraInfo(String extraInfo) {
    }

    public void setRequestParameters(RequestParameters parameters) {
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(placeId)) {
                listener.onAdFailed("placement id is empty");
                return;
            }
            loaded = true;
            listener.onAdLoaded();
            listener.onVideoDownloadSuccess();
        });
    }

    public void show() {
        if (!loaded) {
            return;
        }
        Activity activity = AdPlaceholder.activityOf(context);
        if (activity == null) {
            listener.onAdFailed("no activity to show the ad in");
            return;
        }
        loaded = false;
        AdPlaceholder.showFullScreen(activity, Color.rgb(0xEF, 0x6C, 0x00), listener::onAdClick,
                () -> listener.onAdClose(1f));
        AdPlaceholder.later(() -> {
            listener.onAdShow();
            listener.playCompletion();
            listener.onRewardVerify(true);
        });
    }

    public String getECPMLevel() {
        return String.valueOf(AdPlaceholder.ECPM);
    }

    public void biddingSuccess(String price, HashMap<String, Object> result) {
    }

    public void biddingFail(String reason, HashMap<String, Object> result) {
    }
}
