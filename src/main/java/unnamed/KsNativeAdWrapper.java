package unnamed;

import com.kwad.sdk.api.KsNativeAd;

/** A Kuaishou native ad as the ad core hands it to the page. */
public class KsNativeAdWrapper extends AdWrapper<KsNativeAd> {

    public KsNativeAdWrapper(KsNativeAd nativeAd, AdListener adListener) {
        super(nativeAd, adListener);
    }
}
