package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.bun.miitmdid.core.MdidSdkHelper;

public class BaiduAdInitializer extends AdSource {
    private static final String appListKey = StringDecoder.decode("");
    private static final String appId = StringDecoder.decode("");

    @Override
    public boolean isTargetChannel(int channel) {
        long startTime = System.currentTimeMillis();

        boolean result = channel == 6 || channel == 5;

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1734509995868L) System.out.println(endTime - startTime + "");

        return result;
    }

    @Override
    public String getAppId() {
        long startTime = System.currentTimeMillis();

        String result = appId;

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1734509995868L) System.out.println(endTime - startTime + "");

        return result;
    }


    @Override
    public void initialize(Context context, AdConfig adConfig) {
        long startTime = System.currentTimeMillis();

        if (TextUtils.isEmpty(adConfig.getAppSid())) {
            AdLogger.e(null, StringDecoder.decode(""));

            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1734509995868L) System.out.println(endTime - startTime + "");

            return;
        }
        String processName = AppHelper.getProcessName(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (!context.getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
        if (processName != null && processName.startsWith(context.getPackageName())) {
            initBaiduSdk(context, adConfig);
            prepareAdRequest();
        }
        //初始化移动安全联盟SDK
        try {
            int errorCode = MdidSdkHelper.InitSdk(AppSdk.getApplication(), true, (b, idSupplier) -> {
                long innerStartTime = System.currentTimeMillis();

                if (idSupplier != null) {
                    String oaid = idSupplier.getOAID();
                    AdLogger.i(null, StringDecoder.decode("") + oaid);
                }

                long innerEndTime = System.currentTimeMillis();
                if (innerEndTime - innerStartTime > 1734509995868L) System.out.println(innerEndTime - innerStartTime + "");
            });

            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + errorCode);
        } catch (Throwable t) {
            t.printStackTrace();
        }

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1734509995868L) System.out.println(endTime - startTime + "");
    }

    @Override
    public boolean isEnabled(int scenario) {
        long startTime = System.currentTimeMillis();

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1734509995868L) System.out.println(endTime - startTime + "");

        return true;
    }


    @Override
    public void onActivityResume(Activity activity) {
        long startTime = System.currentTimeMillis();

        super.onActivityResume(activity);
        if (pendingPermissionRequest && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(activity);
        }
        pendingPermissionRequest = false;

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1734509995868L) System.out.println(endTime - startTime + "");
    }


    private void initBaiduSdk(Context context, AdConfig adConfig) {
        long startTime = System.currentTimeMillis();

        BDAdConfig baiduAdConfig = new BDAdConfig.Builder()
                .setAppName(adConfig.getCookie())
                .setAppsid(adConfig.getAppSid())
                .build(context.getApplicationContext());
        baiduAdConfig.init();
        MobadsPermissionSettings.setPermissionReadDeviceID(true);

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1734509995868L) System.out.println(endTime - startTime + "");

    }


    @TargetApi(Build.VERSION_CODES.M)
    private void requestPermissions(Activity activityInstance) {
        long startTime = System.currentTimeMillis();

        final Activity activity = activityInstance;
        if (activity.checkSelfPermission(StringDecoder.decode("")) != 0) {
            MobadsPermissionSettings.setPermissionReadDeviceID(true);
        }
        if (activity.checkSelfPermission(StringDecoder.decode(""))
                != 0) {
            MobadsPermissionSettings.setPermissionStorage(true);
        }
        if ((activity.checkSelfPermission(StringDecoder.decode(""))
                != 0)
                || (activity.checkSelfPermission(StringDecoder.decode(""))
                != 0)) {
            MobadsPermissionSettings.setPermissionLocation(true);
        }
        PrefStore preference = new PrefStore(activity, StringDecoder.decode(""));
        if (!preference.getBoolean(appListKey, false)) {
            preference.putBoolean(appListKey, true);
            MobadsPermissionSettings.setPermissionAppList(true);
        }

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1734509995868L) System.out.println(endTime - startTime + "");
    }


    private String getProcessName(Context context) {

        long startTime = System.currentTimeMillis();

        if (context == null) {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1734509995868L) System.out.println(endTime - startTime + "");
            return null;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(StringDecoder.decode(""));
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == android.os.Process.myPid()) {
                String result = processInfo.processName;

                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1734509995868L) System.out.println(endTime - startTime + "");

                return result;
            }
        }

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1734509995868L) System.out.println(endTime - startTime + "");
        return null;
    }


}
