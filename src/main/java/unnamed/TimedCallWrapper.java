package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The custom tags that go with the ad configuration requests ({@link AdConfigLoader}): ready once
 * there are any.
 */
public final class TimedCallWrapper {

    private static final Map<String, String> PARAMS = new HashMap<>();

    private TimedCallWrapper() {
    }

    public static synchronized boolean checkReady() {
        return !PARAMS.isEmpty();
    }

    /** @return a copy of the tags */
    public static synchronized Map<String, String> getParams() {
        return new HashMap<>(PARAMS);
    }

    /** Puts the tags into the request parameters. */
    public static synchronized void saveConfig(JSONObject params) {
        try {
            for (Map.Entry<String, String> entry : PARAMS.entrySet()) {
                params.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
