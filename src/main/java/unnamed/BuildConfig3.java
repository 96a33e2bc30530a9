/*
 * Build constants: release type, debugging disabled, and the library package name.
 */
package unnamed;

public final class BuildConfig3 {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.google.android.exoplayer2.ui";
  public static final String BUILD_TYPE = "release";
}
