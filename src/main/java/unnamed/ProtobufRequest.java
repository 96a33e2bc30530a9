/*
 * Builds and runs Volley requests that send a protobuf message as the request body and decode the
 * reply into a caller-chosen message type. A caller starts with newBuilder, supplying a prototype
 * of the response type, optionally sets a body message and cache flag, then calls build; the
 * resulting ProtobufRequest later produces a ProtobufBytesRequest through createRequest. On the
 * network thread that inner request keeps the raw bytes. At delivery it either parses them
 * directly or unwraps a NetProtobuf.Response envelope whose code decides between success and a
 * YGServerError. Results flow back through the outer onSuccess and onError, which log in debug
 * mode and then call the listeners held by the base class.
 */
package unnamed;

import com.android.volley.DefaultRetryPolicy;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.volley.AuthFailureError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageLite;
import com.googlecode.protobuf.format.JsonFormat;
import com.talratra.guang.base.net.YGServerError;
import com.talratra.guang.base.net.proto.bean.NetProtobuf;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Immutable snapshot of a ProtobufRequestBuilder: the body message, the response prototype and the
 * cache flag are copied once in the constructor and reused for every request that createRequest
 * produces.
 */
public class ProtobufRequest<T extends Message> extends RequestBuilder2<ProtobufRequest<T>, T> {
    /**
     * Request body; may be null, in which case getBody of the inner request returns null.
     */
    private final Message message;
    /**
     * Only used as a factory: its newBuilderForType creates the builder that parses reply bytes
     * into T.
     */
    private final T prototype;
    /**
     * Passed on as the rawBody flag of ProtobufBytesRequest, so when set the reply is parsed
     * without the envelope.
     */
    private boolean cacheEnabled;

    /**
     * Reads the builder's private fields through its static accessors; create has already rejected
     * a null url before this runs.
     */
    public ProtobufRequest(ProtobufRequestBuilder<T> builder) {
        super(builder);
        this.message = ProtobufRequestBuilder.getMessage(builder);
        this.prototype = (T) ProtobufRequestBuilder.getPrototype(builder);
        this.cacheEnabled = ProtobufRequestBuilder.isCacheEnabled(builder);
        this.mode = ProtobufBytesRequest.MODE_DEFAULT;
    }

