package unnamed;

import android.util.Log;

/** Logs a caught exception with the place it was caught in. */
public final class ErrorLogger {

    private ErrorLogger() {
    }

    public static void log(String tag, Throwable e, String where) {
        Log.e(tag, where, e);
    }
}
