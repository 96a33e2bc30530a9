package unnamed;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the tags a reward video carries from the moment it is asked to show until the platform
 * reports it shown: the show callback takes them out again and learns so whether this app asked
 * for the show.
 */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    private final Map<String, List<String>> tags = new ConcurrentHashMap<>();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void register(String key, List<String> adTags) {
        if (key != null && adTags != null) {
            tags.put(key, adTags);
        }
    }

    /** Takes the tags of the key out; true when there were some. */
    public boolean unregister(String key) {
        return key != null && tags.remove(key) != null;
    }

    /** Whether the value is one of the tags registered under the name. */
    public boolean isMatched(String name, String value) {
        List<String> list = name != null ? tags.get(name) : null;
        return list != null && list.contains(value);
    }

    /** Whether an ad asked to show has not yet been reported shown. */
    public boolean getCurrentState() {
        return !tags.isEmpty();
    }

    public boolean getDefaultFlag() {
        return getCurrentState();
    }

    public boolean getAdKey() {
        return getCurrentState();
    }
}
