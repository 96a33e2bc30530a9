/*
 * A registry that maps string keys to AdLoader instances. Loaders can be stored, replaced, removed
 * and counted, checked for being enabled, and fetched one at a time or as arrays, with an optional
 * fallback. The three default methods are aliases that forward unchanged to obtainLoaders,
 * obtainLoader and peekLoader, so implementers only write the abstract methods.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.loader.AdLoader;

public interface LoaderRegistry extends BaseLoaderRegistry {

    String REGISTRY_TEXT = StringDecoder.decode("");

    void putLoader(String key, AdLoader loader);

    boolean isLoaderEnabled(String key, boolean includeFixed);

    AdLoader getLoader(String key);

    int getLoaderCount(String key, boolean includeFixed);

    void removeLoader(String key);

    void replaceLoader(String key, AdLoader loader);

    AdLoader peekLoader(String key);

    AdLoader obtainLoader(String key, @Nullable AdLoader fallback, boolean shouldRemove);

    AdLoader[] obtainLoaders(String key, @Nullable AdLoader fallback, boolean includeDisabled);

    /** obtainLoaders under the name AdLoaderFactory2 uses. */
    default AdLoader[] selectLoaders(String key, @Nullable AdLoader fallback, boolean includeDisabled) {
        return obtainLoaders(key, fallback, includeDisabled);
    }

    /** obtainLoader under the name AdLoaderFactory2 uses. */
    default AdLoader selectLoader(String key, @Nullable AdLoader fallback, boolean shouldRemove) {
        return obtainLoader(key, fallback, shouldRemove);
    }

    /** peekLoader under the name AdRequestDispatcher uses. */
    default AdLoader lookup(String key) {
        return peekLoader(key);
    }
}
