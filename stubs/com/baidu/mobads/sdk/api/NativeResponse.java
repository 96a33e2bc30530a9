// Stand-in for the Baidu (Mobads) ad service: a self-rendered feed ad's content and interaction.
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.HashMap;
import java.util.List;

public interface NativeResponse {
    interface AdInteractionListener {
        void onADExposed();

        void onADExposureFailed(int reason);

        void onADStatusChanged();

        void onAdClick();

        void onAdUnionClick();
    }

    String getECPMLevel();

    int getStyleType();

    String getTitle();

    String getDesc();

    String getBrandName();

    String getIconUrl();

    String getImageUrl();

    List<String> getMultiPicUrls();

    String getBaiduLogoUrl();

    int getAdActionType();

    String getVideoUrl();

    int getDuration();

    void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews,
            AdInteractionListener listener);

    void recordImpression(View view);

    void biddingSuccess(String price, HashMap<String, Object> result);

    void biddingFail(String reason, HashMap<String, Object> result);
}
