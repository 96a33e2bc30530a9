/*
 * Extends Volley's Request so that a text body is sent as UTF-8 bytes and the response bytes are
 * read back as UTF-8 text, with cache headers taken from the response. A null body sends no body,
 * and a null success listener drops the answer.
 */
package unnamed;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.nio.charset.StandardCharsets;

/**
 * A Volley request that sends a text body and answers with the text of the response.
 */
public class BaseStringRequest extends Request<String> {

    private final String body;
    private final ApiCallbacks.SuccessCallback<String> listener;
    private Priority priority = Priority.NORMAL;

    public BaseStringRequest(int method, String url, String body, ApiCallbacks.SuccessCallback<String> listener,
                             ApiCallbacks.ErrorCallback errorListener) {
        super(method, url, errorListener);
        this.body = body;
        this.listener = listener;
    }

    /**
     * Volley orders queued requests by getPriority, so set this before the request is added to a
     * queue.
     */
    public void setPriority(Priority priority) {
        this.priority = priority;
    }

    @Override
    public Priority getPriority() {
        return priority;
    }

    @Override
    public byte[] getBody() {
        return body == null ? null : body.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        // The response's charset header is ignored; the bytes are always decoded as UTF-8.
        return Response.success(new String(response.data, StandardCharsets.UTF_8),
                HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        if (listener != null) {
            listener.onSuccess(response);
        }
    }
}
