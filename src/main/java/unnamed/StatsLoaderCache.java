package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/** The per-position (virtual position id) loader pool (StatsProvider). */
public interface StatsLoaderCache extends BaseLoaderRegistry {

    AdLoader findMatching(String key, String sceneKey, String groupKey, boolean preload);

    AdLoader[] selectLoaders(String key, AdLoader preferred, boolean preferCurrent);

    AdLoader selectLoader(String key, AdLoader preferred, boolean preferCurrent, boolean preload);

    void recordLoader(String key, AdLoader loader);
}
