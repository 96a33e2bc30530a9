package unnamed;

/** Log lines that mark the steps of the ad preload. */
public final class LogHelper {

    private static final String TAG = "AdPreload";

    private LogHelper() {
    }

    /** Marks the start of a preload config request in the log. */
    public static void logHeader() {
        AdLogger.d(TAG, "---------- preload ----------");
    }
}
