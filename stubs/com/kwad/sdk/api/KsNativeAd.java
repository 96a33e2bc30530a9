// Stand-in for the Kuaishou ad service: a self-rendered native ad loaded from a request.
package com.kwad.sdk.api;

import com.qq.e.comm.util.AdPlaceholder;

import java.util.HashMap;
import java.util.Map;

public class KsNativeAd {
    KsNativeAd() {
    }

    public int getECPM() {
        return AdPlaceholder.ECPM;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }
}
