/*
 * Keeps one process-wide session (token, VIP flag, type and related flags), loaded from a
 * PrefStore when the singleton is built and written back after server answers. There are three
 * request paths: requestRemoteConfig when consent is agreed, requestUserInfo when it is not and
 * the user has logged in, and the daily syncUserState. Each parses a response, may wait on
 * ConfigLoader to force VIP, then passes it through the SDK login service's syncLogin when one
 * exists before applying it with updateLoginState. The first two paths end in finishRequest, which
 * answers every queued Callback2; the daily sync ends in onLoginSuccess, which answers the single
 * pendingCallback. Boolean guards allow one request per path at a time, and the permission,
 * foreground and login events release requests deferred through pendingSync.
 */
package unnamed;

import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.talratra.guang.base.beans.UserInfo;
import com.talratra.guang.base.services.function.FunctionInnerBuy;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * 用户会话管理器 - 管理用户登录状态、VIP状态
 * 单例模式，负责与服务器通信获取用户配置
 */
public class UserSessionManager {

    /**
     * volatile is required by the double-checked locking in getInstance, so another thread never
     * sees a partly built instance.
     */
    private volatile static UserSessionManager instance;
    /**
     * Stays null until a value is stored or loaded; while non-null it overrides vipFlag in isVip.
     * loadLoginState only sets it when the preference key exists.
     */
    public Boolean cachedLoginState;

    // 用户 VIP 状态
    private boolean vipFlag;
    // 错误计数
    private int errorCount = 0;
    // 重试计数
    private int retryCount = 0;
    /**
     * Copied from the type of each applied response and echoed back by checkLoginStatus.
     */
    public int type;
    private String token;
    /**
     * Holds the b argument of updateLoginState, which callers fill from the response's cached
     * field; checkLoginStatus reports it back as cached.
     */
    public boolean needsRefresh;
    // 是否正在请求用户状态
    private boolean isRequesting;
    /**
     * Retry counter for syncUserState failures. Like errorCount and retryCount it is never reset,
     * so each path retries once in the object's lifetime and every later failure fails at once.
     */
    private int requestCount = 0;
    /**
     * Makes loadLoginState read the stored values only on its first call.
     */
    private boolean isUserInfoLoaded = false;
    /**
     * Only updateLoginState reads or writes it; it records whether AdConfigManager init was put
     * off because an activity was visible.
     */
    private boolean isTokenValid = false;
    // 是否正在定时检查中
    private boolean isTimerRunning;
    /**
     * Set by startTimer and compared by calendar day against the current time, not by elapsed
     * hours.
     */
    private long lastCheckTime;
    /**
     * Callbacks queued by checkLoginStatus; finishRequest answers and clears them. The
     * copy-on-write list lets finishRequest iterate over a snapshot while other threads add.
     */
    private List<Callback2> pendingListeners; // 等待登录结果的回调
    private boolean isRejected; // 是否已被拒绝
    private boolean isSyncing; // 是否正在同步（防止重复请求）
    private boolean isQueryPending; // 远程配置请求是否正在进行
    private boolean isRetryScheduled; // 是否已安排凌晨延迟同步（避免重复调度）
    /**
     * Main-looper handler used only for the delayed midnight sync.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    // 是否已登录
    private boolean hasLoggedIn = false;
    /**
     * Created lazily on the first loginWithToken call and reused afterwards.
     */
    private LoginApi requester;
    private PrefStore prefs; // 用户配置存储
    private LoginInfoCallback pendingCallback; // 等待配置结果的回调
    /**
     * Set when a request had to wait for foreground or login; handleAppState and
     * onLoginStateChanged fire it later, and finishRequest clears it.
     */
    private boolean pendingSync; // 待同步标记
    private boolean hasPermission = false; // 权限状态
    /**
     * Only handleAppState sets this, and only to true; nothing here sets it back to false.
     */
    private boolean isForeground = false; // 应用前台状态
    /**
     * Written only by syncUserState's success path; fetchConfig and sendMessage read it.
     */
    private ErrorInfo config; // 用户配置信息
    /**
     * Zero means not computed yet; a device whose hash gives 0 recomputes the same 0 on each
     * midnight call.
     */
    private int randomMinute; // 按设备ID计算的延迟分钟数（0-9）

