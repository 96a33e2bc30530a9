package unnamed;

import android.content.Context;

import org.json.JSONObject;

/** Asks the server for the user information of this device (the device parameters are sent; sync: a daily check). */
public class StatsReporter extends AdRequestBase {
    public StatsReporter(Context context) {
        super(context);
    }

    @Override
    public String getBaseUrl() {
        return "user/";
    }

    public void reportNow(boolean sync, ApiCallbacks.SuccessCallback<JSONObject> callback, ApiCallbacks.ErrorCallback errorCallback) {
        JSONObject params = DeviceParams.buildDeviceInfo(context);
        try {
            params.put("sync", sync);
        } catch (Exception e) {
            AdLogger.e("StatsReporter", e);
        }
        newRequest().url(buildUrl("info")).json(params).onSuccess(callback).onError(errorCallback).method(1).build().execute();
    }
}
