// Stand-in for the CSJ (Pangle) ad service: the privacy controller the app overrides.
package com.bytedance.sdk.openadsdk;

public abstract class TTCustomController {
    public String getDevOaid() {
        return null;
    }

    public String getDevImei() {
        return null;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }

    public boolean alist() {
        return true;
    }
}
