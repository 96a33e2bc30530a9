/*
 * Builds one JSON payload per ad load from the given fields and sends it to EventTracker3 as an
 * "ad_load" event, through one shared instance.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** Sends an event for each loader a chain starts (when the chain's reporting is on). */
public final class LoadEventTracker {
    private static final LoadEventTracker INSTANCE = new LoadEventTracker();

    private LoadEventTracker() {
    }

    public static LoadEventTracker getInstance() {
        return INSTANCE;
    }

    public void trackLoad(boolean cached, Object adType, String sessionId, Object positionId, String sourceName,
                          double price, Object sourceId, Object styleId, boolean bidding, long time) {
        // With org.json, a null Object argument such as positionId leaves its key out of the
        // payload.
        JSONObject payload = new JSONObject();
        try {
            payload.put("cached", cached);
            payload.put("ad_type", adType);
            payload.put("session_id", sessionId);
            payload.put("position_id", positionId);
            payload.put("source", sourceName);
            payload.put("price", price);
            payload.put("source_id", sourceId);
            payload.put("style_id", styleId);
            payload.put("bidding", bidding);
            payload.put("time", time);
        } catch (JSONException ignored) {
            // A NaN or infinite price makes put throw; the event is then dropped instead of being
            // sent incomplete.
            return;
        }
        EventTracker3.getInstance().trackEvent("ad_load", payload);
    }
}
