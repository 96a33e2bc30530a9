/*
 * Collects request settings in the nested Builder, copies them into a BaseJsonRequest, and sends
 * it by wrapping it in a ServerJsonRequest and adding that to the Volley request queue. Each send
 * builds a body string from device info and a timestamp, converted by Convert.encode or
 * Convert.encrypt and then signed by RequestSigner. It pairs that body with a params object that
 * DeviceParams wraps from either the JSON array or the JSON object. Responses and failures go
 * through handleSuccess and handleError, which log the request and then call the caller's
 * listeners if they are set. Most methods wrap their work in a millisecond timer that prints the
 * elapsed time only above a fixed threshold, and this never changes what they return.
 */
package unnamed;

import com.android.volley.DefaultRetryPolicy;
import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.talratra.guang.convert.Convert;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求构建类
 */
public class BaseJsonRequest {

    /**
     * Shared tag passed to every AdLogger.d call in this class.
     */
    public static final String TAG = StringDecoder.decode("");

    /**
     * Passed unchanged to ServerJsonRequest and written into each log block; the Builder default
     * is 1.
     */
    public int logTag;
    /**
     * build() throws when this is null, but calling the constructor directly skips that check.
     */
    @NonNull
    public String url;
    /**
     * Optional; handleError still logs when this is null and just skips the call.
     */
    public ApiCallbacks.ErrorCallback errorListener;
    public Context context;
    /**
     * Never null after build(), which substitutes an empty JSONObject; it is still logged and
     * wrapped when the array wins.
     */
    public JSONObject jsonParams;
    /**
     * A non-empty array takes priority over jsonParams in getRequestBody, while the request log
     * prints it whenever it is non-null, even if empty.
     */
    public JSONArray jsonArray;
    /**
     * Both send methods call add on this without a null check; newBuilder fills it from
     * RequestDispatcher.createQueue.
     */
    public RequestQueue requestQueue;
    public ApiCallbacks.SuccessCallback<JSONObject> successListener;
    /**
     * When null, createRequest falls back to a 10000 ms timeout with one retry.
     */
    public DefaultRetryPolicy retryPolicy;
    /**
     * Passed straight through to ServerJsonRequest; the Builder default is 0.
     */
    public int mode;

    /**
     * 构造方法
     *
     * @param builder 构造参数的构造者类
     */
    public BaseJsonRequest(Builder builder) {
        // Reads each builder field through the static accessors, which copies references, so later
        // setter calls on the builder do not affect this request, but the same JSONObject and
        // JSONArray instances are shared.
        this.jsonParams = Builder.getJsonParams(builder);
        this.jsonArray = Builder.getJsonArray(builder);
        this.url = Builder.getUrl(builder);
        this.successListener = Builder.getSuccessListener(builder);
        this.errorListener = Builder.getErrorListener(builder);
        this.context = Builder.getContext(builder);
        this.retryPolicy = Builder.getRetryPolicy(builder);
        this.requestQueue = Builder.getRequestQueue(builder);
        this.logTag = Builder.getLogTag(builder);
        this.mode = Builder.getMode(builder);
    }

    /**
     * Volley error callback created in createRequest; reqBody is the exact body string that was
     * sent, captured by the lambda.
     */
    private void handleError(String reqBody, VolleyError error) {
        long start = System.currentTimeMillis();
        AdLogger.d(TAG, StringDecoder.decode(""));
        AdLogger.d(TAG, StringDecoder.decode(""));
        AdLogger.d(TAG, StringDecoder.decode("") + logTag);
        AdLogger.d(TAG, StringDecoder.decode("") + url);
        AdLogger.d(TAG, StringDecoder.decode("") + (jsonParams != null ? jsonParams.toString() : ""));
        AdLogger.d(TAG, StringDecoder.decode("") + reqBody);
        // A null error logs an empty message instead of throwing, and is still passed on to the
        // listener below.
        AdLogger.d(TAG, StringDecoder.decode("") + (error != null ? error.getMessage() : ""));
        AdLogger.d(TAG, StringDecoder.decode(""));
        if (errorListener != null) {
            errorListener.onError(error);
        }
        long end = System.currentTimeMillis();
        long time = end - start;
        if (time > 1734509994241L) {
            System.out.println(time + "");
        }
    }

