/*
 * Sends a login request to the server's user endpoint with the device info and a token, and
 * reports the answer through the given success and error callbacks.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

/** Logs the device in with a token on the server. */
public class LoginApi extends AdRequestBase {
    public LoginApi(Context context) {
        super(context);
    }

    @Override
    public String getBaseUrl() {
        return "user/";
    }

    public void login(String token, ApiCallbacks.SuccessCallback<JSONObject> callback, ApiCallbacks.ErrorCallback errorCallback) {
        JSONObject params = DeviceParams.buildDeviceInfo(context);
        try {
            // A failed put is only logged; the request still goes out without the token.
            params.put("token", token);
        } catch (Exception e) {
            AdLogger.e("LoginApi", e);
        }
        newRequest().url(buildUrl("login")).json(params).onSuccess(callback).onError(errorCallback).method(1).build().execute();
    }
}
