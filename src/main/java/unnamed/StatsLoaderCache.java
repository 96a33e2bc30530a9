package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/** The per-position (virtual position id) loader pool (StatsProvider). */
public interface StatsLoaderCache extends BaseLoaderRegistry {

    AdLoader findMatching(String key, String sceneKey, String groupKey, boolean preload);

    AdLoader[] selectLoaders(String key, AdLoader preferred, boolean preferCurrent);

    AdLoader selectLoader(String key, AdLoader preferred, boolean preferCurrent, boolean preload);

    void recordLoader(String key, AdLoader loader);

    /** Takes the best loader kept under the key, or null. */
    AdLoader getCachedLoader(String key);

    /** getCachedLoader under the name PreloadManager uses. */
    default AdLoader findLoaderByKey(String key) {
        return getCachedLoader(key);
    }

    /** Whether the pool already holds loaders for the key (a preload for it is not needed). */
    default boolean isLoading(String key) {
        return hasLoaders(key, false);
    }

    boolean hasLoaders(String key, boolean skipPreload);
}
