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
}
