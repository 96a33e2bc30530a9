/*
 * Constant build settings: application id, release build type, debugging off.
 */
package unnamed;

public final class BuildConfig4 {

  public final static String APPLICATION_ID = "com.nex3z.flowlayout";

  public final static String BUILD_TYPE = "release";

  public final static boolean DEBUG = false;

}
