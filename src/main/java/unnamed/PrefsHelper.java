/*
 * Stores and reads boolean and string values in one private SharedPreferences file.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {

  private static SharedPreferences prefs;

  public static void putBoolean(Context context, String key, boolean value) {
    // apply() updates the in-memory values at once and writes to disk in the background.
    getPrefs(context).edit().putBoolean(key, value).apply();
  }

  public static void putString(Context context, String key, String value) {
    getPrefs(context).edit().putString(key, value).apply();
  }

  public static boolean getBoolean(Context context, String key, boolean defaultValue) {
    return getPrefs(context).getBoolean(key, defaultValue);
  }

  /**
   * Caches the preferences from the first context passed; later contexts are ignored once prefs is
   * set.
   */
  private static SharedPreferences getPrefs(Context context) {
    if (prefs == null) {
      prefs = context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
    }
    return prefs;
  }
}
