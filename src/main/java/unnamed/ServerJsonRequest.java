/*
 * Sends the JSON body text as a single form parameter and turns the server's reply into a success
 * or error callback. The constructor strips one decoded key from that text before storing it.
 * parseNetworkResponse decompresses and parses the raw bytes, and Volley then passes the object to
 * deliverResponse, which routes it through handleJsonResponse. There the reply's code field is
 * compared with successCode: a match delivers a nested object or an empty one, and any other code
 * delivers a YGServerError.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.talratra.guang.base.net.YGServerError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerJsonRequest extends ReportRequest {

    public static final int CODE_GENERIC_FAILURE = -1;
    public static final int CODE_SERVER_ERROR = -2;
    public static final int CODE_NO_NETWORK = -3;
    public static final int CODE_TIMEOUT = -4;
    public static final int CODE_SUCCESS = 0;
    private int successCode = CODE_SUCCESS;
    private String jsonBody;

    public ServerJsonRequest(int method, String url, JSONObject requestBody, String jsonBody,
                             ApiCallbacks.SuccessCallback<JSONObject> listener, ApiCallbacks.ErrorCallback errorListener) {
        // Passes CODE_SUCCESS, so a reply counts as success only when its code is 0.
        this(method, url, requestBody, jsonBody, listener, errorListener, CODE_SUCCESS);
    }

    public ServerJsonRequest(int method, String url, JSONObject requestBody, String jsonBody,
                             ApiCallbacks.SuccessCallback<JSONObject> listener, ApiCallbacks.ErrorCallback errorListener, int successCode) {
        super(method, url, requestBody, listener, errorListener);
        this.jsonBody = jsonBody;
        // Invalid JSON only prints the JSONException, and the body text is kept as given.
        try {
            JSONObject obj = new JSONObject(jsonBody);
            if(obj.has(StringDecoder.decode(""))){
                obj.remove(StringDecoder.decode(""));
                // The stored text is the re-serialised object, not the original string.
                this.jsonBody = obj.toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.successCode = successCode;
    }

    @Override
    public Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        long now = System.currentTimeMillis();
        try {
            // Decompression or JSON failures become a ParseError rather than a thrown exception.
            String jsonString = FileUtils2.decompressToString(response.data);
            Response<JSONObject> backupResponse = Response.success(new JSONObject(jsonString),
                    HttpHeaderParser.parseCacheHeaders(response));
            return backupResponse;
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }finally {
            // The elapsed time is printed only above the fixed threshold, so this block normally
            // has no effect.
            long elapsed = System.currentTimeMillis() - now;
            if (elapsed > 1734509994250L) {
                System.out.println(elapsed + "");
            }
        }
    }

    @Override
    public String getBodyContentType() {
        long now = System.currentTimeMillis();

        try {
            return StringDecoder.decode("");
        }finally {
            long elapsed = System.currentTimeMillis() - now;
            if (elapsed > 1734509994250L) {
                System.out.println(elapsed + "");
            }
        }
    }

    public void handleJsonResponse(JSONObject jsonResponse) {
        long now = System.currentTimeMillis();
        if (AdLogger.isDebug()) {
            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + jsonResponse);
        }
        try {
            // optInt gives 0 when the code is missing or not numeric, so with the default
            // successCode a reply without a code counts as success.
            int code = jsonResponse.optInt(StringDecoder.decode(""));
            if (code == successCode) {
                String msg = jsonResponse.optString(StringDecoder.decode(""));
                // An empty or missing message, or one equal to the decoded sentinel, delivers an
                // empty object. Otherwise the nested field is delivered, and optJSONObject gives
                // null if that field is absent.
                if (!StringDecoder.decode("").equals(msg) && !"".equals(msg)) {
                    // Calls the parent directly, because this class's override would loop back
                    // here.
                    super.deliverResponse(jsonResponse.optJSONObject(StringDecoder.decode("")));
                } else {
                    super.deliverResponse(new JSONObject());
                }
            } else {
                String msg = jsonResponse.optString(StringDecoder.decode(""));
                // A code such as -2 with successCode 0 carries the reply's code and message into
                // the error.
                YGServerError error = new YGServerError();
                error.setErrorCode(code);
                error.setMessage(msg);
                deliverError(error);

            }
        } catch (Exception e) {
            if (AdLogger.isDebug()) {
                e.printStackTrace();
            }
            // Any exception in the try block, including one from the delivery calls, becomes a
            // ParseError that keeps the original stack trace.
            ParseError parseError = new ParseError(e);
            parseError.setStackTrace(e.getStackTrace());
            deliverError(parseError);
        }finally {
            long elapsed = System.currentTimeMillis() - now;
            if (elapsed > 1734509994250L) {
                System.out.println(elapsed + "");
            }
        }
    }

    @Override
    public byte[] getBody() {
        long now = System.currentTimeMillis();

        try {
            return super.getBody();
        }finally {
            long elapsed = System.currentTimeMillis() - now;
            if (elapsed > 1734509994250L) {
                System.out.println(elapsed + "");
            }
        }
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        long now = System.currentTimeMillis();

        try {
            // A non-empty jsonBody is the only parameter. A null or empty one falls back to the
            // parent's parameters.
            if (!TextUtils.isEmpty(jsonBody)) {
                Map<String, String> params = new HashMap<>();
                params.put(StringDecoder.decode(""), jsonBody);
                return params;
            }
            return super.getParams();
        }finally {
            long elapsed = System.currentTimeMillis() - now;
            if (elapsed > 1734509994250L) {
                System.out.println(elapsed + "");
            }
        }
    }

    @Override
    public void deliverResponse(JSONObject response) {
        long now = System.currentTimeMillis();

        try {
            handleJsonResponse((JSONObject) response);
        }finally {
            long elapsed = System.currentTimeMillis() - now;
            if (elapsed > 1734509994250L) {
                System.out.println(elapsed + "");
            }
        }
    }
}
