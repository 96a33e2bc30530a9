/*
 * Requests a server-to-server bid for one ad position and reports the resulting bidding Resp
 * message, or an error message, through ResultCallback3. requestBid chooses the path from
 * AdConfigManager. With direct bidding, a JSON body goes out through RequestDispatcher and the
 * Resp is rebuilt field by field from the JSON reply. Otherwise a protobuf request is sent and its
 * parsed reply is passed on. A shared instance comes from the nested holder class, which the JVM
 * initializes on its first use.
 */
package unnamed;

import com.googlecode.protobuf.format.JsonFormat;
import com.talratra.guang.adsource.kuaishousource.bidding.pb.KuaiShouS2SBiddingBean;

import org.json.JSONArray;
import org.json.JSONObject;

public class KuaiShouBidder extends AdRequestBase {

    public static KuaiShouBidder getInstance() {return InstanceHolder.getInstance(); }

    public static class InstanceHolder {

        private static final KuaiShouBidder INSTANCE = new KuaiShouBidder();

        private InstanceHolder() {}

        public static KuaiShouBidder getInstance() {return INSTANCE; }
    }

    public KuaiShouBidder() {
        super(AppSdk.getApplication());
    }

    @Override
    public String getBaseUrl() {return StringDecoder.decode("") ;}

    /**
     * The app key is the device IMEI, read from DeviceParams.
     */
    @Override
    public String getAppKey() {return DeviceParams.getImei();}

