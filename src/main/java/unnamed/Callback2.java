package unnamed;

/** Waits for the result of a login check of {@link UserSessionManager}. */
public interface Callback2 {
    void accept(LoginResult result);
}
