package unnamed;

import android.text.TextUtils;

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

    /** Drops the page (by its path and title) from the ad positions the app holds: it has no blocks. */
    public void remove(String path, String title) {
        SiteIndex index = AdPositionCache.getAdState();
        if (index == null || index.getDrafts() == null) {
            return;
        }
        java.util.Iterator<SiteIndex.Page> it = index.getDrafts().iterator();
        while (it.hasNext()) {
            SiteIndex.Page page = it.next();
            if (TextUtils.equals(path, page.getPath()) && TextUtils.equals(title, page.getTitle())) {
                it.remove();
            }
        }
    }

    public void request(ApiCallbacks.SuccessCallback<SiteIndex> callback, ApiCallbacks.ErrorCallback errorCallback) {
        new AdConfigLoader(AppSdk.getApplication()).postSiteIndex(
                response -> callback.onSuccess(JSON.parseObject(response.toString(), SiteIndex.class)),
                errorCallback);
    }
}
