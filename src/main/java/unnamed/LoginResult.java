package unnamed;

/**
 * The answer of the SDK's login/device check ({@link UserSessionManager}): status code (200 ok,
 * -1 no network, -2 refused, 500 failed), the session token, VIP flag, account type, whether the
 * account still needs refreshing, whether the login service took it, extra data and the user.
 */
public class LoginResult {
    public int code;
    public String token;
    public boolean vip;
    public int type;
    public boolean cached;
    public boolean synced;
    public String extraData;
    public User userInfo;

    /** The user the answer is about. */
    public static class User {
        public String userId;
    }

    /** An answer that carries a session token. */
    public boolean isValid() {
        return code == 200 && token != null && !token.isEmpty();
    }
}
