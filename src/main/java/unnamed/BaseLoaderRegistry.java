package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;

/**
 * A pool of loaded ads kept per key (every LoaderCache is one): loaders are put in,
 * picked out by request, and the sets of one pool can be copied into another.
 */
public interface BaseLoaderRegistry {

    void putLoader(String key, AdLoader loader);

    Set<CachedAdLoader> getLoaders(String key);

    Set<CachedAdLoader> getLoaderSet(String key, boolean update);

    Collection<? extends SortedSet<CachedAdLoader>> getAllSets();

    void refreshLoaders(String key, Set<CachedAdLoader> set);

    int countLoaders(String key, boolean skipPreloading);

    AdLoader selectLoader(AdRequest2 request);

    AdLoader[] selectLoaders(AdRequest2 request);

    /** The cached loaders of the key (cleaned up first when update is set). */
    default Set<CachedAdLoader> getCachedLoaders(String key, boolean update) {
        return getLoaderSet(key, update);
    }

    /** Copies the loaders the given registry holds for the key into this pool. */
    default void addFromProvider(String key, BaseLoaderRegistry registry) {
        refreshLoaders(key, registry.getLoaders(key));
    }

    /** Every set of the pool (the name AdRequestDispatcher uses). */
    default Collection<? extends SortedSet<CachedAdLoader>> getLoaderSets() {
        return getAllSets();
    }

    /** Every set of the pool (the name AdLoaderCache2 uses). */
    default Collection<? extends SortedSet<CachedAdLoader>> getAllLoaders() {
        return getAllSets();
    }
}
