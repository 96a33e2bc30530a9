package unnamed;

/**
 * The SDK's context: the device ids of {@link AppSdk#getIdProvider()}, the SDK version and the
 * id of the user whose data the SDK keeps at the moment ({@link #switchStore}).
 */
public final class AppContext {
    private static final AppContext INSTANCE = new AppContext();
    private static volatile String storeId = "";

    /** Version facts of the SDK. */
    public static final class SdkInfo {
        public String getVersion() {
            return AppSdk.getAppVersion();
        }
    }

    private AppContext() {
    }

    public static AppContext getInstance() {
        return INSTANCE;
    }

    public static SdkInfo getSdkInfo() {
        return new SdkInfo();
    }

    /** Makes the data the SDK keeps from now on that of the user (query id) [id]. */
    public static void switchStore(String id) {
        storeId = id == null ? "" : id;
    }

    /** The id of the user whose data the SDK keeps at the moment. */
    public static String getStoreId() {
        return storeId;
    }

    public String getOaid() {
        return AppSdk.getIdProvider().getOaid();
    }
}
