/*
 * Every lookup turns its arguments into an AdRequest2 with enabled set and passes it to
 * LoaderCache's selectLoader or selectLoaders; recordLoader stores through putLoader. The strict
 * flag, fixed at construction, sets the request's cache option on every lookup. preferCurrent can
 * switch that option on, but never off.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/** The per-position loader pool: loaders kept per (virtual) position id. */
public class StatsProvider extends LoaderCache implements StatsLoaderCache {

    /** Whether picks check the cached loaders strictly. */
    private final boolean strict;

    /**
     * Default: strict off, using the superclass's no-argument constructor.
     */
    public StatsProvider() {
        this.strict = false;
    }

    public StatsProvider(String s, boolean strict) {
        super(s);
        this.strict = strict;
    }

    @Override
    public AdLoader findMatching(String key, String sceneKey, String groupKey, boolean preload) {
        return selectLoader(AdRequest2.Builder.create(key).setEnabled(true).setSceneKey(sceneKey).setGroupKey(groupKey).setCache(strict).setPreload(preload).build());
    }

    @Override
    public AdLoader[] selectLoaders(String key, AdLoader preferred, boolean preferCurrent) {
        // Always marked as preload, unlike selectLoader, which takes preload from the caller.
        return selectLoaders(AdRequest2.Builder.create(key).setEnabled(true).setLoader(preferred).setCache(strict || preferCurrent).setPreload(true).build());
    }

    @Override
    public AdLoader selectLoader(String key, AdLoader preferred, boolean preferCurrent, boolean preload) {
        return selectLoader(AdRequest2.Builder.create(key).setEnabled(true).setLoader(preferred).setCache(strict || preferCurrent).setPreload(preload).build());
    }

    @Override
    public void recordLoader(String key, AdLoader loader) {
        putLoader(key, loader);
    }

    @Override
    public AdLoader getCachedLoader(String key) {
        // No preload, scene or group is set here, so those stay at the builder's defaults.
        return selectLoader(AdRequest2.Builder.create(key).setEnabled(true).setCache(strict).build());
    }
}
