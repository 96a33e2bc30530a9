// Stand-in for the GDT (Tencent Youlianghui) ad service: a splash ad shown in the app's container as a
// placeholder "Ad" with a skip button; reports present/exposure once on screen, click on tap, dismissed
// on skip or when its 5 s countdown ends. A request without a placement id fails.
package com.qq.e.ads.splash;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.AdPlaceholder;

import java.util.HashMap;
import java.util.Map;

public class SplashAD implements IBidding {
    static final long COUNTDOWN_MILLIS = 5000;
    private final Context context;
    private final String posId;
    private final SplashADListener listener;
    private boolean loaded;
    private boolean dismissed;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this(context, posId, listener, fetchDelay, null);
    }

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay, String token) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(AdError.NO_POS_ID, "placement id is empty"));
                return;
            }
            loaded = true;
            // Expiry is always 30 minutes from now (30 * 60 * 1000 ms on the elapsedRealtime
            // clock), not a time sent by the ad server.
            listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000L);
        });
    }

    public void showAd(ViewGroup container) {
        if (!loaded) {
            return;
        }
        FrameLayout view = new FrameLayout(container.getContext());
        view.addView(AdPlaceholder.adView(container.getContext(), Color.rgb(0x45, 0x27, 0xA0), listener::onADClicked),
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        AdPlaceholder.cornerButton(view, "Skip", this::dismiss);
        container.removeAllViews();
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        AdPlaceholder.onShown(view, () -> {
            listener.onADPresent();
            listener.onADExposure();
            // onADTick fires only once, with the full 5000 ms, where the GDT SDK ticks repeatedly
            // as the countdown runs.
            listener.onADTick(COUNTDOWN_MILLIS);
            view.postDelayed(this::dismiss, COUNTDOWN_MILLIS);
        });
    }

    private void dismiss() {
        if (dismissed) {
            return;
        }
        dismissed = true;
        listener.onADDismissed();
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
