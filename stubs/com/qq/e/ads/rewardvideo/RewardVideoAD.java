// Stand-in for the GDT (Tencent Youlianghui) ad service: a reward video ad shown as a placeholder "Ad"
// over the current activity; the "video" counts as played to the end, so the reward is given on show;
// tap = click, X = close. A request without a placement id fails.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.AdPlaceholder;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoAD implements IBidding {
    private final Context context;
    private final String posId;
    private final RewardVideoADListener listener;
    private boolean loaded;
    private boolean shown;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this(context, posId, listener, true, null);
    }

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this(context, posId, listener, volumeOn, null);
    }

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn,
            String token) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onError(new AdError(AdError.NO_POS_ID, "placement id is empty"));
                return;
            }
            loaded = true;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    /** Shows over the activity the ad was made with, else over the resumed activity. */
    public void showAD() {
        if (!loaded || shown) {
            return;
        }
        Activity activity = AdPlaceholder.activityOf(context);
        if (activity == null) {
            listener.onError(new AdError(AdError.NO_ACTIVITY, "no activity to show the ad in"));
            return;
        }
        shown = true;
        AdPlaceholder.showFullScreen(activity, Color.rgb(0xAD, 0x14, 0x57), listener::onADClick,
                listener::onADClose);
        AdPlaceholder.later(() -> {
            listener.onADShow();
            listener.onADExpose();
            listener.onVideoComplete();
            Map<String, Object> reward = new HashMap<>();
            reward.put("transId", posId);
            listener.onReward(reward);
        });
    }

    public boolean hasShown() {
        return shown;
    }

    public int getECPM() {
        return AdPlaceholder.ECPM;
    }

    public String getECPMLevel() {
        return AdPlaceholder.ECPM_LEVEL;
    }

    public Map<String, Object> getExtraInfo() {
        return new HashMap<>();
    }

    @Override
    public void sendWinNotification(int price) {
    }

    @Override
    public void sendLossNotification(int price, int reason, String adnId) {
    }
}
