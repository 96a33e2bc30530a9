package unnamed;

/** Settings the ad SDK is given for its ad positions. */
public final class AdSdkConfig {

    private AdSdkConfig() {
    }

    /** Position-wide settings: the eCPM below which no risk check runs. */
    public static class AdPositionConfig {
        public double threshold;
    }
}
