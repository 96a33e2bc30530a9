/*
 * Constants giving the network package name, a release build type and debug turned off.
 */
package unnamed;

public final class BuildConfig2 {
  public static final String NETWORK_PACKAGE_NAME = "com.dalritro.pipi.wallpaper.network";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
}
