package unnamed;

/** Switches of the SDK's login flow. */
public final class AppFlags {
    private AppFlags() {
    }

    public static final class FeatureFlags {
        private FeatureFlags() {
        }

        /** Login answers are handed on without waiting for the member code. */
        public static boolean isAllowed() {
            return false;
        }

        /** The login check runs while the app is in the background too. */
        public static boolean isEnabled() {
            return false;
        }
    }
}
