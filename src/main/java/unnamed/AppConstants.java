/*
 * Holds fixed build values: build type, version name and code, a default tag, a debug switch and a
 * package name.
 */
package unnamed;

public final class AppConstants {
    public static final String BUILD_TYPE = "release";

    public static final String VERSION_NAME = "1.0";

    public static final int VERSION_CODE = 1;

    public static final String DEFAULT_TAG = "";

    public static final boolean DEBUG_ENABLED =
            false;

    public static final String PAINT_PACKAGE = "com.scwang.smart.drawable.paint";
}
