/*
 * Runs Alipay payment and Alipay account authorization and reports each outcome as an analytics
 * event through AppSdk.uploadEvent. Payment and authorization both run their blocking Alipay SDK
 * call on BackgroundExecutor, then post result handling to TaskRunner, where the listener or
 * AdChannel is told the outcome. Authorization is a chain: authorize, then fetchAuthInfo, the
 * repository request, onAuthInfo, authInBackground and doAuth, which ends in a server requestAuth
 * call handled by handleSuccess or handleFailure. The repository and lastClickTime are shared
 * across these steps, and init must run before any path that reaches the repository, because the
 * repository is only created there.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.android.volley.VolleyError;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AlipayManager extends BaseAuthHandler implements AuthCallbacks {
    /**
     * Tag used only by the debounce log message in fetchAuthInfo.
     */
    private static final String logTag = StringDecoder.decode("");
    /**
     * Created in init and null until then; used by fetchAuthInfo, handleAuthInfo and, through
     * getRepository, the server requestAuth call in doAuth.
     */
    private AuthRepository repository;
    /**
     * Time in milliseconds of the last authorization request that was let through; 0 means none
     * has been made yet.
     */
    private long lastClickTime;

    /**
     * Static bridge that lets the anonymous Runnable in doAuth reach the private reportAuthStatus
     * on the given manager.
     */
    public static void reportAuthResult(AlipayManager manager, boolean success, String message, String userId, String authCode) {
        long started = System.currentTimeMillis();
        manager.reportAuthStatus(success, message, userId, authCode);
        long elapsed = System.currentTimeMillis() - started;
        if (elapsed > 1734509989284L) {
            System.out.println(elapsed + "");
        }
    }


    /**
     * Returns at once and the listener is called later, because the blocking payV2 call is moved
     * to BackgroundExecutor.
     */
    @Override
    public void payOrder(Activity activity, String orderString,
            String orderId, PayListener listener) {
        long started = System.currentTimeMillis();
        BackgroundExecutor.execute(() -> this.startPay(activity, orderString, listener, orderId));
        long elapsed = System.currentTimeMillis() - started;
        if (elapsed > 1734509989284L) {
            System.out.println(elapsed + "");
        }
    }

    private void startPay(Activity activity, String orderString,
            PayListener listener, String orderId) {
        long started = System.currentTimeMillis();
        try {
            // A class named by a decoded string must be loadable; if it is not, control jumps to
            // the 501 failure before any PayTask is built.
            Class.forName(StringDecoder.decode(""));
            PayTask payTask = new PayTask(activity);
            final Map<String, String> payResult = payTask.payV2(orderString,
                    true);
            // The result is read on TaskRunner rather than on the background thread, so
            // PayListener callbacks on this path come from there.
            TaskRunner.execute(new Runnable() {
                @Override
                public void run() {
                    long started = System.currentTimeMillis();
                    if (payResult != null) {
                        String resultCode = payResult
                                .get(StringDecoder.decode(""));
                        String message = payResult.get(StringDecoder
                                .decode(""));
                        // Only a status equal to the decoded success value counts as success. Any
                        // other status is parsed as an int, so "6001" gives onFailure(6001,
                        // message). A null or non-numeric status makes parseInt throw and gives
                        // code 500 instead.
                        if (StringDecoder.decode("")
                                .equals(resultCode)) {
                            listener.onSuccess();
                        } else {
                            try {
                                int code = Integer.parseInt(resultCode);
                                listener.onFailure(code, message);
                            } catch (Exception ex) {
                                listener.onFailure(500, StringDecoder
                                        .decode(""));
                            }

                            // On every non-success result, one raw entry of the map is handed to
                            // handleAuthInfo with the order id. Any exception here is swallowed,
                            // so the failure already sent to the listener stands.
                            try {
                                String result = payResult.get(StringDecoder
                                        .decode(""));
                                AlipayManager.saveAuthResult(
                                        AlipayManager.this, result, orderId);
                            } catch (Exception ignore) {
                            }
                        }
                    } else {
                        // A null result map from payV2 is reported as code 502.
                        listener.onFailure(502, StringDecoder
                                .decode(""));
                    }
                    long elapsed = System.currentTimeMillis() - started;
                    if (elapsed > 1734509989282L) {
                        System.out.println(elapsed + "");
                    }
                }
            });
        } catch (ClassNotFoundException classNotFoundException) {
            // Unlike the other outcomes, this 501 failure is sent straight from the
            // BackgroundExecutor thread, not through TaskRunner.
            listener.onFailure(501,
                    StringDecoder.decode(""));
        }
        long elapsed = System.currentTimeMillis() - started;
        if (elapsed > 1734509989284L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Static bridge to the private handleAuthInfo for the anonymous Runnable in startPay.
     */
    public static void saveAuthResult(AlipayManager manager, String form, String tradeNo) {
        long started = System.currentTimeMillis();
        manager.handleAuthInfo(form, tradeNo);
        long elapsed = System.currentTimeMillis() - started;
        if (elapsed > 1734509989284L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * If UserService already reports a bound account, success is reported with the stored user id.
     * An AdLoadListener carrying that id is set on the channel and the method returns without
     * calling the server or Alipay. Otherwise the full authorization chain starts, and
     * useFirstSuffix is only passed along.
     */
    @Override
    public void authorize(Activity activity, boolean useFirstSuffix,
            AdChannel channel) {
        long started = System.currentTimeMillis();
        UserService userService = ServiceLocator.getService(UserService.class);
        if (userService.isBindAli()) {
            reportAuthStatus(true,
                    StringDecoder.decode(""),
                    userService.getUserInfo().getAliUserId(), null);
            AdLoadListener loadListener = new AdLoadListener();
            loadListener.setData(userService.getUserInfo().getAliUserId());
            channel.setLoadListener(loadListener);
            long elapsed = System.currentTimeMillis() - started;
            if (elapsed > 1734509989284L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        fetchAuthInfo(activity, useFirstSuffix, channel);
        long elapsed = System.currentTimeMillis() - started;
        if (elapsed > 1734509989284L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void openUrl(Context context, String url) {
        long started = System.currentTimeMillis();
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(
                StringDecoder.decode(""), uri);
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
        // Activity; without it startActivity throws.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        long elapsed = System.currentTimeMillis() - started;
        if (elapsed > 1734509989284L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void init(Application application) {
        long started = System.currentTimeMillis();
        // The parent setup runs first; the repository is then built from the inherited context
        // field.
        super.init(application);
        repository = new AuthRepository(context);
        long elapsed = System.currentTimeMillis() - started;
        if (elapsed > 1734509989283L) {
            System.out.println(elapsed + "");
        }
    }

    private void fetchAuthInfo(Activity activity, final boolean useFirstSuffix,
            final AdChannel ad) {
        // Example: the first call, with lastClickTime at 0, goes through. A call 400 ms later is
        // logged and dropped because 400 < 1000, and a call 1200 ms after the first goes through
        // and resets the clock.
        long started = System.currentTimeMillis();
        /**
         * 防止重复快速点击，1s 内重复点击忽略
         */
        if (lastClickTime != 0) {
            if (System.currentTimeMillis() - lastClickTime < 1000) {
                AdLogger.d(logTag,
                        StringDecoder.decode(""));
                long elapsed = System.currentTimeMillis() - started;
                if (elapsed > 1734509989284L) {
                    System.out.println(elapsed + "");
                }
                return;
            }
        }
        // The time is stamped before the request is sent, so a request that later fails still
        // blocks new attempts for one second.
        lastClickTime = System.currentTimeMillis();

        /** 从服务器 API 中请求授权信息 */
        this.repository.requestAuthInfo(
                (aliAuthInfo) -> this.onAuthInfo(useFirstSuffix, activity, ad,
                        aliAuthInfo),
                (error) -> this.onAuthError(ad, error));
        long elapsed = System.currentTimeMillis() - started;
        if (elapsed > 1734509989284L) {
            System.out.println(elapsed + "");
        }
    }

    private void onAuthInfo(final boolean useFirstSuffix,
            final Activity activity, final AdChannel ad,
            JSONObject aliAuthInfo) {
        // The JSON must hold a decoded key, whose value is passed through AuthUrlParser.parseUrl.
        // If the result lacks a decoded marker, one of two decoded suffixes is appended, chosen by
        // useFirstSuffix. A null object, a missing key or a JSONException from getString all end
        // in failAuth.
        long started = System.currentTimeMillis();
        try {
            if (aliAuthInfo != null && aliAuthInfo
                    .has(StringDecoder.decode(""))) {
                String authInfo = AuthUrlParser.parseUrl(
                        aliAuthInfo.getString(StringDecoder.decode("")));

                if (!authInfo.contains(StringDecoder.decode(""))) {
                    if (useFirstSuffix) {
                        authInfo = authInfo + StringDecoder.decode("");
                    } else {
                        authInfo = authInfo + StringDecoder.decode("");
                    }
                }

                this.authInBackground(activity, authInfo, ad);
            } else {
                this.failAuth(StringDecoder
                        .decode(""), ad);
            }
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
            this.failAuth(StringDecoder
                    .decode(""), ad);
        }
        long elapsed = System.currentTimeMillis() - started;
        if (elapsed > 1734509989284L) {
            System.out.println(elapsed + "");
        }
    }

    private void onAuthError(AdChannel ad, VolleyError error) {
        long started = System.currentTimeMillis();
        // The VolleyError is not used; the channel and the event get only a fixed decoded message.
        this.failAuth(StringDecoder.decode(""), ad);
        long elapsed = System.currentTimeMillis() - started;
        if (elapsed > 1734509989284L) {
            System.out.println(elapsed + "");
        }
    }

    private void authInBackground(Activity activity, String authInfo,
            AdChannel adchannel) {
        long started = System.currentTimeMillis();
        // authV2 blocks until the Alipay flow returns, so it is started on BackgroundExecutor
        // instead of the caller's thread.
        BackgroundExecutor.execute(
                () -> this.doAuth(activity, authInfo, adchannel));
        long elapsed = System.currentTimeMillis() - started;
        if (elapsed > 1734509989284L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Static accessor used by the anonymous Runnable in doAuth to reach the repository.
     */
    public static AuthRepository getRepository(AlipayManager manager) {
        long started = System.currentTimeMillis();
        AuthRepository authRepository = manager.repository;
        long elapsed = System.currentTimeMillis() - started;
        if (elapsed > 1734509989284L) {
            System.out.println(elapsed + "");
        }
        return authRepository;
    }

    private void doAuth(final Activity activity, final String authInfo,
            final AdChannel listener) {
        // Runs on BackgroundExecutor. A type 1 event is logged before authV2, with one of two
        // messages depending on whether AppHelper finds a browser. The outcome is then read on
        // TaskRunner.
        long started = System.currentTimeMillis();
        try {

            Class.forName(StringDecoder.decode(""));

            if (AppHelper
                    .isBrowserAvailable(activity.getApplicationContext())) {
                this.reportLog(1, StringDecoder
                        .decode(""), null, null);
            } else {
                this.reportLog(1, StringDecoder
                        .decode(""), null, null);
            }

            AuthTask task = new AuthTask(activity);
            final Map<String, String> authResult = task.authV2(authInfo, true);
            TaskRunner.execute(new Runnable() {
                @Override
                public void run() {
                    long started = System.currentTimeMillis();
                    final AuthTaskResult result = new AuthTaskResult(
                            authResult, true);

                    String resultStatus = result.getResultStatus();
                    AdLogger.d(StringDecoder.decode(""),
                            StringDecoder.decode("") + resultStatus);
                    // On the decoded success status, a type 2 event records the user id and auth
                    // code, and both are sent to the server through requestAuth. Any other status
                    // is reported to the channel and logged as a type 3 event, built from the
                    // status and the result's error message.
                    if (StringDecoder.decode("")
                            .equals(resultStatus)) {

                        final String authCode = result.getAuthCode();
                        final String user_id = result.getUserId();
                        AlipayManager.logEvent(AlipayManager.this, 2,
                                StringDecoder.decode(""),
                                user_id, authCode);
                        AlipayManager.getRepository(AlipayManager.this)
                                .requestAuth(authCode, user_id,
                                        (object) -> this.handleSuccess(user_id,
                                                listener, authCode, object),
                                        (error) -> this.handleFailure(listener,
                                                user_id, authCode, error));


                    } else {
                        String errMsg = String.format(StringDecoder.decode(""),
                                resultStatus, result.getErrorMessage());
                        listener.report(
                                StringDecoder.decode("")
                                        + resultStatus);
                        AlipayManager.logEvent(AlipayManager.this, 3, errMsg,
                                null, null);
                    }
                    long elapsed = System.currentTimeMillis() - started;
                    if (elapsed > 1734509989282L) {
                        System.out.println(elapsed + "");
                    }
                }

                // Binding the account in UserService makes later authorize calls take the
                // early-return path. The channel gets an AdLoadListener carrying the user id, and
                // a success status event is uploaded.
                private void handleSuccess(String userId,
                        AdChannel listener, String authCode, JSONObject object) {
                    long started = System.currentTimeMillis();
                    ServiceLocator.getService(UserService.class).bindAliAccount(userId);
                    AdLoadListener loadListener = new AdLoadListener();
                    loadListener.setData(userId);
                    listener.setLoadListener(loadListener);
                    String succMsg = StringDecoder.decode("");
                    AdLogger.d(StringDecoder.decode(""), succMsg);
                    AlipayManager.reportAuthResult(AlipayManager.this, true,
                            succMsg, userId, authCode);
                    long elapsed = System.currentTimeMillis() - started;
                    if (elapsed > 1734509989283L) {
                        System.out.println(elapsed + "");
                    }
                }

                // The Volley error text is appended to a decoded prefix. It goes both to the
                // channel and to a failure status event that keeps the user id and auth code.
                private void handleFailure(AdChannel listener,
                        String userId, String authCode, VolleyError error) {
                    long started = System.currentTimeMillis();
                    String errInfo = StringDecoder.decode("")
                            + error.toString();
                    AdLogger.d(StringDecoder.decode(""), errInfo);
                    listener.report(errInfo);
                    AlipayManager.reportAuthResult(AlipayManager.this, false,
                            errInfo, userId, authCode);
                    long elapsed = System.currentTimeMillis() - started;
                    if (elapsed > 1734509989282L) {
                        System.out.println(elapsed + "");
                    }
                }
            });
        } catch (ClassNotFoundException classNotFoundException) {
            // When the class check fails, no AuthTask is created; the channel is told on
            // TaskRunner and a type 3 event is logged.
            TaskRunner.execute(new Runnable() {
                @Override
                public void run() {
                    long started = System.currentTimeMillis();
                    String errMsg = StringDecoder
                            .decode("");
                    listener.report(errMsg);
                    AlipayManager.logEvent(AlipayManager.this, 3, errMsg, null,
                            null);
                    long elapsed = System.currentTimeMillis() - started;
                    if (elapsed > 1734509989283L) {
                        System.out.println(elapsed + "");
                    }
                }
            });
        }
        long elapsed = System.currentTimeMillis() - started;
        if (elapsed > 1734509989284L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Static bridge to the private reportLog for the anonymous Runnables in doAuth.
     */
    public static void logEvent(AlipayManager manager, int type, String message,
            String userId, String authCode) {
        long started = System.currentTimeMillis();
        manager.reportLog(type, message, userId, authCode);
        long elapsed = System.currentTimeMillis() - started;
        if (elapsed > 1734509989284L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * The type is 1 before authV2, 2 after Alipay succeeds and 3 for failures. A null or empty
     * userId or authCode is left out of the properties instead of being put as empty.
     */
    private void reportLog(int type, String message, String userId,
            String authCode) {
        long started = System.currentTimeMillis();
        JSONObject properties = new JSONObject();
        try {
            properties.put(StringDecoder.decode(""), type);
            properties.put(StringDecoder.decode(""), message);
            properties.put(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            if (!TextUtils.isEmpty(userId)) {
                properties.put(StringDecoder.decode(""), userId);
            }
            if (!TextUtils.isEmpty(authCode)) {
                properties.put(StringDecoder.decode(""), authCode);
            }
        } catch (JSONException e) {
            // A failed put is only printed, and the event is still uploaded with whatever
            // properties were added before it.
            e.printStackTrace();
        }
        AppSdk.uploadEvent(StringDecoder.decode(""),
                properties);
        long elapsed = System.currentTimeMillis() - started;
        if (elapsed > 1734509989284L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Tells the channel first, then logs a type 3 event with no user id or auth code.
     */
    private void failAuth(String errMsg, AdChannel listener) {
        long started = System.currentTimeMillis();
        listener.report(errMsg);
        this.reportLog(3, errMsg, null, null);
        long elapsed = System.currentTimeMillis() - started;
        if (elapsed > 1734509989284L) {
            System.out.println(elapsed + "");
        }
    }

    private void handleAuthInfo(String alipayResult, String tradeNo) {
        long started = System.currentTimeMillis();
        // A null or empty result is ignored. Otherwise a nested object is read under a decoded key
        // and its code field under another.
        if (!TextUtils.isEmpty(alipayResult)) {
            try {
                JSONObject authResponse = new JSONObject(alipayResult)
                        .getJSONObject(StringDecoder.decode(""));
                String code = authResponse
                        .getString(StringDecoder.decode(""));
                // The whole raw result is saved with the trade number only when the code differs
                // from the decoded value. Malformed JSON or a missing key throws JSONException,
                // and nothing is saved.
                if (!StringDecoder.decode("").equals(code)) {
                    repository.saveAuth(alipayResult, tradeNo);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        long elapsed = System.currentTimeMillis() - started;
        if (elapsed > 1734509989284L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Like reportLog, but records a success flag instead of a type, adds no constant field, and
     * uploads under its own event name; a null or empty userid or authCode is omitted.
     */
    private void reportAuthStatus(boolean succeeded, String msg,
            String userid, String authCode) {
        long started = System.currentTimeMillis();
        JSONObject properties = new JSONObject();
        try {
            properties.put(StringDecoder.decode(""), succeeded);
            properties.put(StringDecoder.decode(""), msg);
            if (!TextUtils.isEmpty(userid)) {
                properties.put(StringDecoder.decode(""), userid);
            }
            if (!TextUtils.isEmpty(authCode)) {
                properties.put(StringDecoder.decode(""), authCode);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppSdk.uploadEvent(StringDecoder.decode(""),
                properties);
        long elapsed = System.currentTimeMillis() - started;
        if (elapsed > 1734509989284L) {
            System.out.println(elapsed + "");
        }
    }
}
