package unnamed;

import android.content.Context;

import org.json.JSONObject;

/** Hands an event of the ad reports ({@link EventTracker}, {@link AnalyticsTracker}) to the analytics SDK via {@link EventTracker4}. */
public class Analytics2 {
    private static final Analytics2 INSTANCE = new Analytics2();

    public static Analytics2 getInstance() {
        return INSTANCE;
    }

    public void send(Context context, String eventName, JSONObject data) {
        EventTracker4.INSTANCE.track(eventName, data);
    }
}
