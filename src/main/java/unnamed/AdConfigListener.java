package unnamed;

/**
 * Told when {@link AdConfigManager} applied an ad loading configuration: writes what it switched to
 * the ad log.
 */
public final class AdConfigListener {

    private AdConfigListener() {
    }

    public static void onConfigApplied(LoadConfig config) {
        if (config != null) {
            AdLogger.d("AdConfig", "ad config applied: " + config.configId
                    + ", threshold " + config.threshold + ", retries " + config.retryCount);
        }
    }
}
