package unnamed;

/** Waits for the user information of {@link UserSessionManager#fetchConfig}. */
public interface LoginInfoCallback {
    void onInfo(ErrorInfo info);
}
