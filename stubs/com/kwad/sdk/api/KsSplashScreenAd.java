// Stand-in for the Kuaishou ad service: a splash ad whose view is a full-size placeholder "Ad" with a
// skip button; reports show start once on screen, click on tap, skipped on skip, show end when its
// 5 s countdown ends.
package com.kwad.sdk.api;

import com.qq.e.comm.util.AdPlaceholder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

public class KsSplashScreenAd {
    static final long COUNTDOWN_MILLIS = 5000;
    private boolean ended;

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String msg);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }

    KsSplashScreenAd() {
    }

    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        FrameLayout view = new FrameLayout(context);
        view.addView(AdPlaceholder.adView(context, Color.rgb(0xD8, 0x43, 0x15), listener::onAdClicked),
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        AdPlaceholder.cornerButton(view, "Skip", () -> {
            if (!ended) {
                ended = true;
                listener.onSkippedAd();
            }
        });
        AdPlaceholder.onShown(view, () -> {
            listener.onAdShowStart();
            view.postDelayed(() -> {
                if (!ended) {
                    ended = true;
                    listener.onAdShowEnd();
                }
            }, COUNTDOWN_MILLIS);
        });
        return view;
    }

    public int getECPM() {
        return AdPlaceholder.ECPM;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }
}
