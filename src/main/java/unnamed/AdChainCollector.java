package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the waterfall loaders built for a position, in order, and writes the resulting
 * chain into the log of the position's scheduler.
 */
public class AdChainCollector {
    private final String positionId;
    private final List<AdLoader> loaders = new ArrayList<>();

    public AdChainCollector(String positionId) {
        this.positionId = positionId;
    }

    public void add(AdLoader loader) {
        loaders.add(loader);
    }

    public void commit(AdScheduler scheduler, String positionId) {
        if (scheduler == null) {
            return;
        }
        StringBuffer log = scheduler.logBuffer;
        log.append(positionId != null ? positionId : this.positionId).append(':');
        for (AdLoader loader : loaders) {
            log.append(' ').append(loader.getName());
        }
        log.append('\n');
    }
}
