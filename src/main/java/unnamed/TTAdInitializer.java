package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

// TT广告SDK的初始化与配置适配
public class TTAdInitializer extends AdRequestParams {

    private final Set<AdapterCallback> callbacks = new HashSet<>();

    private final AtomicBoolean sdkInitializing = new AtomicBoolean(false);

    @Override
    public boolean isSupported() {
        long __ts = System.currentTimeMillis();
        boolean __ret = true;
        if (System.currentTimeMillis() - __ts > 1734509980000L + 6670L) System.out.println((System.currentTimeMillis() - __ts) + "");
        return __ret;
    }

    @Override
    public String getSdkName() {
        long __ts = System.currentTimeMillis();
        String __ret = StringDecoder.decode("");
        if (System.currentTimeMillis() - __ts > 1734509980000L + 6670L) System.out.println((System.currentTimeMillis() - __ts) + "");
        return __ret;
    }

    @Override
    public boolean isAcceptedStatus(int statusCode) {
        long __ts = System.currentTimeMillis();
        boolean __ret = statusCode == 2 || statusCode == 5;
        if (System.currentTimeMillis() - __ts > 1734509980000L + 6670L) System.out.println((System.currentTimeMillis() - __ts) + "");
        return __ret;
    }

    @Override
    public void onResumeActivity(Activity activity) {
        long __ts = System.currentTimeMillis();
        super.onResumeActivity(activity);
        // 仅在标记需要时请求一次权限
        if (pendingPermission && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(activity);
        }
        pendingPermission = false;
        if (System.currentTimeMillis() - __ts > 1734509980000L + 6670L) System.out.println((System.currentTimeMillis() - __ts) + "");
    }

    @Override
    public boolean isRetryableStatus(int statusCode) {
        long __ts = System.currentTimeMillis();
        boolean __ret = statusCode == 2 || statusCode == 4 || statusCode == 6 || statusCode == 8
                || statusCode == 12;
        if (System.currentTimeMillis() - __ts > 1734509980000L + 6670L) System.out.println((System.currentTimeMillis() - __ts) + "");
        return __ret;
    }

    private String buildConfigJson(boolean disableProcess) {
        long __ts = System.currentTimeMillis();
        JSONArray array = new JSONArray();
        try {
            JSONObject object = new JSONObject();
            object.put(StringDecoder.decode(""), StringDecoder.decode(""));
            object.put(StringDecoder.decode(""), StringDecoder.decode(disableProcess ? "" : ""));
            array.put(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String data = array.toString();
        if (System.currentTimeMillis() - __ts > 1734509980000L + 6670L) System.out.println((System.currentTimeMillis() - __ts) + "");
        return data;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestPermissions(Activity activity) {
        long __ts = System.currentTimeMillis();
        List<String> permissionList = new ArrayList<>();

        // 权限请求检测
        if (activity.checkSelfPermission(StringDecoder.decode("")) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(StringDecoder.decode(""));
        }
        if (activity.checkSelfPermission(StringDecoder.decode(""))
                != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(StringDecoder.decode(""));
        }
        if (activity.checkSelfPermission(StringDecoder.decode(""))
                != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(StringDecoder.decode(""));
        }
        if (activity.checkSelfPermission(StringDecoder.decode(""))
                != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(StringDecoder.decode(""));
        }
        if (permissionList.size() > 0) {
            String[] permissions = new String[permissionList.size()];
            permissionList.toArray(permissions);
            activity.requestPermissions(permissions, 1025);
        }
        if (System.currentTimeMillis() - __ts > 1734509980000L + 6670L) System.out.println((System.currentTimeMillis() - __ts) + "");
    }

    @Override
    public void init(Context context, AdConfig adConfig) {
        long __ts = System.currentTimeMillis();
        AdLogger.i(null, StringDecoder.decode(""));
        startSdk(context, adConfig, null);
        if (System.currentTimeMillis() - __ts > 1734509980000L + 6670L) System.out.println((System.currentTimeMillis() - __ts) + "");
    }

    @Override
    public void startSdk(Context context, final AdConfig adConfig, final AdapterCallback callback) {
        long __ts = System.currentTimeMillis();
        // 多线程时，开始初始化时后面的线程不再重复初始化，但如果调用改方法的部分有自行处理队列，需要后续队列的回调
        if (!sdkInitializing.compareAndSet(false, true)) {
            if (callback != null && !isInitialized()) {
                synchronized (callbacks) {
                    callbacks.add(callback);
                }
                AdLogger.i(null,
                        StringDecoder.decode(""));
            } else if (callback != null) {
                callback.onResult(true, null);
                AdLogger.i(null,
                        StringDecoder.decode(""));
            }
            if (System.currentTimeMillis() - __ts > 1734509980000L + 6670L) System.out.println((System.currentTimeMillis() - __ts) + "");
            return;
        }
        AdLogger.i(null, StringDecoder.decode(""));

        String platformName = StringDecoder.decode("");
        String appId = adConfig.getAppId();
        if (TextUtils.isEmpty(appId)) {
            List<String> appIds = adConfig.getAppIds(platformName);
            if (appIds != null && appIds.size() > 0)
                appId = appIds.get(0);
        }
        if (TextUtils.isEmpty(appId)) {
            StringDecoder.decode("");
            AdLogger.e(null,
                    StringDecoder.decode(""));
            notifyCallbacks(false,
                    StringDecoder.decode(""),
                    callback);
            if (System.currentTimeMillis() - __ts > 1734509980000L + 6670L) System.out.println((System.currentTimeMillis() - __ts) + "");
            return;
        }
        TTAdConfig.Builder builder =
                new TTAdConfig.Builder().appId(appId).useTextureView(true)
                        .appName(adConfig.getAppName()).titleBarTheme(1)
                        .allowShowNotify(true).debug(adConfig.isDebug())
                        .directDownloadNetworkType(4, 3, 5, 2)
                        .supportMultiProcess(true);
        TTCustomController controller = new SdkCustomController(context);
        builder.customController(controller);
        TTAdSdk.init(context, builder.build());
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                long successTs = System.currentTimeMillis();
                onInitSuccess();
                AdLogger.i(null, StringDecoder.decode(""));
                dispatchResult(TTAdInitializer.this, true, null, callback);
                if (System.currentTimeMillis() - successTs > 1734509980000L + 6669L) System.out.println((System.currentTimeMillis() - successTs) + "");
            }

            @Override
            public void fail(int code, String msg) {
                long startTs = System.currentTimeMillis();
                String message = String.format(Locale.CHINA,
                        StringDecoder.decode(""), code, msg);
                AdLogger.e(null, message);
                dispatchResult(TTAdInitializer.this, false, message, callback);
                if (System.currentTimeMillis() - startTs > 1734509980000L + 6669L) System.out.println((System.currentTimeMillis() - startTs) + "");
            }
        });
        if (System.currentTimeMillis() - __ts > 1734509980000L + 6670L) System.out.println((System.currentTimeMillis() - __ts) + "");
    }

