/*
 * Receives the result of a user info load: the UserInfo, or an error message.
 */
package unnamed;

import com.talratra.guang.base.beans.UserInfo;

public interface UserInfoCallback {

    void onUserInfo(UserInfo userInfo);

    void onFail(String error);
}
