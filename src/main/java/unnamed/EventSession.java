package unnamed;

/** The login session of the SDK; {@link #release()} ends it (the token is dropped). */
public final class EventSession {
    private final SdkInstance sdk;

    private EventSession(SdkInstance sdk) {
        this.sdk = sdk;
    }

    public static EventSession of(SdkInstance sdk) {
        return new EventSession(sdk);
    }

    public void release() {
        sdk.setToken(null);
    }
}