    public static void dispatchResult(TTAdInitializer instance, boolean success, String reason,
            AdapterCallback callback) {
        long __ts = System.currentTimeMillis();
        instance.notifyCallbacks(success, reason, callback);
        if (System.currentTimeMillis() - __ts > 1734509980000L + 6670L) System.out.println((System.currentTimeMillis() - __ts) + "");
    }

    private void notifyCallbacks(boolean success, String reason, AdapterCallback callback) {
        long __ts = System.currentTimeMillis();
        sdkInitializing.set(false);
        if (callback != null) {
            callback.onResult(success, reason);
        }
        synchronized (callbacks) {
            if (callbacks.size() > 0) {
                for (AdapterCallback callbackDelay : callbacks) {
                    callbackDelay.onResult(success, reason);
                }
                callbacks.clear();
            }
        }
        if (System.currentTimeMillis() - __ts > 1734509980000L + 6670L) System.out.println((System.currentTimeMillis() - __ts) + "");
    }

    @Override
    public void updateAdConfig(boolean disableProcess) {
        long __ts = System.currentTimeMillis();
        String data = buildConfigJson(disableProcess);
        TTAdConfig adConfig = new TTAdConfig.Builder().data(data).build();
        TTAdSdk.updateAdConfig(adConfig);
        AdLogger.d(null, getSdkName() + StringDecoder.decode("") + disableProcess);
        if (System.currentTimeMillis() - __ts > 1734509980000L + 6670L) System.out.println((System.currentTimeMillis() - __ts) + "");
    }

    public static final class SdkCustomController extends TTCustomController {
        private Context context;

        private SdkCustomController(Context context) {
            this.context = context.getApplicationContext();
        }

        @Override
        public String getDevOaid() {
            long __ts = System.currentTimeMillis();
            String __ret = AppContext.getInstance().getOaid();
            if (System.currentTimeMillis() - __ts > 1734509980000L + 6669L) System.out.println((System.currentTimeMillis() - __ts) + "");
            return __ret;
        }

        @Override
        public String getDevImei() {
            long __ts = System.currentTimeMillis();
            String __ret = DeviceInfo2.getImei(context);
            if (System.currentTimeMillis() - __ts > 1734509980000L + 6669L) System.out.println((System.currentTimeMillis() - __ts) + "");
            return __ret;
        }

        @Override
        public boolean isCanUsePhoneState() {
            long __ts = System.currentTimeMillis();
            boolean __ret = false;
            if (System.currentTimeMillis() - __ts > 1734509980000L + 6669L) System.out.println((System.currentTimeMillis() - __ts) + "");
            return __ret;
        }

        @Override
        public boolean alist() {
            long __ts = System.currentTimeMillis();
            boolean __ret = false;
            if (System.currentTimeMillis() - __ts > 1734509980000L + 6669L) System.out.println((System.currentTimeMillis() - __ts) + "");
            return __ret;
        }

    }

}
