package unnamed;

import android.content.Context;

import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Base of the SDK's server requesters (device/event reports, bidding, config). A requester names its
 * service path ({@link #getBaseUrl()}) and its key ({@link #getAppKey()}); {@link #buildUrl(String)} joins the server address
 * (the app.server setting, see {@link HostConfig}), the path and the suffix; {@link #newRequest()}
 * builds a JSON request whose answer goes to the given callbacks.
 */
public abstract class AdRequestBase {
    protected final Context context;

    public AdRequestBase(Context context) {
        this.context = context;
    }

    /** The service path of this requester on the server. */
    public String getBaseUrl() {
        return "";
    }

    /** The key this requester signs with. */
    public String getAppKey() {
        return "";
    }

    public String buildUrl(String suffix) {
        return HostConfig.INSTANCE.resolve(StringDecoder.decode("")) + getBaseUrl() + (suffix == null ? "" : suffix);
    }

    public RequestBuilder newRequest() {
        return new RequestBuilder(context);
    }

    /** A JSON request to build: url, body, method (0 GET, 1 POST), retries and callbacks. */
    public static class RequestBuilder {
        private final Context context;
        private String url;
        private String body;
        private int method = 1;
        private int retries;
        private ApiCallbacks.SuccessCallback<JSONObject> successCallback;
        private ApiCallbacks.ErrorCallback errorCallback;

        public RequestBuilder(Context context) {
            this.context = context;
        }

        public RequestBuilder url(String url) {
            this.url = url;
            return this;
        }

        public RequestBuilder json(JSONObject json) {
            this.body = json == null ? null : json.toString();
            return this;
        }

        public RequestBuilder body(JSONArray array) {
            this.body = array == null ? null : array.toString();
            return this;
        }

        public RequestBuilder method(int method) {
            this.method = method;
            return this;
        }

        public RequestBuilder retry(int retries) {
            this.retries = retries;
            return this;
        }

        public RequestBuilder onSuccess(ApiCallbacks.SuccessCallback<JSONObject> callback) {
            this.successCallback = callback;
            return this;
        }

        public RequestBuilder onError(ApiCallbacks.ErrorCallback callback) {
            this.errorCallback = callback;
            return this;
        }

        public JsonCall build() {
            return new JsonCall(this);
        }
    }

    /** A built request; {@link #execute()} sends it. */
    public static class JsonCall {
        private final RequestBuilder builder;
        private final EventDispatcher dispatcher;

        JsonCall(RequestBuilder builder) {
            this.builder = builder;
            this.dispatcher = new EventDispatcher(builder.context);
        }

        public void execute() {
            send(builder.retries);
        }

        private void send(int retriesLeft) {
            dispatcher.dispatch(0, builder.url, builder.method == 0 ? "GET" : "POST", builder.body, null,
                    response -> {
                        if (builder.successCallback == null) {
                            return;
                        }
                        try {
                            builder.successCallback.onSuccess(new JSONObject(response));
                        } catch (Exception e) {
                            if (builder.errorCallback != null) {
                                builder.errorCallback.onError(new VolleyError(e));
                            }
                        }
                    },
                    error -> {
                        if (retriesLeft > 0) {
                            send(retriesLeft - 1);
                        } else if (builder.errorCallback != null) {
                            builder.errorCallback.onError(new VolleyError(error));
                        }
                    });
        }
    }
}
