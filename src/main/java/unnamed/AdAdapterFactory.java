package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Makes each ad platform's {@link AdSource} once, from the provider class registered for it with
 * {@link AdSourceManager#registerConfig(AdSourceConfig)}, and keeps it.
 */
public final class AdAdapterFactory {

    private static final Map<String, AdSource> CACHE = new HashMap<>();

    private AdAdapterFactory() {
    }

    /** @return the platform's source, or null when no provider class is registered for it */
    public static synchronized AdSource getCached(String sdkName) {
        AdSource source = CACHE.get(sdkName);
        if (source == null) {
            AdSourceConfig config = AdSourceManager.getConfig(sdkName);
            if (config != null && config.providerClass != null) {
                try {
                    source = (AdSource) config.providerClass.newInstance();
                    CACHE.put(sdkName, source);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return source;
    }
}
