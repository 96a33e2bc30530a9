package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Registry of the position loaders that are loading, one per request key: a loader may
 * start a request only while no other loader holds that key, and gives the key back
 * (unregister) when it is released.
 */
public class AdLoaderFactory3 {

    private static final AdLoaderFactory3 INSTANCE = new AdLoaderFactory3();

    private final Map<String, AdPositionLoader2> loaders = new ConcurrentHashMap<>();

    public static AdLoaderFactory3 getInstance() {
        return INSTANCE;
    }

    /**
     * @return true when another loader already holds the key (this one must not load),
     * false when the key was free and is now held by the given loader
     */
    public boolean canLoad(String key, AdPositionLoader2 loader) {
        AdPositionLoader2 holder = loaders.putIfAbsent(key, loader);
        return holder != null && holder != loader;
    }

    /** @return true when the loader held a key and gave it back */
    public boolean unregister(AdPositionLoader2 loader) {
        boolean removed = false;
        for (Map.Entry<String, AdPositionLoader2> entry : loaders.entrySet()) {
            if (entry.getValue() == loader) {
                removed |= loaders.remove(entry.getKey(), loader);
            }
        }
        return removed;
    }
}
