// Stand-in for the GDT (Tencent Youlianghui) ad service: an interstitial / full-screen ad shown as a
// placeholder "Ad" over the activity (tap = click, X = close). A request without a placement id fails.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.AdPlaceholder;

import java.util.HashMap;
import java.util.Map;

public class UnifiedInterstitialAD implements IBidding {
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener mediaListener;
    private boolean loaded;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this(activity, posId, listener, null, null);
    }

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener,
            Map<String, String> params, String token) {
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * Ignored because the placeholder plays no video, while the GDT SDK applies these autoplay and
     * mute settings.
     */
    public void setVideoOption(VideoOption option) {
    }

    public void setMediaListener(UnifiedInterstitialMediaListener listener) {
        mediaListener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(AdError.NO_POS_ID, "placement id is empty"));
                return;
            }
            loaded = true;
            listener.onADReceive();
            listener.onRenderSuccess();
            listener.onVideoCached();
        });
    }

    public void loadFullScreenAD() {
        loadAD();
    }

    public void show(Activity activity) {
        showFullScreenAD(activity);
    }

    public void showFullScreenAD(Activity activity) {
        if (!loaded) {
            return;
        }
        AdPlaceholder.showFullScreen(activity, Color.rgb(0x00, 0x83, 0x8F), () -> {
            listener.onADClicked();
            listener.onADLeftApplication();
        }, () -> {
            if (mediaListener != null) {
                mediaListener.onVideoComplete();
            }
            listener.onADClosed();
        });
        // onVideoStart is reported although nothing plays, and onVideoComplete comes only when X
        // is tapped, whereas the GDT SDK ties both to real video playback.
        AdPlaceholder.later(() -> {
            listener.onADOpened();
            listener.onADExposure();
            if (mediaListener != null) {
                mediaListener.onVideoStart();
            }
        });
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

    public void destroy() {
    }
}
