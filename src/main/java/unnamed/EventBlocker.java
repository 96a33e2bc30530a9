package unnamed;

import org.json.JSONObject;

/** Decides whether an event with its extras may be passed on (EventTracker2's event filter). */
public interface EventBlocker {
    boolean accept(String eventName, JSONObject extras);
}
