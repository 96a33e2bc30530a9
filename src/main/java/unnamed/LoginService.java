package unnamed;

/** The app's login service the SDK hands each login answer to (see {@link SdkInstance#getLoginService()}). */
public interface LoginService {
    void syncLogin(LoginResult result, UserCallbacks.BoolCallback callback);
}
