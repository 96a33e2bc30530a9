package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Per-request bookkeeping of an AdPositionLoader2, keyed by request/session id:
 * the strategy label, request time, cache level, the statistics record of the attempt
 * (AdPositionConfig), the position's cache settings and the load records (counters: LoaderPool's) added while
 * the request runs.
 */
public class AdCacheEntry extends LoaderPool {

    private String label;
    private long requestTime;
    private long lastAccess;
    private int level;
    private final AdPositionConfig config = new AdPositionConfig();
    private LoadConfig.CacheConfig cacheConfig;
    private final List<AdPositionConfig> records = new ArrayList<>();

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    /** Time (uptime ms) the request of this entry started. */
    public long getElapsedTime() {
        return requestTime;
    }

    public void setLastAccess(long lastAccess) {
        this.lastAccess = lastAccess;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /** The cache of this entry is on once a level above zero was set. */
    public boolean isEnabled() {
        return level > 0;
    }

    /** The statistics record of the request. */
    public AdPositionConfig getConfig() {
        return config;
    }

    /** The cache settings of the position (price thresholds, cache timeout). */
    public void setConfig(LoadConfig.CacheConfig cacheConfig) {
        this.cacheConfig = cacheConfig;
    }

    public void add(AdPositionConfig record) {
        records.add(record);
    }
}
