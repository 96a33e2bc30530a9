package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;

import lombok.AccessLevel;
import lombok.Data;
import lombok.Setter;

@Data
public class ReaderConfig {


    @Data
    public static class Handle {
        @Setter(AccessLevel.PRIVATE)
        private volatile int revision = 0;
        private int mode;
        private AdRequest target;
        private long timestamp;
        public synchronized void incrementRevision() {
            this.revision++;
        }
    }


    private AdLoader2 options;
    private int version;
    private String path;
    private String token;
    @Nullable
    private AdCallback callback;
    private Context context;
    private AdConfig loader;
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
        ReaderConfig cloned = new ReaderConfig();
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
        this.token = positionId;
    }

    public void setSessionId(String sessionId) {
        this.path = sessionId;
    }

    public void setLoadTask(AdCallback loadTask) {
        this.callback = loadTask;
    }

    public void setAdConfig(AdConfig adConfig) {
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
        this.size = fillAdTargetNum;
    }

    public void setHandle(Handle handle) {
        this.state = handle;
    }

    public void setAutoStrategy(boolean autoStrategy) {
        this.visible = autoStrategy;
    }

    public void setAutoStrategyType(int autoStrategyType) {
        this.index = autoStrategyType;
    }

    public void setAutoStrategyId(String autoStrategyId) {
        this.url = autoStrategyId;
    }

    public void setBidStrategy(boolean bidStrategy) {
        this.enabled = bidStrategy;
    }
}
