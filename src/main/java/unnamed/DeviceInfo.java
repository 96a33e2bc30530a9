package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;

import org.json.JSONException;
import org.json.JSONObject;

/** The device and app facts {@link AdEventReporter#reportDeviceInfo} sends, taken from {@link DeviceInfo2} and {@link DeviceParams}. */
public final class DeviceInfo {
    private DeviceInfo() {
    }

    public static String getUserAgent() {
        return DeviceInfo2.getUserAgent();
    }

    public static String getImei() {
        return DeviceParams.getImei();
    }

    public static String getDeviceId() {
        return DeviceParams.getDeviceId();
    }

    public static long getFirstInstallTime(Context context) {
        return DeviceInfo2.getFirstInstallTime(context);
    }

    /** Package, version name and version code of the app. */
    public static JSONObject getAppInfo(Context context) {
        JSONObject info = new JSONObject();
        try {
            info.put("package", context.getPackageName());
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            info.put("version_name", packageInfo.versionName);
            info.put("version_code", packageInfo.versionCode);
        } catch (Exception e) {
            AdLogger.e("DeviceInfo", e);
        }
        return info;
    }

    /** The device parameters of {@link DeviceParams#buildDeviceInfo}. */
    public static JSONObject getDeviceState(Context context) {
        return DeviceParams.buildDeviceInfo(context);
    }
}
