package unnamed;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

/**
 * One request at a time per virtual ad position: several app positions may share a virtual
 * position (PositionConfigBean.vAdPosId); while one of their requests loads, the others wait
 * and load in turn when it is done.
 */
public class AdSwitch {
    private static final AdSwitch INSTANCE = new AdSwitch();

    private final Map<String, AdLoader2> loading = new HashMap<>();
    private final Map<String, Deque<AdLoader2>> waiting = new HashMap<>();

    public static AdSwitch getInstance() {
        return INSTANCE;
    }

    /**
     * Asks to load for the virtual position. True: another request of it is loading, this one
     * is queued (it loads when that one finishes); false: this request may load now.
     */
    public synchronized boolean isAllowed(String vAdPosId, AdLoader2 loader) {
        AdLoader2 current = loading.get(vAdPosId);
        if (current == null || current == loader) {
            loading.put(vAdPosId, loader);
            return false;
        }
        Deque<AdLoader2> queue = waiting.get(vAdPosId);
        if (queue == null) {
            queue = new ArrayDeque<>();
            waiting.put(vAdPosId, queue);
        }
        if (!queue.contains(loader)) {
            queue.add(loader);
        }
        return true;
    }

    /** The request is done loading: the next one waiting for its virtual position loads. */
    public void notifyFinished(AdLoader2 loader) {
        AdLoader2 next = null;
        synchronized (this) {
            String key = null;
            for (Map.Entry<String, AdLoader2> entry : loading.entrySet()) {
                if (entry.getValue() == loader) {
                    key = entry.getKey();
                    break;
                }
            }
            if (key == null) {
                return;
            }
            loading.remove(key);
            Deque<AdLoader2> queue = waiting.get(key);
            if (queue != null) {
                next = queue.poll();
                if (queue.isEmpty()) {
                    waiting.remove(key);
                }
            }
        }
        if (next != null) {
            next.load();
        }
    }
}