    /**
     * Final success hop: str is the token the request was created with, and message is the already
     * parsed response.
     */
    private void onSuccess(String str, Message message) {
        long currentTimeMillis = System.currentTimeMillis();
        if (AdLogger.isDebug()) {
            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode(""));
            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode(""));
            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + this.method);
            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + this.url);
            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + (this.message != null ? JsonFormat.printToString(this.message) : ""));
            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + str);
            // The response body is dumped as JSON unless the message is null or its class has one
            // of two simple names, in which case a fixed line is logged instead.
            if (message == null || message.getClass().getSimpleName().equals(StringDecoder.decode("")) || message.getClass().getSimpleName().equals(StringDecoder.decode(""))) {
                AdLogger.d(StringDecoder.decode(""), StringDecoder.decode(""));
            } else {
                AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + JsonFormat.printToString(message));
            }
            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        // The base class stores the listener untyped, so it is cast to SuccessCallback; a listener
        // of any other type would fail here with ClassCastException.
        if (this.successListener != null) {
            ((ApiCallbacks.SuccessCallback) this.successListener).onSuccess(message);
        }
        // The elapsed time is printed only when it exceeds the long constant; the same pattern
        // closes every method in this file and never changes a return value.
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1734509994257L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * Final error hop, reached for transport failures, parse failures and non-zero server codes
     * alike.
     */
    private void onError(String str, VolleyError volleyError) {
        long currentTimeMillis = System.currentTimeMillis();
        if (AdLogger.isDebug()) {
            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode(""));
            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode(""));
            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + this.method);
            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + this.url);
            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + (this.message != null ? JsonFormat.printToString(this.message) : ""));
            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + str);
            // A null error is logged as an empty string rather than dereferenced.
            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + (volleyError != null ? volleyError.getMessage() : ""));
            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        // With no error listener registered, the failure is only logged.
        if (this.errorListener != null) {
            this.errorListener.onError(volleyError);
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1734509994257L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * Entry point for callers; each call obtains a queue from RequestDispatcher.createQueue for
     * the new builder.
     */
    public static <T extends Message> ProtobufRequestBuilder<T> newBuilder(Context context, T t) {
        long currentTimeMillis = System.currentTimeMillis();
        Context context2 = context;
        // setPrototype is private, so the prototype is set through the static withPrototype helper
        // on a fresh builder.
        ProtobufRequestBuilder withPrototype = ProtobufRequestBuilder.withPrototype(new ProtobufRequestBuilder(context, RequestDispatcher.createQueue(context2)), t);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1734509994257L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return withPrototype;
    }

    /**
     * Turns this snapshot into a sendable Volley request; str becomes the auth token header value,
     * and the lambdas route results back through onSuccess and onError with that same token.
     */
    @Override
    public Request<?> createRequest(String str, JSONObject jSONObject) {
        long currentTimeMillis = System.currentTimeMillis();
        String str2 = str;
        // Note that cacheEnabled fills the rawBody parameter, so enableCache on the builder
        // switches parsing to raw mode.
        Request protobufBytesRequest = new ProtobufBytesRequest(this.method, this.url, str2, this.message, this.prototype, this.cacheEnabled, (ApiCallbacks.SuccessCallback<T>) response -> onSuccess(str2, response), (ApiCallbacks.ErrorCallback) error -> onError(str2, error));
        // A retry policy from the builder wins; otherwise Volley's DefaultRetryPolicy starts at
        // 10000 ms with one retry, and with multiplier 1.0 the retry's timeout grows by 10000 to
        // 20000 ms.
        if (this.retryPolicy != null) {
            protobufBytesRequest.setRetryPolicy(this.retryPolicy);
        } else {
            protobufBytesRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        }
        if (AdLogger.isDebug()) {
            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode(""));
            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode(""));
            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + this.method);
            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + this.url);
            // When JSON params exist they are logged in place of the protobuf body, even though
            // only the message is sent.
            if (this.requestParams != null) {
                AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + this.requestParams.toString());
            } else {
                AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + (this.message != null ? JsonFormat.printToString(this.message) : ""));
            }
            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + str);
            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1734509994257L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return protobufBytesRequest;
    }

    /**
     * Volley request whose response type is the raw byte array; decoding is postponed from the
     * network thread to deliverResponse, where the result reaches the success listener or the
     * error callback.
     */
    public static class ProtobufBytesRequest<T extends Message> extends Request<byte[]> {
        public static final int MODE_DEFAULT = 0;
        /**
         * Guards only the read of the listener in parseBody.
         */
        private final Object lock = new Object();
        /**
         * Value for the single custom header; null or empty means Volley's default headers are
         * used.
         */
        private final String authToken;
        private final MessageLite body;
        private final ApiCallbacks.SuccessCallback<T> listener;
        private final T prototype;
        /**
         * True means the reply bytes are the T message itself; false means they are a
         * NetProtobuf.Response envelope.
         */
        private final boolean rawBody;

        public ProtobufBytesRequest(int method, String url, String authToken, MessageLite body, T prototype, boolean rawBody, ApiCallbacks.SuccessCallback<T> listener, @Nullable ApiCallbacks.ErrorCallback errorCallback) {
            super(method, url, errorCallback);
            this.authToken = authToken;
            this.body = body;
            this.listener = listener;
            this.prototype = prototype;
            this.rawBody = rawBody;
        }

        /**
         * Parses bytes into a new T and hands it to the listener; with no listener the bytes are
         * not parsed at all.
         */
        private void parseBody(ByteString byteString) throws InvalidProtocolBufferException {
            long currentTimeMillis = System.currentTimeMillis();
            if (this.listener != null) {
                // The listener is read under the lock; the callback itself runs outside it
                ApiCallbacks.SuccessCallback callback;
                synchronized (this.lock) {
                    callback = this.listener;
                }
                // mergeFrom throws InvalidProtocolBufferException on malformed input, which
                // parseResponse turns into a ParseError.
                callback.onSuccess(this.prototype.newBuilderForType().mergeFrom(byteString).build());
            }
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1734509994256L) {
                System.out.println(currentTimeMillis2 + "");
            }
        }

        /**
         * Runs on Volley's network thread and does no decoding: it wraps the body bytes with a
         * cache entry built from the HTTP headers.
         */
        @Override
        public Response<byte[]> parseNetworkResponse(NetworkResponse networkResponse) {
            long currentTimeMillis = System.currentTimeMillis();
            try {
                // A failure while reading the cache headers is reported as a ParseError instead of
                // escaping the network thread.
                Response<byte[]> success = Response.success(networkResponse.data, HttpHeaderParser.parseCacheHeaders(networkResponse));
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1734509994256L) {
                    System.out.println(currentTimeMillis2 + "");
                }
                return success;
            } catch (Exception e) {
                Response<byte[]> error = Response.error(new ParseError(e));
                long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis3 > 1734509994256L) {
                    System.out.println(currentTimeMillis3 + "");
                }
                return error;
            }
        }

        /**
         * Content type sent with the body, taken from a decoded constant.
         */
        @Override
        public String getBodyContentType() {
            long currentTimeMillis = System.currentTimeMillis();
            String decode = StringDecoder.decode("");
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1734509994256L) {
                System.out.println(currentTimeMillis2 + "");
            }
            return decode;
        }

        /**
         * Decodes delivered bytes and picks the outcome; every Throwable, including one thrown by
         * the success listener inside parseBody, is reported as a ParseError to the error
         * callback.
         */
        public void parseResponse(byte[] response) {
            long currentTimeMillis = System.currentTimeMillis();
            try {
                if (this.rawBody) {
                    // Raw mode: the payload is the message itself, without the NetProtobuf.Response envelope
                    parseBody(ByteString.copyFrom(response));
                } else {
                    // Envelope mode: code, msg and data fields are read from the wrapper message.
                    NetProtobuf.Response parseFrom = NetProtobuf.Response.parseFrom(response);
                    if (AdLogger.isDebug()) {
                        // Size is in whole thousands of bytes, so a 7999-byte payload gives 7 and
                        // is printed in full as JSON, while 8000 bytes gives 8 and only the size
                        // is logged.
                        int size = parseFrom.getData().size() / 1000;
                        if (size <= 7) {
                            AdLogger.i(StringDecoder.decode(""), StringDecoder.decode("") + JsonFormat.printToString(parseFrom));
                        } else {
                            AdLogger.i(StringDecoder.decode(""), StringDecoder.decode("") + size + StringDecoder.decode(""));
                        }
                    }
                    // Code 0 means success and the envelope's data bytes are parsed as T; any
                    // other code skips parsing.
                    if (parseFrom.getCode() == 0) {
                        parseBody(parseFrom.getData());
                    } else {
                        // The server's code and message are copied into a YGServerError, which
                        // deliverError passes to the error callback given to the constructor.
                        YGServerError yGServerError = new YGServerError();
                        yGServerError.setErrorCode(parseFrom.getCode());
                        yGServerError.setMessage(parseFrom.getMsg());
                        deliverError(yGServerError);
                    }
                }
            } catch (Throwable th) {
                // The stack trace is printed only in debug builds; the error is delivered either
                // way.
                if (AdLogger.isDebug()) {
                    th.printStackTrace();
                }
                ParseError parseError = new ParseError(th);
                // The ParseError takes the original throwable's stack trace so that logs point at
                // the real failure site.
                parseError.setStackTrace(th.getStackTrace());
                deliverError(parseError);
            }
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1734509994256L) {
                System.out.println(currentTimeMillis2 + "");
            }
        }

        /**
         * Serialises the body message on every call; a null body yields null, so Volley sends no
         * request body.
         */
        @Override
        public byte[] getBody() {
            long currentTimeMillis = System.currentTimeMillis();
            byte[] byteArray;
            if (this.body != null) {
                byteArray = this.body.toByteArray();
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1734509994256L) {
                    System.out.println(currentTimeMillis2 + "");
                }
                return byteArray;
            }
            byteArray = null;
            long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis3 > 1734509994256L) {
                System.out.println(currentTimeMillis3 + "");
            }
            return byteArray;
        }

        /**
         * A non-empty token produces a new map holding only that one header and replaces the base
         * headers; a null or empty token falls back to super.getHeaders().
         */
        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            long currentTimeMillis = System.currentTimeMillis();
            Map<String, String> stringMap;
            if (!TextUtils.isEmpty(this.authToken)) {
                stringMap = new HashMap();
                stringMap.put(StringDecoder.decode(""), this.authToken);
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1734509994256L) {
                    System.out.println(currentTimeMillis2 + "");
                }
                return stringMap;
            }
            stringMap = super.getHeaders();
            long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis3 > 1734509994256L) {
                System.out.println(currentTimeMillis3 + "");
            }
            return stringMap;
        }

        /**
         * Called by Volley on its delivery thread with the bytes from parseNetworkResponse; all
         * decoding and listener dispatch happen in parseResponse.
         */
        @Override
        public void deliverResponse(byte[] bArr) {
            long currentTimeMillis = System.currentTimeMillis();
            parseResponse(bArr);
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1734509994256L) {
                System.out.println(currentTimeMillis2 + "");
            }
        }
    }

    /**
     * Fluent builder layered on RequestBuilder2.Builder; it adds the prototype, body message and
     * cache flag, which ProtobufRequest reads through the static accessors below.
     */
    public static class ProtobufRequestBuilder<T extends Message> extends RequestBuilder2.Builder<ProtobufRequest<T>, T> {
        /**
         * Off by default; only enableCache sets it, and nothing clears it.
         */
        private boolean cacheEnabled = false;
        private Message message;
        private T prototype;

        /**
         * Private, so instances come only from ProtobufRequest.newBuilder, which guarantees that a
         * prototype is set.
         */
        private ProtobufRequestBuilder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
        }

        /**
         * Raw-typed bridge that lets newBuilder set the prototype without a cast to T.
         */
        public static ProtobufRequestBuilder withPrototype(ProtobufRequestBuilder protobufRequestBuilder, Message message) {
            long currentTimeMillis = System.currentTimeMillis();
            ProtobufRequestBuilder prototype = protobufRequestBuilder.setPrototype(message);
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1734509994255L) {
                System.out.println(currentTimeMillis2 + "");
            }
            return prototype;
        }

        private ProtobufRequestBuilder<T> setPrototype(T t) {
            long currentTimeMillis = System.currentTimeMillis();
            this.prototype = t;
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1734509994255L) {
                System.out.println(currentTimeMillis2 + "");
            }
            return this;
        }

        /**
         * This and the two accessors below expose private builder state to the ProtobufRequest
         * constructor without public getters.
         */
        public static boolean isCacheEnabled(ProtobufRequestBuilder protobufRequestBuilder) {
            long currentTimeMillis = System.currentTimeMillis();
            boolean z = protobufRequestBuilder.cacheEnabled;
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1734509994255L) {
                System.out.println(currentTimeMillis2 + "");
            }
            return z;
        }

        public static Message getPrototype(ProtobufRequestBuilder protobufRequestBuilder) {
            long currentTimeMillis = System.currentTimeMillis();
            Message message = protobufRequestBuilder.prototype;
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1734509994255L) {
                System.out.println(currentTimeMillis2 + "");
            }
            return message;
        }

        public static Message getMessage(ProtobufRequestBuilder protobufRequestBuilder) {
            long currentTimeMillis = System.currentTimeMillis();
            Message message = protobufRequestBuilder.message;
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1734509994255L) {
                System.out.println(currentTimeMillis2 + "");
            }
            return message;
        }

        /**
         * Returns this so calls can be chained; see the rawBody note in createRequest for its
         * effect.
         */
        public ProtobufRequestBuilder<T> enableCache() {
            long currentTimeMillis = System.currentTimeMillis();
            this.cacheEnabled = true;
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1734509994255L) {
                System.out.println(currentTimeMillis2 + "");
            }
            return this;
        }

        /**
         * Validates and snapshots the builder; it may be called more than once, giving independent
         * requests from the same state.
         */
        public ProtobufRequest<T> create() {
            long currentTimeMillis = System.currentTimeMillis();
            // Defaults params to an empty JSONObject, so later code never sees null params.
            if (this.params == null) {
                this.params = new JSONObject();
            }
            // A missing url fails here with IllegalArgumentException rather than later inside
            // Volley.
            if (this.url == null) {
                IllegalArgumentException illegalArgumentException = new IllegalArgumentException(StringDecoder.decode(""));
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1734509994255L) {
                    System.out.println(currentTimeMillis2 + "");
                }
                throw illegalArgumentException;
            }
            ProtobufRequest protobufRequest = new ProtobufRequest(this);
            long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis3 > 1734509994255L) {
                System.out.println(currentTimeMillis3 + "");
            }
            return protobufRequest;
        }

        /**
         * Accepts any message type for the body, independent of the response type T; passing null
         * leaves the request with no body.
         */
        public <M extends Message> ProtobufRequestBuilder<T> setMessage(M m) {
            long currentTimeMillis = System.currentTimeMillis();
            this.message = m;
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1734509994255L) {
                System.out.println(currentTimeMillis2 + "");
            }
            return this;
        }

        /**
         * Same as create; kept so callers using the base builder type get a ProtobufRequest.
         */
        @Override
        public ProtobufRequest<T> build() {
            long currentTimeMillis = System.currentTimeMillis();
            ProtobufRequest create = create();
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1734509994255L) {
                System.out.println(currentTimeMillis2 + "");
            }
            return create;
        }
    }
}
