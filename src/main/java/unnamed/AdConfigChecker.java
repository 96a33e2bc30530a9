package unnamed;

/** Starts the ad preload once the ad SDK runs. */
public final class AdConfigChecker {

    private static final AdConfigChecker INSTANCE = new AdConfigChecker();

    private AdConfigChecker() {
    }

    public static AdConfigChecker getInstance() {
        return INSTANCE;
    }

    /** Asks for the preload config (and so preloads its ads) when the SDK is running. */
    public void loadAds() {
        if (AppSdk.isServiceRunning()) {
            PreloadManager.getInstance().requestPreload(false);
        }
    }
}
