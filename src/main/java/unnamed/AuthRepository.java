package unnamed;

import android.content.Context;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The Alipay requests of {@link AlipayManager} to the app's server ({@link #buildUrl}): the auth info to
 * start Alipay's authorization with, the auth code the user gave, and a payment Alipay did not take.
 * No line of the code names their paths: these are this build's.
 */
public class AuthRepository extends AdRequestBase {

    public AuthRepository(Context context) {
        super(context);
    }

    public void requestAuthInfo(ApiCallbacks.SuccessCallback<JSONObject> callback, ApiCallbacks.ErrorCallback errorCallback) {
        post("alipay/auth_info", body(), callback, errorCallback);
    }

    public void requestAuth(String authCode, String userId, ApiCallbacks.SuccessCallback<JSONObject> callback,
                            ApiCallbacks.ErrorCallback errorCallback) {
        post("alipay/auth", body("authCode", authCode, "userId", userId), callback, errorCallback);
    }

    public void saveAuth(String payResult, String tradeNo) {
        post("alipay/pay_result", body("result", payResult, "tradeNo", tradeNo), null, null);
    }

    /** The body of named values: name, value, name, value... */
    private static JSONObject body(String... namesAndValues) {
        Map<String, String> values = new HashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            values.put(namesAndValues[i], namesAndValues[i + 1]);
        }
        return new JSONObject(values);
    }

    private void post(String path, JSONObject body, ApiCallbacks.SuccessCallback<JSONObject> callback,
                      ApiCallbacks.ErrorCallback errorCallback) {
        newRequest().url(buildUrl(path)).json(body).onSuccess(callback).onError(errorCallback).build().execute();
    }
}
