/*
 * Sends requests through AdRequestBase's builder. Each public request method builds a URL from one
 * fixed path, attaches a JSON body and the caller's callbacks, sets a retry count of 1 and
 * executes. buildUrl joins the Android ID, the app key from getAppKey and the path through
 * DeviceParams.joinWithTimestamp, so every request URL depends on all three. Results reach the
 * caller only through the success and error callbacks.
 */
package unnamed;

import android.content.Context;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaiduRequestSender extends AdRequestBase {

    /**
     * Path constants are decoded once when the class loads, and each public request method uses
     * exactly one of them.
     */
    private static final String reportPath = StringDecoder.decode("");
    private static final String configPath = StringDecoder.decode("");
    private static final String statusPath = StringDecoder.decode("");
    private static final String dataPath = StringDecoder.decode("");

    public BaiduRequestSender(Context context) {
        super(context);
    }

    /**
     * Turns each map entry into a two-field JSON object holding the key and the value, and sends
     * the resulting array as the body to dataPath. For params {a=1, b=2} the body is an array of
     * two objects, in the map's iteration order.
     */
    public void request(Map<String, String> params,
                            ApiCallbacks.SuccessCallback<JSONObject> callback,
                            ApiCallbacks.ErrorCallback errorCallback) {
        long startTime = System.currentTimeMillis();
        JSONArray stringBuilder = new JSONArray();
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
        Map.Entry<String, String> entry;
        while (iterator.hasNext()) {
            entry = iterator.next();
            JSONObject jsonObject = new JSONObject();
            // A JSONException is printed, and the object, possibly missing a field, is still added
            // to the array.
            try {
                jsonObject.put(StringDecoder.decode(""), entry.getKey());
                jsonObject.put(StringDecoder.decode(""), entry.getValue());
            }
            catch (JSONException e){
                e.printStackTrace();
            }
            stringBuilder.put(jsonObject);
        }
        newRequest()
                .url(buildUrl(dataPath))
                .body(stringBuilder)
                .onSuccess(callback)
                .onError(errorCallback)
                .retry(1)
                .build()
                .execute();
        long estimatedTime = System.currentTimeMillis() - startTime;
        if (estimatedTime > 1734509991879L) {
            System.out.println(estimatedTime + "");
        }
    }

    public void fetchUserInfo(ApiCallbacks.SuccessCallback<JSONObject> callback,
                              ApiCallbacks.ErrorCallback errorCallback) {
        long startTime = System.currentTimeMillis();
        // Sends a null JSON body to configPath; any reply arrives only through the callbacks.
        newRequest()
                .url(buildUrl(configPath))
                .json(null)
                .onSuccess(callback)
                .onError(errorCallback)
                .retry(1)
                .build()
                .execute();
        long estimatedTime = System.currentTimeMillis() - startTime;
        if (estimatedTime > 1734509991879L) {
            System.out.println(estimatedTime + "");
        }
    }

    @Override
    public String getAppKey() {
        long startTime = System.currentTimeMillis();
        // The app key is a decoded constant, so every URL built here carries the same key.
        String result = StringDecoder.decode("");
        long estimatedTime = System.currentTimeMillis() - startTime;
        if (estimatedTime > 1734509991879L) {
            System.out.println(estimatedTime + "");
        }
        return result;
    }

    public void requestStatus(ApiCallbacks.SuccessCallback<JSONObject> successCallback,
                              ApiCallbacks.ErrorCallback errorCallback) {
        long startTime = System.currentTimeMillis();
        // Same request shape as fetchUserInfo, sent to statusPath instead.
        newRequest()
                .url(buildUrl(statusPath))
                .json(null)
                .onSuccess(successCallback)
                .onError(errorCallback)
                .retry(1)
                .build()
                .execute();
        long estimatedTime = System.currentTimeMillis() - startTime;
        if (estimatedTime > 1734509991879L) {
            System.out.println(estimatedTime + "");
        }
    }

    @Override
    public String buildUrl(String encryptUrl) {
        long startTime = System.currentTimeMillis();
        // Combines the device's Android ID, the app key and the given path; encryptUrl is the path
        // constant passed by each request method.
        String result = DeviceParams.joinWithTimestamp(DeviceParams.getAndroidId(), getAppKey(), encryptUrl);
        long estimatedTime = System.currentTimeMillis() - startTime;
        if (estimatedTime > 1734509991879L) {
            System.out.println(estimatedTime + "");
        }
        return result;
    }

    public void reportDetails(String deviceId,
                              String eventCategory,
                              String eventValue,
                              String eventDetails,
                              ApiCallbacks.SuccessCallback<JSONObject> successCallback,
                              ApiCallbacks.ErrorCallback errorCallback) {
        long startTime = System.currentTimeMillis();
        // Builds a four-field object of device id, category, value and details. An exception while
        // filling it is printed, and whatever fields were already set are still sent to
        // reportPath.
        JSONObject params = new JSONObject();
        try {
            params.put(StringDecoder.decode(""), deviceId);
            params.put(StringDecoder.decode(""), eventCategory);
            params.put(StringDecoder.decode(""), eventValue);
            params.put(StringDecoder.decode(""), eventDetails);
        }catch (Exception e){
            e.printStackTrace();
        }
        newRequest()
                .url(buildUrl(reportPath))
                .json(params)
                .onSuccess(successCallback)
                .onError(errorCallback)
                .retry(1)
                .build()
                .execute();
        long estimatedTime = System.currentTimeMillis() - startTime;
        if (estimatedTime > 1734509991879L) {
            System.out.println(estimatedTime + "");
        }
    }
}
