// Stand-in for the Baidu (Mobads) ad service: a full-screen video shown as a placeholder "Ad" over the
// activity it was made with, else the resumed one; the "video" plays to the end on show; tap = click,
// X = close. A request without a placement id fails.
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
 * A load with a placement id always succeeds and the app sid, request parameters, surface-view
 * flag and bidding reports are ignored, whereas the Baidu SDK fetches the video from its server
 * and can report onAdFailed or onVideoDownloadFailed.
 */
public class FullScreenVideoAd {
    private final Context context;
    private final String placeId;
    private final FullScreenVideoAdListener listener;
    private boolean loaded;

    public interface FullScreenVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String reason);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();

        void onAdSkip(float playScale);

        void onAdLoaded();
    }

    public FullScreenVideoAd(Context context, String placeId, FullScreenVideoAdListener listener) {
        this.context = context;
        this.placeId = placeId;
        this.listener = listener;
    }

    public FullScreenVideoAd(Context context, String placeId, FullScreenVideoAdListener listener, boolean useSurfaceView) {
        this(context, placeId, listener);
    }

    public void setAppSid(String appSid) {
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
        AdPlaceholder.showFullScreen(activity, Color.rgb(0x15, 0x65, 0xC0), listener::onAdClick,
                () -> listener.onAdClose(1f));
        AdPlaceholder.later(() -> {
            listener.onAdShow();
            listener.playCompletion();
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
