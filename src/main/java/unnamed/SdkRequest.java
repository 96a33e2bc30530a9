/*
 * Wraps AdRequestBase's request builder behind a fluent Builder. Each setter forwards its value to
 * the inner RequestBuilder and returns the same Builder for chaining. create builds the JsonCall,
 * and send executes it.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

/** A JSON request of the SDK (e.g. the device report of {@link AdEventReporter}): built, then {@link #send()}. */
public class SdkRequest {
    private final AdRequestBase.JsonCall call;

    /**
     * Private, so a request only comes from builder(context) followed by create().
     */
    private SdkRequest(AdRequestBase.JsonCall call) {
        this.call = call;
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public void send() {
        call.execute();
    }

    public static class Builder {
        private final AdRequestBase.RequestBuilder request;

        /**
         * Each Builder owns a fresh inner builder, so separate builders never share url, body or
         * listeners.
         */
        Builder(Context context) {
            request = new AdRequestBase.RequestBuilder(context);
        }

        public Builder setUrl(String url) {
            request.url(url);
            return this;
        }

        public Builder setJson(JSONObject json) {
            request.json(json);
            return this;
        }

        public Builder setSuccessListener(ApiCallbacks.SuccessCallback<JSONObject> listener) {
            request.onSuccess(listener);
            return this;
        }

        public Builder setErrorListener(ApiCallbacks.ErrorCallback listener) {
            request.onError(listener);
            return this;
        }

        public Builder setMethod(int method) {
            request.method(method);
            return this;
        }

        /**
         * Each call wraps whatever the inner builder builds from its current state in a new
         * SdkRequest.
         */
        public SdkRequest create() {
            return new SdkRequest(request.build());
        }
    }
}