    /**
     * Sends the token, encoded by UserIdCodec, and a single impression entry. Long.parseLong
     * throws for a non-numeric posId before anything is sent, and that exception propagates to the
     * caller.
     */
    private void requestBidRemote(String sdkToken, String posId, ResultCallback3<KuaiShouS2SBiddingBean.Resp> callback) {

      ((ProtobufRequest) ProtobufRequest.newBuilder(
                    context,
                    KuaiShouS2SBiddingBean.Resp.getDefaultInstance())
                    .setMessage(KuaiShouS2SBiddingBean.Req.newBuilder()
                            .setSdkToken(UserIdCodec.INSTANCE.encode(sdkToken))
                            .addAdImpInfo(KuaiShouS2SBiddingBean.AdImpInfo.newBuilder()
                                    .setPosId(Long.parseLong(posId))
                                    .build())
                            .build())
                    .setUrl(DeviceParams.joinWithTimestamp(DeviceParams.getImei(), StringDecoder.decode(""), StringDecoder.decode("")))
                    .setMethod(1)
                    .setSuccessListener(resp -> {
                                // The whole response is printed as JSON only when debug logging is
                                // on; the callback receives it either way.
                                if (AdLogger.isDebug()) {
                                    AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + JsonFormat.printToString(resp));
                                }
                                callback.onSuccess(resp);
                            }
                    ).setErrorListener(error -> {
                        // Only the error's message reaches the callback.
                        callback.onFail(error.getMessage());
                    })
                    .build()).execute();
    }

    public final void requestBid(String token, String posId, String sourceName, ResultCallback3<KuaiShouS2SBiddingBean.Resp> callback) {
        // The configuration is read on every call, so changing the flag affects the next request.
        if (AdConfigManager.getInstance().useDirectBidding()) {
            postBidJson(token, posId,AdConfigManager.getInstance().getBiddingAppId(),sourceName, callback);
        } else {
            requestBidRemote(token, posId, callback);
        }
    }

    /**
     * The body carries the source id, the source name, the token, and an array with one entry
     * holding posId and the constant 1.
     */
    private final void postBidJson(String token, String posId, String sourceId, String sourceName, ResultCallback3<KuaiShouS2SBiddingBean.Resp> callback) {
        final String requestId = StringDecoder.decode("");
        // Any exception thrown while building the body or queuing the request is reported through
        // onFail instead of reaching the caller.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(""),sourceId);
            jsonObject.put(StringDecoder.decode(""),sourceName);
            jsonObject.put(StringDecoder.decode(""), token);

            JSONArray jsonArray = new JSONArray();
            JSONObject posIdObject = new JSONObject();
            posIdObject.put(StringDecoder.decode(""), posId);
            posIdObject.put(StringDecoder.decode(""), 1);
            jsonArray.put(0,posIdObject);
            jsonObject.put(StringDecoder.decode(""), jsonArray);

            AdLogger.i(StringDecoder.decode(""), StringDecoder.decode(""));
            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + requestId);
            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + jsonObject.toString());
            AdLogger.i(StringDecoder.decode(""), StringDecoder.decode(""));
            // The request is queued, and one of the two listeners below runs when the dispatcher
            // delivers the reply.
            RequestDispatcher
                    .getInstance(AppSdk.getApplication())
                    .add(new ReportRequest(1, requestId, jsonObject,
                            response -> {
                                AdLogger.i(StringDecoder.decode(""), StringDecoder.decode(""));
                                AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + requestId);
                                AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + response.toString());
                                AdLogger.i(StringDecoder.decode(""), StringDecoder.decode(""));
                                try {
                                    // Missing numeric fields fall back to -1 and missing strings
                                    // to empty, so a sparse reply still yields a complete message.
                                    long result = response.optLong(StringDecoder.decode(""),-1L);
                                    String errorMsg = response.optString(StringDecoder.decode(""),"");
                                    long llsid = response.optLong(StringDecoder.decode(""),-1L);
                                    KuaiShouS2SBiddingBean.KsOriginResponse.Builder builder =  KuaiShouS2SBiddingBean.KsOriginResponse.newBuilder()
                                            .setResult(result)
                                            .setErrorMsg(errorMsg)
                                            .setLlsid(llsid)
                                            .setEgid(response.optString(StringDecoder.decode(""),""))
                                            .setCookie(response.optString(StringDecoder.decode(""),""))
                                            .setImpAdInfo(response.optString(StringDecoder.decode(""),""))
                                            .setExtra(response.optString(StringDecoder.decode(""),""));
                                    // Each array element that is a JSON object becomes one AdBids,
                                    // and other elements are skipped; a missing array gives no
                                    // bids. A bid without a creative id gets -1, and missing
                                    // prices get 0.
                                    JSONArray adBids = response.optJSONArray(StringDecoder.decode(""));
                                    if (adBids != null && adBids.length() > 0) {
                                        for (int i = 0; i < adBids.length(); i++) {
                                            JSONObject adBidJson = adBids.optJSONObject(i);
                                            if(adBidJson != null){
                                                KuaiShouS2SBiddingBean.AdBids bids = KuaiShouS2SBiddingBean.AdBids.newBuilder()
                                                        .setCreativeId(adBidJson.optLong(StringDecoder.decode(""),-1L))
                                                        .setEcpm(adBidJson.optLong(StringDecoder.decode(""),0L))
                                                        .setBidEcpm(adBidJson.optLong(StringDecoder.decode(""),0L))
                                                        .setWinNoticeUrl(adBidJson.optString(StringDecoder.decode(""),""))
                                                        .setLossNoticeUrl(adBidJson.optString(StringDecoder.decode(""),""))
                                                        .build();
                                                builder.addAdBids(bids);
                                            }
                                        }
                                    }

                                    // The request id is llsid as text, so a reply without llsid
                                    // produces the id "-1".
                                    KuaiShouS2SBiddingBean.Resp resp = KuaiShouS2SBiddingBean.Resp.newBuilder()
                                            .setRequestId(""+llsid)
                                            .setKsOriginResponse(
                                                    builder.build()
                                            )
                                            .build();
                                    callback.onSuccess(resp);
                                } catch (Exception exception) {
                                    // Any exception while reading the reply, including one thrown
                                    // from onSuccess, is passed to onFail with its message.
                                    callback.onFail(exception.getMessage());
                                }
                            },
                            error -> {
                                // This message is kept only when the dispatcher passes a null
                                // error.
                                String err = StringDecoder.decode("");
                                if (error != null) {
                                    err = error.getMessage();
                                }
                                AdLogger.i(StringDecoder.decode(""), StringDecoder.decode(""));
                                AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + requestId);
                                AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + err);
                                AdLogger.i(StringDecoder.decode(""), StringDecoder.decode(""));
                                callback.onFail(err);
                            }));
        } catch (Exception exception) {
            callback.onFail(exception.getMessage());
        }
    }
}
