// Stand-in for the Baidu (Mobads) ad service: an express feed ad whose view is a placeholder "Ad" box;
// render succeeds, exposure is reported once on screen, click on tap.
package com.baidu.mobads.sdk.api;

import com.qq.e.comm.util.AdPlaceholder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

import java.util.HashMap;

/**
 * Render always succeeds here, whereas the Baidu SDK's render can fail through onAdRenderFail;
 * isAdAvailable is always true, and bindInteractionActivity and the bidding reports do nothing.
 */
public class ExpressResponse {
    private final View view;
    private final RequestParameters parameters;
    private ExpressInteractionListener listener;

    public interface ExpressInteractionListener {
        void onAdClick();

        void onAdExposed();

        void onAdRenderFail(View view, String reason, int code);

        void onAdRenderSuccess(View view, float width, float height);

        void onAdUnionClick();
    }

    ExpressResponse(Context context, RequestParameters parameters) {
        this.parameters = parameters;
        float density = context.getResources().getDisplayMetrics().density;
        view = AdPlaceholder.adView(context, Color.rgb(0x00, 0x83, 0x8F), () -> {
            if (listener != null) {
                listener.onAdClick();
            }
        });
        view.setMinimumHeight((int) (120 * density));
        AdPlaceholder.onShown(view, () -> {
            if (listener != null) {
                listener.onAdExposed();
            }
        });
    }

    public void setInteractionListener(ExpressInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        view.post(() -> {
            if (listener != null) {
                listener.onAdRenderSuccess(view, parameters.getWidth(), parameters.getHeight());
            }
        });
    }

    public boolean isAdAvailable() {
        return true;
    }

    public View getExpressAdView() {
        return view;
    }

    public int getStyleType() {
        return 0;
    }

    public void bindInteractionActivity(Activity activity) {
    }

    public String getECPMLevel() {
        return String.valueOf(AdPlaceholder.ECPM);
    }

    public void biddingSuccess(String price, HashMap<String, Object> result) {
    }

    public void biddingFail(String reason, HashMap<String, Object> result) {
    }
}
