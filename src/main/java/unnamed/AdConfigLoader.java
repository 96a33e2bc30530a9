/*
 * Sends this SDK's ad-server requests over Volley: one protobuf request for an ad position's
 * configuration, and several JSON POSTs for events, logs, status, pings, load config and site
 * index. Every request method builds its URL through buildUrl, which joins the ServerUrls host,
 * the base from getBaseUrl and a per-call suffix. It then hands the body and the caller's
 * callbacks to a request builder and executes it, so results arrive later through those callbacks
 * rather than as return values. loadAdConfig reads and updates first-time markers in
 * StatsReporter2, so repeated calls for the same position send different flags.
 */
package unnamed;

import com.android.volley.DefaultRetryPolicy;
import android.content.Context;

import com.android.volley.VolleyError;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.data.pb.AdConfigProto;

import org.json.JSONObject;

/**
 * Subclasses AdRequestBase and overrides its URL hooks, so any further subclass that overrides
 * getBaseUrl changes the base segment of every URL built here.
 */
public class AdConfigLoader extends AdRequestBase {
    
    private static final String DEFAULT_VALUE = StringDecoder.decode("");

    public AdConfigLoader(Context context) {
        super(context);
    }

    /**
     * Supplies the base path segment that buildUrl places between the host and the suffix.
     */
    @Override
    public String getBaseUrl() {
        long startTime = System.currentTimeMillis();
        String result = StringDecoder.decode("");
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1734509991393L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    /**
     * Joins host, base and suffix in that order through ServerUrls.compose; because the base comes
     * from getBaseUrl rather than a field, an override of getBaseUrl takes effect here.
     */
    @Override
    public String buildUrl(String suffix) {
        long startTime = System.currentTimeMillis();
        String result = ServerUrls.compose(ServerUrls.getHost(), getBaseUrl(), suffix);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1734509991393L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    /**
     * Builds an AdConfigRequest from the format config and posts it as protobuf; on success the
     * AdConfigResp is turned into a PositionConfigBean by ResponseConverter and given to callback,
     * and errors go straight to errorListener.
     */
    public void loadAdConfig(FormatConfig formatConfig, ApiCallbacks.SuccessCallback<PositionConfigBean> callback, ApiCallbacks.ErrorCallback errorListener) {
        long startTime = System.currentTimeMillis();
        String apiPath = AppSdk.getConfig().isDebug() ? buildUrl(StringDecoder.decode("")) : buildUrl(StringDecoder.decode(""));

        // The format's mime type is sent as the position and its path as the session id;
        // realtimeBid is always true, and the long operation count is narrowed to int.
        AdConfigProto.AdConfigRequest.Builder requestBuilder = AdConfigProto.AdConfigRequest.newBuilder().setPosition(ProtoStrings.toProtoString(formatConfig.getMimeType())).setSessionId(ProtoStrings.toProtoString(formatConfig.getPath())).setRealtimeBid(true).setNetworkType(ProtoStrings.toProtoString(DeviceInfo2.getNetworkType(AppSdk.getApplication()))).setOperationCount((int) AlgorithmManager.getInstance().getOperationCount()).setRealTimeBidType(formatConfig.getType());

        // Only a blocked position carries its stored stg id as preStgId; otherwise the request
        // goes without it and just a debug log is written.
        if (AdPositionCache.isBlocked(formatConfig.getMimeType())) {
            requestBuilder.setPreStgId(ProtoStrings.toProtoString(AdPositionCache.getStgId(formatConfig.getMimeType())));
        } else {
            AdLogger.d(StringDecoder.decode("") + formatConfig.getMimeType(), StringDecoder.decode("") + formatConfig.getMimeType() + StringDecoder.decode(""));
        }

        // Bid support is flagged only when a target is found and its code is at least 220, so a
        // null lookup leaves the flag unset.
        SdkVersionRegistry.TargetInfo info = SdkVersionRegistry.findTargetInfo(StringDecoder.decode(""));
        if (info != null && info.code >= 220) {
            requestBuilder.setBidSupport(true);
        }
        // Optional fields are set only when present: stgType needs a positive limit, cachePrice a
        // non-null weight, and the bid ecpm map non-null parameters.
        if (formatConfig.getLimit() > 0) {
            requestBuilder.setStgType(formatConfig.getLimit());
        }
        if (formatConfig.getWeight() != null) {
            requestBuilder.setCachePrice(formatConfig.getWeight());
        }
        if (formatConfig.getParameters() != null) {
            requestBuilder.putAllMaxBidEcpmMap(formatConfig.getParameters());
        }
        if (TimedCallWrapper.checkReady()) {
            requestBuilder.putAllCustomTagMap(TimedCallWrapper.getParams());
        }
        // The priority is checked before it is recorded, so the first request with a given
        // priority sends 1 and later ones send 0; priority 0 or less skips both steps.
        if (formatConfig.getPriority() > 0) {
            requestBuilder.setFirstAdPositionType(!StatsReporter2.isPriorityRecorded(formatConfig.getPriority()) ? 1 : 0);
            StatsReporter2.recordPriority(formatConfig.getPriority());
        }
        requestBuilder.setFirstSessionId(ProtoStrings.toProtoString(AdPositionCache.getDeviceId()));
        // Same check-then-record order per position: the first call for a mime type sends
        // firstAdPosId 1, and every later call sends 0.
        int isFirstTimeRequest = !StatsReporter2.isPositionRecorded(formatConfig.getMimeType()) ? 1 : 0;
        if (isFirstTimeRequest == 1) {
            StatsReporter2.recordPosition(formatConfig.getMimeType());
        }
        requestBuilder.setFirstAdPosId(isFirstTimeRequest);

        // For positions known to ConfigRepository the timeout comes from the cached LoadConfig,
        // falling back to 5000 ms when there is no config or its value is not positive; a config
        // of 3000 gives a 3 s timeout. Other positions pass a null policy to the builder.
        DefaultRetryPolicy retryPolicy = null;
        if (ConfigRepository.getInstance().containsPosition(formatConfig.getMimeType())) {
            LoadConfig config = AdPositionCache.loadShowCountDataQuietly();
            int timeout = 5 * 1000;
            if (config != null && config.timeoutMillis > 0) {
                timeout = config.timeoutMillis;
            }
            // Zero retries with a 1.0 backoff, so a timed-out config request fails at once instead
            // of being resent.
            retryPolicy = new DefaultRetryPolicy(timeout, 0, 1.0f);
        }
        // A null callback means the converted response is discarded; the conversion itself is
        // skipped in that case.
        ProtobufRequest.newBuilder(AppSdk.getApplication(), AdConfigProto.AdConfigResp.getDefaultInstance()).setMessage(requestBuilder.build()).setUrl(apiPath).setMethod(com.android.volley.Request.Method.POST).setRetryPolicy(retryPolicy).setSuccessListener(response -> {
            long innerStartTime = System.currentTimeMillis();
            if (callback != null) {
                callback.onResponse(ResponseConverter.convert(response));
            }
            long innerEndTime = System.currentTimeMillis();
            if (innerEndTime - innerStartTime > 1734509991393L) {
                System.out.println((innerEndTime - innerStartTime) + "");
            }
        }).setErrorListener(errorListener).build().execute();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1734509991393L) {
            System.out.println((endTime - startTime) + "");
        }
    }

    /**
     * Posts an event as JSON carrying the event name, mime type, network type and operation count,
     * plus the stg id and bid-support flag under the same rules loadAdConfig uses.
     */
    public void reportEvent(String eventName, String mimeType, ApiCallbacks.SuccessCallback<JSONObject> callback, ApiCallbacks.ErrorCallback errorListener) {
        long startTime = System.currentTimeMillis();
        String apiPath = AppSdk.getConfig().isDebug() ? buildUrl(StringDecoder.decode("")) : buildUrl(StringDecoder.decode(""));
        // Failures while building the body or sending, such as a JSONException from put, reach
        // errorListener wrapped in a VolleyError, so errorListener must not be null here.
        try {
            JSONObject params = new JSONObject();
            params.put(StringDecoder.decode(""), eventName);
            params.put(StringDecoder.decode(""), mimeType);
            params.put(StringDecoder.decode(""), DeviceInfo2.getNetworkType(AppSdk.getApplication()));
            params.put(StringDecoder.decode(""), AlgorithmManager.getInstance().getOperationCount());
            // Unlike loadAdConfig, the blocked check and stg id lookup use the event name, not the
            // mime type.
            if (AdPositionCache.isBlocked(eventName)) {
                params.put(StringDecoder.decode(""), AdPositionCache.getStgId(eventName));
            } else {
                AdLogger.d(StringDecoder.decode("") + eventName, StringDecoder.decode("") + eventName + StringDecoder.decode(""));
            }
            SdkVersionRegistry.TargetInfo info = SdkVersionRegistry.findTargetInfo(StringDecoder.decode(""));
            if (info != null && info.code >= 220) {
                params.put(StringDecoder.decode(""), true);
            }
            // Event requests allow 15 s per attempt and up to 3 retries with a constant timeout,
            // the same policy as the other JSON posts.
            JsonRequestBuilder.builder(AppSdk.getApplication()).setUrl(apiPath).setBody(params).setSuccessListener(callback).setErrorListener(errorListener).setMethod(com.android.volley.Request.Method.POST).setRetryPolicy(new DefaultRetryPolicy(15000, 3, 1.0f)).build().execute();
        } catch (Exception e) {
            errorListener.onError(new VolleyError(e));
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1734509991393L) {
            System.out.println((endTime - startTime) + "");
        }
    }

    /**
     * Posts an empty JSON object; the server's reply reaches callback as a JSONObject.
     */
    public void postLog(ApiCallbacks.SuccessCallback<JSONObject> callback, ApiCallbacks.ErrorCallback errorListener) {
        long startTime = System.currentTimeMillis();
        String apiPath = AppSdk.getConfig().isDebug() ? buildUrl(StringDecoder.decode("")) : buildUrl(StringDecoder.decode(""));
        JSONObject body = new JSONObject();
        JsonRequestBuilder.builder(AppSdk.getApplication()).setUrl(apiPath).setBody(body).setSuccessListener(callback).setErrorListener(errorListener).setMethod(com.android.volley.Request.Method.POST).setRetryPolicy(new DefaultRetryPolicy(15000, 3, 1.0f)).build().execute();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1734509991393L) {
            System.out.println((endTime - startTime) + "");
        }
    }

