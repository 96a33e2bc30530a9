/*
 * Builds a JSON description of the device, the app and the current user, and wraps JSON payloads
 * in an outer object. buildDeviceInfo reads the AppConfig and UserService instances from
 * ServiceLocator, the given Context, DeviceInfo2 and android.os.Build, and encodes identifiers
 * with UserIdCodec or Convert. It puts everything into one JSONObject. putDeviceInfo adds that
 * object to a caller's params and passes the result through wrapObject. The single-value getters
 * share loadSdkConfig and return one of four StringDecoder strings, chosen only by
 * AppConfig.getState() and not read from the device. No state is kept here, and every call fetches
 * its services again.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.talratra.guang.base.beans.UserInfo;
import com.talratra.guang.convert.Convert;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds common JSON-related helpers for building device params and small cache accessors.
 */
public class DeviceParams {

    /**
     * The state value 0. The getters below compare AppConfig.getState() with it and with the
     * literals 2 and 3, and send every other state to a final default branch.
     */
    @Deprecated
    public static final int STATE_NONE = 0;

    public static final int FLAG_NONE = 0;

    /**
     * Concatenates the three arguments in order. It then adds one of two separators, depending on
     * whether a marker string already occurs in that text, followed by one more fixed piece and
     * the current time in milliseconds. Arguments go through StringBuilder.append, so a null
     * argument appears as the text null instead of throwing.
     */
    public static String joinWithTimestamp(String str1, String str2, String str3) {
        long j1 = System.currentTimeMillis();
        StringBuilder strb = new StringBuilder();
        strb.append(str1);
        strb.append(str2);
        strb.append(str3);
        // The marker is searched for only in the joined arguments, before any separator is added,
        // so an input that already contains it takes the else branch.
        if (strb.indexOf(StringDecoder.decode("")) == -1) {
            strb.append(StringDecoder.decode(""));
        } else {
            strb.append(StringDecoder.decode(""));
        }
        strb.append(StringDecoder.decode(""));
        // The timestamp is read at call time, so two calls with the same arguments normally give
        // different strings.
        String finalStr = strb.append(System.currentTimeMillis()).toString();
        long j2 = System.currentTimeMillis();
        if ((j2 - j1) > 1734509994243L) {
            System.out.println((j2 - j1) + "");
        }
        return finalStr;
    }

    /**
     * Looks up the shared AppConfig instance. The state getters call getState() on the result
     * without a null check, so the service must be registered before any of them runs.
     */
    private static AppConfig loadSdkConfig() {
        long j1 = System.currentTimeMillis();
        AppConfig sdkConfig = ServiceLocator.getService(AppConfig.class);
        long j2 = System.currentTimeMillis();
        if ((j2 - j1) > 1734509994243L) {
            System.out.println((j2 - j1) + "");
        }
        return sdkConfig;
    }

    /**
     * Returns one StringDecoder string per configuration state: one for state 0, one for 2, one
     * for 3 and one for anything else. For example, state 1 or -1 fails all three checks and
     * reaches the last return.
     */
    public static String getDeviceId() {
        long j1 = System.currentTimeMillis();
        AppConfig sdkConfig = loadSdkConfig();
        if (sdkConfig.getState() == STATE_NONE) {
            String str = StringDecoder.decode("");
            long j2 = System.currentTimeMillis();
            if ((j2 - j1) > 1734509994243L) {
                System.out.println((j2 - j1) + "");
            }
            return str;
        }
        if (sdkConfig.getState() == 2) {
            String str = StringDecoder.decode("");
            long j2 = System.currentTimeMillis();
            if ((j2 - j1) > 1734509994243L) {
                System.out.println((j2 - j1) + "");
            }
            return str;
        }
        if (sdkConfig.getState() == 3) {
            String str = StringDecoder.decode("");
            long j2 = System.currentTimeMillis();
            if ((j2 - j1) > 1734509994243L) {
                System.out.println((j2 - j1) + "");
            }
            return str;
        }
        // Default branch for every state not matched above.
        String str = StringDecoder.decode("");
        long j2 = System.currentTimeMillis();
        if ((j2 - j1) > 1734509994243L) {
            System.out.println((j2 - j1) + "");
        }
        return str;
    }

