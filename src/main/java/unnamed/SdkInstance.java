package unnamed;

import android.text.TextUtils;

/**
 * The running SDK as {@link UserSessionManager} drives it ({@link AppSdk#getSdk()}): the session token
 * of the login, and the app's login service if the app registered one.
 */
public final class SdkInstance {
    public static final SdkInstance INSTANCE = new SdkInstance();

    private volatile String token;
    private volatile LoginService loginService;

    private SdkInstance() {
    }

    public void setToken(String token) {
        this.token = token;
    }

    public LoginService getLoginService() {
        return loginService;
    }

    /** Ready once it holds a session token. */
    public boolean isReady() {
        return !TextUtils.isEmpty(token);
    }
}
