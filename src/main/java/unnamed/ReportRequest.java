package unnamed;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/** A JSON report/bid request (Volley's JSON object request) of the SDK, sent through {@link RequestDispatcher}. */
public class ReportRequest extends JsonObjectRequest {
    public ReportRequest(int method, String url, JSONObject body,
                         Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, body, listener, errorListener);
    }
}
