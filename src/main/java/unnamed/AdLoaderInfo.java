package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * What the pools tell about a loaded ad: its loader (when known), the ad (its wrapper), the kind
 * of event/pool it comes from and the position type it was loaded for.
 */
public class AdLoaderInfo {

    public final AdLoader adLoader;
    public final AdWrapper ad;
    public final int type;
    public final int positionType;

    public AdLoaderInfo(AdLoader loader) {
        this(loader, loader != null ? loader.getAdWrapper() : null, 0, 0);
    }

    public AdLoaderInfo(AdWrapper ad, int type, int positionType) {
        this(null, ad, type, positionType);
    }

    private AdLoaderInfo(AdLoader adLoader, AdWrapper ad, int type, int positionType) {
        this.adLoader = adLoader;
        this.ad = ad;
        this.type = type;
        this.positionType = positionType;
    }
}
