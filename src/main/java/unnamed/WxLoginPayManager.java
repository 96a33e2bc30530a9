/*
 * Runs two flows through an external app SDK. Login either answers at once from a stored bound
 * user or sends a SendAuth request. Payment sends a PayReq built from JSON parameters. Login
 * listeners are queued per login type in two lists handed to LoginHandlerRegistry, and results for
 * them go through that registry's handler for the type. One pay callback at a time is kept in
 * pendingCallback, which onWxResponse consumes for responses of type 5; every other response goes
 * to the login handler.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.talratra.guang.base.beans.UserInfo;
import com.talratra.guang.pack.activity.WXEntryActivity;
import com.talratra.guang.pack.bean.AppWXPayBean;

import java.util.ArrayList;
import java.util.List;

public class WxLoginPayManager extends BaseAuthHandler implements WxLoginPayListener {

    private final List<WxLoginListener> pendingLoginRequests = new ArrayList<>();
    private final List<WxLoginListener> pendingTempLoginRequests = new ArrayList<>();
    private LoginListenerRegistry loginListenerRegistry = new LoginListenerRegistry();
    /**
     * Declared after the three fields it receives, because field initializers run in textual order
     * and any declared later would still be null here.
     */
    private final LoginHandlerRegistry handlerRegistry = new LoginHandlerRegistry(
            pendingLoginRequests, pendingTempLoginRequests, loginListenerRegistry);
    /**
     * Holds the callback of the pay request in flight. It is set just before a PayReq is sent and
     * cleared when sendReq fails or a pay response is handled, so a second startPay before the
     * answer replaces the first callback.
     */
    private LoginCallback pendingCallback;

    @Override
    public void login(Context ctx, int loginType, WxLoginListener r) {
        long start = System.currentTimeMillis();
        // Type 1 queues into the temp list; any other value, including 0 or a negative one, goes
        // to the main list. Queuing comes before every branch, so the listener is in place before
        // sendLoginSuccess or sendLoginResult calls the handler.
        if (loginType == 1) {
            pendingTempLoginRequests.add(r);
        } else {
            pendingLoginRequests.add(r);
        }

        UserService pro = ServiceLocator.getService(UserService.class);
        // A bound account with stored user info is answered without the SDK; if the info is null,
        // control falls through to the install check and a fresh auth request.
        if (pro.isBindWeixin()) {
            UserInfo info = pro.getUserInfo();
            if (info != null) {
                sendLoginSuccess(loginType, info);
                long dur = System.currentTimeMillis() - start;
                if (dur > 1734509989286L) {
                    System.out.println(dur + "");
                }
                return;
            }
        }
        if (!AppHelper.isPackageInstalled(ctx, StringDecoder.decode(""))) {
            // A missing package is reported as a CacheEntry with level -1, the same failure marker
            // sendLoginResult uses for a null result.
            CacheEntry res = new CacheEntry();
            res.setLevel(-1);
            res.setTitle(StringDecoder.decode(""));
            AdLogger.d(null, res.getTitle());
            sendLoginResult(loginType, res);
            long dur = System.currentTimeMillis() - start;
            if (dur > 1734509989286L) {
                System.out.println(dur + "");
            }
            return;
        }

        IWXAPI api = WXAPIFactory.createWXAPI(ctx, AppSdk.getConfig().getWxAppId(), true);
        SendAuth.Req loginReq = new SendAuth.Req();
        loginReq.scope = StringDecoder.decode("");
        loginReq.state = StringDecoder.decode("");
        api.sendReq(loginReq);
        // The login type is stored in a static field of WXEntryActivity after sendReq returns, so
        // only the most recent login's type is held there.
        WXEntryActivity.tempFrom = loginType;
        long dur = System.currentTimeMillis() - start;
        if (dur > 1734509989286L) {
            System.out.println(dur + "");
        }
    }

    private void sendLoginSuccess(int loginType, UserInfo info) {
        long start = System.currentTimeMillis();
        // Level 0 marks success, as -1 marks failure elsewhere in this class. The user fields go
        // into setters whose names differ from the source fields; for example, the access token
        // goes into name and the open id into path.
        CacheEntry lr = new CacheEntry();
        lr.setLevel(0);
        CacheEntry.EntryMeta ud = new CacheEntry.EntryMeta();
        ud.setRevision(info.getSex());
        ud.setSource(info.getHeadImgUrl());
        ud.setContentType(info.getWeixinName());
        lr.setHeader(ud);
        lr.setName(info.getAccessToken());
        lr.setVersion(info.getWeixinUnionId());
        lr.setPath(info.getWeixinOpenId());
        lr.setDirty(true);
        AdLogger.d(null, StringDecoder.decode(""));
        sendLoginResult(loginType, lr);
        long dur = System.currentTimeMillis() - start;
        if (dur > 1734509989286L) {
            System.out.println(dur + "");
        }
    }

    public static int toWxLoginType(int loginType) {
        long start = System.currentTimeMillis();
        // Maps 1 to 1 and every other value to 2; for example, 0 and 3 both give 2.
        int r = loginType == 1 ? 1 : 2;
        long dur = System.currentTimeMillis() - start;
        if (dur > 1734509989286L) {
            System.out.println(dur + "");
        }
        return r;
    }

    @Override
    public void startPay(Context c, String payParams, LoginCallback callback) {
        long start = System.currentTimeMillis();
        // The JSON is parsed before the install check, and its appid, not the configured app id,
        // is used to create the API below.
        AppWXPayBean bean = JSON.parseObject(payParams, AppWXPayBean.class);
        if (!AppHelper.isPackageInstalled(c, StringDecoder.decode(""))) {
            callback.onFailure(2, StringDecoder.decode(""));
            long dur = System.currentTimeMillis() - start;
            if (dur > 1734509989286L) {
                System.out.println(dur + "");
            }
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(c, bean.appid, false);
        int lower = api.getWXAppSupportAPI();
        // A supported SDK level below this threshold fails with code 2 without sending anything,
        // and pendingCallback is left unchanged.
        boolean r = lower < 570425345;
        if (r) {
            callback.onFailure(2, StringDecoder.decode(""));
        } else {
            // Set before sendReq because the failure branch below reports through this field and
            // then clears it.
            pendingCallback = callback;
            PayReq req = new PayReq();
            req.appId = bean.appid;
            req.partnerId = bean.partnerId;
            req.prepayId = bean.prepayId;
            req.packageValue = bean.replacePackage;
            req.nonceStr = bean.nonceStr;
            req.timeStamp = bean.timestamp;
            req.sign = bean.sign;
            if (!api.sendReq(req)) {
                this.pendingCallback.onFailure(3, StringDecoder.decode(""));
                this.pendingCallback = null;
            }
        }
        long dur = System.currentTimeMillis() - start;
        if (dur > 1734509989286L) {
            System.out.println(dur + "");
        }
    }

    @Override
    public void addLoginListener(WxLoginListener r) {
        long start = System.currentTimeMillis();
        loginListenerRegistry.register(r);
        long dur = System.currentTimeMillis() - start;
        if (dur > 1734509989286L) {
            System.out.println(dur + "");
        }
    }

    @Override
    public void onWxResponse(final int loginType, BaseResp resp) {
        long start = System.currentTimeMillis();
        // A type 5 response counts as a pay result only while a callback is pending; with none
        // pending, it falls through to the login handler.
        if (resp.getType() == 5 && pendingCallback != null) {
            int result = 3;
            String text = StringDecoder.decode("");
            // Result codes are 0 for success, 1 for user cancel, 2 for a communication error, and
            // 3 for anything else, in which case errStr is used when it is non-empty.
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    result = 0;
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    result = 1;
                    text = StringDecoder.decode("");
                    break;
                case BaseResp.ErrCode.ERR_COMM:
                    result = 2;
                    text = StringDecoder.decode("");
                    break;
                default:
                    text = resp.errStr;
                    if (text == null || "".equals(text)) {
                        text = StringDecoder.decode("");
                    }
                    break;
            }
            if (result == 0) {
                pendingCallback.onSuccess();
            } else {
                pendingCallback.onFailure(result, text);
            }
            // Cleared so a later response cannot reach the same callback a second time.
            pendingCallback = null;
            long dur = System.currentTimeMillis() - start;
            if (dur > 1734509989286L) {
                System.out.println(dur + "");
            }
            return;
        }

        WxLoginListener handler = handlerRegistry.getHandler(loginType);
        handler.onResp(resp);
        long dur = System.currentTimeMillis() - start;
        if (dur > 1734509989286L) {
            System.out.println(dur + "");
        }
    }

    @Override
    public void sendLoginResult(int loginType, CacheEntry result) {
        long start = System.currentTimeMillis();
        // A null result is replaced by a level -1 failure entry, so the handler is never passed
        // null.
        if (result == null) {
            result = new CacheEntry();
            result.setLevel(-1);
            result.setTitle(StringDecoder.decode(""));
        }
        handlerRegistry.getHandler(loginType).onAccessToken(result);
        long dur = System.currentTimeMillis() - start;
        if (dur > 1734509989286L) {
            System.out.println(dur + "");
        }
    }
}
