package com.talratra.guang.adcore.ad.loader;

/**
 * The ad platforms the ad core works with, each with the least version of its source adapter
 * the core needs (unnamed/SdkVersionRegistry; in debug builds unnamed/AdSourceManager refuses an
 * older adapter). The GDT and Kuaishou codes are those of the adapters registered by
 * GdtSourceInitializer and KuaishouSourceInitializer; 0 asks for no least version.
 */
public enum AdVersion {
    CSJ(0),
    GDT(30210),
    KuaiShou(30200),
    MOBVISTA(0),
    BAIDU(0),
    Sigmob(0),
    Vloveplay(0),
    MUSTANG(0),
    CSJMediation(0),
    TopOn(0),
    Bingomobi(0),
    OPPO(0),
    VIVO(0),
    TANX(0),
    ZJ(0),
    METEOR(0);

    private final int targetCode;

    AdVersion(int targetCode) {
        this.targetCode = targetCode;
    }

    public int getTargetCode() {
        return targetCode;
    }

    public String getTargetName() {
        return name();
    }
}
