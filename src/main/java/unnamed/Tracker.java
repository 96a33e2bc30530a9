package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** Reports how long a step of the SDK's start took (e.g. reading the device id) and what it gave. */
public final class Tracker {

    private Tracker() {
    }

    public static void track(String event, String value, long duration) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("value", value);
            properties.put("duration", duration);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppSdk.uploadEvent(event, properties);
    }
}
