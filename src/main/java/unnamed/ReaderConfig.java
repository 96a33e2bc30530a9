/*
 * Holds the settings for one ad load as plain fields, with a nested Handle for mutable per-load
 * state. Two sets of setters write the same fields: one under the builder's names (setPriority,
 * setSessionId and so on) and one matching the field names, so a value set under one name is read
 * back under the other. copy() makes a new config that shares every reference, the Handle
 * included, so changes made through one config's Handle show through its copies.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;

import lombok.AccessLevel;
import lombok.Data;
import lombok.Setter;

@Data
public class ReaderConfig {


    /**
     * One Handle can be reached from several configs, because copy() passes the same reference on
     * rather than making a new Handle.
     */
    @Data
    public static class Handle {
        /**
         * A private setter means code outside Handle can change revision only through
         * incrementRevision.
         */
        @Setter(AccessLevel.PRIVATE)
        private volatile int revision = 0;
        private int mode;
        private AdRequest target;
        private long timestamp;
        /**
         * Locks on this Handle, so two concurrent calls starting from revision 0 end at 2 rather
         * than losing one update and ending at 1.
         */
        public synchronized void incrementRevision() {
            this.revision++;
        }

        public int getMode() {
            return mode;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public AdRequest getTarget() {
            return target;
        }

        public void setTarget(AdRequest target) {
            this.target = target;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public int getRevision() {
            return revision;
        }
    }


    private AdLoader2 options;
    private int version;
    private String path;
    private String token;
    @Nullable
    private AdCallback callback;
    private Context context;
    private AdContainer loader;
    private String host;
    private int count;
    private String mimeType;
    private boolean visible;
    private String url;
    private int index;
    private boolean enabled;
    private int size;
    private Handle state;


    // Shallow copy; index is not carried over.
    public ReaderConfig copy() {
        // A fresh instance starts with index at 0, so a source with index 3 gives a clone whose
        // getIndex returns 0.
        ReaderConfig cloned = new ReaderConfig();
        // Reference fields are shared with the source, while the primitive fields are copied by
        // value.
        cloned.options = this.options;
        cloned.version = this.version;
        cloned.path = this.path;
        cloned.token = this.token;
        cloned.callback = this.callback;
        cloned.context = this.context;
        cloned.loader = this.loader;
        cloned.host = this.host;
        cloned.count = this.count;
        cloned.mimeType = this.mimeType;
        cloned.visible = this.visible;
        cloned.url = this.url;
        cloned.enabled = this.enabled;
        cloned.size = this.size;
        // Clone and source hold the same Handle, so incrementRevision on either one raises the
        // revision both of them read.
        cloned.state = this.state;
        return cloned;
    }

    // The names the chain builder (AdPositionLoader) sets the fields under.

    public void setPositionInfo(AdLoader2 positionInfo) {
        this.options = positionInfo;
    }

    public void setPriority(int priority) {
        this.version = priority;
    }

    public void setPositionId(String positionId) {
        // Writes token, while setSessionId below writes path, so getToken returns the position id
        // and getPath the session id.
        this.token = positionId;
    }

    public void setSessionId(String sessionId) {
        this.path = sessionId;
    }

    public void setLoadTask(AdCallback loadTask) {
        this.callback = loadTask;
    }

    public void setAdConfig(AdContainer adConfig) {
        this.loader = adConfig;
    }

    public void setStgId(String stgId) {
        this.host = stgId;
    }

    public void setAdPositionType(int adPositionType) {
        this.count = adPositionType;
    }

    public void setTag(String tag) {
        this.mimeType = tag;
    }

    public void setFillAdTargetNum(int fillAdTargetNum) {
        // The target fill count is stored in size and is read back through getSize.
        this.size = fillAdTargetNum;
    }

    public void setHandle(Handle handle) {
        this.state = handle;
    }

    public void setAutoStrategy(boolean autoStrategy) {
        this.visible = autoStrategy;
    }

    public void setAutoStrategyType(int autoStrategyType) {
        // The strategy type lands in index, the only field copy() leaves out, so a clone's
        // getIndex returns 0 whatever type was set here.
        this.index = autoStrategyType;
    }

    public void setAutoStrategyId(String autoStrategyId) {
        this.url = autoStrategyId;
    }

    public void setBidStrategy(boolean bidStrategy) {
        // The bid flag is stored in enabled and is read back through isEnabled.
        this.enabled = bidStrategy;
    }

    // Accessors written out (as @Data makes them), so they stand when Lombok does not run.

    public AdLoader2 getOptions() {
        return options;
    }

    public void setOptions(AdLoader2 options) {
        this.options = options;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public AdCallback getCallback() {
        return callback;
    }

    public void setCallback(AdCallback callback) {
        this.callback = callback;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public AdContainer getLoader() {
        return loader;
    }

    public void setLoader(AdContainer loader) {
        this.loader = loader;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    /**
     * Returns the shared Handle itself, so callers that change it also change it for every copy of
     * this config.
     */
    public Handle getState() {
        return state;
    }

    public void setState(Handle state) {
        this.state = state;
    }
}
