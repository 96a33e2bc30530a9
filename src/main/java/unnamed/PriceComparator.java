package unnamed;

import java.util.Comparator;

/** Orders pooled ads' infos by eCPM, the highest first. */
public class PriceComparator implements Comparator<AdLoaderInfo> {

    @Override
    public int compare(AdLoaderInfo a, AdLoaderInfo b) {
        return Double.compare(b.adLoader.getEcpm(), a.adLoader.getEcpm());
    }
}
