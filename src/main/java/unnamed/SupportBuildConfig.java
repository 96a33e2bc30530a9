package unnamed;

public final class SupportBuildConfig {
  public static final String LIBRARY_PACKAGE_NAME = "com.talratra.guang.support";
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 30310;
  public static final String VERSION_NAME = "3.3.1.0";
}
