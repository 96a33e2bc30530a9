// Stand-in for the CSJ (Pangle) ad service: a self-rendered native ad loaded from a request.
package com.bytedance.sdk.openadsdk;

import java.util.HashMap;
import java.util.Map;

public class TTNativeAd {
    private final AdSlot adSlot;

    TTNativeAd(AdSlot adSlot) {
        this.adSlot = adSlot;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    public void destroy() {
    }
}
