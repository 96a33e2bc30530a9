package unnamed;

import android.util.Log;

/**
 * Logger of the ad layer: writes to Logcat only while debug logging is on
 * (MainApplication turns it on for debug builds).
 */
public class AdLogger {
    private static volatile boolean debug;

    public static void enableDebug(boolean enable) {
        debug = enable;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void v(String tag, String msg) {
        if (debug) {
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (debug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    /** Debug line marked with the caller's key (a log key or a state flag). */
    public static void d(String tag, String msg, Object key) {
        if (debug) {
            Log.d(tag, msg + " [" + key + "]");
        }
    }

    public static void i(String tag, String msg) {
        if (debug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (debug) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (debug) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, Throwable tr) {
        if (debug) {
            Log.e(tag, String.valueOf(tr), tr);
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (debug) {
            Log.e(tag, String.valueOf(msg), tr);
        }
    }
}
