package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/** The high-eCPM loader pool (PositionProvider). */
public interface SecondaryLoaderCache extends BaseLoaderRegistry {

    AdLoader findLoader(String key, boolean preload);

    AdLoader[] selectLoaders(String key, AdLoader preferred, boolean preferCurrent);

    AdLoader selectLoader(String key, AdLoader preferred, boolean preferCurrent, boolean preload);

    /** findLoader under the name AdLoader2 uses. */
    default AdLoader pickMatchedLoader(String key, boolean preload) {
        return findLoader(key, preload);
    }
}