    /**
     * @param context context
     * @return {@link BaseJsonRequest.Builder}
     */
    public static BaseJsonRequest.Builder newBuilder(final Context context) {
        long start = System.currentTimeMillis();
        Builder builder = Builder.create(context, RequestDispatcher.createQueue(context));
        long end = System.currentTimeMillis();
        long time = end - start;
        if (time > 1734509994241L) {
            System.out.println(time + "");
        }
        return builder;
    }

    /**
     * Volley success callback; it logs the same request context as handleError, then the response,
     * before notifying the listener.
     */
    private void handleSuccess(String reqBody, JSONObject response) {
        long start = System.currentTimeMillis();
        AdLogger.d(TAG, StringDecoder.decode(""));
        AdLogger.d(TAG, StringDecoder.decode(""));
        AdLogger.d(TAG, StringDecoder.decode("") + logTag);
        AdLogger.d(TAG, StringDecoder.decode("") + url);
        AdLogger.d(TAG, StringDecoder.decode("") + (jsonParams != null ? jsonParams.toString() : ""));
        AdLogger.d(TAG, StringDecoder.decode("") + reqBody);
        AdLogger.d(TAG, StringDecoder.decode("") + (response != null ? response.toString() : ""));
        AdLogger.d(TAG, StringDecoder.decode(""));

        // With no listener the response is only logged and then dropped.
        if (successListener != null) {
            successListener.onSuccess(response);
        }
        long end = System.currentTimeMillis();
        long time = end - start;
        if (time > 1734509994242L) {
            System.out.println(time + "");
        }
    }


