// Stand-in for the GDT (Tencent Youlianghui) ad service: a banner that is itself a placeholder "Ad"
// strip with a close button; reports exposure once on screen, click on tap, closed on X.
// A request without a placement id fails.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.AdPlaceholder;

import java.util.HashMap;
import java.util.Map;

public class UnifiedBannerView extends FrameLayout implements IBidding {
    private final String posId;
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        this(activity, posId, listener, null, null);
    }

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener,
            Map<String, String> params, String token) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * Ignored here, so the placeholder never rotates, while in the GDT SDK this sets the banner's
     * auto-refresh interval in seconds.
     */
    public void setRefresh(int seconds) {
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(AdError.NO_POS_ID, "placement id is empty"));
                return;
            }
            removeAllViews();
            float density = getResources().getDisplayMetrics().density;
            addView(AdPlaceholder.adView(getContext(), Color.rgb(0x55, 0x8B, 0x2F), () -> {
                listener.onADClicked();
                listener.onADLeftApplication();
            }), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (60 * density)));
            AdPlaceholder.cornerButton(this, "X", () -> {
                removeAllViews();
                listener.onADClosed();
            });
            AdPlaceholder.onShown(this, listener::onADExposure);
            listener.onADReceive();
        });
    }

    /**
     * A fixed 100 for every ad, where the GDT SDK reports the price of the ad actually served.
     */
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
        removeAllViews();
    }
}
