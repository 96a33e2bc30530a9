package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Map;
import java.util.WeakHashMap;

/** Remembers which ad position request a loaded ad loader belongs to. */
public final class LoaderBinder {

    private static final Map<AdLoader, AdLoader2> OWNERS = new WeakHashMap<>();

    private LoaderBinder() {
    }

    /** The loader (null: none) was loaded for the request. */
    public static void bind(AdLoader2 owner, AdLoader loader) {
        if (loader == null) {
            return;
        }
        synchronized (OWNERS) {
            OWNERS.put(loader, owner);
        }
    }

    /** The request the loader was loaded for, or null. */
    public static AdLoader2 ownerOf(AdLoader loader) {
        synchronized (OWNERS) {
            return OWNERS.get(loader);
        }
    }
}
