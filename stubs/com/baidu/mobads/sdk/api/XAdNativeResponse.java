// Stand-in for the Baidu (Mobads) ad service: the feed ad the stand-in loads. Its text is plain
// placeholder text and it has no images or video; registered views report exposure once on screen
// and clicks on tap.
package com.baidu.mobads.sdk.api;

import com.qq.e.comm.util.AdPlaceholder;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * recordImpression, preloadVideoMaterial and the bidding reports do nothing here, whereas the
 * Baidu SDK records impressions and preloads the ad's video.
 */
public class XAdNativeResponse implements NativeResponse {
    static final int ACTION_TYPE_LANDING_PAGE = 1;

    XAdNativeResponse() {
    }

    @Override
    public String getECPMLevel() {
        return String.valueOf(AdPlaceholder.ECPM);
    }

    @Override
    public int getStyleType() {
        return 0;
    }

    @Override
    public String getTitle() {
        return "Ad";
    }

    @Override
    public String getDesc() {
        return "Placeholder ad";
    }

    @Override
    public String getBrandName() {
        return "Ad";
    }

    @Override
    public String getIconUrl() {
        return "";
    }

    @Override
    public String getImageUrl() {
        return "";
    }

    @Override
    public List<String> getMultiPicUrls() {
        return new ArrayList<>();
    }

    @Override
    public String getBaiduLogoUrl() {
        return "";
    }

    @Override
    public int getAdActionType() {
        return ACTION_TYPE_LANDING_PAGE;
    }

    @Override
    public String getVideoUrl() {
        return "";
    }

    @Override
    public int getDuration() {
        return 0;
    }

    @Override
    public void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews,
            AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClick());
        }
        if (container != null) {
            AdPlaceholder.onShown(container, listener::onADExposed);
        }
    }

    @Override
    public void recordImpression(View view) {
    }

    public void preloadVideoMaterial() {
    }

    @Override
    public void biddingSuccess(String price, HashMap<String, Object> result) {
    }

    @Override
    public void biddingFail(String reason, HashMap<String, Object> result) {
    }
}
