/*
 * Holds the current UserInfo in memory and fills it from replies to userApi requests or from a
 * JSON copy cached in MMKV, then passes the result to one-shot callbacks and to long-lived
 * listeners. loadUserInfo is the main entry point. It answers at once from memory; otherwise it
 * queues callbacks and, outside debug builds, may serve a cached copy younger than thirty minutes.
 * Failing that, it sends a status request that finishes in onRefreshResponse or onRefreshError,
 * both of which end in applyUserInfo or the failure path. The callback queues also mark a request
 * as in flight: while either is non-empty, later callers only join them, and every completion path
 * empties them. Login, bind and sync replies are parsed into userInfo and persisted, and they
 * update the bind flags exposed by the getters.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.tencent.mmkv.MMKV;
import com.talratra.guang.base.beans.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class UserAccountManager implements UserService {

    /**
     * These values are decoded once, at class load; userStoreName names the MMKV store used by
     * saveCtime, setTimestamp, loadCachedUserInfo and loadUserInfo.
     */
    private static final String userStoreName = StringDecoder.decode("");
    private static final String ctimeKey = StringDecoder.decode("");
    private static final String timestampKey = StringDecoder.decode("");
    private static final String cachedUserInfoKey = StringDecoder.decode("");
    private static final String loginTimeKey = StringDecoder.decode("");
    private final BaiduRequestSender userApi;
    /**
     * Set when loadUserInfo answers from the cache, so refreshPendingUserInfo knows to send one
     * status request for fresh data.
     */
    private boolean refreshPending = false;
    private UserInfo userInfo;
    /**
     * Long-lived observers. They are notified on every applyUserInfo and every failed load with no
     * cache, and remain registered afterwards.
     */
    private List<UserInfoCallback> listeners;
    /**
     * Restored in the constructor and replaced only by non-zero values in saveCtime;
     * getLastTimestamp falls back to it.
     */
    private long cachedCtime;
    /**
     * Set when a load fails with no usable cache and reset before each new load request; while
     * true, addListener fails new listeners immediately instead of queueing them.
     */
    private boolean loginFailed = false;
    /**
     * One-shot callbacks for the load in flight; CopyOnWriteArrayList lets the completion loops
     * iterate safely while another call appends to them.
     */
    private final List<ApiCallbacks.SuccessCallback<UserInfo>> successCallbacks;
    private final List<ApiCallbacks.ErrorCallback> failCallbacks;
    private boolean bindWeixin;
    private boolean bindAli;
    /**
     * Set only through setTimestamp; getLastTimestamp prefers it whenever it is positive.
     */
    private long cachedTimestamp;

    public UserAccountManager(Context context) {
        userApi = new BaiduRequestSender(context);
        successCallbacks = new CopyOnWriteArrayList<ApiCallbacks.SuccessCallback<UserInfo>>();
        failCallbacks = new CopyOnWriteArrayList<ApiCallbacks.ErrorCallback>();
        // Restores both cached longs from a previous run. MMKV returns 0 for a missing key, and 0
        // is the value that getLastTimestamp and the zero guards treat as unset.
        MMKV mmkv = KeyValueCache.getMmkv(StringDecoder.decode(""));
        cachedCtime = mmkv.decodeLong(StringDecoder.decode(""));
        cachedTimestamp = mmkv.decodeLong(StringDecoder.decode(""));
        listeners = new CopyOnWriteArrayList<UserInfoCallback>();
    }

    /**
     * Handles the reply to login: parses it into userInfo, persists it and its ctime. bindWeixin
     * can only be switched on here, never off.
     */
    private void onLoginResponse(JSONObject object) {
        long start = System.currentTimeMillis();
        AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + object);
        userInfo = JSON.parseObject(object.toString(), UserInfo.class);
        saveUserInfo(userInfo);
        saveCtime(userInfo.getCtime());
        if (userInfo != null && userInfo.isBindWeixinFlag()) {
            bindWeixin = true;
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509991878L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Handles the reply to refreshPendingUserInfo. It replaces userInfo only if the parse
     * succeeds, overwrites both bind flags and the server time, but does not persist anything or
     * notify callbacks or listeners.
     */
    private void onUserInfoResponse(JSONObject object) {
        long start = System.currentTimeMillis();
        UserInfo info = JSON.parseObject(object.toString(), UserInfo.class);
        if (info != null) {
            userInfo = info;
            bindWeixin = userInfo.isBindWeixinFlag();
            bindAli = userInfo.isBindAliFlag();
            DateUtils.setTimestamp(userInfo.getCurrentTimeStamp());
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509991878L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Handles the network reply to loadUserInfo's status request. cacheFlag is false, so
     * applyUserInfo also syncs the clock and rewrites the cache.
     */
    private void onRefreshResponse(JSONObject object) {
        long start = System.currentTimeMillis();
        UserInfo userInfo = JSON.parseObject(object.toString(), UserInfo.class);
        applyUserInfo(userInfo, false);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509991878L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Shared completion for a load. cacheFlag true means the data came from the MMKV copy, so the
     * server-time sync, the ad check and the cache rewrite are skipped because they would only
     * write the same data back.
     */
    private void applyUserInfo(UserInfo userInfo, boolean cacheFlag) {
        long start = System.currentTimeMillis();
        // Assigned even when null. In that case the session state and the success callbacks are
        // left alone, but the queues are still emptied and listeners receive null.
        this.userInfo = userInfo;
        if (userInfo != null) {
            UserSessionManager.getInstance().onLoginStateChanged(true);
            bindWeixin = this.userInfo.isBindWeixinFlag();
            bindAli = this.userInfo.isBindAliFlag();
            if (!cacheFlag) {
                DateUtils.setTimestamp(this.userInfo.getCurrentTimeStamp());
                AdLoaderChecker.check();
                saveCtime(this.userInfo.getCtime());
                saveUserInfo(this.userInfo);
            }
            DeviceIdManager.getInstance().resumePending();
            for (ApiCallbacks.SuccessCallback<UserInfo> callback : successCallbacks) {
                if (callback != null) {
                    callback.onSuccess(this.userInfo);
                }
            }
        }
        // Emptying both queues ends the in-flight state. Queued error callbacks are dropped
        // without being called once a load succeeds.
        successCallbacks.clear();
        failCallbacks.clear();

        // Listeners are not removed here, so each later applyUserInfo notifies them again.
        if (listeners != null) {
            for (UserInfoCallback listener : listeners) {
                listener.onUserInfo(this.userInfo);
            }
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509991878L) {
            System.out.println(elapsed + "");
        }

    }

    /**
     * A ctime of 0 is treated as absent. For example, saveCtime(0) returns before writing, so an
     * earlier stored value such as 5000 survives.
     */
    private void saveCtime(long ctime) {
        long start = System.currentTimeMillis();
        if (ctime == 0) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1734509991878L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        cachedCtime = ctime;
        MMKV mmkv = KeyValueCache.getMmkv(userStoreName);
        mmkv.encode(ctimeKey, cachedCtime);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509991878L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns null for an empty stored string, for a copy stamped with another device's id, or for
     * any exception such as malformed JSON. A copy with no device id is accepted.
     */
    private UserInfo loadCachedUserInfo() {
        long start = System.currentTimeMillis();
        UserInfo userInfo;

        try {
            MMKV mmkv = KeyValueCache.getMmkv(userStoreName);
            String json = mmkv.decodeString(cachedUserInfoKey);
            if (TextUtils.isEmpty(json)) {
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1734509991878L) {
                    System.out.println(elapsed + "");
                }
                return null;
            }
            userInfo = JSON.parseObject(json, UserInfo.class);
            // 检查设备ID是否匹配
            if (!TextUtils.isEmpty(userInfo.getDeviceId()) &&
                    !userInfo.getDeviceId().equals(AppSdk.getUniqueId(AppSdk.getApplication()))) {
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1734509991878L) {
                    System.out.println(elapsed + "");
                }
                return null;
            }
            // 记录信息获取时间
            userInfo.setCurrentTimeStamp(System.currentTimeMillis());
        } catch (Exception e) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1734509991878L) {
                System.out.println(elapsed + "");
            }
            return null;
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509991878L) {
            System.out.println(elapsed + "");
        }

        return userInfo;
    }

    /**
     * A failed status request falls back to the cached copy. If one exists, it goes through the
     * success path with cacheFlag true, so callers cannot tell that the network failed.
     */
    private void onRefreshError(VolleyError error) {
        long start = System.currentTimeMillis();
        UserInfo userInfo = loadCachedUserInfo();
        if (userInfo != null) {
            applyUserInfo(userInfo, true);
        } else {
            // Only reached with no usable cache; this makes later addListener calls fail at once
            // until the next load resets the flag.
            loginFailed = true;
            UserSessionManager.getInstance().onLoginStateChanged(false);
            for (ApiCallbacks.ErrorCallback callback : failCallbacks) {
                if (callback != null) {
                    callback.onError(error);
                }
            }
            if (listeners != null) {
                for (UserInfoCallback listener : listeners) {
                    // Listeners receive only the error message and stay registered for later
                    // loads.
                    listener.onFail(error.getMessage());
                }
            }
        }
        // Repeats the clear already done by applyUserInfo on the cache path; on the failure path
        // it is the only thing that ends the in-flight state.
        successCallbacks.clear();
        failCallbacks.clear();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509991878L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Handles the reply to requestAccountSync in the same way as onLoginResponse, and also hands
     * the parsed info to the caller. It does not notify listeners.
     */
    private void onBindResponse(ApiCallbacks.SuccessCallback<UserInfo> successCallback, JSONObject response) {
        long start = System.currentTimeMillis();
        AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + response);
        userInfo = JSON.parseObject(response.toString(), UserInfo.class);
        saveUserInfo(userInfo);
        saveCtime(userInfo.getCtime());
        if (userInfo != null && userInfo.isBindWeixinFlag()) {
            bindWeixin = true;
        }
        if (successCallback != null) {
            successCallback.onSuccess(userInfo);
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509991878L) {
            System.out.println(elapsed + "");
        }
    }

    private void saveUserInfo(UserInfo userInfo) {
        long start = System.currentTimeMillis();
        // The current device id is stamped on the object before it is stored, so that
        // loadCachedUserInfo can reject copies written on another device.
        userInfo.setDeviceId(AppSdk.getUniqueId(AppSdk.getApplication()));

        // The write runs on TaskRunner and serializes the object when the task runs, so changes
        // made to it after this call but before the task runs are included.
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                long start = System.currentTimeMillis();
                MMKV encoder = KeyValueCache.getMmkv(StringDecoder.decode(""));
                encoder.encode(StringDecoder.decode(""), JSON.toJSONString(userInfo));
                encoder.encode(StringDecoder.decode(""), System.currentTimeMillis());
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1734509991877L) {
                    System.out.println(elapsed + "");
                }
            }
        });
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509991878L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Changes only the in-memory object. It is not persisted and sends no request, and it does
     * nothing if the id is empty or no user is loaded yet.
     */
    public void bindAliAccount(String aliUserId) {
        long start = System.currentTimeMillis();
        if (!TextUtils.isEmpty(aliUserId) && userInfo != null) {
            userInfo.setAliUserId(aliUserId);
            userInfo.setBindAliFlag(true);
            bindAli = true;
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509991878L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * With no cache entry, the error callback fires synchronously and no request is sent; a
     * missing header sends empty strings for content type and source.
     */
    public void requestAccountSync(CacheEntry cacheEntry, ApiCallbacks.SuccessCallback<UserInfo> successCallback, ApiCallbacks.ErrorCallback errorCallback) {
        long start = System.currentTimeMillis();
        if (cacheEntry != null) {
            CacheEntry.EntryMeta meta = cacheEntry.getHeader();
            String contentType = meta != null ? meta.getContentType() : "";
            String source = meta != null ? meta.getSource() : "";
            userApi.reportDetails(source, contentType, cacheEntry.getPath(), cacheEntry.getVersion(), response -> {
                onBindResponse(successCallback, response);
            }, error -> {
                long start1 = System.currentTimeMillis();
                AdLogger.e(StringDecoder.decode(""), StringDecoder.decode("") + error.getMessage());
                if (errorCallback != null) {
                    errorCallback.onError(error);
                }
                long elapsed1 = System.currentTimeMillis() - start1;
                if (elapsed1 > 1734509991878L) {
                    System.out.println(elapsed1 + "");
                }
            });
        } else if (errorCallback != null) {
            errorCallback.onError(new VolleyError(StringDecoder.decode("")));
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509991878L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Fetches and parses fresh user info for the caller only. userInfo, the bind flags and the
     * cache are left untouched. Errors are logged only when an error callback is given.
     */
    public void refreshUserInfo(ApiCallbacks.SuccessCallback<UserInfo> successCallback, ApiCallbacks.ErrorCallback errorCallback) {
        long start = System.currentTimeMillis();
        userApi.fetchUserInfo(response -> {
            long start1 = System.currentTimeMillis();
            if (successCallback != null) {
                UserInfo update = JSON.parseObject(response.toString(), UserInfo.class);
                successCallback.onSuccess(update);
            }
            long elapsed1 = System.currentTimeMillis() - start1;
            if (elapsed1 > 1734509991878L) {
                System.out.println(elapsed1 + "");
            }
        }, error -> {
            long start1 = System.currentTimeMillis();
            if (errorCallback != null) {
                AdLogger.w(StringDecoder.decode(""), StringDecoder.decode("") + error.getMessage());
                errorCallback.onError(error);
            }
            long elapsed1 = System.currentTimeMillis() - start1;
            if (elapsed1 > 1734509991878L) {
                System.out.println(elapsed1 + "");
            }
        });
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509991878L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Falls back to ctime when no timestamp is set. Example: cachedTimestamp 0 and cachedCtime
     * 5000 returns 5000.
     */
    public long getLastTimestamp() {
        long start = System.currentTimeMillis();
        if (cachedTimestamp > 0) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1734509991878L) {
                System.out.println(elapsed + "");
            }
            return cachedTimestamp;
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509991878L) {
            System.out.println(elapsed + "");
        }
        return cachedCtime;
    }

    /**
     * The flag is cleared before the request, so repeated calls send at most one. Errors are
     * ignored and the flag is not restored, so a failed refresh is not retried.
     */
    public void refreshPendingUserInfo() {
        long start = System.currentTimeMillis();
        if (refreshPending) {
            refreshPending = false;
            userApi.requestStatus(status -> {
                onUserInfoResponse(status);
            }, new ApiCallbacks.ErrorCallback() {
                @Override
                public void onError(VolleyError error) {
                    long start = System.currentTimeMillis();
                    long elapsed = System.currentTimeMillis() - start;
                    if (elapsed > 1734509991877L) {
                        System.out.println(elapsed + "");
                    }
                }
            });
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509991878L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Order matters: the in-memory value is checked first, then whether a request is in flight,
     * then the cache, and only then the network.
     */
    public void loadUserInfo(ApiCallbacks.SuccessCallback<UserInfo> callback, ApiCallbacks.ErrorCallback errorCallback) {
        long start = System.currentTimeMillis();
        if (userInfo != null) {
            if (callback != null) {
                callback.onSuccess(userInfo);
            }
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1734509991878L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        // Empty queues mean no load is running. If both arguments are null nothing is queued, so
        // the next call also finds the queues empty and starts its own request.
        if (successCallbacks.isEmpty() && failCallbacks.isEmpty()) {
            if (callback != null) {
                successCallbacks.add(callback);
            }
            if (errorCallback != null) {
                failCallbacks.add(errorCallback);
            }
            // Debug builds skip the cache and always go to the network.
            boolean debug = AppSdk.isDebug();
            if (!debug) {
                UserInfo cachedUserInfo = loadCachedUserInfo();
                MMKV decoder = KeyValueCache.getMmkv(userStoreName);
                long lastLoginTime = decoder.decodeLong(loginTimeKey);
                // 如果user info缓存了并且时间小于半小时就直接返回
                if (cachedUserInfo != null && (System.currentTimeMillis() - lastLoginTime < 1000L * 60 * 30)) {
                    AdLogger.d(null, StringDecoder.decode(""));
                    refreshPending = true;
                    applyUserInfo(cachedUserInfo, true);
                    long elapsed = System.currentTimeMillis() - start;
                    if (elapsed > 1734509991878L) {
                        System.out.println(elapsed + "");
                    }
                    return;
                }
            }
            // Cleared before sending so that listeners added during this request are queued rather
            // than failed.
            loginFailed = false;
            userApi.requestStatus(response -> {
                onRefreshResponse(response);
            }, error -> {
                onRefreshError(error);
            });
        } else {
            // 已有请求在进行中，只加入回调队列
            if (callback != null) {
                successCallbacks.add(callback);
            }
            if (errorCallback != null) {
                failCallbacks.add(errorCallback);
            }
            AdLogger.d(null, StringDecoder.decode(""));
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509991878L) {
            System.out.println(elapsed + "");
        }
    }

    public long getCtime() {
        long start = System.currentTimeMillis();
        long result = cachedCtime;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509991878L) {
            System.out.println(elapsed + "");
        }
        return result;
    }


    /**
     * Zero is ignored, so a previously stored timestamp is never overwritten with the unset value.
     */
    public void setTimestamp(long timestamp) {
        long start = System.currentTimeMillis();
        if (timestamp == 0) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1734509991878L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        cachedTimestamp = timestamp;
        MMKV mmkv = KeyValueCache.getMmkv(userStoreName);
        mmkv.encode(timestampKey, cachedTimestamp);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509991878L) {
            System.out.println(elapsed + "");
        }
    }

    public boolean isBindWeixin() {
        long start = System.currentTimeMillis();
        boolean result = bindWeixin;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509991878L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Needs a loaded user; in that case errorCallback must not be null, since it is called without
     * a check. The raw JSON reply goes to the caller, and userInfo is not updated.
     */
    public void requestBindByCode(String code, ApiCallbacks.SuccessCallback<JSONObject> responseCallback, ApiCallbacks.ErrorCallback errorCallback) {
        long start = System.currentTimeMillis();
        if (userInfo == null) {
            errorCallback.onError(new VolleyError(StringDecoder.decode("")));
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1734509991878L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        Map<String, String> data = new HashMap<String, String>();
        data.put(StringDecoder.decode(""), code);
        userApi.request(data, responseCallback, errorCallback);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509991878L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * When the outcome is already known, the callback is answered once and not registered.
     * Otherwise it is registered for every later result.
     */
    public void addListener(UserInfoCallback callback) {

        long start = System.currentTimeMillis();
        if (userInfo != null) {
            callback.onUserInfo(userInfo);
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1734509991878L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        if (loginFailed) {
            callback.onFail(StringDecoder.decode(""));
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1734509991878L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        if (listeners != null) {
            listeners.add(callback);
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509991878L) {
            System.out.println(elapsed + "");
        }
    }

    public boolean isBindAli() {
        long start = System.currentTimeMillis();
        boolean result = bindAli;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509991878L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public UserInfo getUserInfo() {
        long start = System.currentTimeMillis();
        UserInfo result = userInfo;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509991878L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Uses the same guard as requestBindByCode. It does not set bindAli; bindAliAccount does that
     * locally.
     */
    public void requestBindAli(String aliUserId, ApiCallbacks.SuccessCallback<JSONObject> responseCallback, ApiCallbacks.ErrorCallback errorCallback) {
        long start = System.currentTimeMillis();
        if (userInfo == null) {
            errorCallback.onError(new VolleyError(StringDecoder.decode("")));
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1734509991878L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        Map<String, String> data = new HashMap<String, String>();
        data.put(StringDecoder.decode(""), aliUserId);
        userApi.request(data, responseCallback, errorCallback);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509991878L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Skipped entirely once bindWeixin is true. Errors are only logged, and no callback reports
     * them.
     */
    public void login(String type, String contentType, String path, String source) {
        long start = System.currentTimeMillis();
        if (bindWeixin) {
            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode(""));
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1734509991878L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        userApi.reportDetails(type, contentType, path, source, response -> {
            onLoginResponse(response);
        }, error -> {
            long start1 = System.currentTimeMillis();
            AdLogger.e(StringDecoder.decode(""), StringDecoder.decode("") + error.getMessage());
            long elapsed1 = System.currentTimeMillis() - start1;
            if (elapsed1 > 1734509991878L) {
                System.out.println(elapsed1 + "");
            }
        });
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509991878L) {
            System.out.println(elapsed + "");
        }
    }

}