    private UserSessionManager() {
        // checkSelfPermission returning 0 means PERMISSION_GRANTED; on API 29 (Q) and above the
        // permission is treated as granted without a check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || ContextCompat.checkSelfPermission(AppSdk.getApplication(), StringDecoder.decode("")) == 0) {
            hasPermission = true;
        }
        prefs = new PrefStore(AppSdk.getApplication(), StringDecoder.decode(""));
        // The list must exist before loadLoginState and before any request can add listeners.
        pendingListeners = new CopyOnWriteArrayList<>();
        // 初始化时加载登录状态
        loadLoginState();
    }

    // 更新登录状态并持久化到本地
    private void updateLoginState(String token, boolean needsRefresh, int type, boolean b, boolean save, Boolean hasInviteCode) {
        // The arguments map onto fields crosswise: needsRefresh goes to vipFlag, b goes to the
        // needsRefresh field and hasInviteCode goes to cachedLoginState. save decides whether they
        // are also persisted.
        this.token = token;
        this.vipFlag = needsRefresh;
        this.type = type;
        if (b) {
            // This reads the needsRefresh field before it is overwritten below, so the previous
            // value decides. Example: previous false and b true with an activity visible sets
            // isTokenValid true. A later call with b true and no visible activity then runs
            // AdConfigManager init and clears isTokenValid.
            if (!this.needsRefresh || isTokenValid) {
                if (!AppSdk.hasVisibleActivity()) {
                    AdConfigManager.getInstance().init();
                    isTokenValid = false;
                } else {
                    isTokenValid = true;
                }
            }
        }
        this.needsRefresh = b;
        this.cachedLoginState = hasInviteCode;

        // An empty token never overwrites the token already held by the SDK.
        if (!TextUtils.isEmpty(token) && AppSdk.getSdk() != null) {
            AppSdk.getSdk().setToken(token);
        }
        // onUserInfoLoaded and onLoginResult pass save as !vip, so VIP results from those paths
        // stay in memory only; onLoginSuccess always saves.
        if (save) {
            // An empty token leaves the stored one in place rather than erasing it.
            if (!TextUtils.isEmpty(token)) {
                prefs.putString(StringDecoder.decode(""), token);
            }
            prefs.putBoolean(StringDecoder.decode(""), needsRefresh);
            prefs.putInt(StringDecoder.decode(""), type);
            prefs.putBoolean(StringDecoder.decode(""), b);
            // A null value leaves the stored flag untouched, so the next startup still restores
            // the earlier cachedLoginState.
            if (hasInviteCode != null) {
                prefs.putBoolean(StringDecoder.decode(""), hasInviteCode);
            }
        }
    }

    /**
     * Reached from the success path of syncUserState, sometimes on a TaskRunner task.
     */
    public static void notifyLoginSuccess(UserSessionManager session, ErrorInfo errorInfo, Boolean hasInviteCode) {
        session.onLoginSuccess(errorInfo, hasInviteCode);
    }

    private void addPendingListener(Callback2 listener) {
        // Null listeners are dropped. The ArrayList fallback only matters if the field was null,
        // which the constructor prevents.
        if (listener != null) {
            if (pendingListeners == null) {
                pendingListeners = new ArrayList<>();
            }
            pendingListeners.add(listener);
        }
    }

    // ========== 登录/配置请求 ==========

    public static PrefStore getPrefs(UserSessionManager session) {
        return session.prefs;
    }

    public static LoginInfoCallback getPendingCallback(UserSessionManager session) {
        return session.pendingCallback;
    }

    private void requestUserInfo() {
        // Guard against concurrent user-info requests; onUserInfoLoaded clears it on success, and
        // the error handler clears it on retry or final failure.
        if (isSyncing) {
            return;
        }
        isSyncing = true;
        StatsReporter reporter = new StatsReporter(AppSdk.getApplication().getApplicationContext());
        // Passes false to reportNow, while syncUserState passes true for the same reporter.
        reporter.reportNow(false, new ApiCallbacks.SuccessCallback() {
                    private void applyUserInfo(ErrorInfo authResp, String cp) {
                        // A non-empty value from ConfigLoader forces the result to VIP, whatever
                        // the server sent.
                        if (!TextUtils.isEmpty(cp)) {
                            authResp.vip = true;
                        }

                        // When a login service exists, the result waits for syncLogin and is
                        // applied on a TaskRunner task with its success flag. Without one it is
                        // applied on the current thread with a null flag.
                        if (AppSdk.getSdk().getLoginService() != null) {
                            AppSdk.getSdk().getLoginService().syncLogin(authResp, new UserCallbacks.BoolCallback() {
                                @Override
                                public void onResult(boolean success) {
                                    authResp.synced = success;
                                    TaskRunner.execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The syncLogin success flag arrives as the
                                            // hasInviteCode argument of updateLoginState, so it
                                            // ends up as cachedLoginState.
                                            onUserInfoLoadedFor(UserSessionManager.this, authResp, success);
                                        }
                                    }, false);
                                }
                            });
                        } else {
                            onUserInfoLoadedFor(UserSessionManager.this, authResp, null);
                        }
                    }

                    public void onSuccess(JSONObject jsonResponse) {
                        AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + jsonResponse);
                        ErrorInfo authResp = ResponseParser.parseUserInfo(jsonResponse);
                        // The code is forced to 200 after parsing so that finishRequest counts
                        // this as a successful answer.
                        authResp.code = 200;
                        String token = authResp.token;
                        boolean vip = authResp.vip;
                        // The login event is reported with the server values, before ConfigLoader
                        // can force VIP.
                        reportLoginFor(UserSessionManager.this, StringDecoder.decode(""), token, vip, authResp.type, authResp.cached);
                        ConfigLoader.getInstance().subscribe(AppSdk.getApplication().getApplicationContext(), cp -> applyUserInfo(authResp, cp));
                    }

                    @Override
                    public void onSuccess(Object response) {
                        JSONObject jsonResponse = (JSONObject) response;
                        onSuccess(jsonResponse);
                    }
                },
                new ApiCallbacks.ErrorCallback() {
                    @Override
                    public void onError(VolleyError error) {
                        AdLogger.w(StringDecoder.decode(""), StringDecoder.decode("") + error.getMessage());
                        reportErrorFor(UserSessionManager.this, StringDecoder.decode(""), error.getMessage());
                        // 重试机制：只重试一次
                        if (getRetryCount(UserSessionManager.this) == 0) {
                            nextRetryCount(UserSessionManager.this);
                            AdLogger.w(StringDecoder.decode(""), StringDecoder.decode(""));
                            // isSyncing must be cleared before refreshUserInfo, or the new
                            // requestUserInfo would return at its own guard.
                            setSyncing(UserSessionManager.this, false);
                            refreshUserInfo(UserSessionManager.this);
                        } else {
                            // 重试后仍失败，返回错误结果
                            LoginResult loginResult = new LoginResult();
                            loginResult.code = 500;
                            // Queued listeners receive a 500 result; no stored state changes.
                            completeRequest(UserSessionManager.this, loginResult);
                            setSyncing(UserSessionManager.this, false);
                        }
                    }
                });
    }

    // 请求服务器获取用户配置信息
    // 失败时重试一次
    private void requestRemoteConfig() {
        // Guard against concurrent config requests; onLoginResult clears it on success, and the
        // error handler clears it on retry or final failure.
        if (isQueryPending) {
            return;
        }
        isQueryPending = true;
        AdEventReporter service = new AdEventReporter(AppSdk.getApplication().getApplicationContext());
        service.reportDeviceInfo(new ApiCallbacks.SuccessCallback() {
                    private void applyLoginResult(LoginResult resp, String cp) {
                        if (!TextUtils.isEmpty(cp)) {
                            resp.vip = true;
                        }
                        dispatchResult(UserSessionManager.this, resp);
                    }

                    public void onSuccess(JSONObject jsonResponse) {
                        AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + jsonResponse);
                        LoginResult resp = ResponseParser.parseLogin(jsonResponse);
                        resp.code = 200;
                        String token = resp.token;
                        boolean vip = resp.vip;
                        reportLoginFor(UserSessionManager.this, StringDecoder.decode(""), token, vip, resp.type, resp.cached);
                        // When this flag allows it, the result is applied at once without waiting
                        // on ConfigLoader, so vip stays as parsed.
                        if (AppFlags.FeatureFlags.isAllowed()) {
                            dispatchResult(UserSessionManager.this, resp);
                        } else {
                            ConfigLoader.getInstance().subscribe(AppSdk.getApplication().getApplicationContext(), cp -> applyLoginResult(resp, cp));
                        }
                    }

                    @Override
                    public void onSuccess(Object response) {
                        JSONObject jsonResponse = (JSONObject) response;
                        onSuccess(jsonResponse);
                    }
                },
                new ApiCallbacks.ErrorCallback() {
                    @Override
                    public void onError(VolleyError error) {
                        AdLogger.w(StringDecoder.decode(""), StringDecoder.decode("") + error.getMessage());
                        reportErrorFor(UserSessionManager.this, StringDecoder.decode(""), error.getMessage());
                        // Same single-retry rule as requestUserInfo, counted with errorCount.
                        if (getErrorCount(UserSessionManager.this) == 0) {
                            // 首次失败，重试一次
                            nextErrorCount(UserSessionManager.this);
                            AdLogger.w(StringDecoder.decode(""), StringDecoder.decode(""));
                            // Cleared before refreshConfig so the retried requestRemoteConfig
                            // passes its guard.
                            setQueryPending(UserSessionManager.this, false);
                            refreshConfig(UserSessionManager.this);
                        } else {
                            // 重试后仍失败，返回错误结果
                            LoginResult loginResponse1 = new LoginResult();
                            loginResponse1.code = 500;
                            completeRequest(UserSessionManager.this, loginResponse1);
                            setQueryPending(UserSessionManager.this, false);
                        }
                    }
                });
    }

    // 分发登录结果
    public static void dispatchResult(UserSessionManager session, LoginResult loginResponse1) {
        session.deliverResult(loginResponse1);
    }

    // 获取请求计数
    public static int nextRequestCount(UserSessionManager session) {
        // Post-increment: returns the old count, so the first call returns 0 and leaves 1.
        return session.requestCount++;
    }

    public static void reportLoginFor(UserSessionManager session, String eventName, String token, boolean needsRefresh, int type, boolean b) {
        session.reportLogin(eventName, token, needsRefresh, type, b);
    }

    // 处理登录成功结果
    public static void onLoginResultFor(UserSessionManager session, LoginResult loginResponse1, Boolean b) {
        session.onLoginResult(loginResponse1, b);
    }

    public static int getErrorCount(UserSessionManager session) {
        return session.errorCount;
    }

    // 完成请求并回调
    public static void completeRequest(UserSessionManager session, LoginResult loginResponse1) {
        // All three request paths use this for their failure results; only the first two use it on
        // success.
        session.finishRequest(loginResponse1);
    }

    public static LoginInfoCallback setPendingCallback(UserSessionManager session, LoginInfoCallback callback) {
        session.pendingCallback = callback;
        return callback;
    }

    private void saveConfigAsync(ErrorInfo authResp) {
        // The response is serialised with fastjson on a TaskRunner task so the preference write
        // stays off the calling thread.
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                prefs.putString(StringDecoder.decode(""), JSON.toJSONString(authResp));
            }
        }, false);
    }

    // 将登录结果同步给登录服务后再处理
    private void deliverResult(LoginResult loginResponse) {
        // Mirrors applyUserInfo: the result is synced with the login service first, then
        // onLoginResult runs on a TaskRunner task with the success flag, or directly with null
        // when no service exists.
        if (AppSdk.getSdk().getLoginService() != null) {
            AppSdk.getSdk().getLoginService().syncLogin(loginResponse, new UserCallbacks.BoolCallback() {
                @Override
                public void onResult(boolean success) {
                    loginResponse.synced = success;
                    TaskRunner.execute(new Runnable() {
                        @Override
                        public void run() {
                            onLoginResultFor(UserSessionManager.this, loginResponse, success);
                        }
                    }, false);
                }
            });
        } else {
            onLoginResult(loginResponse, null);
        }
    }

    private void handleAppState(int action) {
        // Actions 1 and 2 grant the permission, and 3 and 4 mark the app as foreground; other
        // values do nothing. Each branch acts only the first time, because neither flag is ever
        // cleared.
        switch (action) {
            case 1:
            case 2:
                if (!hasPermission) {
                    hasPermission = true;
                    // The first grant may be the last missing condition for syncUserState.
                    syncUserState();
                }
                break;
            case 3:
            case 4:
                if (isForeground) {
                    break;
                }
                isForeground = true;
                // A request deferred while in the background is released now, choosing the path
                // the same way checkLoginStatus does.
                if (pendingSync) {
                    if (ConsentManager.getInstance().isAgreed()) {
                        requestRemoteConfig();
                    } else if (hasLoggedIn) {
                        requestUserInfo();
                    }
                }
                syncUserState();
                break;
        }
    }

    public static void refreshConfig(UserSessionManager session) {
        session.requestRemoteConfig();
    }

    public static int getRetryCount(UserSessionManager session) {
        return session.retryCount;
    }

    private void onUserInfoLoaded(ErrorInfo errorInfo, Boolean b) {
        // ErrorInfo is passed to finishRequest, which takes a LoginResult, so ErrorInfo is a kind
        // of LoginResult and queued listeners receive it directly.
        LoginInfoStore.getInstance().putInfo(errorInfo);
        saveLoginFlag();
        String token = errorInfo.token;
        boolean vip = errorInfo.vip;
        updateLoginState(token, vip, errorInfo.type, errorInfo.cached, !vip, b);
        FunctionInnerBuy service = AppSdk.getPurchaseService();
        if (service != null && errorInfo.userInfo != null) {
            service.setUserId(errorInfo.userInfo.userId);
        }
        finishRequest(errorInfo);
        // isSyncing is cleared only after every listener has been answered, so a listener that
        // starts a new request is ignored.
        isSyncing = false;
    }

    public static void refreshUserInfo(UserSessionManager session) {
        session.requestUserInfo();
    }

    // 处理登录结果，保存状态并通知等待的回调
    private void onLoginResult(LoginResult loginResult, Boolean b) {
        String token = loginResult.token;
        boolean vip = loginResult.vip;
        // Same state update as onUserInfoLoaded, but without LoginInfoStore, the login flag or the
        // purchase user id.
        updateLoginState(token, vip, loginResult.type, loginResult.cached, !vip, b);
        ExtraDataStore.save(loginResult.extraData);
        finishRequest(loginResult);
        // isQueryPending is cleared last, after listeners have run.
        isQueryPending = false;
    }

    public static ErrorInfo getCachedConfig(UserSessionManager session) {
        return session.config;
    }

    // 判断两个时间戳是否在同一天（按日期字符串比较）
    private boolean isSameDay(long timestamp1, long timestamp2) {
        // A new formatter per call, because SimpleDateFormat is not thread-safe; whether times
        // count as the same day depends only on the format pattern.
        SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(""));
        String date1 = sdf.format(timestamp1);
        String date2 = sdf.format(timestamp2);
        return date1.equals(date2);
    }

    // 保存登录标记到本地
    private void saveLoginFlag() {
        prefs.putBoolean(StringDecoder.decode(""), true);
    }

    // 上报登录事件
    private void reportLogin(String eventName, String deviceId, boolean needsRefresh, int type, boolean b) {
        // Callers pass the response token as deviceId. The six values go into one JSON event that
        // is logged and then queued on AnalyticsTracker.
        JSONObject eventData = new JSONObject();
        try {
            eventData.put(StringDecoder.decode(""), eventName);
            eventData.put(StringDecoder.decode(""), StringDecoder.decode(""));
            eventData.put(StringDecoder.decode(""), deviceId);
            eventData.put(StringDecoder.decode(""), needsRefresh);
            eventData.put(StringDecoder.decode(""), type);
            eventData.put(StringDecoder.decode(""), b);
        } catch (org.json.JSONException e) {
            // A failed put is only printed, so the event is still queued with whatever fields were
            // added before it.
            e.printStackTrace();
        }
        AdLogger.i(StringDecoder.decode(""), StringDecoder.decode("") + eventData.toString());

        AnalyticsTracker.getInstance(AppSdk.getApplication()).enqueueEvent(StringDecoder.decode(""), eventData);
    }

    public static boolean setSyncing(UserSessionManager session, boolean b) {
        session.isSyncing = b;
        return b;
    }

    // 获取单例实例（双重检查锁定）
    public static UserSessionManager getInstance() {
        // The first check skips locking once the instance exists; the second stops two threads
        // that both saw null from building two instances.
        if (instance == null) {
            synchronized (UserSessionManager.class) {
                if (instance == null) {
                    instance = new UserSessionManager();
                }
            }
        }
        return instance;
    }

    // 上报错误事件
    private void reportError(String eventName, String code) {
        JSONObject eventData = new JSONObject();
        try {
            eventData.put(StringDecoder.decode(""), eventName);
            // A null error message from Volley is replaced by a fixed default before it is added.
            if (code == null) {
                code = StringDecoder.decode("");
            }
            eventData.put(StringDecoder.decode(""), code);
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        AdLogger.i(StringDecoder.decode(""), StringDecoder.decode("") + eventData.toString());

        AnalyticsTracker.getInstance(AppSdk.getApplication()).enqueueEvent(StringDecoder.decode(""), eventData);
    }

    public static boolean setQueryPending(UserSessionManager session, boolean b) {
        session.isQueryPending = b;
        return b;
    }

    public static int getRequestCount(UserSessionManager session) {
        return session.requestCount;
    }

    // 从本地存储加载用户配置信息
    private ErrorInfo loadCachedConfig() {
        try {
            // Any read or parse exception is swallowed and gives null, just as an empty string
            // does; fetchConfig turns that null into code -1.
            String beanJson = prefs.getString(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(beanJson)) {
                return JSON.parseObject(beanJson, ErrorInfo.class);
            }
        } catch (Exception e) {
            // JSON 解析失败，返回 null
        }

        return null;
    }

    // 用户信息加载完成后的回调
    public static void onUserInfoLoadedFor(UserSessionManager session, ErrorInfo errorInfo, Boolean b) {
        session.onUserInfoLoaded(errorInfo, b);
    }

    // 通知所有等待的回调
    private void finishRequest(LoginResult loginResponse) {
        // Clearing this stops a deferred request from firing later for listeners that have already
        // been answered.
        pendingSync = false;
        // 请求成功但结果无效时更新开关
        if (ConsentManager.getInstance().isEnabled() && loginResponse.code == 200 && !loginResponse.isValid()) {
            ConsentManager.getInstance().setEnabled(false, true);
        }
        if (pendingListeners != null) {
            // Every listener gets the same result object, and the list is cleared afterwards, so
            // each listener is called once.
            for (Callback2 listener : pendingListeners) {
                listener.accept(loginResponse);
            }
            pendingListeners.clear();
        }
    }

    // 获取重试计数
    public static int nextRetryCount(UserSessionManager session) {
        return session.retryCount++;
    }

    public static int nextErrorCount(UserSessionManager session) {
        return session.errorCount++;
    }

    public static boolean setRequesting(UserSessionManager session, boolean b) {
        session.isRequesting = b;
        return b;
    }

    public static void reportErrorFor(UserSessionManager session, String eventName, String code) {
        session.reportError(eventName, code);
    }

    // 登录成功处理
    // 完整流程：启动定时器 → 缓存信息 → 更新状态 → 更新本地标记 → 绑定用户ID → 处理回调 → 清理会话 → 异步保存配置
    private void onLoginSuccess(ErrorInfo loginResponse, Boolean b) {
        // Starting the timer makes fetchConfig return config directly and makes syncUserState skip
        // until the calendar day changes.
        getInstance().startTimer();
        LoginInfoStore.getInstance().putInfo(loginResponse);
        updateLoginState(loginResponse.token, loginResponse.vip, loginResponse.type, loginResponse.cached, true, b);
        saveLoginFlag();
        FunctionInnerBuy service = AppSdk.getPurchaseService();
        if (service != null && loginResponse.userInfo != null) {
            service.setUserId(loginResponse.userInfo.userId);
        }
        // The single pendingCallback is answered once and dropped; pendingListeners are not
        // touched on this path.
        if (pendingCallback != null) {
            pendingCallback.onInfo(loginResponse);
            pendingCallback = null;
        }
        // isRequesting is cleared here, not in the response handler, so syncUserState stays
        // blocked until the whole success chain has run.
        isRequesting = false;
        cleanupSession();
        saveConfigAsync(loginResponse);
    }

    // 延迟同步触发
    private void onRetryTimeout() {
        isRetryScheduled = false;
        syncUserState();
    }

    // 非 VIP 用户清理会话
    private void cleanupSession() {
        // VIP users keep their EventSession; for others it is released after each daily sync.
        if (isVip()) {
            return;
        }
        if (AppSdk.getSdk() != null) {
            EventSession.of(AppSdk.getSdk()).release();
        }
    }

    public static ErrorInfo setConfig(UserSessionManager session, ErrorInfo errorInfo) {
        session.config = errorInfo;
        return errorInfo;
    }

    // 优先使用缓存的登录状态，否则使用 VIP 状态
    public boolean isVip() {
        // A stored cachedLoginState, set from the login service's sync result, takes priority over
        // the server VIP flag.
        if (cachedLoginState != null) {
            return cachedLoginState;
        }
        return vipFlag;
    }

    // 启动定时检查机制
    public void startTimer() {
        // Marks today as checked; syncUserState clears the flag once the day changes.
        isTimerRunning = true;
        lastCheckTime = System.currentTimeMillis();
    }

    // 每日同步：凌晨 00:00-00:10 按设备延迟执行，其余时间直接同步
    public void scheduleNightlySync() {
        // 如果已启动定时器且今天已经检查过（日期相同），不需要再检查
        if (isTimerRunning && isSameDay(System.currentTimeMillis(), lastCheckTime)) {
            return;
        }

        // The window is 00:00 through 00:10 inclusive, because minute 10 is not greater than 10.
        Calendar calendar = Calendar.getInstance();
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        int currentMinute = calendar.get(Calendar.MINUTE);

        // 如果不是凌晨时间段（00:00-00:10），直接检查不等待
        // 凌晨时间段内，根据设备ID差异化延迟执行
        if (currentHour != 0 || currentMinute > 10) {
            syncUserState();
            return;
        }
        if (isRetryScheduled) {
            AdLogger.w(StringDecoder.decode(""), StringDecoder.decode(""));
            return;
        }
        if (randomMinute == 0) {
            String deviceId = DeviceInfo2.getDeviceId(AppSdk.getApplication());
            // The remainder of hashCode by 10 lies between -9 and 9, so Math.abs gives a minute
            // from 0 to 9 for each device.
            randomMinute = Math.abs(deviceId.hashCode() % 10);
        }
        int currentSecond = calendar.get(Calendar.SECOND);
        // Example: at 00:03 with randomMinute 7 the delay is (7-3)*60000 = 240000 ms; at 00:08 it
        // is 0. Seconds are logged but not subtracted, so 00:03:45 fires at about 00:07:45.
        long delayMs = randomMinute >= currentMinute ? (randomMinute - currentMinute) * 60L * 1000 : 0;
        if (delayMs < 0) {
            delayMs = 0;
        }
        // 记录调度信息
        AdLogger.w(StringDecoder.decode(""), StringDecoder.decode("") + currentMinute + StringDecoder.decode("") + currentSecond);
        AdLogger.w(StringDecoder.decode(""), StringDecoder.decode("") + delayMs);
        // onRetryTimeout clears isRetryScheduled before calling syncUserState, so one delayed sync
        // is queued at a time.
        mainHandler.postDelayed(() -> onRetryTimeout(), delayMs);
        isRetryScheduled = true;
    }

    // 在任务线程处理应用状态事件
    public void onAppStateChanged(int action) {
        // handleAppState and the requests it starts run on a TaskRunner task, not on the caller's
        // thread.
        TaskRunner.execute(() -> handleAppState(action), false);
    }

    // 检查登录状态并回调结果
    public void checkLoginStatus(Callback2 listener, boolean forceRefresh) {
        // Fast path: with a stored token and no forced refresh, the listener is answered at once
        // with code 200 from the in-memory fields, and no request is made.
        if (!forceRefresh && !TextUtils.isEmpty(token)) {
            LoginResult loginResponse = new LoginResult();
            loginResponse.code = 200;
            loginResponse.token = token;
            loginResponse.vip = vipFlag;
            loginResponse.type = type;
            loginResponse.cached = needsRefresh;
            listener.accept(loginResponse);
            return;
        }
        boolean isNetworkConnected = DeviceInfo2.isNetworkConnected(AppSdk.getApplication().getApplicationContext());
        // Offline callers get code -1 straight away and are never queued.
        if (!isNetworkConnected) {
            // 网络不可用，直接返回失败
            LoginResult loginResponse = new LoginResult();
            loginResponse.code = -1;
            listener.accept(loginResponse);
            return;
        }
        if (ConsentManager.getInstance().isAgreed()) {
            // ========== 已同意隐私合规，正常流程 ==========
            addPendingListener(listener);
            // When the SDK is already ready, the listener is only queued and is answered by
            // whichever request finishes next.
            if (!AppSdk.getSdk().isReady()) {
                // The request starts at once in the foreground or when the feature flag allows it;
                // otherwise pendingSync waits for handleAppState.
                if (isForeground || AppFlags.FeatureFlags.isEnabled()) {
                    requestRemoteConfig();
                } else {
                    pendingSync = true;
                }
            }
        } else {
            // Once onLoginStateChanged(false) has run, every later call without consent fails with
            // -2; isRejected is never cleared.
            if (isRejected) {
                // 已记录拒绝状态，直接返回失败
                LoginResult loginResponse = new LoginResult();
                loginResponse.code = -2;
                listener.accept(loginResponse);
                return;
            }
            addPendingListener(listener);
            // The user-info request needs both a login and the foreground; otherwise it is
            // deferred until the missing event arrives.
            if (hasLoggedIn && isForeground) {
                requestUserInfo();
            } else {
                pendingSync = true;
                if (!hasLoggedIn) {
                    // 未登录时拉取用户信息
                    ServiceLocator.getService(UserService.class).loadUserInfo(new ApiCallbacks.SuccessCallback() {
                        public void handleUserInfo(UserInfo response) {
                        }

                        @Override
                        public void onSuccess(Object response) {
                            UserInfo userInfo = (UserInfo) response;
                            handleUserInfo(userInfo);
                        }
                    }, new ApiCallbacks.ErrorCallback() {
                        @Override
                        public void onError(VolleyError error) {
                        }
                    });
                }
            }
        }
    }

    // 处理登录状态变化
    public void onLoginStateChanged(boolean isLoggedIn) {
        // Login is one-way here: hasLoggedIn is never reset, and a false event only sets the
        // rejection state.
        if (isLoggedIn) {
            // 标记已登录
            hasLoggedIn = true;
            // Releases a user-info request deferred by checkLoginStatus for lack of a login.
            if (pendingSync && isForeground) {
                requestUserInfo();
            }
            syncUserState();
        } else {
            // 登录关闭/取消：标记拒绝，以 code=-2 通知等待的回调
            isRejected = true;
            LoginResult loginResponse = new LoginResult();
            loginResponse.code = -2;
            finishRequest(loginResponse);
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.code = -2;
            if (pendingCallback != null) {
                pendingCallback.onInfo(errorInfo);
                pendingCallback = null;
            }
        }
    }

    public void reportCode(int eventType) {
        Application context = AppSdk.getApplication();
        // With no Application available the event is silently dropped.
        if (context == null) {
            return;
        }
        AdEventReporter reporter = new AdEventReporter(context);
        reporter.reportEvent(eventType);
    }

    public void sendMessage(int eventType, String errorCode) {
        Application context = AppSdk.getApplication();
        if (context == null) {
            return;
        }
        // An allowlist applies only when config has a non-empty allowedCodes list. Example: with
        // allowedCodes ["101"], eventType 102 becomes "102", which is not listed, so it is only
        // logged through AdLogReporter and not sent.
        if (config != null && config.allowedCodes != null && !config.allowedCodes.isEmpty()) {
            String code = String.valueOf(eventType);
            if (!config.allowedCodes.contains(code)) {
                AdLogger.w(StringDecoder.decode(""), StringDecoder.decode("") + eventType + StringDecoder.decode(""));
                AdLogReporter.logErrorCode(eventType, errorCode, true, false);
                return;
            }
        }
        AdEventReporter reporter = new AdEventReporter(context);
        reporter.reportEventDetail(eventType, errorCode);
    }

    public void syncUserState() {
        AdLogger.w(StringDecoder.decode(""), StringDecoder.decode(""));
        // 正在请求中，直接返回
        if (isRequesting) {
            return;
        }
        // Same-day calls return here; a new day clears the timer so the sync can run again.
        if (isTimerRunning) {
            boolean isSameDay = isSameDay(System.currentTimeMillis(), lastCheckTime);

            if (isSameDay) {
                return;
            }
            isTimerRunning = false;
        }
        // 已登录、有权限且应用在前台时才发起同步
        if (hasLoggedIn && hasPermission && isForeground) {
            isRequesting = true;
            StatsReporter reporter = new StatsReporter(AppSdk.getApplication().getApplicationContext());
            reporter.reportNow(true, new ApiCallbacks.SuccessCallback() {
                        private void handleSyncResult(String cp) {
                            if (!TextUtils.isEmpty(cp)) {
                                // A non-empty ConfigLoader value marks the stored config itself as
                                // VIP, so fetchConfig and sendMessage see the change too.
                                getCachedConfig(UserSessionManager.this).vip = true;
                            }

                            if (AppSdk.getSdk().getLoginService() != null) {
                                AppSdk.getSdk().getLoginService().syncLogin(getCachedConfig(UserSessionManager.this), new UserCallbacks.BoolCallback() {
                                    @Override
                                    public void onResult(boolean success) {
                                        getCachedConfig(UserSessionManager.this).synced = success;
                                        TaskRunner.execute(new Runnable() {
                                            @Override
                                            public void run() {
                                                notifyLoginSuccess(UserSessionManager.this, getCachedConfig(UserSessionManager.this), success);
                                            }
                                        }, false);
                                    }
                                });
                            } else {
                                notifyLoginSuccess(UserSessionManager.this, getCachedConfig(UserSessionManager.this), null);
                            }

                            AdLogReporter.logErrorInfo(getCachedConfig(UserSessionManager.this), cp);
                        }

                        public void onSuccess(JSONObject jsonResponse) {
                            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + jsonResponse);
                            ErrorInfo errorInfo = ResponseParser.parseUserInfo(jsonResponse);
                            // config is set before ConfigLoader answers, so getCachedConfig in
                            // handleSyncResult reads this response.
                            setConfig(UserSessionManager.this, errorInfo);
                            getCachedConfig(UserSessionManager.this).code = 200;
                            reportLoginFor(UserSessionManager.this, StringDecoder.decode(""), getCachedConfig(UserSessionManager.this).token, getCachedConfig(UserSessionManager.this).vip, getCachedConfig(UserSessionManager.this).type, getCachedConfig(UserSessionManager.this).cached);
                            ConfigLoader.getInstance().subscribe(AppSdk.getApplication().getApplicationContext(), cp -> handleSyncResult(cp));
                        }

                        @Override
                        public void onSuccess(Object response) {
                            JSONObject jsonResponse = (JSONObject) response;
                            onSuccess(jsonResponse);
                        }
                    },
                    new ApiCallbacks.ErrorCallback() {
                        @Override
                        public void onError(VolleyError error) {
                            AdLogger.w(StringDecoder.decode(""), StringDecoder.decode("") + error.getMessage());
                            reportErrorFor(UserSessionManager.this, StringDecoder.decode(""), error.getMessage());
                            // isRequesting must be cleared before the retry, or the recursive
                            // syncUserState would return at its first guard.
                            setRequesting(UserSessionManager.this, false);
                            int count = getRequestCount(UserSessionManager.this);
                            if (count == 0) {
                                nextRequestCount(UserSessionManager.this);
                                AdLogger.w(StringDecoder.decode(""), StringDecoder.decode(""));
                                syncUserState();
                            } else if (getPendingCallback(UserSessionManager.this) != null) {
                                ErrorInfo errorInfo = new ErrorInfo();
                                errorInfo.code = 500;
                                getPendingCallback(UserSessionManager.this).onInfo(errorInfo);
                                setPendingCallback(UserSessionManager.this, null);
                            }
                        }
                    });
        }
    }

    public ErrorInfo getConfig() {
        return config;
    }

    // 使用 token 登录，结果通过 listener 回调
    public void loginWithToken(final String token, final ResultListener listener) {
        Application application = AppSdk.getApplication();
        // With no Application the listener is never called.
        if (application == null) {
            return;
        }
        if (this.requester == null) {
            this.requester = new LoginApi(application);
        }
        // The login result only logs the outcome and answers the listener (true with an empty
        // message, or false with Volley's message); session fields are not changed.
        this.requester.login(token, new ApiCallbacks.SuccessCallback() {
                    public void onSuccess(JSONObject jsonResponse) {
                        AdLogReporter.logMessageLevel(token, true);
                        if (listener != null) {
                            listener.onResult(true, "");
                        }
                    }

                    @Override
                    public void onSuccess(Object response) {
                        JSONObject jsonResponse = (JSONObject) response;
                        onSuccess(jsonResponse);
                    }
                },
                new ApiCallbacks.ErrorCallback() {
                    @Override
                    public void onError(VolleyError error) {
                        AdLogReporter.logMessageLevel(token, false);
                        if (listener != null) {
                            listener.onResult(false, error.getMessage());
                        }
                    }
                });
    }

    // 从本地加载登录状态
    public void loadLoginState() {
        if (!isUserInfoLoaded) {
            String saveToken = prefs.getString(StringDecoder.decode(""));
            // Defaults when a key is missing: vipFlag true, needsRefresh false, and
            // cachedLoginState stays null unless its key exists.
            boolean saveNeedsRefresh = prefs.getBoolean(StringDecoder.decode(""), true);
            this.token = saveToken;
            this.vipFlag = saveNeedsRefresh;
            this.type = prefs.getInt(StringDecoder.decode(""));
            this.needsRefresh = prefs.getBoolean(StringDecoder.decode(""), false);
            if (prefs.contains(StringDecoder.decode(""))) {
                this.cachedLoginState = prefs.getBoolean(StringDecoder.decode(""), false);
            }
            isUserInfoLoaded = true;
        }
        // 将 token 同步给 SDK
        if (!TextUtils.isEmpty(token) && AppSdk.getSdk() != null) {
            AppSdk.getSdk().setToken(token);
        }
    }

    public boolean isLoginSaved() {
        // Reads a stored boolean, false when it has never been written.
        return prefs.getBoolean(StringDecoder.decode(""), false);
    }

    // 获取配置信息，结果通过 callback 回调
    public void fetchConfig(int action, LoginInfoCallback callback) {
        // While the daily timer runs, the in-memory config is returned without any request.
        if (isTimerRunning) {
            callback.onInfo(config);
        } else {
            if (!DeviceInfo2.isNetworkConnected(AppSdk.getApplication().getApplicationContext())) {
                // 网络不可用时优先使用本地缓存
                ErrorInfo errorInfo = loadCachedConfig();
                // Offline, the last saved config is used if it parses; otherwise code -1.
                if (errorInfo == null) {
                    errorInfo = new ErrorInfo();
                    errorInfo.code = -1;
                }
                callback.onInfo(errorInfo);
                return;
            }
            if (isRejected) {
                ErrorInfo errorInfo = new ErrorInfo();
                errorInfo.code = -2;
                callback.onInfo(errorInfo);
                return;
            }
            // Only one callback is kept, so a second fetchConfig before an answer replaces the
            // first. It is answered by onLoginSuccess, the syncUserState failure path or
            // onLoginStateChanged(false).
            pendingCallback = callback;
            // action is passed to handleAppState, which may grant permission or mark foreground
            // and so start syncUserState.
            onAppStateChanged(action);
        }
    }

    public String getToken() {
        return token;
    }
}
