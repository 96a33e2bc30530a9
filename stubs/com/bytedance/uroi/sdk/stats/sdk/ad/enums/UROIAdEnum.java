// Stand-in for the unserved ad-revenue statistics SDK (com.bytedance.uroi): the ad network names
// the app reports under.
package com.bytedance.uroi.sdk.stats.sdk.ad.enums;

public final class UROIAdEnum {

    private UROIAdEnum() {
    }

    public enum ADN {
        bytedance_pangle, gdt, baidu, other
    }
}
