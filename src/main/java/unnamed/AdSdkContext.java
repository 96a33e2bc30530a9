package unnamed;

/** Holds the ad SDK's settings; none are set until the SDK is given some. */
public final class AdSdkContext {

    private static final AdSdkContext INSTANCE = new AdSdkContext();

    private volatile AdSdkConfig.AdPositionConfig positionConfig;

    private AdSdkContext() {
    }

    public static AdSdkContext getInstance() {
        return INSTANCE;
    }

    /** The position-wide settings, or null when none were given. */
    public AdSdkConfig.AdPositionConfig getPositionConfig() {
        return positionConfig;
    }
}
