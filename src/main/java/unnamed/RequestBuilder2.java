/*
 * Holds what a Builder collected and turns it into one Volley request when execute is called.
 * execute builds the device info, adds a timestamp and any positive version, and signs it. It then
 * wraps the parameters, lets the subclass create the request from both, and puts the request on
 * the queue. A subclass supplies createRequest and a Builder whose build returns it; the S type
 * parameter lets the builder return the concrete class.
 */
package unnamed;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the app's server requests built with a {@link Builder}: keeps what was set, and
 * {@link #execute()} puts the request that the subclass creates on the Volley queue. The device
 * information goes as a signed JSON text (the subclass sends it as a header), the parameters as the body.
 *
 * @param <S> the request class
 * @param <T> the type of the answer
 */
public abstract class RequestBuilder2<S extends RequestBuilder2<S, T>, T> {

    protected final Context context;
    protected final RequestQueue requestQueue;
    protected int method;
    protected String url;
    protected JSONObject defaultParams;
    /**
     * The constructor does not set this, so it stays null unless a subclass fills it, and execute
     * then uses defaultParams.
     */
    protected JSONArray requestParams;
    protected ApiCallbacks.SuccessCallback<T> successListener;
    protected ApiCallbacks.ErrorCallback errorListener;
    protected RetryPolicy retryPolicy;
    /** The code the server answers on success. */
    protected int mode;
    protected boolean isJsonBody;
    protected boolean cacheEnabled;
    protected int version;
    /** Volley priority by its order: 0 low, 1 normal, 2 high, 3 immediate. */
    protected int priority;

    protected RequestBuilder2(Builder<S, T> builder) {
        this.context = builder.context;
        this.requestQueue = builder.requestQueue;
        this.method = builder.method;
        this.url = builder.url;
        this.defaultParams = builder.params;
        this.successListener = builder.successListener;
        this.errorListener = builder.errorListener;
        this.retryPolicy = builder.retryPolicy;
        this.isJsonBody = builder.isJsonBody;
        this.cacheEnabled = builder.cacheEnabled;
        this.version = builder.version;
        this.priority = builder.priority;
    }

    /**
     * @param tag    the signed device information (JSON text)
     * @param params the body parameters
     */
    public abstract Request<?> createRequest(String tag, JSONObject params);

    public final void execute() {
        try {
            JSONObject header = DeviceParams.buildDeviceInfo(context);
            // The timestamp and version are put before sign is called, so sign sees them.
            header.put("timestamp", System.currentTimeMillis());
            // A version of 0, the Builder's default, leaves the key out.
            if (version > 0) {
                header.put("version", version);
            }
            RequestSigner.sign(header);
            // A non-empty requestParams takes precedence; otherwise the body set on the Builder is
            // wrapped.
            JSONObject params = requestParams != null && requestParams.length() > 0
                    ? DeviceParams.wrapArray(requestParams) : DeviceParams.wrapObject(defaultParams);
            Request<?> request = createRequest(header.toString(), params);
            request.setShouldCache(cacheEnabled);
            if (request instanceof BaseStringRequest) {
                // The stored number is clamped into the range of Volley's four priorities before
                // the lookup: 7 becomes 3 (IMMEDIATE) and -1 becomes 0 (LOW). Only a
                // BaseStringRequest gets the priority.
                Request.Priority[] priorities = Request.Priority.values();
                ((BaseStringRequest) request).setPriority(priorities[Math.max(0, Math.min(priority, priorities.length - 1))]);
            }
            requestQueue.add(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public abstract static class Builder<S extends RequestBuilder2<S, T>, T> {
        protected final Context context;
        protected final RequestQueue requestQueue;
        /**
         * POST unless setMethod changes it; the body is JSON and caching is on by default.
         */
        protected int method = Request.Method.POST;
        protected String url;
        protected JSONObject params;
        protected ApiCallbacks.SuccessCallback<T> successListener;
        protected ApiCallbacks.ErrorCallback errorListener;
        protected RetryPolicy retryPolicy;
        protected boolean isJsonBody = true;
        protected boolean cacheEnabled = true;
        protected int version;
        /**
         * Stored as NORMAL's ordinal, so setPriority takes numbers on the same scale.
         */
        protected int priority = Request.Priority.NORMAL.ordinal();

        protected Builder(Context context, RequestQueue requestQueue) {
            this.context = context;
            this.requestQueue = requestQueue;
        }

        public Builder<S, T> setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder<S, T> setMethod(int method) {
            this.method = method;
            return this;
        }

        public Builder<S, T> setBody(JSONObject params) {
            this.params = params;
            return this;
        }

        public Builder<S, T> setSuccessListener(ApiCallbacks.SuccessCallback<T> successListener) {
            this.successListener = successListener;
            return this;
        }

        public Builder<S, T> setErrorListener(ApiCallbacks.ErrorCallback errorListener) {
            this.errorListener = errorListener;
            return this;
        }

        public Builder<S, T> setRetryPolicy(RetryPolicy retryPolicy) {
            this.retryPolicy = retryPolicy;
            return this;
        }

        /** Tries again that many times, waiting 10 s for each answer. */
        public Builder<S, T> setRetries(int retries) {
            // The 10000 ms timeout stays the same on every retry because the backoff is 1.0. For
            // example, 2 retries allow up to three tries.
            this.retryPolicy = new DefaultRetryPolicy(10000, retries, 1.0f);
            return this;
        }

        public Builder<S, T> setCacheEnabled(boolean cacheEnabled) {
            this.cacheEnabled = cacheEnabled;
            return this;
        }

        public Builder<S, T> setVersion(int version) {
            this.version = version;
            return this;
        }

        public Builder<S, T> setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        /**
         * Subclasses return their concrete request here, built from this builder through the
         * protected constructor.
         */
        public abstract S build();
    }
}
