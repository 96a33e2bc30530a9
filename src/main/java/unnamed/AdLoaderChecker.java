package unnamed;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * Strategy test of a position ("strategy key" in the loader's position params): which loaders
 * the test may hold back from showing. Debug builds may force a key for every loader.
 */
public final class AdLoaderChecker {
    /** Strategy key forced in debug builds; empty when none. */
    public static String forcedKey;

    private static final Set<String> applied = new HashSet<>();

    private AdLoaderChecker() {
    }

    /** Called once the server time is known (user info loaded): the strategy test starts over. */
    public static synchronized void check() {
        applied.clear();
    }

    /** Only first-priority loaders of a known source take part in the strategy test. */
    public static boolean checkLoader(Object sourceType, Object adType, boolean primary) {
        return primary && sourceType != null;
    }

    /** True the first time the strategy key meets this loader: the loader is held back once. */
    public static synchronized boolean checkAllowed(String loaderName, String strategyKey) {
        if (TextUtils.isEmpty(loaderName) || TextUtils.isEmpty(strategyKey)) {
            return false;
        }
        return applied.add(strategyKey + "/" + loaderName);
    }
}
