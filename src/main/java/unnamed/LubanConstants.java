/*
 * Compile-time constants for the luban library: package name, build type, version code and name,
 * and a debug flag set off.
 */
package unnamed;

public final class LubanConstants {
  public static final String LIBRARY_PACKAGE = "top.zibin.luban";
  public static final String BUILD_TYPE = "release";
  public static final String EMPTY = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final boolean DEBUG = false;
}
