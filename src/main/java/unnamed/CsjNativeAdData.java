package unnamed;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.talratra.guang.adcore.ad.loader.AdLoader;

/** A CSJ native ad as the ad core hands it to the page, with the loader that loaded it. */
public class CsjNativeAdData extends AdWrapper<TTNativeAd> {
    private final AdLoader loader;

    public CsjNativeAdData(TTNativeAd nativeAd, AdListener adListener, AdLoader loader) {
        super(nativeAd, adListener);
        this.loader = loader;
    }
}
