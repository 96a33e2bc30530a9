/*
 * Wraps a LoaderCache of ad loaders behind the AdLoaderCacheApi interface. Every key-taking method
 * other than replaceLoader and getEntry prepends the same StringDecoder output to the key it looks
 * up or stores under, so callers pass bare keys and the inherited loaderSets map sees only
 * prefixed keys. Most methods hand off to one inherited operation, either directly or through an
 * AdRequest2 built from scene, group and flag values. describeLoaders and hasLoaderFor read
 * loaderSets directly instead, where each key maps to a ConcurrentSkipListSet of CachedAdLoader
 * entries. replaceLoader and getEntry forward the bare key to another method of this class, so the
 * prefix is applied once.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentSkipListSet;

public final class AdLoaderCache extends LoaderCache implements AdLoaderCacheApi {

    public AdLoaderCache() {
        // Extends the inherited log tag with a decoded suffix; hasLoaderFor logs under this tag in
        // debug builds.
        logTag = logTag + StringDecoder.decode("");
    }

    // Each method times itself; the threshold is epoch-sized, so the print practically never runs.
    @Override
    public AdLoader createLoader(String key, String type, int index) {
        long startTime = System.currentTimeMillis();
        // Type and index pass through unchanged; only the key gains the prefix.
        AdLoader adLoader = findLoaderByType(StringDecoder.decode("") + key, type, index);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509991622L) {
            System.out.println(elapsed + "");
        }
        return adLoader;
    }

    /**
     * Stores the loader under the prefixed key as given; unlike addLoader it does not call
     * prepare() first.
     */
    @Override
    public void cacheLoader(String key, AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        putLoader(StringDecoder.decode("") + key, adLoader);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509991621L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Builds a text dump of the loaders under the prefixed key. With no set for that key, only the
     * leading decoded text is returned. Otherwise it appends a label, the full key and a
     * separator, then each loader's getKey() followed by a separator, in the set's sort order. For
     * example, loaders with keys a and b give label, full key, separator, a, separator, b,
     * separator.
     */
    @Override
    public String describeLoaders(String key) {
        long startTime = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder(StringDecoder.decode(""));
        String fullKey = StringDecoder.decode("") + key;
        ConcurrentSkipListSet<CachedAdLoader> entries = loaderSets.get(fullKey);
        if (entries != null) {
            sb.append(StringDecoder.decode(""));
            sb.append(fullKey);
            sb.append(StringDecoder.decode(""));
            for (CachedAdLoader cacheEntry : entries) {
                sb.append(cacheEntry.adLoader.getKey());
                sb.append(StringDecoder.decode(""));
            }
        }
        String description = sb.toString();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509991622L) {
            System.out.println(elapsed + "");
        }
        return description;
    }

    /**
     * Removal of the prefixed key's loaders is left wholly to clearLoaders.
     */
    @Override
    public void removeLoaders(String key) {
        long startTime = System.currentTimeMillis();
        clearLoaders(StringDecoder.decode("") + key);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509991622L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Calls prepare() on the loader before it is stored under the prefixed key, so a null loader
     * throws NullPointerException before the store is touched.
     */
    @Override
    public void addLoader(String key, AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        adLoader.prepare();
        putLoader(StringDecoder.decode("") + key, adLoader);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509991621L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Builds an enabled request with the given scene key, group key and preload flag, with no
     * explicit loader or cache flag, and returns the single loader selectLoader picks.
     */
    @Override
    public AdLoader buildLoader(String key, @Nullable String sceneKey, @Nullable String groupKey, boolean preload) {
        long startTime = System.currentTimeMillis();
        AdLoader createLoaderFromRequest = selectLoader(AdRequest2.Builder.create(StringDecoder.decode("") + key).setEnabled(true).setSceneKey(sceneKey).setGroupKey(groupKey).setPreload(preload).build());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509991621L) {
            System.out.println(elapsed + "");
        }
        return createLoaderFromRequest;
    }

    /**
     * Scene and group keys may be null and go to the inherited match unchanged; only the key is
     * prefixed.
     */
    @Override
    public boolean hasLoader(String key, @Nullable String sceneKey, @Nullable String groupKey) {
        long startTime = System.currentTimeMillis();
        boolean hasMatchingDefaultLoader = hasMatchingDefaultLoader(StringDecoder.decode("") + key, sceneKey, groupKey);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509991621L) {
            System.out.println(elapsed + "");
        }
        return hasMatchingDefaultLoader;
    }

    /**
     * The two-argument getLoaderSet called here is the inherited overload, not this class's
     * one-argument getLoaderSet, so the call does not recurse.
     */
    @Override
    public Set<CachedAdLoader> getLoaders(String key, boolean enabled) {
        long startTime = System.currentTimeMillis();
        Set<CachedAdLoader> loaderSet = getLoaderSet(StringDecoder.decode("") + key, enabled);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509991622L) {
            System.out.println(elapsed + "");
        }
        return loaderSet;
    }

    /**
     * Answers whether the set under the prefixed cacheKey holds a loader whose AdLoader2 reports
     * an effective ad key equal to adKey. A null cacheKey or a key absent from loaderSets gives
     * false, and entries without an AdLoader2 are skipped.
     */
    @Override
    public boolean hasLoaderFor(String adKey, String cacheKey) {
        long startTime = System.currentTimeMillis();
        if (cacheKey == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1734509991621L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        String fullKey = StringDecoder.decode("") + cacheKey;
        if (loaderSets.containsKey(fullKey)) {
            ConcurrentSkipListSet<CachedAdLoader> entries = loaderSets.get(fullKey);
            Set<CachedAdLoader> candidates = entries;
            // cleanupSet runs only on a non-empty set, and it runs before the debug log and the
            // search, so both see the set after cleanup.
            if (candidates != null && !entries.isEmpty()) {
                cleanupSet(entries);
            }
            if (AppSdk.isDebug()) {
                AdLogger.d(logTag,
                        StringDecoder.decode("") + fullKey + StringDecoder.decode("")
                        + entries.toString());
            }
            // Loaders for which isIdle is true are left out by copying the rest into a HashSet, so
            // the stored skip-list set is not changed and the search no longer follows its sort
            // order.
            if (AdConfigManager.getInstance().shouldFilterExpired()) {
                HashSet<CachedAdLoader> filtered = new HashSet<>();
                for (CachedAdLoader cacheEntry : entries) {
                    if (isIdle(cacheEntry.adLoader)) {
                        continue;
                    }
                    filtered.add(cacheEntry);
                }
                candidates = filtered;
            }
            Iterator<CachedAdLoader> iterator = candidates.iterator();
            while (iterator.hasNext()) {
                AdLoader2 keySource = iterator.next().adLoader.getAdLoader2();
                // adKey is compared without the prefix; a null adKey never matches because
                // equals(null) is false.
                if (keySource != null && keySource.getEffectiveAdKey().equals(adKey)) {
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1734509991622L) {
                        System.out.println(elapsed + "");
                    }
                    return true;
                }
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509991622L) {
            System.out.println(elapsed + "");
        }
        return false;
    }

    /**
     * Crosses overloads like getLoaders does: this calls the inherited one-argument getLoaders
     * with the prefixed key.
     */
    @Override
    public Set<CachedAdLoader> getLoaderSet(String key) {
        long startTime = System.currentTimeMillis();
        Set<CachedAdLoader> loaders = getLoaders(StringDecoder.decode("") + key);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509991622L) {
            System.out.println(elapsed + "");
        }
        return loaders;
    }

    /**
     * The strategy is asked for its set with the bare key, while refreshLoaders receives the
     * prefixed key.
     */
    @Override
    public void addFromProvider(String key, AdStrategy adStrategy) {
        long startTime = System.currentTimeMillis();
        refreshLoaders(StringDecoder.decode("") + key, adStrategy.getSet(key));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509991622L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * getAllSets is held in a raw Collection, so returning it as the wildcard SortedSet type is an
     * unchecked conversion.
     */
    @Override
    public Collection<? extends SortedSet<CachedAdLoader>> getAllLoaderSets() {
        long startTime = System.currentTimeMillis();
        Collection allLoaders = getAllSets();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509991622L) {
            System.out.println(elapsed + "");
        }
        return allLoaders;
    }

    /**
     * Same request as createLoaderFull but with preload forced to true, and selectLoaders returns
     * every loader chosen rather than one.
     */
    @Override
    public AdLoader[] createLoaders(String key, @Nullable String sceneKey, @Nullable String groupKey, @Nullable AdLoader adLoader, boolean cache) {
        long startTime = System.currentTimeMillis();
        AdLoader[] createLoaderArray = selectLoaders(AdRequest2.Builder.create(StringDecoder.decode("") + key).setEnabled(true).setSceneKey(sceneKey).setGroupKey(groupKey).setLoader(adLoader).setCache(cache).setPreload(true).build());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509991621L) {
            System.out.println(elapsed + "");
        }
        return createLoaderArray;
    }

    /**
     * Builds a request with enabled set to false and only the scene and group keys; loader, cache
     * and preload stay at the builder's defaults.
     */
    @Override
    public AdLoader createLoaderNoCache(String key, @Nullable String sceneKey, @Nullable String groupKey) {
        long startTime = System.currentTimeMillis();
        AdLoader createLoaderFromRequest = selectLoader(AdRequest2.Builder.create(StringDecoder.decode("") + key).setEnabled(false).setSceneKey(sceneKey).setGroupKey(groupKey).build());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509991621L) {
            System.out.println(elapsed + "");
        }
        return createLoaderFromRequest;
    }

    /**
     * Every option goes into an enabled request unchanged, including the optional adLoader and the
     * cache and preload flags.
     */
    @Override
    public AdLoader createLoaderFull(String key, @Nullable String sceneKey, @Nullable String groupKey, @Nullable AdLoader adLoader, boolean cache, boolean preload) {
        long startTime = System.currentTimeMillis();
        AdLoader createLoaderFromRequest = selectLoader(AdRequest2.Builder.create(StringDecoder.decode("") + key).setEnabled(true).setSceneKey(sceneKey).setGroupKey(groupKey).setLoader(adLoader).setCache(cache).setPreload(preload).build());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509991621L) {
            System.out.println(elapsed + "");
        }
        return createLoaderFromRequest;
    }

    /**
     * The bare key is passed because addLoader adds the prefix itself; prefixing here too would
     * store under a doubly prefixed key. The loader is therefore prepared and stored, and this
     * method removes no earlier loaders.
     */
    @Override
    public void replaceLoader(String key, AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        addLoader(key, adLoader);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509991622L) {
            System.out.println(elapsed + "");
        }
    }

    /** The loader the key's set would give, left in the pool (null when none). */
    @Override
    public AdLoader getEntry(String key) {
        // Bare key again, since createLoaderNoCache applies the prefix.
        return createLoaderNoCache(key, null, null);
    }

}
