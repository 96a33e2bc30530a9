// Stand-in for the CSJ (Pangle) ad service: a splash ad whose view is a full-size placeholder "Ad" with
// a skip button; it reports show (once in the container), click, and close (skip = 1, countdown end = 2).
package com.bytedance.sdk.openadsdk;

import com.qq.e.comm.util.AdPlaceholder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

public class CSJSplashAd {
    static final long COUNTDOWN_MILLIS = 5000;
    private final FrameLayout view;
    private SplashAdListener listener;
    private boolean closed;

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    public interface SplashClickEyeListener {
        void onSplashClickEyeReadyToShow(CSJSplashAd ad);

        void onSplashClickEyeClick();

        void onSplashClickEyeClose();
    }

    CSJSplashAd(Context context, AdSlot adSlot) {
        view = new FrameLayout(context);
        view.addView(AdPlaceholder.adView(context, Color.rgb(0x6A, 0x1B, 0x9A), () -> {
            if (listener != null) {
                listener.onSplashAdClick(this);
            }
        }), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        AdPlaceholder.cornerButton(view, "Skip", () -> close(1));
        AdPlaceholder.onShown(view, () -> {
            if (listener != null) {
                listener.onSplashAdShow(this);
            }
            view.postDelayed(() -> close(2), COUNTDOWN_MILLIS);
        });
    }

    private void close(int closeType) {
        if (closed) {
            return;
        }
        closed = true;
        if (listener != null) {
            listener.onSplashAdClose(this, closeType);
        }
    }

    public View getSplashView() {
        return view;
    }

    public void showSplashView(ViewGroup container) {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.removeAllViews();
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    /** The placeholder has no click-eye (small floating) form: the listener is never called. */
    public void setSplashClickEyeListener(SplashClickEyeListener listener) {
    }

    public void showSplashClickEyeView(ViewGroup container) {
    }

    /**
     * Download progress is never reported in this stub, whereas the SDK calls this listener for
     * app-download ads.
     */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public int getInteractionType() {
        return TTNativeExpressAd.INTERACTION_TYPE_LANDING_PAGE;
    }

    /**
     * Always an empty new map here; the SDK's map carries the ad's extra data.
     */
    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }
}