    /**
     * Posts a status body that TimedCallWrapper may first fill in when it is ready, followed by
     * the operation count.
     */
    public void postStatus(ApiCallbacks.SuccessCallback<JSONObject> callback, ApiCallbacks.ErrorCallback errorListener) {
        long startTime = System.currentTimeMillis();
        String apiPath = AppSdk.getConfig().isDebug() ? buildUrl(StringDecoder.decode("")) : buildUrl(StringDecoder.decode(""));
        JSONObject params = new JSONObject();
        // saveConfig runs before the operation count is put, so the count is written last into the
        // same params object.
        if (TimedCallWrapper.checkReady()) {
            TimedCallWrapper.saveConfig(params);
        }
        try {
            params.put(StringDecoder.decode(""), AlgorithmManager.getInstance().getOperationCount());
            JsonRequestBuilder.builder(AppSdk.getApplication()).setUrl(apiPath).setBody(params).setSuccessListener(callback).setErrorListener(errorListener).setMethod(com.android.volley.Request.Method.POST).setRetryPolicy(new DefaultRetryPolicy(15000, 3, 1.0f)).build().execute();
        } catch (Exception e) {
            errorListener.onError(new VolleyError(e));
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1734509991393L) {
            System.out.println((endTime - startTime) + "");
        }
    }

