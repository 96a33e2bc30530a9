// Stand-in for the Baidu (Mobads) ad service: a splash ad shown in the app's container as a placeholder
// "Ad" with a skip button; reports present/exposed once on screen, click on tap, skip + dismissed on skip,
// dismissed when its 5 s countdown ends. A request without a placement id fails.
package com.baidu.mobads.sdk.api;

import com.qq.e.comm.util.AdPlaceholder;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashMap;

/**
 * A load with a placement id always succeeds, and the context, request parameters, app sid and
 * bidding reports are ignored, whereas the Baidu SDK requests the splash from its server and can
 * answer onAdFailed.
 */
public class SplashAd {
    static final long COUNTDOWN_MILLIS = 5000;
    private final String placeId;
    private final SplashInteractionListener listener;
    private boolean loaded;
    private boolean dismissed;
    private ViewGroup shownIn;

    public SplashAd(Context context, String placeId, RequestParameters parameters, SplashInteractionListener listener) {
        this.placeId = placeId;
        this.listener = listener;
    }

    public void setAppSid(String appSid) {
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(placeId)) {
                listener.onAdFailed("placement id is empty");
                return;
            }
            loaded = true;
            listener.onADLoaded();
            listener.onAdCacheSuccess();
        });
    }

    public void show(ViewGroup container) {
        if (!loaded || container == null) {
            return;
        }
        FrameLayout view = new FrameLayout(container.getContext());
        view.addView(AdPlaceholder.adView(container.getContext(), Color.rgb(0x28, 0x35, 0x93), listener::onAdClick),
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        AdPlaceholder.cornerButton(view, "Skip", () -> {
            if (!dismissed) {
                listener.onAdSkip();
            }
            dismiss();
        });
        container.removeAllViews();
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        shownIn = container;
        AdPlaceholder.onShown(view, () -> {
            listener.onAdPresent();
            listener.onAdExposed();
            view.postDelayed(this::dismiss, COUNTDOWN_MILLIS);
        });
    }

    private void dismiss() {
        if (dismissed) {
            return;
        }
        dismissed = true;
        listener.onAdDismissed();
    }

    public String getECPMLevel() {
        return String.valueOf(AdPlaceholder.ECPM);
    }

    public void destroy() {
        dismissed = true;
        if (shownIn != null) {
            shownIn.removeAllViews();
            shownIn = null;
        }
    }

    public void biddingSuccess(String price, HashMap<String, Object> result) {
    }

    public void biddingFail(String reason, HashMap<String, Object> result) {
    }
}
