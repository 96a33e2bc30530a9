package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The ad core's in-memory cache of objects kept by key (what {@link BidRecordCache} looks up), and the
 * second way {@link AdPositionLoader#createLoader} makes a loader when no platform factory made one:
 * a loader kept here under the source's ad code is taken for the new request.
 */
public final class CacheManager {

    private static final Map<String, Object> CACHE = new ConcurrentHashMap<>();

    private CacheManager() {
    }

    /** The object kept under the key, or null. */
    @Nullable
    public static Object get(String key) {
        return key == null ? null : CACHE.get(key);
    }

    /** The loader kept under the config item's ad code, set up for this request; null when none is kept. */
    @Nullable
    public static AdLoader createLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem item,
                                        AdListener listener, AdContainer container, String positionId) {
        Object kept = item == null ? null : get(item.getAdId());
        if (!(kept instanceof AdLoader)) {
            return null;
        }
        AdLoader loader = (AdLoader) kept;
        if (loader.getAdSource() != source || loader.isDestroyed()) {
            return null;
        }
        return loader.copy(context, null, container, positionId, listener);
    }
}
