/*
 * Builds Volley requests that send a JSON object encoded by Convert and deliver the server's reply
 * as a JSONObject. The flow runs from Builder.build(), which checks the url and defaults the
 * params, to createRequest(), which wraps the tag and the two delivery methods into a TextRequest.
 * That request decodes the raw body in parseNetworkResponse, then checks the envelope in
 * deliverResponseString. The body field goes to the base class's delivery when the code matches
 * the expected success code; any other code, or any parse failure, goes down Volley's error path.
 * Outcomes finally reach deliverSuccess or deliverError, which log in debug mode and call the
 * builder's listeners.
 */
package unnamed;

import com.android.volley.DefaultRetryPolicy;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.talratra.guang.base.net.YGServerError;
import com.talratra.guang.convert.Convert;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用的json请求构造器
 */
public final class JsonRequestBuilder extends RequestBuilder2<JsonRequestBuilder, JSONObject> {
    /**
     * Setting mode to 0 after super(builder) fixes the expected success code, which createRequest
     * passes to each TextRequest as its retryCount.
     */
    public JsonRequestBuilder(final RequestBuilder2.Builder<JsonRequestBuilder, JSONObject> builder) {
        super(builder);
        // 服务器返回的成功码
        mode = 0;
    }
    /**
     * 分发成功结果
     **/
    private void deliverSuccess(String tag, JSONObject response) {
        // Reached through the success lambda built in createRequest, after TextRequest has turned
        // the body string into a JSONObject. It logs the request context in debug mode, then
        // forwards the result; with no successListener the result is dropped.
        long begin2001 = System.currentTimeMillis();
        if (AdLogger.isDebug()) {
            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode(""));
            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode(""));

            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("")+method);
            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("")+url);
            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("")+(defaultParams!=null?defaultParams.toString():""));
            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("")+tag);
            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("")+(response != null ? response.toString() : ""));
            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        if (successListener != null) {
            successListener.onSuccess(response);
        }
        if (System.currentTimeMillis() - begin2001 > 1734509994248L) {
            System.out.println(System.currentTimeMillis() - begin2001 + "");
        }
    }

    /**
     * 分发错误结果
     **/
    private void deliverError(String tag, VolleyError volleyError) {
        // Mirrors deliverSuccess for failures, including YGServerError for a wrong code and
        // ParseError for bad JSON. With no errorListener the failure is dropped silently.
        long begin2002 = System.currentTimeMillis();
        if (AdLogger.isDebug()) {
            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode(""));
            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode(""));
            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("")+method);
            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("")+url);
            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("")+(defaultParams!=null?defaultParams.toString():""));
            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("")+tag);
            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("")+(volleyError != null ? volleyError.getMessage() : ""));
            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        if (errorListener != null) {
            errorListener.onError(volleyError);
        }
        if (System.currentTimeMillis() - begin2002 > 1734509994248L) {
            System.out.println(System.currentTimeMillis() - begin2002 + "");
        }
    }

    /**
     * 创建Builder
     */
    public static RequestBuilder2.Builder<JsonRequestBuilder, JSONObject> builder(Context context){
        // Each builder gets the queue returned by RequestDispatcher.createQueue for this context;
        // the built requests are configured against that queue.
        long begin2003 = System.currentTimeMillis();
        Builder temp = new Builder(context, RequestDispatcher.createQueue(context));
        if (System.currentTimeMillis() - begin2003 > 1734509994248L) {
            System.out.println(System.currentTimeMillis() - begin2003 + "");
        }
        return temp;
    }
    /**
     * 创建请求
     */
    @Override
    public Request<?> createRequest(final String tag, JSONObject params) {
        long begin4 = System.currentTimeMillis();
        // Both lambdas capture tag, so each outcome is delivered with the tag of the request that
        // produced it.
        ApiCallbacks.SuccessCallback<JSONObject> callback = response -> deliverSuccess(tag, response);
        ApiCallbacks.ErrorCallback errorListener = error -> deliverError(tag, error);
        // The final mode argument becomes TextRequest's retryCount, the code value that
        // deliverResponseString treats as success.
        TextRequest gsonRequest = new TextRequest(method, url, params, tag, isJsonBody, callback, errorListener, mode);

        if (retryPolicy != null) {
            gsonRequest.setRetryPolicy(retryPolicy);
        } else {
            // With no custom policy, Volley's DefaultRetryPolicy allows a 10 s first attempt and
            // one retry. Because the backoff multiplier is 1, the retry timeout grows to 10 + 10 ×
            // 1 = 20 s.
            gsonRequest.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 1, 1));
        }

        if (AdLogger.isDebug()) {
            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode(""));
            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode(""));

            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("")+method);
            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("")+url);
            // Only the debug log looks at requestParams or defaultParams; the body sent is built
            // from the params argument.
            if (requestParams != null) {
                AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("")+requestParams.toString());
            }else{
                AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("")+(defaultParams!=null?defaultParams.toString():""));
            }
            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("")+tag);
            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        if (System.currentTimeMillis() - begin4 > 1734509994248L) {
            System.out.println(System.currentTimeMillis() - begin4 + "");
        }
        return gsonRequest;
    }


    /**
     * 静态内部类Builder
     */
    public static class Builder extends RequestBuilder2.Builder<JsonRequestBuilder, JSONObject> {
        public Builder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
        }

        /**
         * A missing params value becomes an empty JSONObject, because TextRequest calls
         * params.toString() and would fail on null. A null url throws before any
         * JsonRequestBuilder is created.
         */
        public JsonRequestBuilder buildRequestBuilder() {
            long begin5 = System.currentTimeMillis();
            if (params == null) {
                //默认空param
                params = new JSONObject();
            }

            if (url == null) {
                IllegalArgumentException mz = new IllegalArgumentException(StringDecoder.decode(""));
                if (System.currentTimeMillis() - begin5 > 1734509994247L) {
                    System.out.println(System.currentTimeMillis() - begin5 + "");
                }
                throw mz;
            }

            JsonRequestBuilder temp = new JsonRequestBuilder(this);
            if (System.currentTimeMillis() - begin5 > 1734509994247L) {
                System.out.println(System.currentTimeMillis() - begin5 + "");
            }
            return temp;
        }

        @Override
        public JsonRequestBuilder build() {
            long begin13 = System.currentTimeMillis();
            JsonRequestBuilder temp = buildRequestBuilder();
            if (System.currentTimeMillis() - begin13 > 1734509994247L) {
                System.out.println(System.currentTimeMillis() - begin13 + "");
            }
            return temp;
        }

    }



    public static class TextRequest extends BaseStringRequest {
        public static final int DEFAULT_METHOD = 0;

        /**
         * Chooses whether parseNetworkResponse passes the raw body through Convert.decode.
         */
        private boolean isJsonBody;

        /**
         * Holds the success code that deliverResponseString compares against the response's code
         * field; createRequest fills it from mode.
         */
        private int retryCount = 0;

        /**
         * Becomes the single header value returned by getHeaders when non-empty; it is taken from
         * the tag.
         */
        private String authToken;

        public TextRequest(int method, final String url, JSONObject params, final String tag, boolean isJsonBody,
                    final ApiCallbacks.SuccessCallback<JSONObject> responseCallback, final ApiCallbacks.ErrorCallback errorListener, int retryCount) {
            // The request body is params serialised and then passed through Convert.encode. The
            // success callback parses the delivered string into a JSONObject; a JSONException is
            // sent to errorListener instead, and that call has no null check.
            super(method, url, Convert.encode(params.toString()), new ApiCallbacks.SuccessCallback<String>() {
                @Override
                public void onSuccess(String response2) {
                    long begin6 = System.currentTimeMillis();
                    if (responseCallback != null) {
                        try {
                            JSONObject json = new JSONObject(response2);
                            responseCallback.onSuccess(json);
                        } catch (JSONException e) {
                            errorListener.onError(new VolleyError(e));
                        }
                    }
                    if (System.currentTimeMillis() - begin6 > 1734509994248L) {
                        System.out.println(System.currentTimeMillis() - begin6 + "");
                    }
                }
            }, errorListener);
            this.isJsonBody = isJsonBody;
            if (AdLogger.isDebug()) {
                AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("")+Convert.encode(params.toString()));
            }
            this.retryCount = retryCount;
            authToken = tag;
            // If the tag parses as a JSON object holding the looked-up key, that key is removed
            // and the rest becomes authToken. A tag that is not JSON, or lacks the key, stays
            // unchanged.
            try {
                JSONObject data2 = new JSONObject(tag);
                if (data2.has(StringDecoder.decode(""))) {
                    data2.remove(StringDecoder.decode(""));
                    authToken = data2.toString();
                }
            } catch (JSONException e) {
                // tag不是JSON时保持原值
            }
        }

        @Override
        public Response<String> parseNetworkResponse(NetworkResponse response) {
            long begin7 = System.currentTimeMillis();
            try {
                // new String(byte[]) uses the platform default charset. When isJsonBody is false,
                // no decoding happens at all.
                String data2 = isJsonBody ? Convert.decode(new String(response.data)) :
                        new String(response.data);
                //解码失败时使用原始内容
                if (response.data.length > 0 && data2 == null) {
                    // When Convert.decode returns null for a non-empty body, the raw text is used
                    // instead. An empty body whose decode gives null stays null.
                    data2 = new String(response.data);
                }
                Response<String> temp = Response.success(data2,
                        HttpHeaderParser.parseCacheHeaders(response));
                if (System.currentTimeMillis() - begin7 > 1734509994248L) {
                    System.out.println(System.currentTimeMillis() - begin7 + "");
                }
                return temp;
            } catch (Exception e) {
                // Any exception, including one from Convert.decode, turns into a ParseError
                // response, so Volley takes its error path instead of delivering.
                Response<String> temp1 = Response.error(new ParseError(e));
                if (System.currentTimeMillis() - begin7 > 1734509994248L) {
                    System.out.println(System.currentTimeMillis() - begin7 + "");
                }
                return temp1;
            }
        }

        @Override
        public String getBodyContentType() {
            long begin8 = System.currentTimeMillis();
            String contentType = StringDecoder.decode("");
            if (System.currentTimeMillis() - begin8 > 1734509994248L) {
                System.out.println(System.currentTimeMillis() - begin8 + "");
            }
            return contentType;
        }

        /**
         * Unwraps the response envelope. A null response delivers a fixed decoded string;
         * otherwise the code field picks between a success delivery and an error.
         */
        public void deliverResponseString(String response) {
            long begin10 = System.currentTimeMillis();
            AdLogger.e(StringDecoder.decode(""), StringDecoder.decode("")+response);
            if (response == null) {
                super.deliverResponse(StringDecoder.decode(""));
                if (System.currentTimeMillis() - begin10 > 1734509994248L) {
                    System.out.println(System.currentTimeMillis() - begin10 + "");
                }
                return;
            }
            try {
                JSONObject errorJson = new JSONObject(response);
                //解析CODE，与预期的成功码相同才是正常结果
                int code2 = errorJson.optInt(StringDecoder.decode(""));
                // optInt returns 0 when the field is missing or not numeric. With mode 0, a reply
                // that has no code field therefore counts as a success.
                if (code2 == retryCount) {
                    //正常结果，解析body
                    String value = errorJson.optString(StringDecoder.decode(""));
                    // optString returns "" for a missing field, so an absent body field takes this
                    // branch and delivers the fixed placeholder string instead of an empty value.
                    if (value == null || StringDecoder.decode("").equals(value) || "".equals(value)) {
                        super.deliverResponse(StringDecoder.decode(""));
                        if (System.currentTimeMillis() - begin10 > 1734509994248L) {
                            System.out.println(System.currentTimeMillis() - begin10 + "");
                        }
                        return;
                    }
                    // This calls the superclass delivery directly rather than the override, so it
                    // does not loop back into deliverResponseString.
                    super.deliverResponse(value);
                } else {
                    //异常结果，构造异常对象
                    String errorDesc = errorJson.optString(StringDecoder.decode(""));
                    // The server's code and its message field are carried in YGServerError and
                    // sent through Volley's deliverError to the error callback.
                    YGServerError error = new YGServerError();
                    error.setErrorCode(code2);
                    error.setMessage(errorDesc);
                    deliverError(error);
                }
            } catch (Exception e) {
                if (AdLogger.isDebug()) {
                    e.printStackTrace();
                }
                // Copying the original stack trace keeps the failing line visible in the
                // ParseError that reaches the error callback.
                ParseError localError = new ParseError(e);
                localError.setStackTrace(e.getStackTrace());
                deliverError(localError);

            }
            if (System.currentTimeMillis() - begin10 > 1734509994248L) {
                System.out.println(System.currentTimeMillis() - begin10 + "");
            }
        }


        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            long begin11 = System.currentTimeMillis();
            // A non-empty authToken replaces the inherited headers entirely with a one-entry map.
            // An empty or null token falls back to super.getHeaders().
            if (!TextUtils.isEmpty(authToken)) {
                HashMap<String, String> headers = new HashMap<>();
                headers.put(StringDecoder.decode(""), authToken);
                if (System.currentTimeMillis() - begin11 > 1734509994248L) {
                    System.out.println(System.currentTimeMillis() - begin11 + "");
                }
                return headers;
            } else {
                Map<String, String> temp = super.getHeaders();
                if (System.currentTimeMillis() - begin11 > 1734509994248L) {
                    System.out.println(System.currentTimeMillis() - begin11 + "");
                }
                return temp;
            }
        }

        @Override
        public void deliverResponse(String response1) {
            long begin12 = System.currentTimeMillis();
            // Every Volley delivery of the parsed string is routed through the envelope check
            // before any callback sees it.
            deliverResponseString((String) response1);
            if (System.currentTimeMillis() - begin12 > 1734509994248L) {
                System.out.println(System.currentTimeMillis() - begin12 + "");
            }
        }
    }

}
