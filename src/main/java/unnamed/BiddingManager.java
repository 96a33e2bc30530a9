/*
 * Builds a JSON body from the position id, ad unit id, bid token and timeout, and posts it with
 * Volley to the csj/bid path under the host's base URL. The JSON answer becomes the protobuf Resp
 * through its builder. A failure to build the body and a Volley error both reach the caller's
 * onFail with the exception's message.
 */
package unnamed;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.talratra.guang.adsource.csjsource.bidding.pb.CSJS2SBiddingBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server-to-server bid of a CSJ (Pangle) ad position: sends the position and the SDK's bid
 * token to the bidding server and answers its offer as a {@link CSJS2SBiddingBean.Resp}.
 */
public class BiddingManager {
    private static final BiddingManager INSTANCE = new BiddingManager();

    public static BiddingManager getInstance() {
        return INSTANCE;
    }

    public void requestBid(String posId, long timeout, String adUnitId, String bidToken,
                           ResultCallback3<CSJS2SBiddingBean.Resp> callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("posId", posId);
            body.put("adUnitId", adUnitId);
            body.put("token", bidToken);
            // The timeout is only sent to the server. The Volley request keeps its default timeout
            // and retry policy.
            body.put("timeout", timeout);
        } catch (JSONException e) {
            // No request is sent once the body fails.
            callback.onFail(e.getMessage());
            return;
        }
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
                HostConfig.INSTANCE.baseUrl() + "csj/bid", body,
                response -> callback.onSuccess(parse(response)),
                error -> callback.onFail(error.getMessage()));
        ObservableHelper.getQueue(AppSdk.getApplication()).add(request);
    }

    /**
     * The opt getters fall back to 0, 0.0 or empty text for missing fields, so a partial answer
     * still builds a Resp.
     */
    private static CSJS2SBiddingBean.Resp parse(JSONObject response) {
        CSJS2SBiddingBean.Resp.Builder builder = CSJS2SBiddingBean.Resp.newBuilder()
                .setStatusCode(response.optInt("status_code"))
                .setDesc(response.optString("desc"))
                .setPrice(response.optDouble("price", 0))
                .setAdm(response.optString("adm"));
        JSONArray win = response.optJSONArray("win_notice_url");
        // The null check in the loop condition means an answer without this array adds no URLs.
        for (int i = 0; win != null && i < win.length(); i++) {
            builder.addWinNoticeUrl(win.optString(i));
        }
        JSONArray loss = response.optJSONArray("loss_notice_url");
        for (int i = 0; loss != null && i < loss.length(); i++) {
            builder.addLossNoticeUrl(loss.optString(i));
        }
        return builder.build();
    }
}
