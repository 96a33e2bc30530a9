/*
 * Compile-time build constants: build type, version name and code, a default token, a debug switch
 * and one package name.
 */
package unnamed;

public final class BuildConstants {
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "1.0";
    public static final int VERSION_CODE = 1;
    public static final String DEFAULT_TOKEN = "";
    public static final boolean DEBUG_ENABLED = false;
    public static final String MIUI_DEVICE_ID_PACKAGE = "com.miui.deviceid";
}
