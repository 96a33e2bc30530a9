package unnamed;

/** Callbacks of the SDK's user services. */
public final class UserCallbacks {
    private UserCallbacks() {
    }

    /** Told whether an operation succeeded. */
    public interface BoolCallback {
        void onResult(boolean success);
    }
}
