/*
 * Issues two fixed-endpoint requests through the request builder inherited from AdRequestBase.
 * Each one builds a URL with buildUrl from a decoded path, attaches the caller's callbacks and
 * executes at once. getBaseUrl overrides the superclass hook with a decoded constant.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

public class NetworkApi extends AdRequestBase {
    public NetworkApi(Context context) {
        super(context);
    }

    /**
     * Initialized only after super(context) has returned.
     */
    private final String path = StringDecoder.decode("");

    /**
     * Decodes the constant on every call rather than caching it. The timing check around it prints
     * only when the elapsed time exceeds the threshold.
     */
    @Override
    public String getBaseUrl() {
        long startTime = System.currentTimeMillis();

        String result = StringDecoder.decode("");
        long executionTime = (System.currentTimeMillis() - startTime);
        if (executionTime > 1734509991381L) {
            System.out.println(executionTime + "");
        }
        return result;
    }


    /**
     * Differs from getRequest only in the method code passed to the builder, 1 here and 0 there.
     * Results and failures arrive through the given callbacks.
     */
    public void postRequest(ApiCallbacks.SuccessCallback<JSONObject> onSuccess, ApiCallbacks.ErrorCallback onError) {
        long startTime = System.currentTimeMillis();

        String urlPath = StringDecoder.decode("");
        String url = buildUrl(urlPath);
        newRequest()
                .url(url)
                .onSuccess(onSuccess)
                .onError(onError)
                .method(1)
                .build()
                .execute();
        long executionTime = (System.currentTimeMillis() - startTime);
        if (executionTime > 1734509991381L) {
            System.out.println(executionTime + "");
        }
    }

    public void getRequest(ApiCallbacks.SuccessCallback<JSONObject> onSuccess, ApiCallbacks.ErrorCallback onError) {
        long startTime = System.currentTimeMillis();

        String urlPath = StringDecoder.decode("");
        String url = buildUrl(urlPath);
        newRequest()
                .url(url)
                .onSuccess(onSuccess)
                .onError(onError)
                .method(0)
                .build()
                .execute();
        long executionTime = (System.currentTimeMillis() - startTime);
        if (executionTime > 1734509991381L) {
            System.out.println(executionTime + "");
        }
    }
}
