package unnamed;

import com.talratra.guang.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's accounts at the ad platforms ({@link AdSourceIDConfig}, by platform), as the last ad
 * configuration gave them (stored by {@link AdPositionCache#saveEncodedAdSourceIds(String)}).
 */
public final class AdConfigCenter {

    private static final AdConfigCenter INSTANCE = new AdConfigCenter();

    private final Map<String, AdSourceIDConfig> sourceConfigs = new HashMap<>();

    private AdConfigCenter() {
    }

    public static AdConfigCenter getInstance() {
        return INSTANCE;
    }

    /** @return a copy of the accounts, by platform */
    public synchronized Map<String, AdSourceIDConfig> getSourceConfigs() {
        return new HashMap<>(sourceConfigs);
    }

    public synchronized AdSourceIDConfig getConfig(String platform) {
        return sourceConfigs.get(platform);
    }

    /** Forgets the accounts. */
    public static void clear() {
        synchronized (INSTANCE) {
            INSTANCE.sourceConfigs.clear();
        }
    }

    /** Reads the stored accounts again. */
    public static void loadShowCount() {
        Map<String, AdSourceIDConfig> stored = AdPositionCache.loadAdSourceIdConfigs();
        synchronized (INSTANCE) {
            INSTANCE.sourceConfigs.clear();
            if (stored != null) {
                INSTANCE.sourceConfigs.putAll(stored);
            }
        }
    }
}
