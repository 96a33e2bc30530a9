/*
 * Receives three results from a WeChat SDK flow: a raw BaseResp, a CacheEntry, and a UserInfo.
 */
package unnamed;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.talratra.guang.base.beans.UserInfo;

public interface WxLoginListener {
    void onAccessToken(CacheEntry cacheEntry);

    void onResp(BaseResp baseResp);

    void onUserInfo(UserInfo userInfo);
}
