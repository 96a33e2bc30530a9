// Stand-in for the Kuaishou ad service: a feed ad whose view is a placeholder "Ad" box with a close
// button; it reports show once on screen, click on tap, dislike on X.
package com.kwad.sdk.api;

import com.qq.e.comm.util.AdPlaceholder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

public class KsFeedAd {
    private FrameLayout view;
    private AdInteractionListener listener;

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }

    KsFeedAd() {
    }

    /** The same placeholder view on every call. */
    public View getFeedView(Context context) {
        if (view == null) {
            view = new FrameLayout(context);
            float density = context.getResources().getDisplayMetrics().density;
            view.addView(AdPlaceholder.adView(context, Color.rgb(0xF5, 0x7C, 0x00), () -> {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (120 * density)));
            AdPlaceholder.cornerButton(view, "X", () -> {
                if (listener != null) {
                    listener.onDislikeClicked();
                }
            });
            AdPlaceholder.onShown(view, () -> {
                if (listener != null) {
                    listener.onAdShow();
                }
            });
        }
        return view;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void setVideoSoundEnable(boolean enable) {
    }

    public int getECPM() {
        return AdPlaceholder.ECPM;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }
}
