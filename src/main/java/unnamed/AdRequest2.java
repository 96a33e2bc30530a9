package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * A pick from a loader pool (LoaderCache.selectLoader/selectLoaders): the pool key, the
 * scene and group keys a loader should match, the loader the caller prefers, and whether
 * the picked loader stays in the pool (not enabled), whether cached loaders are checked
 * strictly and whether idle loaders are taken too (preload).
 */
public class AdRequest2 {

    private final String requestId;
    private final boolean enabled;
    private final String sceneKey;
    private final String groupKey;
    private final AdLoader loader;
    private final boolean cache;
    private final boolean preload;

    private AdRequest2(Builder builder) {
        this.requestId = builder.key;
        this.enabled = builder.enabled;
        this.sceneKey = builder.sceneKey;
        this.groupKey = builder.groupKey;
        this.loader = builder.loader;
        this.cache = builder.cache;
        this.preload = builder.preload;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getQtyRtb() {
        return sceneKey;
    }

    public String getMi() {
        return groupKey;
    }

    public AdLoader getPreferredLoader() {
        return loader;
    }

    /** A request that is not enabled only looks: the picked loader is not taken out. */
    public boolean isSkipAutoRemove() {
        return !enabled;
    }

    public boolean isMagicSellingStrict() {
        return cache;
    }

    public boolean isFullLink() {
        return preload;
    }

    public static final class Builder {
        private final String key;
        private boolean enabled;
        private String sceneKey;
        private String groupKey;
        private AdLoader loader;
        private boolean cache;
        private boolean preload;

        private Builder(String key) {
            this.key = key;
        }

        public static Builder create(String key) {
            return new Builder(key);
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setSceneKey(String sceneKey) {
            this.sceneKey = sceneKey;
            return this;
        }

        public Builder setGroupKey(String groupKey) {
            this.groupKey = groupKey;
            return this;
        }

        public Builder setLoader(AdLoader loader) {
            this.loader = loader;
            return this;
        }

        public Builder setCache(boolean cache) {
            this.cache = cache;
            return this;
        }

        public Builder setPreload(boolean preload) {
            this.preload = preload;
            return this;
        }

        public AdRequest2 build() {
            return new AdRequest2(this);
        }
    }
}
