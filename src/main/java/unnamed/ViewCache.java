package unnamed;

import android.view.View;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The ad views kept for reuse, by key; dropped when the app leaves its pages (ViewRegistry.clear). */
public final class ViewCache {

    private static final Map<String, View> CACHE = new ConcurrentHashMap<>();

    private ViewCache() {
    }

    public static void clearCache() {
        CACHE.clear();
    }
}
