package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

import com.talratra.guang.statistics.cache.repository.Stat;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Helpers of {@link StatTaskHandler}: its worker thread, the stat records it stores and its log. */
public final class StatUtils {
    private static final String TAG = "StatUtils";

    private StatUtils() {
    }

    /** A handler on a new worker thread of that name. */
    public static Handler createHandler(String name, Handler.Callback callback) {
        HandlerThread thread = new HandlerThread(name == null || name.isEmpty() ? TAG : name);
        thread.start();
        return new Handler(thread.getLooper(), callback);
    }

    public static void log(String message) {
        AdLogger.d(TAG, message);
    }

    /** A stat of the event with its properties, stamped now, of this app session. */
    public static Stat buildStat(String eventName, JSONObject properties) {
        Stat stat = new Stat();
        stat.sessionId = AppSession.getId();
        stat.eventName = eventName;
        stat.content = properties == null ? "{}" : properties.toString();
        stat.statCacheTime = System.currentTimeMillis();
        stat.uploadEnable = true;
        stat.uploadSuccess = false;
        return stat;
    }

    /** The stats of a JSON object naming events: each key an event, its value (object or array of objects) the properties. */
    public static List<Stat> parseStats(JSONObject json) {
        List<Stat> stats = new ArrayList<>();
        if (json == null) {
            return stats;
        }
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String eventName = keys.next();
            Object value = json.opt(eventName);
            if (value instanceof JSONArray) {
                JSONArray array = (JSONArray) value;
                for (int i = 0; i < array.length(); i++) {
                    stats.add(buildStat(eventName, array.optJSONObject(i)));
                }
            } else if (value instanceof JSONObject) {
                stats.add(buildStat(eventName, (JSONObject) value));
            }
        }
        return stats;
    }
}
