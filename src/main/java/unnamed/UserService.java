package unnamed;

import com.talratra.guang.base.beans.UserInfo;

import org.json.JSONObject;

/** Service (found through {@link ServiceLocator}) of the signed-in user of the SDK. */
public interface UserService {
    boolean isLoggedIn();

    UserInfo getUserInfo();

    void getUserInfo(ApiCallbacks.SuccessCallback callback, ApiCallbacks.ErrorCallback errorCallback);

    void setUserId(String userId);

    /** Asks the server for the user record of that query id. */
    void loadUserInfo(String queryId, ApiCallbacks.SuccessCallback<JSONObject> callback, ApiCallbacks.ErrorCallback errorCallback);

    /** Time (ms) the user's record was last brought up to date. */
    long getLastUpdateTime();
}