    /**
     * Same state dispatch as getDeviceId, with its own four StringDecoder strings.
     */
    public static String getOaid() {
        long j1 = System.currentTimeMillis();
        AppConfig sdkConfig = loadSdkConfig();
        if (sdkConfig.getState() == STATE_NONE) {
            String str = StringDecoder.decode("");
            long j2 = System.currentTimeMillis();
            if ((j2 - j1) > 1734509994243L) {
                System.out.println((j2 - j1) + "");
            }
            return str;
        }
        if (sdkConfig.getState() == 2) {
            String str = StringDecoder.decode("");
            long j2 = System.currentTimeMillis();
            if ((j2 - j1) > 1734509994243L) {
                System.out.println((j2 - j1) + "");
            }
            return str;
        }
        if (sdkConfig.getState() == 3) {
            String str = StringDecoder.decode("");
            long j2 = System.currentTimeMillis();
            if ((j2 - j1) > 1734509994243L) {
                System.out.println((j2 - j1) + "");
            }
            return str;
        }
        String str = StringDecoder.decode("");
        long j2 = System.currentTimeMillis();
        if ((j2 - j1) > 1734509994243L) {
            System.out.println((j2 - j1) + "");
        }
        return str;
    }

    /**
     * Same state dispatch as getDeviceId, with its own four strings.
     */
    public static String getAndroidId() {
        long j1 = System.currentTimeMillis();
        AppConfig sdkConfig = loadSdkConfig();
        if (sdkConfig.getState() == STATE_NONE) {
            String str = StringDecoder.decode("");
            long j2 = System.currentTimeMillis();
            if ((j2 - j1) > 1734509994243L) {
                System.out.println((j2 - j1) + "");
            }
            return str;
        }
        if (sdkConfig.getState() == 2) {
            String str = StringDecoder.decode("");
            long j2 = System.currentTimeMillis();
            if ((j2 - j1) > 1734509994243L) {
                System.out.println((j2 - j1) + "");
            }
            return str;
        }
        if (sdkConfig.getState() == 3) {
            String str = StringDecoder.decode("");
            long j2 = System.currentTimeMillis();
            if ((j2 - j1) > 1734509994243L) {
                System.out.println((j2 - j1) + "");
            }
            return str;
        }
        String str = StringDecoder.decode("");
        long j2 = System.currentTimeMillis();
        if ((j2 - j1) > 1734509994243L) {
            System.out.println((j2 - j1) + "");
        }
        return str;
    }

    /**
     * Same state dispatch as getDeviceId, with its own four strings.
     */
    public static String getImei() {
        long j1 = System.currentTimeMillis();
        AppConfig sdkConfig = loadSdkConfig();
        if (sdkConfig.getState() == STATE_NONE) {
            String str = StringDecoder.decode("");
            long j2 = System.currentTimeMillis();
            if ((j2 - j1) > 1734509994243L) {
                System.out.println((j2 - j1) + "");
            }
            return str;
        }
        if (sdkConfig.getState() == 2) {
            String str = StringDecoder.decode("");
            long j2 = System.currentTimeMillis();
            if ((j2 - j1) > 1734509994243L) {
                System.out.println((j2 - j1) + "");
            }
            return str;
        }
        if (sdkConfig.getState() == 3) {
            String str = StringDecoder.decode("");
            long j2 = System.currentTimeMillis();
            if ((j2 - j1) > 1734509994243L) {
                System.out.println((j2 - j1) + "");
            }
            return str;
        }
        String str = StringDecoder.decode("");
        long j2 = System.currentTimeMillis();
        if ((j2 - j1) > 1734509994243L) {
            System.out.println((j2 - j1) + "");
        }
        return str;
    }

    /**
     * Puts the given array under one key of a fresh object and returns that object. Any exception
     * from put is swallowed, so a failed put yields an empty object, not the input. By contrast,
     * wrapObject returns its input when wrapping fails.
     */
    public static JSONObject wrapArray(JSONArray moduleObj) {
        long j1 = System.currentTimeMillis();
        JSONObject wrappedJsonObj = new JSONObject();
        try {
            wrappedJsonObj.put(StringDecoder.decode(""), moduleObj);
        } catch (Exception e) {
        }
        long j2 = System.currentTimeMillis();
        if ((j2 - j1) > 1734509994243L) {
            System.out.println((j2 - j1) + "");
        }
        return wrappedJsonObj;
    }

