/*
 * Build-time constants for the database library: its package name and a release, non-debug build
 * type.
 */
package unnamed;

public final class ExoDatabaseBuildConfig {
  public static final String LIBRARY_PACKAGE_NAME = "com.google.android.exoplayer2.database";
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
}
