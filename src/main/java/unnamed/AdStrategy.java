package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Set;

/** Where an ad position takes its pooled loaders from, and hands them to the pool. */
public interface AdStrategy {

    /** The pooled loader of the given kind for the key and request (index 0: best, 1: next), or null. */
    AdLoader obtainLoader(String key, String requestId, int index);

    /** The pooled loaders kept under the key. */
    Set<CachedAdLoader> getSet(String key);
}
