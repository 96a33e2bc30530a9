package unnamed;

/** Facts of the system the app runs on, for the ad reports. */
public final class SystemInfoUtils {
    private SystemInfoUtils() {
    }

    public static String getOsName() {
        return "Android";
    }
}
