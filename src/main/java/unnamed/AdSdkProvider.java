/*
 * Adapts the GDT ad SDK to the AdSource contract by reporting a fixed version, its supported ad
 * codes and its failure code, and by running a one-time SDK setup. initWithCallback resolves an
 * app id from AdConfig, applies privacy and collection settings through GlobalSetting, then calls
 * GDTAdSdk.initWithoutStart and start. The start listener sends the outcome through
 * notifyCallbacks, which answers the caller's callback and any callbacks queued by calls made
 * while setup was running. The initStarted flag and pendingCallbacks set are the state shared
 * between these calls. On API 23 and above, each created Activity also requests whichever of three
 * permissions are not yet granted.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 腾讯广告SDK（GDT）实现。
 */
public class AdSdkProvider extends AdSource {
    
    /**
     * SDK 版本号。
     */
    @Override
    public int getVersionCode() {
        return 30210;
    }
    
    @Override
    public String getAppId() {
        return StringDecoder.decode("");
    }
    
    @Override
    public String getSdkName() {
        return StringDecoder.decode("");
    }
    
    /**
     * 是否支持该广告代码位。
     *
     * @param adCode 广告代码位
     */
    @Override
    public boolean isCodeSupported(int adCode) {
        // Only codes 6 and 12 return true; any other code, such as 7, is unsupported.
        return adCode == 6 || adCode == 12;
    }
    
    /**
     * 该错误码是否为失败码。
     */
    @Override
    public boolean isFailureCode(int code) {
        // Only code 6 counts as a failure.
        return code == 6;
    }
    
    // ============ 初始化 ============
    
    /**
     * 初始化标志，防止重复初始化。
     */
    private final AtomicBoolean initStarted = new AtomicBoolean(false);
    /**
     * 待通知的回调集合（由 synchronized 保护）。
     */
    private final Set<InitCallback> pendingCallbacks = new HashSet<>();
    /**
     * Set on each full setup pass, from cfg.getAppId() or the first entry of cfg.getAppIds(key);
     * stays null until then and is read by fetchAppId and readAppId.
     */
    private String appId;
    
    /**
     * 静默初始化（不等待回调）。
     *
     * @param context 应用上下文
     * @param cfg     初始化配置
     */
    @Override
    public void initialize(Context context, AdConfig cfg) {
        AdLogger.i(null, StringDecoder.decode(""));
        // Passes a null callback, so the outcome reaches only callbacks queued by other calls.
        initWithCallback(context, cfg, null);
    }
    
