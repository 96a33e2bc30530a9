package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.HashSet;
import java.util.Set;

/** Load lane of one source: loaders are attached to it and started through it once each. */
public class Channel {
    private final String name;
    private final Set<AdLoader> attached = new HashSet<>();
    private final Set<AdLoader> started = new HashSet<>();

    public Channel(String name) {
        this.name = name;
    }

    public String getChannelName() {
        return name;
    }

    public synchronized void attach(AdLoader loader, boolean highestPriority) {
        attached.add(loader);
    }

    /** Starts the loader unless this lane already started it; true when it did. */
    public boolean accepts(AdLoader loader) {
        synchronized (this) {
            if (!started.add(loader)) {
                return false;
            }
            attached.remove(loader);
        }
        loader.loadAd();
        return true;
    }
}
