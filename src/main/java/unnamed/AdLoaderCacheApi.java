package unnamed;

import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;

/** The main (default) loader pool, see AdLoaderCache. */
public interface AdLoaderCacheApi extends BaseLoaderRegistry {

    AdLoader createLoader(String key, String type, int index);

    void cacheLoader(String key, AdLoader adLoader);

    String describeLoaders(String key);

    void removeLoaders(String key);

    void addLoader(String key, AdLoader adLoader);

    AdLoader buildLoader(String key, @Nullable String sceneKey, @Nullable String groupKey, boolean preload);

    boolean hasLoader(String key, @Nullable String sceneKey, @Nullable String groupKey);

    Set<CachedAdLoader> getLoaders(String key, boolean enabled);

    boolean hasLoaderFor(String adKey, String cacheKey);

    Set<CachedAdLoader> getLoaderSet(String key);

    Collection<? extends SortedSet<CachedAdLoader>> getAllLoaderSets();

    AdLoader[] createLoaders(String key, @Nullable String sceneKey, @Nullable String groupKey, @Nullable AdLoader adLoader, boolean cache);

    AdLoader createLoaderNoCache(String key, @Nullable String sceneKey, @Nullable String groupKey);

    AdLoader createLoaderFull(String key, @Nullable String sceneKey, @Nullable String groupKey, @Nullable AdLoader adLoader, boolean cache, boolean preload);

    void replaceLoader(String key, AdLoader adLoader);

    /** The loader the key's set would give, left in the pool (null when none). */
    AdLoader getEntry(String key);

    /** Hands the position's pooled loaders (its strategy's set for the key) to this pool. */
    void addFromProvider(String key, AdStrategy adStrategy);

    /** createLoaders under the name AdLoaderFactory2 uses. */
    default AdLoader[] selectLoaders(String key, @Nullable String sceneKey, @Nullable String groupKey, @Nullable AdLoader adLoader, boolean cache) {
        return createLoaders(key, sceneKey, groupKey, adLoader, cache);
    }

    /** createLoaderFull under the name AdLoaderFactory2 uses. */
    default AdLoader selectLoader(String key, @Nullable String sceneKey, @Nullable String groupKey, @Nullable AdLoader adLoader, boolean cache, boolean preload) {
        return createLoaderFull(key, sceneKey, groupKey, adLoader, cache, preload);
    }

    /** buildLoader under the name PreloadManager uses. */
    default AdLoader findLoader(String key, @Nullable String sceneKey, @Nullable String groupKey, boolean preload) {
        return buildLoader(key, sceneKey, groupKey, preload);
    }

    /** buildLoader under the name AdLoader2 uses. */
    default AdLoader resolveLoader(String key, @Nullable String sceneKey, @Nullable String groupKey, boolean preload) {
        return buildLoader(key, sceneKey, groupKey, preload);
    }
}