    /**
     * 带回调的初始化（异步）。
     * 调用 GDTAdSdk.initWithoutStart 与 GDTAdSdk.start 并注册启动回调。
     *
     * @param context  应用上下文
     * @param cfg      初始化配置
     * @param callback 初始化结果回调（null 则忽略回调）
     */
    @Override
    public void initWithCallback(Context context, AdConfig cfg, InitCallback callback) {
        // compareAndSet lets exactly one caller run the setup; any call arriving while initStarted
        // is true takes this branch instead.
        if (!initStarted.compareAndSet(false, true)) {
            // 初始化已启动，仅注册回调或直接返回成功
            if (callback != null) {
                // If isLoaded() already reports true, the caller is answered at once; otherwise
                // the callback waits in the set until notifyCallbacks runs, and adding the same
                // callback twice queues it once.
                if (isLoaded()) {
                    callback.onResult(true, null);
                    AdLogger.i(null, StringDecoder.decode(""));
                } else {
                    synchronized (pendingCallbacks) {
                        pendingCallbacks.add(callback);
                    }
                    AdLogger.i(null, StringDecoder.decode(""));
                }
            }
            return;
        }
        
        String key = StringDecoder.decode("");
        // Falls back to the first id in cfg.getAppIds(key) when the configured id is null or
        // empty; a null or empty list leaves appId empty.
        appId = cfg.getAppId();
        if (TextUtils.isEmpty(appId)) {
            List<String> appIds = cfg.getAppIds(key);
            if (appIds != null && appIds.size() > 0) {
                appId = appIds.get(0);
            }
        }
        // This failure is reported through notifyCallbacks on the calling thread, which also
        // resets initStarted so a later call can retry.
        if (TextUtils.isEmpty(appId)) {
            StringDecoder.decode("");
            AdLogger.e(null, StringDecoder.decode(""));
            notifyCallbacks(false, StringDecoder.decode(""), callback);
            return;
        }
        
        Map<String, Boolean> map = new HashMap<>();
        map.put(StringDecoder.decode(""), false);
        GlobalSetting.setConvOptimizeInfo(map);

        Map<String, Boolean> consent = new HashMap<>();
        consent.put(StringDecoder.decode(""), false);
        consent.put(StringDecoder.decode(""), false);
        // Two consent entries are always set to false; two more are added, also false, only when
        // AppSdk.isServiceRunning() is true.
        if (AppSdk.isServiceRunning()) {
            consent.put(StringDecoder.decode(""), false);
            consent.put(StringDecoder.decode(""), false);
        }
        if (AppSdk.isDebug()) {
            AdLogger.d(null, StringDecoder.decode("") + consent.toString());
        }
        GlobalSetting.setAgreeReadPrivacyInfo(consent);
        GlobalSetting.setEnableCollectAppInstallStatus(false);
        MultiProcessFlag.setMultiProcess(true);
        
        // All GlobalSetting and MultiProcessFlag calls above happen before the SDK is initialized
        // and started.
        GDTAdSdk.initWithoutStart(context, appId);
        GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
            @Override
            public void onStartSuccess() {
                // If the listener fires on the main looper the notification runs inline; otherwise
                // it is handed to TaskRunner.execute.
                boolean mainThread = Looper.getMainLooper() != null && Looper.getMainLooper().equals(Looper.myLooper());
                AdLogger.d(null, getAppId() + StringDecoder.decode("") + readAppId(AdSdkProvider.this) + StringDecoder.decode("") + mainThread);
                Runnable r = () -> notifySuccess(callback);
                if (mainThread) {
                    r.run();
                } else {
                    TaskRunner.execute(r);
                }
            }
            
            @Override
            public void onStartFailed(Exception e) {
                boolean mainThread = Looper.getMainLooper() != null && Looper.getMainLooper().equals(Looper.myLooper());
                // The same message is logged and passed to every callback as the failure reason.
                String errMsg = getAppId() + StringDecoder.decode("") + readAppId(AdSdkProvider.this) + StringDecoder.decode("") + mainThread;
                AdLogger.e(null, errMsg);
                Runnable r = () -> notifyFailure(errMsg, callback);
                if (mainThread) {
                    r.run();
                } else {
                    TaskRunner.execute(r);
                }
            }
        });
    }
    
    /**
     * 通知初始化成功。
     */
    private void notifySuccess(InitCallback cb) {
        // startSessionCheck runs before any callback is told of success.
        startSessionCheck();
        invokeCallback(AdSdkProvider.this, true, null, cb);
    }
    
    /**
     * 通知初始化失败。
     */
    private void notifyFailure(String msg, InitCallback cb) {
        invokeCallback(AdSdkProvider.this, false, msg, cb);
    }
    
    /**
     * 更新隐私同意状态。
     *
     * @param agree 用户是否同意
     */
    @Override
    public void setAgreePrivacy(boolean agree) {
        GlobalSetting.setAgreePrivacyStrategy(agree);
        AdLogger.w(null, getAppId() + StringDecoder.decode("") + agree);
    }
    
    /**
     * 实际执行回调通知（内部辅助方法）。
     *
     * @param success 初始化是否成功
     * @param msg     错误消息（成功时为 null）
     * @param cb      当前回调（可能为 null）
     */
    private void notifyCallbacks(boolean success, String msg, InitCallback cb) {
        if (AppSdk.isDebug()) {
            boolean mainThread = Looper.getMainLooper() != null && Looper.getMainLooper().equals(Looper.myLooper());
            AdLogger.d(null, getAppId() + StringDecoder.decode("") + readAppId(this) + StringDecoder.decode("") + mainThread);
        }
        
        // Clearing the flag after every outcome means the next initWithCallback call repeats the
        // whole setup instead of queueing.
        initStarted.set(false);
        
        if (cb != null) {
            cb.onResult(success, msg);
        }
        // Queued callbacks run while the set's lock is held, and the set is then emptied so none
        // is answered twice.
        synchronized (pendingCallbacks) {
            if (pendingCallbacks.size() > 0) {
                for (InitCallback pending : pendingCallbacks) {
                    pending.onResult(success, msg);
                }
                pendingCallbacks.clear();
            }
        }
        
    }
    
    /**
     * Activity 创建回调，在 Android 6.0+ 上请求运行时权限。
     *
     * @param activity 创建的 Activity
     */
    @Override
    public void onActivityCreated(Activity activity) {
        super.onActivityCreated(activity);
        // checkSelfPermission and requestPermissions on Activity exist only from API 23, hence the
        // version gate.
        if (Build.VERSION.SDK_INT >= 23) {
            checkAndRequestPermissions(activity);
        }
    }
    
    /**
     * 检查并请求尚未授予的权限。
     */
    @TargetApi(23)
    private void checkAndRequestPermissions(Activity activity) {
        List<String> permissions = new ArrayList<>();
        if (activity.checkSelfPermission(StringDecoder.decode("")) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(StringDecoder.decode(""));
        }
        if (activity.checkSelfPermission(StringDecoder.decode("")) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(StringDecoder.decode(""));
        }
        if (activity.checkSelfPermission(StringDecoder.decode("")) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(StringDecoder.decode(""));
        }
        
        // Only permissions not yet granted are requested, all in one request with code 1024; if
        // all three are granted, nothing is requested.
        if (permissions.size() > 0) {
            String[] perms = new String[permissions.size()];
            permissions.toArray(perms);
            activity.requestPermissions(perms, 1024);
        }
    }
    
    /**
     * 记录并返回当前使用的 appId。
     */
    public String fetchAppId() {
        AdLogger.d(null, getAppId() + StringDecoder.decode("") + appId);
        return appId;
    }
    
    /**
     * 读取指定实例当前使用的 appId。
     */
    public static String readAppId(AdSdkProvider provider) {
        // Static accessor used by the start listener and notifyCallbacks; returns null before the
        // first setup pass.
        return provider.appId;
    }
    
    /**
     * 辅助调用通知回调。
     */
    public static void invokeCallback(AdSdkProvider provider, boolean success, String msg, InitCallback cb) {
        // Forwards to notifyCallbacks, so it also resets initStarted and drains pendingCallbacks.
        provider.notifyCallbacks(success, msg, cb);
    }
}
