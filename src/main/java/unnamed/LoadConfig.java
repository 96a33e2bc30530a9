package unnamed;

import java.util.List;

/**
 * The ad loading configuration the server hands out (kept as JSON by
 * {@link AdPositionCache#saveShowCountData(LoadConfig)}): sampling, price bounds, switches, the
 * per-position-type loading rules and the cache rules.
 */
public class LoadConfig {
    public List<String> tags;
    public Integer threshold;
    public SwitchConfig switchConfig;
    public String floorPrice;
    public String ceilPrice;
    public String commission;
    public String encodedSourceIds;
    public String configId;
    public List<PositionTypeSpec> typeSpecs;
    public int retryCount;
    public String adKey;
    public String subKey;
    public ExtConfig extConfig;
    public CacheConfig cacheConfig;
    public List<AdPositionItem> positions;
    public int timeoutMillis;
    public int intervalMinutes;
    public int extraCount = 3;
    public int maxCacheSize;
    public String source;
    public String ip;
    public String biddingAppId;

    public static class SwitchConfig {
        public List<String> names;
        public boolean strict;
        public boolean enabled;
        public boolean blocked;
        public boolean autoLoad;
        public boolean tracking;
        public boolean featureEnabled;
        public boolean filterExpired;
        public boolean jsonBid;
        public boolean directBidding;
        public List<String> rtbSources;
        public Double ecpm;
        public String adType;
        public String positionName;
        public String sourceName;
        public String extraInfo;
    }

    /** Loading rule of one ad position type. */
    public static class PositionTypeSpec {
        public int typeId;
        public int flagA;
        public int flagB;
        public int limit;

        public static PositionTypeSpec defaultSpec() {
            return new PositionTypeSpec();
        }
    }

    public static class ExtConfig {
    }

    public static class CacheConfig {
        public List<PriceThreshold> priceThresholds;
        public int cacheTimeoutMinutes = 10;
    }

    /** The lowest price a loader's ad must reach to be kept. */
    public static class PriceThreshold {
        public int loaderId;
        public double minPrice;
    }

    /** An ad position type and the ad pool ids blocked for it. */
    public static class AdPositionItem {
        public int positionType;
        public List<String> blockedIds;
    }
}
