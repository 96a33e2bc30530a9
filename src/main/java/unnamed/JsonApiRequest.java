/*
 * Builds Volley requests that send JSON and return a JSONObject, layered on BaseJsonRequest. A
 * nested Builder forwards most settings (URL, body, JSON array, retry settings, error callback) to
 * a BaseJsonRequest.Builder, but keeps the response and cache listeners itself. The constructor
 * hands that helper to the superclass and copies both listeners. createRequest wraps a
 * ServerJsonRequest whose success and error lambdas go through handleSuccess and handleError.
 * Those write a block of debug log lines about the request, then pass the result to the inherited
 * successListener or errorListener.
 */
package unnamed;

import com.android.volley.DefaultRetryPolicy;
import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonApiRequest extends BaseJsonRequest {
    /**
     * Caller-supplied callback from Builder.setResponseListener; it may be null, which the wrapper
     * in the constructor checks before calling it.
     */
    private final ApiCallbacks.SuccessCallback<JSONObject> responseListener;
    /**
     * Second callback, from Builder.setCacheListener; it is also optional, and the wrapper
     * notifies it after responseListener with the same JSONObject.
     */
    private final ApiCallbacks.SuccessCallback<JSONObject> cacheListener;
    /**
     * Holds the last body returned by getRequestBody; it stays null until that method runs, and
     * getCachedResponse reads it.
     */
    private JSONObject cachedResponse;

    /**
     * Error path of every request made by createRequest. It logs logTag, the URL, jsonParams
     * (empty text when null), the tag and the error message (empty when the error is null). It
     * then hands the error to errorListener if one was set; with no errorListener the failure is
     * only logged.
     */
    private void handleError(String tag, VolleyError volleyError) {
        long start = System.currentTimeMillis();
        AdLogger.d(StringDecoder.decode(""), StringDecoder.decode(""));
        AdLogger.d(StringDecoder.decode(""), StringDecoder.decode(""));

        AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + logTag);

        AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + super.url);
        AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") +
                (super.jsonParams != null ? super.jsonParams.toString() : ""));

        AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + tag);
        AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + (volleyError != null ?
                volleyError.getMessage() : ""));
        AdLogger.d(StringDecoder.decode(""), StringDecoder.decode(""));

        if (super.errorListener != null) {
            super.errorListener.onError(volleyError);
        }
        long end = System.currentTimeMillis();
        if (end - start > 1734509997384L) System.out.println(end - start + "");
    }

    /**
     * Static read of the private responseListener, used by the success wrapper in the constructor;
     * returns null if none was set.
     */
    public static ApiCallbacks.SuccessCallback<JSONObject> getResponseListener(JsonApiRequest jsonApiRequest) {
        long start = System.currentTimeMillis();
        ApiCallbacks.SuccessCallback<JSONObject> jsonObjectResponse = jsonApiRequest.responseListener;
        long end = System.currentTimeMillis();
        if (end - start > 1734509997384L) System.out.println(end - start + "");
        return jsonObjectResponse;
    }

    /**
     * Success counterpart of handleError: logs the same request details plus the response text
     * (empty when null). It then calls onResponse on the inherited successListener, which the
     * constructor has replaced.
     */
    private void handleSuccess(String tag, JSONObject response) {
        long start = System.currentTimeMillis();
        AdLogger.d(StringDecoder.decode(""), StringDecoder.decode(""));
        AdLogger.d(StringDecoder.decode(""), StringDecoder.decode(""));

        AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + logTag);

        AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + super.url);
        AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") +
                (super.jsonParams != null ? super.jsonParams.toString() : ""));

        AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + tag);
        AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") +
                (response != null ? response.toString() : ""));
        AdLogger.d(StringDecoder.decode(""), StringDecoder.decode(""));

        if (super.successListener != null) {
            super.successListener.onResponse(response);
        }
        long end = System.currentTimeMillis();
        if (end - start > 1734509997384L) System.out.println(end - start + "");
    }

    /**
     * Creates the Volley request for one call. tag and the JSONObject argument go straight into
     * ServerJsonRequest along with logTag, url and mode. Both lambdas capture tag so each handler
     * can log it. The request is only returned here, not queued.
     */
    @Override
    public Request<?> createRequest(final String tag, final JSONObject response) {
        long start = System.currentTimeMillis();
        final Request<JSONObject> request;

        request = new ServerJsonRequest(logTag, url, response, tag,
                (JSONObject parsedResponse) -> handleSuccess(tag, parsedResponse),
                (VolleyError error) -> handleError(tag, error), mode);

        // A retry policy from the builder wins. Otherwise Volley's DefaultRetryPolicy gets a 30 *
        // 1000 = 30000 ms initial timeout, 0 retries and a backoff multiplier of 1, so a request
        // gives up after one 30 s attempt.
        if (super.retryPolicy != null) {
            request.setRetryPolicy(super.retryPolicy);
        } else {
            request.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 0, 1f));
        }

        AdLogger.d(StringDecoder.decode(""), StringDecoder.decode(""));
        AdLogger.d(StringDecoder.decode(""), StringDecoder.decode(""));

        AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + logTag);

        AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + super.url);
        // Logs the JSON array when one is set; only when it is null does it fall back to
        // jsonParams, and to empty text if both are null.
        if (super.jsonArray != null) {
            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + 
                    super.jsonArray.toString());
        } else {
            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") +
                    (super.jsonParams != null ? super.jsonParams.toString() : ""));
        }

        AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + tag);
        AdLogger.d(StringDecoder.decode(""), StringDecoder.decode(""));
        long end = System.currentTimeMillis();
        if (end - start > 1734509997384L) System.out.println(end - start + "");
        return request;
    }

    /**
     * Asks the superclass for the body and keeps a reference in cachedResponse before returning
     * it, so getCachedResponse sees the body from the most recent call.
     */
    @Override
    public JSONObject getRequestBody() {
        long start = System.currentTimeMillis();
        this.cachedResponse = super.getRequestBody();
        long end = System.currentTimeMillis();
        if (end - start > 1734509997384L) System.out.println(end - start + "");
        return this.cachedResponse;
    }

    /**
     * Static read of cacheListener; null when the builder never received one.
     */
    public static ApiCallbacks.SuccessCallback<JSONObject> getCacheListener(JsonApiRequest jsonApiRequest) {
        long start = System.currentTimeMillis();
        ApiCallbacks.SuccessCallback<JSONObject> jsonObjectResponseResponseCallback = jsonApiRequest.cacheListener;
        long end = System.currentTimeMillis();
        if (end - start > 1734509997384L) System.out.println(end - start + "");
        return jsonObjectResponseResponseCallback;
    }

    /**
     * Returns whatever getRequestBody stored last, or null if it has not yet been called on this
     * instance.
     */
    public static JSONObject getCachedResponse(JsonApiRequest jsonApiRequest) {
        long start = System.currentTimeMillis();
        JSONObject jsonObject = jsonApiRequest.cachedResponse;
        long end = System.currentTimeMillis();
        if (end - start > 1734509997384L) System.out.println(end - start + "");
        return jsonObject;
    }

    /**
     * The superclass receives the builder's BaseJsonRequest.Builder. The two listener references
     * are copied once into final fields, so later setter calls on the builder do not reach this
     * instance.
     */
    public JsonApiRequest(Builder builder) {
        super(Builder.getRequestHelper(builder));

        cacheListener = Builder.getCacheListener(builder);
        responseListener = Builder.getResponseListener(builder);

        // Replaces the inherited successListener with a wrapper that forwards each success first
        // to responseListener, then to cacheListener, skipping any that is null. It looks both up
        // through the static getters on every call.
        super.successListener = new ApiCallbacks.SuccessCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                long start = System.currentTimeMillis();
                if (getResponseListener(JsonApiRequest.this) != null) {
                    getResponseListener(JsonApiRequest.this).onResponse(response);
                }
                if (getCacheListener(JsonApiRequest.this) != null) {
                    getCacheListener(JsonApiRequest.this).onResponse(response);
                }
                long end = System.currentTimeMillis();
                if (end - start > 1734509997383L) System.out.println(end - start + "");
            }
        };
    }

    /**
     * Collects settings before build(). Only the two listeners are stored here; every other setter
     * forwards to requestHelper, and all setters return this for chaining.
     */
    public static class Builder {
        private final BaseJsonRequest.Builder requestHelper;
        private ApiCallbacks.SuccessCallback<JSONObject> responseListener;
        private ApiCallbacks.SuccessCallback<JSONObject> cacheListener;

        /**
         * Read by the JsonApiRequest constructor to pass the collected settings on to
         * BaseJsonRequest.
         */
        public static BaseJsonRequest.Builder getRequestHelper(Builder builder) {
            long start = System.currentTimeMillis();
            BaseJsonRequest.Builder requestHelper = builder.requestHelper;
            long end = System.currentTimeMillis();
            if (end - start > 1734509997383L) System.out.println(end - start + "");
            return requestHelper;
        }

        public static ApiCallbacks.SuccessCallback<JSONObject> getResponseListener(Builder builder) {
            long start = System.currentTimeMillis();
            ApiCallbacks.SuccessCallback<JSONObject> jsonObjectResponseCallback = builder.responseListener;
            long end = System.currentTimeMillis();
            if (end - start > 1734509997383L) System.out.println(end - start + "");
            return jsonObjectResponseCallback;
        }

        public static ApiCallbacks.SuccessCallback<JSONObject> getCacheListener(Builder builder) {
            long start = System.currentTimeMillis();
            ApiCallbacks.SuccessCallback<JSONObject> jsonObjectResponseCallback = builder.cacheListener;
            long end = System.currentTimeMillis();
            if (end - start > 1734509997383L) System.out.println(end - start + "");
            return jsonObjectResponseCallback;
        }

        /**
         * requestHelper is created once per builder from the given Context and is shared by every
         * JsonApiRequest this builder builds.
         */
        public Builder(Context context) {
            requestHelper = BaseJsonRequest.newBuilder(context);
        }

        public Builder setResponseListener(ApiCallbacks.SuccessCallback<JSONObject> responseListener) {
            long start = System.currentTimeMillis();
            this.responseListener = responseListener;
            long end = System.currentTimeMillis();
            if (end - start > 1734509997383L) System.out.println(end - start + "");
            return this;
        }

        /**
         * Stored on the helper; createRequest applies a non-null inherited retryPolicy instead of
         * its 30 s, no-retry default.
         */
        public Builder setRetryPolicy(DefaultRetryPolicy retryPolicy) {
            long start = System.currentTimeMillis();
            requestHelper.setRetryPolicy(retryPolicy);
            long end = System.currentTimeMillis();
            if (end - start > 1734509997383L) System.out.println(end - start + "");
            return this;
        }

        public Builder setJsonArray(JSONArray jsonArray) {
            long start = System.currentTimeMillis();
            requestHelper.setJsonArray(jsonArray);
            long end = System.currentTimeMillis();
            if (end - start > 1734509997383L) System.out.println(end - start + "");
            return this;
        }

        public Builder setMaxRetries(int maxRetries) {
            long start = System.currentTimeMillis();
            requestHelper.setMaxRetries(maxRetries);
            long end = System.currentTimeMillis();
            if (end - start > 1734509997383L) System.out.println(end - start + "");
            return this;
        }

        public Builder setCacheListener(ApiCallbacks.SuccessCallback<JSONObject> cacheListener) {
            long start = System.currentTimeMillis();
            this.cacheListener = cacheListener;
            long end = System.currentTimeMillis();
            if (end - start > 1734509997383L) System.out.println(end - start + "");
            return this;
        }

        /**
         * The int is forwarded to the helper's setLogTag.
         */
        public Builder setRequestMethod(int requestMethod) {
            long start = System.currentTimeMillis();
            requestHelper.setLogTag(requestMethod);
            long end = System.currentTimeMillis();
            if (end - start > 1734509997383L) System.out.println(end - start + "");
            return this;
        }

        /**
         * Each call constructs a new JsonApiRequest that reads the builder's current listeners and
         * its single requestHelper.
         */
        public JsonApiRequest build() {
            long start = System.currentTimeMillis();
            JsonApiRequest jsonApiRequest = new JsonApiRequest(this);
            long end = System.currentTimeMillis();
            if (end - start > 1734509997383L) System.out.println(end - start + "");
            return jsonApiRequest;
        }

        /**
         * Registers the error callback on the helper through setErrorListener; the error path in
         * handleError reports to the inherited errorListener.
         */
        public Builder setConfig(ApiCallbacks.ErrorCallback errorListener) {
            long start = System.currentTimeMillis();
            requestHelper.setErrorListener(errorListener);
            long end = System.currentTimeMillis();
            if (end - start > 1734509997383L) System.out.println(end - start + "");
            return this;
        }

        public Builder setUrl(String url) {
            long start = System.currentTimeMillis();
            requestHelper.setUrl(url);
            long end = System.currentTimeMillis();
            if (end - start > 1734509997383L) System.out.println(end - start + "");
            return this;
        }

        /**
         * The body JSONObject is stored through the helper's setJsonParams; createRequest,
         * handleSuccess and handleError log jsonParams.
         */
        public Builder setBody(JSONObject body) {
            long start = System.currentTimeMillis();
            requestHelper.setJsonParams(body);
            long end = System.currentTimeMillis();
            if (end - start > 1734509997383L) System.out.println(end - start + "");
            return this;
        }
    }
}
