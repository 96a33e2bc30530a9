/*
 * Adapts the SecondaryLoaderCache calls to LoaderCache's request-based selection. Each method
 * builds an AdRequest2 for the position key, always marked enabled, and passes it to selectLoader
 * or selectLoaders.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/** The high-eCPM loader pool: loaders loaded for high-eCPM positions, picked by position key. */
public class PositionProvider extends LoaderCache implements SecondaryLoaderCache {

    public PositionProvider() {
    }

    public PositionProvider(String s) {
        super(s);
    }

    @Override
    public AdLoader findLoader(String key, boolean preload) {
        return selectLoader(AdRequest2.Builder.create(key).setEnabled(true).setPreload(preload).build());
    }

    @Override
    public AdLoader[] selectLoaders(String key, AdLoader preferred, boolean preferCurrent) {
        // Listing loaders always marks the request as preload. The preferred loader goes in as the
        // loader, and preferCurrent goes in as the cache flag.
        return selectLoaders(AdRequest2.Builder.create(key).setEnabled(true).setLoader(preferred).setCache(preferCurrent).setPreload(true).build());
    }

    @Override
    public AdLoader selectLoader(String key, AdLoader preferred, boolean preferCurrent, boolean preload) {
        return selectLoader(AdRequest2.Builder.create(key).setEnabled(true).setLoader(preferred).setCache(preferCurrent).setPreload(preload).build());
    }
}