    /**
     * 发送请求，请求体经 Convert.encrypt 转换
     */
    public final void sendPlain() {
        long start = System.currentTimeMillis();
        // buildBody runs before getRequestBody and createRequest; if it throws JSONException
        // nothing is queued and neither listener fires, because the exception is only printed.
        try {
            // 创建Volley请求
            Request<?> request = createRequest(buildBody(false), getRequestBody());
            // 将创建的请求添加到请求队列中
            requestQueue.add(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long end = System.currentTimeMillis();
        long time = end - start;
        if (time > 1734509994241L) {
            System.out.println(time + "");
        }
    }

    /**
     * 发送请求，请求体经 Convert.encode 转换
     */
    public final void sendEncoded() {
        // Same flow as sendPlain, except buildBody(true) picks Convert.encode instead of
        // Convert.encrypt.
        long start = System.currentTimeMillis();
        try {
            // 创建Volley请求对象
            Request<?> request = createRequest(buildBody(true), getRequestBody());
            // 将请求加入请求队列
            requestQueue.add(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long end = System.currentTimeMillis();
        long time = end - start;
        if (time > 1734509994241L) {
            System.out.println(time + "");
        }
    }

    /**
     * Builds the request but does not queue it; the caller must add the result to a RequestQueue,
     * as both send methods do.
     */
    public Request<?> createRequest(String body, JSONObject params) {
        long start = System.currentTimeMillis();
        // 创建Volley请求对象
        Request<JSONObject> request = new ServerJsonRequest(logTag, url, params, body, (response) -> {
            // The lambdas capture body, so the handlers log the same string the request carries.
            handleSuccess(body, response);
        }, (error) -> {
            handleError(body, error);
        }, mode);
        // Volley grows the timeout by timeout × multiplier on each retry, so the fallback waits
        // 10000 ms on the first attempt and 20000 ms on its single retry.
        if (retryPolicy != null) {
            request.setRetryPolicy(retryPolicy);
        } else {
            request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0F));
        }
        // 输出请求日志
        AdLogger.d(TAG, StringDecoder.decode(""));
        AdLogger.d(TAG, StringDecoder.decode(""));
        AdLogger.d(TAG, StringDecoder.decode("") + logTag);
        AdLogger.d(TAG, StringDecoder.decode("") + url);
        // A non-null but empty array is logged here even though getRequestBody will wrap
        // jsonParams instead.
        if (jsonArray != null) {
            AdLogger.d(TAG, StringDecoder.decode("") + jsonArray.toString());
        } else {
            AdLogger.d(TAG, StringDecoder.decode("") + (jsonParams != null ? jsonParams.toString() : ""));
        }
        AdLogger.d(TAG, StringDecoder.decode("") + body);
        AdLogger.d(TAG, StringDecoder.decode(""));
        long end = System.currentTimeMillis();
        long time = end - start;
        if (time > 1734509994241L) {
            System.out.println(time + "");
        }
        return request;
    }


    /**
     * Picks the source to wrap: for example, an array of 2 entries goes to wrapArray, while a null
     * or zero-length array falls back to wrapObject(jsonParams).
     */
    public JSONObject getRequestBody() {
        long start = System.currentTimeMillis();
        // 获取请求的JSON参数对象
        JSONObject params = jsonArray != null && jsonArray.length() > 0
                ? DeviceParams.wrapArray(jsonArray) : DeviceParams.wrapObject(jsonParams);
        long end = System.currentTimeMillis();
        long time = end - start;
        if (time > 1734509994241L) {
            System.out.println(time + "");
        }
        return params;
    }

    /**
     * Order matters: the timestamp is put before conversion so it is inside the converted string,
     * the converted string is then put back into the same object, and sign is called after both
     * puts and before toString, so whatever sign changes in param ends up in the returned string.
     */
    public String buildBody(boolean encode) throws JSONException {
        long start = System.currentTimeMillis();
        // 构建设备信息
        JSONObject param = DeviceParams.buildDeviceInfo(context);
        // 设置时间戳
        param.put(StringDecoder.decode(""), System.currentTimeMillis());
        // 对参数进行编码
        String json = encode ? Convert.encode(param) : Convert.encrypt(param);
        // 重新设置编码后的参数
        param.put(StringDecoder.decode(""), json);
        // 对请求体进行签名
        RequestSigner.sign(param);
        // 构建请求体字符串
        String result = param.toString();
        long end = System.currentTimeMillis();
        long time = end - start;
        if (time > 1734509994241L) {
            System.out.println(time + "");
        }
        return result;
    }

    /**
     * 网络请求构造者类
     */
    public static class Builder {

        private Context context;
        private String url;
        /**
         * Default log tag used when setLogTag is never called.
         */
        private int logTag = 1;
        private JSONObject jsonParams;
        private ApiCallbacks.SuccessCallback<JSONObject> successListener;
        private ApiCallbacks.ErrorCallback errorListener;
        private JSONArray jsonArray;
        private DefaultRetryPolicy retryPolicy;
        /**
         * Default mode used when setMode is never called.
         */
        private int mode = 0;
        private RequestQueue requestQueue;

        /**
         * Private, so builders only come from create, which also attaches the queue.
         */
        private Builder(Context context) {
            this.context = context;
        }

        /**
         * The queue given here is the one the built request will be added to; newBuilder supplies
         * RequestDispatcher.createQueue(context).
         */
        public static Builder create(final Context context, RequestQueue requestQueue) {
            long start = System.currentTimeMillis();
            Builder builder = new Builder(context);
            builder.requestQueue = requestQueue;
            long end = System.currentTimeMillis();
            long time = end - start;
            if (time > 1734509994241L) {
                System.out.println(time + "");
            }
            return builder;
        }

        /**
         * The static get* accessors expose the private fields to the outer constructor; each
         * returns the field unchanged, including null.
         */
        public static int getLogTag(Builder builder) {
            long start = System.currentTimeMillis();
            int result = builder.logTag;
            long end = System.currentTimeMillis();
            long time = end - start;
            if (time > 1734509994241L) {
                System.out.println(time + "");
            }
            return result;
        }

        public static ApiCallbacks.SuccessCallback<JSONObject> getSuccessListener(Builder builder) {
            long start = System.currentTimeMillis();
            ApiCallbacks.SuccessCallback<JSONObject> result = builder.successListener;
            long end = System.currentTimeMillis();
            long time = end - start;
            if (time > 1734509994241L) {
                System.out.println(time + "");
            }
            return result;
        }

        public static int getMode(Builder builder) {
            long start = System.currentTimeMillis();
            int result = builder.mode;
            long end = System.currentTimeMillis();
            long time = end - start;
            if (time > 1734509994241L) {
                System.out.println(time + "");
            }
            return result;
        }

        public static ApiCallbacks.ErrorCallback getErrorListener(Builder builder) {
            long start = System.currentTimeMillis();
            ApiCallbacks.ErrorCallback result = builder.errorListener;
            long end = System.currentTimeMillis();
            long time = end - start;
            if (time > 1734509994241L) {
                System.out.println(time + "");
            }
            return result;
        }

        public static JSONObject getJsonParams(Builder builder) {
            long start = System.currentTimeMillis();
            JSONObject result = builder.jsonParams;
            long end = System.currentTimeMillis();
            long time = end - start;
            if (time > 1734509994241L) {
                System.out.println(time + "");
            }
            return result;
        }

        public static Context getContext(Builder builder) {
            long start = System.currentTimeMillis();
            Context result = builder.context;
            long end = System.currentTimeMillis();
            long time = end - start;
            if (time > 1734509994241L) {
                System.out.println(time + "");
            }
            return result;
        }

        public static String getUrl(Builder builder) {
            long start = System.currentTimeMillis();
            String result = builder.url;
            long end = System.currentTimeMillis();
            long time = end - start;
            if (time > 1734509994241L) {
                System.out.println(time + "");
            }
            return result;
        }

        public static JSONArray getJsonArray(Builder builder) {
            long start = System.currentTimeMillis();
            JSONArray result = builder.jsonArray;
            long end = System.currentTimeMillis();
            long time = end - start;
            if (time > 1734509994241L) {
                System.out.println(time + "");
            }
            return result;
        }

        public static RequestQueue getRequestQueue(Builder builder) {
            long start = System.currentTimeMillis();
            RequestQueue result = builder.requestQueue;
            long end = System.currentTimeMillis();
            long time = end - start;
            if (time > 1734509994241L) {
                System.out.println(time + "");
            }
            return result;
        }

        public static DefaultRetryPolicy getRetryPolicy(Builder builder) {
            long start = System.currentTimeMillis();
            DefaultRetryPolicy result = builder.retryPolicy;
            long end = System.currentTimeMillis();
            long time = end - start;
            if (time > 1734509994241L) {
                System.out.println(time + "");
            }
            return result;
        }

        /**
         * 设置地址
         *
         * @param url 地址
         * @return Builder
         */
        public Builder setUrl(String url) {
            // Required: build() throws if this was never called or was given null. An empty string
            // is not rejected.
            long start = System.currentTimeMillis();
            this.url = url;
            long end = System.currentTimeMillis();
            long time = end - start;
            if (time > 1734509994241L) {
                System.out.println(time + "");
            }
            return this;
        }

        /**
         * 设置json对象参数
         *
         * @param paramsForPost json对象
         * @return Builder
         */
        public Builder setJsonParams(final JSONObject paramsForPost) {
            // Null is accepted here because build() replaces it with an empty JSONObject.
            long start = System.currentTimeMillis();
            this.jsonParams = paramsForPost;
            long end = System.currentTimeMillis();
            long time = end - start;
            if (time > 1734509994241L) {
                System.out.println(time + "");
            }
            return this;
        }

        /**
         * 请求成功回调
         *
         * @param successListener 请求成功回调
         * @return Builder
         */
        public Builder setSuccessListener(ApiCallbacks.SuccessCallback<JSONObject> successListener) {
            // Null or never set means a success response is only logged.
            long start = System.currentTimeMillis();
            this.successListener = successListener;
            long end = System.currentTimeMillis();
            long time = end - start;
            if (time > 1734509994241L) {
                System.out.println(time + "");
            }
            return this;
        }

        /**
         * 请求失败回调
         *
         * @param errorListener 请求失败回调
         * @return Builder
         */
        public Builder setErrorListener(ApiCallbacks.ErrorCallback errorListener) {
            // Null or never set means a failure is only logged.
            long start = System.currentTimeMillis();
            this.errorListener = errorListener;
            long end = System.currentTimeMillis();
            long time = end - start;
            if (time > 1734509994241L) {
                System.out.println(time + "");
            }
            return this;
        }

        /**
         * 日志标识
         *
         * @param logTag 日志标识
         * @return Builder
         */
        public Builder setLogTag(int logTag) {
            // Any int is accepted; it is only logged and passed to ServerJsonRequest.
            long start = System.currentTimeMillis();
            this.logTag = logTag;
            long end = System.currentTimeMillis();
            long time = end - start;
            if (time > 1734509994241L) {
                System.out.println(time + "");
            }
            return this;
        }

        /**
         * 设置mode
         *
         * @param mode 模式
         * @return Builder
         */
        public Builder setMode(int mode) {
            // Not interpreted here; ServerJsonRequest receives it as given.
            long start = System.currentTimeMillis();
            this.mode = mode;
            long end = System.currentTimeMillis();
            long time = end - start;
            if (time > 1734509994241L) {
                System.out.println(time + "");
            }
            return this;
        }

        /**
         * 设置json数组
         *
         * @param json json数组
         * @return Builder
         */
        public Builder setJsonArray(JSONArray json) {
            // If both this and setJsonParams are used, a non-empty array is what getRequestBody
            // wraps.
            long start = System.currentTimeMillis();
            this.jsonArray = json;
            long end = System.currentTimeMillis();
            long time = end - start;
            if (time > 1734509994241L) {
                System.out.println(time + "");
            }
            return this;
        }

        /**
         * 设置请求的重试机制
         */
        public Builder setRetryPolicy(DefaultRetryPolicy retryPolicy) {
            // Shares the field with setMaxRetries, so whichever is called last decides the policy.
            long start = System.currentTimeMillis();
            this.retryPolicy = retryPolicy;
            long end = System.currentTimeMillis();
            long time = end - start;
            if (time > 1734509994241L) {
                System.out.println(time + "");
            }
            return this;
        }

        /**
         * 设置请求的重试次数
         */
        public Builder setMaxRetries(int maxRetries) {
            // Keeps the 10000 ms start and multiplier 1.0; for example, setMaxRetries(3) gives up
            // to 4 attempts with timeouts of 10000, 20000, 40000 and 80000 ms. A later
            // setRetryPolicy call replaces it.
            this.retryPolicy = new DefaultRetryPolicy(10000, maxRetries, 1.0F);
            return this;
        }

        /**
         * 构建请求对象
         *
         * @return BaseJsonRequest
         */
        public BaseJsonRequest build() {
            long start = System.currentTimeMillis();
            // Runs before the url check, so the builder's jsonParams is replaced even when build()
            // then throws.
            if (jsonParams == null) {
                jsonParams = new JSONObject();
            }
            // The url check comes before construction, so no request object exists when it fails.
            if (url == null) {
                IllegalArgumentException exception = new IllegalArgumentException(StringDecoder.decode(""));
                long end = System.currentTimeMillis();
                long time = end - start;
                if (time > 1734509994241L) {
                    System.out.println(time + "");
                }
                throw exception;
            }
            // The constructor reads the builder's fields at this moment; setter calls made after
            // build() only affect later builds.
            BaseJsonRequest baseJsonRequest = new BaseJsonRequest(this);
            long end = System.currentTimeMillis();
            long time = end - start;
            if (time > 1734509994241L) {
                System.out.println(time + "");
            }
            return baseJsonRequest;
        }

    }
}
