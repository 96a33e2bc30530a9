package unnamed;

import com.alibaba.fastjson.JSON;

/**
 * Fetches the ad positions of the app's pages ({@link SiteIndex}) from the ad server.
 */
public final class RegionIndex {

    private RegionIndex() {
    }

    public static RegionIndex create() {
        return new RegionIndex();
    }

    public void request(ApiCallbacks.SuccessCallback<SiteIndex> callback, ApiCallbacks.ErrorCallback errorCallback) {
        new AdConfigLoader(AppSdk.getApplication()).postSiteIndex(
                response -> callback.onSuccess(JSON.parseObject(response.toString(), SiteIndex.class)),
                errorCallback);
    }
}
