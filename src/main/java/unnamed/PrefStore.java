/*
 * Wraps one SharedPreferences file, opened from the application context in private mode. Each
 * setter writes with apply, so the new value can be read at once and is written to disk later.
 * serverMap keeps one shared instance for the store named server_map, created on the first call.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named SharedPreferences file with typed getters and setters.
 */
public class PrefStore {

    private static final String SERVER_STORE = "server_map";
    private static PrefStore serverMap;

    private final SharedPreferences prefs;

    public PrefStore(Context context, String name) {
        // Using the application context means a PrefStore can outlive the activity that created it
        // without holding on to that activity.
        prefs = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** The store the debug screen keeps the chosen server in. */
    public static synchronized PrefStore serverMap() {
        // Synchronized so that concurrent first calls create only one instance.
        if (serverMap == null) {
            serverMap = new PrefStore(AppInfo.INSTANCE.getContext(), SERVER_STORE);
        }
        return serverMap;
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    /**
     * Missing keys read as the defaults given in these getters; use contains to tell a missing key
     * from a stored default.
     */
    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public long getLong(String key) {
        return prefs.getLong(key, 0L);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }
}
