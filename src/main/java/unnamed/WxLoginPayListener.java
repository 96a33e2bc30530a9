package unnamed;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/** The WeChat service (found through {@link ServiceLocator}): login and pay, and the answers WeChat sends back. */
public interface WxLoginPayListener {
    void login(Context context, int loginType, WxLoginListener listener);

    void startPay(Context context, String payParams, LoginCallback callback);

    void addLoginListener(WxLoginListener listener);

    /** WeChat's answer, handed over by the WeChat entry activity. */
    void onWxResponse(int loginType, BaseResp resp);

    void sendLoginResult(int loginType, CacheEntry result);
}
