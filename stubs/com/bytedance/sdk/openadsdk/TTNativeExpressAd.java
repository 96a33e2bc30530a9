// Stand-in for the CSJ (Pangle) ad service: an express (feed/banner/draw) ad whose view is a
// placeholder "Ad" box with a close button; it reports render, show (once on screen), click and dislike.
package com.bytedance.sdk.openadsdk;

import com.qq.e.comm.util.AdPlaceholder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

public class TTNativeExpressAd {
    static final int INTERACTION_TYPE_LANDING_PAGE = 3;
    private final AdSlot adSlot;
    private final FrameLayout view;
    private ExpressAdInteractionListener interactionListener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    TTNativeExpressAd(Context context, AdSlot adSlot) {
        this.adSlot = adSlot;
        view = new FrameLayout(context);
        float density = context.getResources().getDisplayMetrics().density;
        float height = adSlot.getExpressViewAcceptedHeight() > 0 ? adSlot.getExpressViewAcceptedHeight() : 120;
        view.setMinimumHeight((int) (height * density));
        view.addView(AdPlaceholder.adView(context, Color.rgb(0x2E, 0x7D, 0x32), () -> {
            if (interactionListener != null) {
                interactionListener.onAdClicked(view, INTERACTION_TYPE_LANDING_PAGE);
            }
        }), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (height * density)));
        AdPlaceholder.cornerButton(view, "X", () -> {
            if (dislikeCallback != null) {
                dislikeCallback.onSelected(0, "close", false);
            }
        });
        AdPlaceholder.onShown(view, () -> {
            if (interactionListener != null) {
                interactionListener.onAdShow(view, INTERACTION_TYPE_LANDING_PAGE);
            }
        });
    }

    public View getExpressAdView() {
        return view;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        interactionListener = listener;
    }

    /**
     * activity is ignored here: the X button calls onSelected(0, "close", false) directly, where
     * the SDK shows its dislike dialog in that activity first.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    /**
     * Ignored in this stub, as is setCanInterruptVideoPlay; the SDK applies them to carousel
     * banners and video ads.
     */
    public void setSlideIntervalTime(int intervalTime) {
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    /** Renders the placeholder: always succeeds, at the accepted size of the request. */
    public void render() {
        view.post(() -> {
            if (interactionListener != null) {
                interactionListener.onRenderSuccess(view, adSlot.getExpressViewAcceptedWidth(),
                        adSlot.getExpressViewAcceptedHeight());
            }
        });
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    public void destroy() {
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        interactionListener = null;
        dislikeCallback = null;
    }
}
