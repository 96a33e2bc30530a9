package unnamed;

import com.talratra.guang.base.beans.UserInfo;

import org.json.JSONObject;

/** Service (found through {@link ServiceLocator}) of the signed-in user of the SDK ({@link UserAccountManager}). */
public interface UserService {
    /** Whether the user's WeChat account is bound. */
    boolean isBindWeixin();

    /** Whether the user's Alipay account is bound. */
    boolean isBindAli();

    UserInfo getUserInfo();

    /** The user, asked of the server unless known. */
    void loadUserInfo(ApiCallbacks.SuccessCallback<UserInfo> callback, ApiCallbacks.ErrorCallback errorCallback);

    /** Binds the Alipay user id to the user. */
    void bindAliAccount(String aliUserId);

    /** Sends the code to the server for the user (once the user is known). */
    void requestBindByCode(String code, ApiCallbacks.SuccessCallback<JSONObject> responseCallback, ApiCallbacks.ErrorCallback errorCallback);

    /** Time (ms) the user's record was last brought up to date. */
    long getLastTimestamp();
}
