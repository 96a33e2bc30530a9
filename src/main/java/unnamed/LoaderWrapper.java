package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * An ad loader as AdLoaderFactory2 ranks the candidates of a position: the higher eCPM first,
 * then the higher priority; distinct loaders never rank equal.
 */
public class LoaderWrapper implements Comparable<LoaderWrapper> {

    public final AdLoader adLoader;

    public LoaderWrapper(AdLoader adLoader) {
        this.adLoader = adLoader;
    }

    @Override
    public int compareTo(LoaderWrapper other) {
        if (adLoader == other.adLoader) {
            return 0;
        }
        int byEcpm = Double.compare(other.adLoader.getEcpm(), adLoader.getEcpm());
        if (byEcpm != 0) {
            return byEcpm;
        }
        int byPriority = Integer.compare(other.adLoader.getPriority(), adLoader.getPriority());
        if (byPriority != 0) {
            return byPriority;
        }
        return Integer.compare(System.identityHashCode(adLoader), System.identityHashCode(other.adLoader));
    }
}
