/*
 * Implements LoaderRegistry on top of LoaderCache: each registry call becomes one LoaderCache
 * call, and lookups are built as AdRequest2 requests for the key.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/** The bottom (fallback) loader pool. */
public class TrackerProvider extends LoaderCache implements LoaderRegistry {

    public TrackerProvider() {
    }

    public TrackerProvider(String s) {
        super(s);
    }

    @Override
    public boolean isLoaderEnabled(String key, boolean includeFixed) {
        // hasLoaders receives the negation of includeFixed, so passing true here passes false to
        // the cache; getLoaderCount inverts it the same way.
        return hasLoaders(key, !includeFixed);
    }

    @Override
    public AdLoader getLoader(String key) {
        // getLoader and peekLoader differ only in the request's enabled flag: true here, false in
        // peekLoader.
        return selectLoader(AdRequest2.Builder.create(key).setEnabled(true).build());
    }

    @Override
    public int getLoaderCount(String key, boolean includeFixed) {
        return countLoaders(key, !includeFixed);
    }

    @Override
    public void removeLoader(String key) {
        clearLoaders(key);
    }

    @Override
    public void replaceLoader(String key, AdLoader loader) {
        putLoader(key, loader);
    }

    @Override
    public AdLoader peekLoader(String key) {
        return selectLoader(AdRequest2.Builder.create(key).setEnabled(false).build());
    }

    @Override
    public AdLoader obtainLoader(String key, @Nullable AdLoader fallback, boolean shouldRemove) {
        // shouldRemove becomes the request's enabled flag, the same flag getLoader sets to true
        // and peekLoader to false; fallback goes in as the request's loader.
        return selectLoader(AdRequest2.Builder.create(key).setEnabled(shouldRemove).setLoader(fallback).build());
    }

    @Override
    public AdLoader[] obtainLoaders(String key, @Nullable AdLoader fallback, boolean includeDisabled) {
        // includeDisabled becomes the request's preload flag, while the enabled flag is always
        // true here.
        return selectLoaders(AdRequest2.Builder.create(key).setEnabled(true).setLoader(fallback).setPreload(includeDisabled).build());
    }
}
