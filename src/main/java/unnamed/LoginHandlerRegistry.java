/*
 * Builds a WeChat login handler for one login type. The handler passes each callback on to that
 * type's pending requests and then to the registered listeners. The two request lists and the
 * registry are shared with the caller and read again at each callback, not copied when the handler
 * is made.
 */
package unnamed;

import com.talratra.guang.base.beans.UserInfo;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the answers of a WeChat login to those waiting for them: the pending requests of its login
 * type (1: the temporary requests, else the others), which the result ends, and the registered listeners.
 */
public class LoginHandlerRegistry {
    private final List<WxLoginListener> pendingRequests;
    private final List<WxLoginListener> pendingTempRequests;
    private final LoginListenerRegistry listeners;

    public LoginHandlerRegistry(List<WxLoginListener> pendingRequests, List<WxLoginListener> pendingTempRequests,
                                LoginListenerRegistry listeners) {
        this.pendingRequests = pendingRequests;
        this.pendingTempRequests = pendingTempRequests;
        this.listeners = listeners;
    }

    public WxLoginListener getHandler(int loginType) {
        // Type 1 selects the temporary list; any other value, including 0, selects the regular
        // one.
        List<WxLoginListener> requests = loginType == 1 ? pendingTempRequests : pendingRequests;
        return new WxLoginListener() {
            @Override
            public void onAccessToken(CacheEntry result) {
                for (WxLoginListener listener : waiting()) {
                    listener.onAccessToken(result);
                }
                // Only the access-token result ends the pending requests; onResp and onUserInfo
                // leave them waiting.
                requests.clear();
            }

            @Override
            public void onResp(BaseResp resp) {
                for (WxLoginListener listener : waiting()) {
                    listener.onResp(resp);
                }
            }

            @Override
            public void onUserInfo(UserInfo userInfo) {
                for (WxLoginListener listener : waiting()) {
                    listener.onUserInfo(userInfo);
                }
            }

            private List<WxLoginListener> waiting() {
                // Looping over a fresh copy lets a listener change the lists without disturbing
                // the loop.
                List<WxLoginListener> all = new ArrayList<>(requests);
                all.addAll(listeners);
                return all;
            }
        };
    }
}
