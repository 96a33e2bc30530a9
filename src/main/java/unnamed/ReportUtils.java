/*
 * Static helpers for ad reporting. They choose between two ints by a strategy code, copy or merge
 * keys between JSON objects, and map the device manufacturer to a brand string. They also build
 * app and device records and send them to EventTracker3, app data through trackData and device and
 * event data through mergeCache.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportUtils {

    public static int pickValue(int strategy, int a, int b) {
        // Strategies 0 and 2 take the first value and anything else takes the second: pickValue(2,
        // 5, 9) is 5 and pickValue(1, 5, 9) is 9.
        if (strategy == 0 || strategy == 2) {
            return a;
        }
        return b;
    }

    public static int pickValueInverse(int strategy, int a, int b) {
        // Mirror of pickValue: pickValueInverse(2, 5, 9) is 9.
        if (strategy == 0 || strategy == 2) {
            return b;
        }
        return a;
    }

    /**
     * For each source key, removes a destination key that differs only in letter case, then stores
     * the source value under the source's spelling. For example, src {"Name":1} and des {"name":0}
     * give des {"Name":1}. Any exception stops the merge silently, so des may be left partly
     * merged.
     */
    public static void mergeJsonIgnoreCase(JSONObject src, JSONObject des) {
        try {
            Iterator<String> iterator = src.keys();
            while (iterator.hasNext()) {
                String key1 = iterator.next();
                Iterator<String> iterator1 = des.keys();
                while (iterator1.hasNext()) {
                    String key2 = iterator1.next();
                    // Lower-casing uses the default locale, and an empty source key never matches,
                    // although it is still copied below.
                    if (!TextUtils.isEmpty(key1) && key1.toLowerCase().equals(key2.toLowerCase())) {
                        des.remove(key2);
                        // The loop stops right after the removal, so this destination iterator is
                        // never advanced again after des changes.
                        break;
                    }
                }
                des.put(key1, src.get(key1));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Copies keys as they are and overwrites same-named keys in des. A null source does nothing,
     * and an exception leaves the copy partial without any signal.
     */
    public static void copyJson(JSONObject src, JSONObject des) {
        if (src == null) {
            return;
        }
        try {
            Iterator<String> iterator = src.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                des.put(key, src.get(key));
            }
        } catch (Exception e) {
        }
    }

    public static void reportAppInfo() {
        try {
            JSONObject jsonObject = new JSONObject();
            // If any put fails, the stack trace is printed and no record is sent.
            jsonObject.put(StringDecoder.decode(""), AppSdk.getSecret());
            jsonObject.put(StringDecoder.decode(""), AppSdk.getAppKey());
            jsonObject.put(StringDecoder.decode(""), AppHelper.getAppName(AppSdk.getApplication()));
            EventTracker3.getInstance().trackData(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void reportEvent(JSONObject jsonObject) {
        EventTracker3.getInstance().mergeCache(jsonObject);
    }

    public static String getManufacturerBrand() {
        String manufacturerName = Build.MANUFACTURER;
        // A null manufacturer is replaced by a fallback value, and other values are trimmed before
        // matching.
        if (manufacturerName == null) {
            manufacturerName = StringDecoder.decode("");
        } else {
            manufacturerName = manufacturerName.trim();
        }
        try {
            // An empty name is returned as is. Otherwise three case-insensitive matches each map
            // to a fixed replacement, and unmatched names are returned trimmed.
            if (TextUtils.isEmpty(manufacturerName)) {
                return manufacturerName;
            } else if (StringDecoder.decode("").equalsIgnoreCase(manufacturerName)) {
                return StringDecoder.decode("");
            } else if (StringDecoder.decode("").equalsIgnoreCase(manufacturerName)) {
                return StringDecoder.decode("");
            } else if (StringDecoder.decode("").equalsIgnoreCase(manufacturerName)) {
                return StringDecoder.decode("");
            }
        } catch (Exception e) {

        }
        return manufacturerName;
    }

    public static void reportDeviceInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The secret and the app key are each stored under two separate keys.
            jsonObject.put(StringDecoder.decode(""), AppSdk.getSecret());
            jsonObject.put(StringDecoder.decode(""), AppSdk.getSecret());
            jsonObject.put(StringDecoder.decode(""), AppSdk.getAppKey());
            jsonObject.put(StringDecoder.decode(""), AppSdk.getAppKey());
            jsonObject.put(StringDecoder.decode(""), AppUtils.getAppVersionCode());
            jsonObject.put(StringDecoder.decode(""), Build.VERSION.SDK_INT);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike reportAppInfo, this still sends whatever was added before a failed put.
        EventTracker3.getInstance().mergeCache(jsonObject);
    }

}
