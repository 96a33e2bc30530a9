/*
 * Builds one JSON batch of the form {"events": [...]} from a list of stats and hands it to the
 * JsonCallback given at construction. Nothing is delivered for a null or empty list or a null
 * callback.
 */
package unnamed;

import com.talratra.guang.statistics.cache.repository.Stat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/** Turns the stats a {@link StatTaskHandler} flush takes from the database into one JSON batch for its callback. */
public class StatRecorder {
    private final JsonCallback callback;

    public StatRecorder(JsonCallback callback) {
        this.callback = callback;
    }

    public void submit(List<Stat> stats) {
        if (stats == null || stats.isEmpty() || callback == null) {
            return;
        }
        JSONArray events = new JSONArray();
        for (Stat stat : stats) {
            JSONObject event = new JSONObject();
            try {
                event.put("session_id", stat.sessionId);
                event.put("event", stat.eventName);
                event.put("time", stat.statCacheTime);
                // content is stored as JSON text and is parsed back into an object; null becomes
                // an empty properties object.
                event.put("properties", stat.content == null ? new JSONObject() : new JSONObject(stat.content));
            } catch (JSONException e) {
                AdLogger.e("StatRecorder", e);
            }
            events.put(event);
        }
        JSONObject batch = new JSONObject();
        try {
            batch.put("events", events);
        } catch (JSONException e) {
            AdLogger.e("StatRecorder", e);
        }
        callback.handleJson(batch);
    }
}
