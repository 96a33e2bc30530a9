package unnamed;

import com.talratra.guang.base.beans.UserInfo;

/** Service (found through {@link ServiceLocator}) of the signed-in user of the SDK. */
public interface UserService {
    boolean isLoggedIn();

    UserInfo getUserInfo();

    void getUserInfo(ApiCallbacks.SuccessCallback callback, ApiCallbacks.ErrorCallback errorCallback);

    void setUserId(String userId);

    /** Time (ms) the user's record was last brought up to date. */
    long getLastUpdateTime();
}