    /**
     * Adds the result of buildDeviceInfo to the caller's params under one key, which changes the
     * passed object itself, then returns a new outer object built by wrapObject. A null params
     * throws NullPointerException from put, and the JSONException handler does not catch it.
     */
    public static JSONObject putDeviceInfo(JSONObject params, Context ctx) {
        long j1 = System.currentTimeMillis();
        try {
            params.put(StringDecoder.decode(""), buildDeviceInfo(ctx));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Wrapping runs even when the put above failed, so the outer shape is the same either way.
        params = wrapObject(params);
        long j2 = System.currentTimeMillis();
        if ((j2 - j1) > 1734509994243L) {
            System.out.println((j2 - j1) + "");
        }
        return params;
    }

    /**
     * Prefers the id cached in AppConfig and falls back to DeviceInfo2.getDeviceId when the cached
     * value is null or empty. Unlike buildDeviceInfo, it does not check isIdDisabled.
     */
    public static String getCachedId(Context ctx) {
        long j1 = System.currentTimeMillis();
        AppConfig sdkConfig = ServiceLocator.getService(AppConfig.class);
        String idStr = sdkConfig.getCachedId();
        if (TextUtils.isEmpty(idStr)) {
            idStr = DeviceInfo2.getDeviceId(ctx);
        }
        long j2 = System.currentTimeMillis();
        if ((j2 - j1) > 1734509994243L) {
            System.out.println((j2 - j1) + "");
        }
        return idStr;
    }

    /**
     * Fills one JSONObject with fields in a fixed order. With a null ctx no field is added and an
     * empty object is returned. Identifier fields have their own try blocks, so a failure there
     * drops only those keys. Every Exception is printed and swallowed, so the caller gets an
     * object back, possibly a partial one.
     */
    public static JSONObject buildDeviceInfo(Context ctx) {
        long j1 = System.currentTimeMillis();
        JSONObject deviceInfoJson = new JSONObject();
        // Both services are fetched on every call. userSvc may be null and is checked further
        // down, but sdkConfig is used without a check.
        AppConfig sdkConfig = ServiceLocator.getService(AppConfig.class);
        UserService userSvc = ServiceLocator.getService(UserService.class);
        if (ctx != null) {
            // A failure outside the per-field blocks stops filling in the remaining fields
            try {
                String deviceId;
                // When identifiers are disabled, a fixed StringDecoder string replaces the id.
                // Otherwise the cached id is used, falling back to DeviceInfo2 when it is null or
                // empty, as in getCachedId.
                if (sdkConfig.isIdDisabled()) {
                    deviceId = StringDecoder.decode("");
                } else {
                    deviceId = sdkConfig.getCachedId();
                    if (TextUtils.isEmpty(deviceId)) {
                        deviceId = DeviceInfo2.getDeviceId(ctx);
                    }
                }
                try {
                    // One id produces two entries: the UserIdCodec encoding and the Convert
                    // result, each an empty string when the id is empty. If encode throws, neither
                    // entry is stored. If only Convert throws, the first entry is already in
                    // place.
                    String encodedDeviceId = !TextUtils.isEmpty(deviceId) ? UserIdCodec.INSTANCE.encode(deviceId) : "";
                    deviceInfoJson.put(StringDecoder.decode(""), encodedDeviceId);
                    String rawDeviceId = !TextUtils.isEmpty(deviceId) ? Convert.convert(deviceId) : "";
                    deviceInfoJson.put(StringDecoder.decode(""), rawDeviceId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // The IMEI is stored only in encoded form, and a null or empty IMEI is stored
                    // as an empty string.
                    String imei = DeviceInfo2.getImei(ctx);
                    String encodedImei = !TextUtils.isEmpty(imei) ? UserIdCodec.INSTANCE.encode(imei) : "";
                    deviceInfoJson.put(StringDecoder.decode(""), encodedImei);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A fixed key and value pair from StringDecoder that does not depend on the
                // device.
                deviceInfoJson.put(StringDecoder.decode(""), StringDecoder.decode(""));
                deviceInfoJson.put(StringDecoder.decode(""), sdkConfig.getAppId());
                deviceInfoJson.put(StringDecoder.decode(""), sdkConfig.getChannel());
                deviceInfoJson.put(StringDecoder.decode(""), sdkConfig.getAppVersion());
                deviceInfoJson.put(StringDecoder.decode(""), sdkConfig.getProductId());
                deviceInfoJson.put(StringDecoder.decode(""), sdkConfig.getSDKVersionCode());
                // Version name of this app's own package, looked up through AppHelper.
                deviceInfoJson.put(StringDecoder.decode(""),
                        AppHelper.getVersionName(ctx, ctx.getPackageName()));
                deviceInfoJson.put(StringDecoder.decode(""), sdkConfig.getSdkVersion());
                deviceInfoJson.put(StringDecoder.decode(""), sdkConfig.getSignature());
                try {
                    // Unlike the device id, an empty secondary id leaves the key out entirely
                    // instead of storing an empty string.
                    String secondaryId = sdkConfig.getSecondaryId();
                    if (!TextUtils.isEmpty(secondaryId)) {
                        String encodedSecondaryId = UserIdCodec.INSTANCE.encode(secondaryId);
                        deviceInfoJson.put(StringDecoder.decode(""), encodedSecondaryId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The URL parameter is percent-encoded with a charset name taken from
                // StringDecoder. An empty or null parameter is stored as an empty string.
                String urlParam = sdkConfig.getUrlParam();
                deviceInfoJson.put(StringDecoder.decode(""),
                        !TextUtils.isEmpty(urlParam) ? URLEncoder.encode(urlParam, StringDecoder.decode(""))
                        : "");
                // Brand, manufacturer, model and OS release come straight from android.os.Build
                // and are not encoded.
                deviceInfoJson.put(StringDecoder.decode(""), Build.BRAND);
                deviceInfoJson.put(StringDecoder.decode(""), Build.MANUFACTURER);
                deviceInfoJson.put(StringDecoder.decode(""), Build.MODEL);
                deviceInfoJson.put(StringDecoder.decode(""), Build.VERSION.RELEASE);
                deviceInfoJson.put(StringDecoder.decode(""), ctx.getPackageName());
                // Added only when non-empty, so the key is absent otherwise.
                if (!TextUtils.isEmpty(sdkConfig.getOptionalParam())) {
                    deviceInfoJson.put(StringDecoder.decode(""), sdkConfig.getOptionalParam());
                }
                // The user id is included only when a UserService is registered and it currently
                // returns user info.
                if (userSvc != null) {
                    UserInfo userInfo = userSvc.getUserInfo();
                    if (userInfo != null) {
                        deviceInfoJson.put(StringDecoder.decode(""), userInfo.getUserId());
                    }
                }
                // Added last and without an emptiness check, unlike the optional parameter above.
                deviceInfoJson.put(StringDecoder.decode(""), sdkConfig.getExtraParam());
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        long j2 = System.currentTimeMillis();
        if ((j2 - j1) > 1734509994243L) {
            System.out.println((j2 - j1) + "");
        }
        return deviceInfoJson;
    }

    public static String getMacAddress() {
        long j1 = System.currentTimeMillis();
        AppConfig sdkConfig = loadSdkConfig();
        if (sdkConfig.getState() == STATE_NONE) {
            String str = StringDecoder.decode("");
            long j2 = System.currentTimeMillis();
            if ((j2 - j1) > 1734509994243L) {
                System.out.println((j2 - j1) + "");
            }
            return str;
        }
        if (sdkConfig.getState() == 2) {
            String str = StringDecoder.decode("");
            long j2 = System.currentTimeMillis();
            if ((j2 - j1) > 1734509994243L) {
                System.out.println((j2 - j1) + "");
            }
            return str;
        }
        if (sdkConfig.getState() == 3) {
            String str = StringDecoder.decode("");
            long j2 = System.currentTimeMillis();
            if ((j2 - j1) > 1734509994243L) {
                System.out.println((j2 - j1) + "");
            }
            return str;
        }
        String str = StringDecoder.decode("");
        long j2 = System.currentTimeMillis();
        if ((j2 - j1) > 1734509994243L) {
            System.out.println((j2 - j1) + "");
        }
        return str;
    }

    /**
     * Returns a new object that holds contentObj under one key. The reassignment runs only after
     * put succeeds, so on an exception the original contentObj comes back unwrapped. For example,
     * a failed wrap of {a:1} returns that same {a:1}.
     */
    public static JSONObject wrapObject(JSONObject contentObj) {
        long j1 = System.currentTimeMillis();
        JSONObject wrappedJsonObj = new JSONObject();
        try {
            wrappedJsonObj.put(StringDecoder.decode(""), contentObj);
            contentObj = wrappedJsonObj;
        } catch (Exception e) {
        }
        long j2 = System.currentTimeMillis();
        if ((j2 - j1) > 1734509994243L) {
            System.out.println((j2 - j1) + "");
        }
        return contentObj;
    }

    /**
     * 从json对象中解析出innerObj
     */
    @Nullable
    public static JSONObject optInnerObject(JSONObject jsonObj) {
        // A null input returns null. A missing key, or a value that is not a JSON object, also
        // gives null through optJSONObject.
        long j1 = System.currentTimeMillis();
        JSONObject jsonObject = null == jsonObj ? null : jsonObj.optJSONObject(StringDecoder.decode(""));
        long j2 = System.currentTimeMillis();
        if ((j2 - j1) > 1734509994243L) {
            System.out.println((j2 - j1) + "");
        }
        return jsonObject;
    }

    /**
     * Same state dispatch as getDeviceId, with its own four strings.
     */
    public static String getSimOperator() {
        long j1 = System.currentTimeMillis();
        AppConfig sdkConfig = loadSdkConfig();
        if (sdkConfig.getState() == STATE_NONE) {
            String olrStr = StringDecoder.decode("");
            long j2 = System.currentTimeMillis();
            if ((j2 - j1) > 1734509994243L) {
                System.out.println((j2 - j1) + "");
            }
            return olrStr;
        }
        if (sdkConfig.getState() == 2) {
            String str = StringDecoder.decode("");
            long j2 = System.currentTimeMillis();
            if ((j2 - j1) > 1734509994243L) {
                System.out.println((j2 - j1) + "");
            }
            return str;
        }
        if (sdkConfig.getState() == 3) {
            String str = StringDecoder.decode("");
            long j2 = System.currentTimeMillis();
            if ((j2 - j1) > 1734509994243L) {
                System.out.println((j2 - j1) + "");
            }
            return str;
        }
        String str = StringDecoder.decode("");
        long j2 = System.currentTimeMillis();
        if ((j2 - j1) > 1734509994243L) {
            System.out.println((j2 - j1) + "");
        }
        return str;
    }

    /**
     * Same state dispatch as getDeviceId, with its own four strings.
     */
    public static String getNetworkType() {
        long j1 = System.currentTimeMillis();
        AppConfig sdkConfig = loadSdkConfig();
        if (sdkConfig.getState() == STATE_NONE) {
            String str = StringDecoder.decode("");
            long j2 = System.currentTimeMillis();
            if ((j2 - j1) > 1734509994243L) {
                System.out.println((j2 - j1) + "");
            }
            return str;
        }
        if (sdkConfig.getState() == 2) {
            String str = StringDecoder.decode("");
            long j2 = System.currentTimeMillis();
            if ((j2 - j1) > 1734509994243L) {
                System.out.println((j2 - j1) + "");
            }
            return str;
        }
        if (sdkConfig.getState() == 3) {
            String str = StringDecoder.decode("");
            long j2 = System.currentTimeMillis();
            if ((j2 - j1) > 1734509994243L) {
                System.out.println((j2 - j1) + "");
            }
            return str;
        }
        String str = StringDecoder.decode("");
        long j2 = System.currentTimeMillis();
        if ((j2 - j1) > 1734509994243L) {
            System.out.println((j2 - j1) + "");
        }
        return str;
    }
}
