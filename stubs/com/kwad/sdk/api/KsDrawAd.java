// Stand-in for the Kuaishou ad service: a draw (full-height feed) ad whose view is a placeholder "Ad";
// it reports show and "video" start once on screen, click on tap.
package com.kwad.sdk.api;

import com.qq.e.comm.util.AdPlaceholder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class KsDrawAd {
    private View view;
    private AdInteractionListener listener;

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayEnd();

        void onVideoPlayError();
    }

    KsDrawAd() {
    }

    /** The same placeholder view on every call. */
    public View getDrawView(Context context) {
        if (view == null) {
            view = AdPlaceholder.adView(context, Color.rgb(0x4E, 0x34, 0x2E), () -> {
                if (listener != null) {
                    listener.onAdClicked();
                }
            });
            AdPlaceholder.onShown(view, () -> {
                if (listener != null) {
                    listener.onAdShow();
                    listener.onVideoPlayStart();
                }
            });
        }
        return view;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public int getECPM() {
        return AdPlaceholder.ECPM;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }
}