    /**
     * Sends an empty JSON POST with the shared 15 s, 3-retry policy; only the suffix passed to
     * buildUrl sets it apart from postLog.
     */
    public void postPing(ApiCallbacks.SuccessCallback<JSONObject> callback, ApiCallbacks.ErrorCallback errorListener) {
        long startTime = System.currentTimeMillis();
        String apiPath = AppSdk.getConfig().isDebug() ? buildUrl(StringDecoder.decode("")) : buildUrl(StringDecoder.decode(""));
        JSONObject body = new JSONObject();
        JsonRequestBuilder.builder(AppSdk.getApplication()).setUrl(apiPath).setBody(body).setSuccessListener(callback).setErrorListener(errorListener).setMethod(com.android.volley.Request.Method.POST).setRetryPolicy(new DefaultRetryPolicy(15000, 3, 1.0f)).build().execute();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1734509991393L) {
            System.out.println((endTime - startTime) + "");
        }
    }

    /** Asks the server for the ad loading configuration ({@link LoadConfig}). */
    public void postLoadConfig(ApiCallbacks.SuccessCallback<JSONObject> callback, ApiCallbacks.ErrorCallback errorListener) {
        postJson("ad/load_config", callback, errorListener);
    }

    /** Asks the server for the ad positions of the app's pages ({@link SiteIndex}). */
    public void postSiteIndex(ApiCallbacks.SuccessCallback<JSONObject> callback, ApiCallbacks.ErrorCallback errorListener) {
        postJson("ad/site_index", callback, errorListener);
    }

    /**
     * Shared helper for plain-path requests: the path is passed to buildUrl as the suffix as it
     * stands, with no debug check, and an empty body is sent using the usual 15 s, 3-retry policy.
     */
    private void postJson(String path, ApiCallbacks.SuccessCallback<JSONObject> callback, ApiCallbacks.ErrorCallback errorListener) {
        JsonRequestBuilder.builder(AppSdk.getApplication()).setUrl(buildUrl(path)).setBody(new JSONObject()).setSuccessListener(callback).setErrorListener(errorListener).setMethod(com.android.volley.Request.Method.POST).setRetryPolicy(new DefaultRetryPolicy(15000, 3, 1.0f)).build().execute();
    }
}
