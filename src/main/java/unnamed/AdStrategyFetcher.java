/*
 * Builds signed request URLs for ad-strategy endpoints and sends three requests: protobuf requests
 * for the auto strategy and for its file, and a JSON request for the plain strategy. Each request
 * method picks a path from a resolver, passes it to buildUrl, which joins getBaseUrl, getAppKey
 * and the path through DeviceParams.joinWithTimestamp, then builds and executes a request wired to
 * the caller's success and error callbacks. The base URL depends on the platform type in
 * AppConfig, read on every URL build.
 */
package unnamed;

import com.android.volley.DefaultRetryPolicy;
import android.content.Context;

import com.talratra.guang.adcore.ad.data.pb.AdAutoStrategyFileProto;
import com.talratra.guang.adcore.ad.data.pb.AdAutoStrategyProto;

import org.json.JSONObject;

/**
 * 策略
 */
public class AdStrategyFetcher extends AdRequestBase {
    public AdStrategyFetcher(Context context) {
        super(context);
    }

    /**
     * Picks one of two decoded path strings by the flag; in the shown code only
     * requestAutoStrategy calls it, always with true.
     */
    private String resolveSignedKey(boolean autoStrategy) {
        long currentTimeMillis = System.currentTimeMillis(); // 获取当前时间
        String urlPath = autoStrategy ? StringDecoder.decode("") : StringDecoder.decode("");
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1734509991387L) {
            System.out.println(elapsed + "");
        }
        return urlPath;
    }
    /**
     * Same choice as resolveSignedKey but with its own pair of strings; requestAutoStrategyFile
     * passes true and requestAdStrategy passes false.
     */
    private String resolveSignedKeyAlt(boolean autoStrategy) {
        long currentTimeMillis = System.currentTimeMillis(); // 获取当前时间
        String endpoint = autoStrategy ? StringDecoder.decode("") : StringDecoder.decode("");
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1734509991387L) {
            System.out.println(elapsed + "");
        }
        return endpoint;
    }
    /**
     * Sends an empty AdAutoStrategyFileRequest at interface version 1; the outcome reaches the
     * caller only through responseCallback or errorListener.
     */
    public void requestAutoStrategyFile(ApiCallbacks.SuccessCallback<AdAutoStrategyFileProto.AdAutoStrategyFileResponse> responseCallback, ApiCallbacks.ErrorCallback errorListener) {
        long currentTimeMillis = System.currentTimeMillis(); // 获取当前时间
        String sign = buildUrl(resolveSignedKeyAlt(true)); // 签名
        // The response type's default instance goes to the builder alongside the empty request
        // message.
        ProtobufRequest.newBuilder(AppSdk.getApplication(), AdAutoStrategyFileProto.AdAutoStrategyFileResponse.getDefaultInstance())
                .setMessage(AdAutoStrategyFileProto.AdAutoStrategyFileRequest.newBuilder().build())
                .setUrl(sign)
                .setVersion(1) // 接口版本
                .setSuccessListener(responseCallback)
                .setErrorListener(errorListener)
                .build()
                .execute();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1734509991387L) {
            System.out.println(elapsed + "");
        }
    }
    /**
     * Platform type 0 selects the first host string; any other value selects the second.
     */
    @Override
    public String getBaseUrl() {
        long currentTimeMillis = System.currentTimeMillis(); // 获取当前时间
        String name;
        if (AppConfig.INSTANCE.getPlatformType() == 0) {
            name = StringDecoder.decode("");
        } else {
            name = StringDecoder.decode("");
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1734509991387L) {
            System.out.println(elapsed + "");
        }
        return name;
    }
    /**
     * Returns a single decoded constant that buildUrl places between the base URL and the path.
     */
    @Override
    public String getAppKey() {
        long currentTimeMillis = System.currentTimeMillis(); // 获取当前时间
        String str = StringDecoder.decode("");
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1734509991387L) {
            System.out.println(elapsed + "");
        }
        return str;
    }
    /**
     * Posts an empty JSON object with response caching turned off.
     */
    public void requestAdStrategy(ApiCallbacks.SuccessCallback<JSONObject> responseCallback, ApiCallbacks.ErrorCallback errorListener) {
        long currentTimeMillis = System.currentTimeMillis(); // 获取当前时间
        String encrypt = buildUrl(resolveSignedKeyAlt(false));
        JSONObject jSONObject = new JSONObject();
        JsonRequestBuilder.builder(AppSdk.getApplication())
                .setUrl(encrypt) // 签名
                .setBody(jSONObject)
                .setSuccessListener(responseCallback)
                .setCacheEnabled(false)
                .setErrorListener(errorListener)
                .setVersion(1)
                .setRetryPolicy(new DefaultRetryPolicy(30000, 3, 1.0f))
                .build()
                .execute();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1734509991387L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Reads the base URL and app key afresh on each call, so a platform-type change affects the
     * next URL built.
     */
    @Override
    public String buildUrl(String path) {
        long currentTimeMillis = System.currentTimeMillis(); // 获取当前时间
        String joinApi = DeviceParams.joinWithTimestamp (getBaseUrl(), getAppKey(), path);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1734509991387L) {
            System.out.println(elapsed + "");
        }
        return joinApi;
    }

    /**
     * Unlike the other two requests, takes its path from resolveSignedKey rather than
     * resolveSignedKeyAlt.
     */
    public void requestAutoStrategy(ApiCallbacks.SuccessCallback<AdAutoStrategyProto.AdAutoStrategyResponse> responseCallback, ApiCallbacks.ErrorCallback errorListener) {
        long currentTimeMillis = System.currentTimeMillis(); // 获取当前时间
        String sign = buildUrl(resolveSignedKey(true));
        ProtobufRequest.newBuilder(AppSdk.getApplication(), AdAutoStrategyProto.AdAutoStrategyResponse.getDefaultInstance())
                .setMessage(AdAutoStrategyProto.AdAutoStrategyRequest.newBuilder().build())
                .setUrl(sign) // 签名
                .setVersion(1) // 接口版本
                .setSuccessListener(responseCallback)
                .setErrorListener(errorListener)
                .build()
                .execute();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1734509991387L) {
            System.out.println(elapsed + "");
        }
    }
}
