package unnamed;

/** Told whether a login with a token ({@link UserSessionManager#loginWithToken}) succeeded, with the error message if not. */
public interface ResultListener {
    void onResult(boolean success, String message);
}
