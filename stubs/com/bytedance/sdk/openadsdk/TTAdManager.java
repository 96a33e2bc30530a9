// Stand-in for the CSJ (Pangle) ad service: hands out the ad loader and a local bidding token.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    /** A token naming the slot; the stand-in SDK reads nothing from it. */
    public String getBiddingToken(AdSlot adSlot, boolean isExpress, int adType) {
        return "standin-" + adType + "-" + adSlot.getCodeId();
    }

    public String getPluginVersion() {
        return getSDKVersion();
    }

    public String getSDKVersion() {
        return "0.0.0-standin";
    }
}
