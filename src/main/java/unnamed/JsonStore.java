/*
 * Saves one JSON object as text in its own SharedPreferences file under a fixed key, and parses it
 * back.
 */
package unnamed;

import com.blankj.utilcode.util.SPUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** The JSON object {@link EventTracker3} keeps between launches (merged into every event), in SharedPreferences. */
public class JsonStore {
    private static final String SP_NAME = "event_tracker_cache";
    private static final String KEY = "cached_json";

    public JSONObject read() {
        String text = SPUtils.getInstance(SP_NAME).getString(KEY, "");
        // Missing or unparseable text yields an empty object, so read never returns null.
        if (text.isEmpty()) {
            return new JSONObject();
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public void write(JSONObject json) {
        // Null is stored as empty text, which read turns back into an empty object.
        SPUtils.getInstance(SP_NAME).put(KEY, json == null ? "" : json.toString());
    }
}
