package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdPositionLoader2 {

    // 状态标志位，组合存放在 flagMask 中
    private static final int FLAG_VALUE_2048 = 2048;
    private static final int FLAG_VALUE_1024 = 1024;
    private static final int FLAG_TWO = 2;
    private static final int FLAG_SIXTEEN = 16;
    private static final int FLAG_EIGHT = 8;
    private static final int FLAG_BANNER = 4;
    private static final int FLAG_BITS = 1 << 6;
    private static final int BATCH_SIZE = 512;
    private static final int FLAG_HIGH_PRIORITY = 1 << 8;
    private static final int FLAG_INTERSTITIAL = 1 << 5;
    private static final int BUFFER_SIZE = 128;
    private static final int FLAG_ENABLED = 1;
    @Deprecated
    public static final String EMPTY_TEXT = StringDecoder.decode("");
    public static long TIMEOUT_MILLIS = 5000;
    private static final DataStore sharedHelper = new DataStore();
    public String adKey;
    private String positionId;
    private AdSourceCallback adSourceFactory;
    private int adPositionType;
    private long lastLoadTime;
    private boolean debugEnabled;
    private ClockSource callback;
    private String adPositionTypeName;
    private String vAdPosId;
    private boolean hasShown;
    private AdLoaderChain adChain;
    private BottomAdItemHolder adStatistic;
    private boolean finished;
    private AdLoader currentLoader;
    private StringBuilder logBuilder;
    private long loadStartTime;
    private long lastLoadTime2;
    private AdShowCallback adListener;
    private long lastRequestTime;
    private BaseLoaderRegistry adStrategy;
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;
    private List<AdListener> listeners = new CopyOnWriteArrayList<>();
    private final AtomicBoolean destroyed = new AtomicBoolean();
    private int flagMask = 0;
    private final Map<String, AdCacheEntry> configCache = new ConcurrentHashMap<>();
    private boolean dismissed = false;
    private AdLoader currentLoader2 = null;
    private Context context;
    private final Handler handler;
    private final String appId;
    private final String positionId2;
    private AdContainer callback2;
    private AdRequestConfig adConfig;
    private String logTag;
    private final AtomicBoolean loadingFlag;
    private final AdSlotManager adCacheStore;
    public volatile boolean loadFailed;

    public AdPositionLoader2(Context appContext, @NonNull AdRequestConfig config) {
        this(appContext, config, null, null);
    }

    public static void putSharedString(String key, String value) {
        sharedHelper.putString(key, value);
    }

    /**
     * 选出优先级更高的加载器，优先级相同时取第一个
     *
     * @param a 一个加载器
     * @param b 另一个加载器
     * @return 优选的加载器
     */
    private AdLoader pickHigherPriority(AdLoader a, AdLoader b) {
        if (b == null) {
            return a;
        }
        if (a == null) {
            return b;
        }

        return a.getPriority() >= b.getPriority() ? a : b;
    }

    public static void destroyAdLoader(AdPositionLoader2 adLoader2) {

        adLoader2.destroy();
    }

    public static AdSlotManager getSlotManager(AdPositionLoader2 adLoader) {

        return adLoader.adCacheStore;
    }

    /**
     * 设置广告请求标签
     *
     * @param managerKey
     */
    private void updateLabel(String managerKey) {
        boolean o = adChain instanceof AdScheduler;
        boolean normal = false;
        boolean multiLoader = false;

        for (AdLoaderChain chain = adChain; chain != null; chain = chain.getNext()) {

            // 链节点中加载器少于两个
            if (chain.getLoaderCount() < 2) {
                if (!normal) {
                    normal = true;
                }
            }
            // 链节点中有多个广告加载器
            else {
                if (!multiLoader) {
                    multiLoader = true;
                }
            }
            // 两种情况都已出现，无需继续遍历
            if (normal && multiLoader) {
                break;
            }
        }
        String label = multiLoader ? (o ? StringDecoder.decode("") : StringDecoder.decode("")) : (o ? StringDecoder.decode("") : StringDecoder.decode(""));

        AdCacheEntry config = getOrCreateConfig(managerKey);
        config.setLabel(label);
    }

    private void reportRequestResult() {
        if (highEcpmItem != null) {

            String posId = EventReporter.getSessionId();
            AdCacheEntry config = getOrCreateConfig(posId);
            config.setRequestTime(lastRequestTime);

            if (highEcpmItem.isSuccess()) {
                AdLoadCallback callback = new AdLoadCallback(AdPositionLoader2.this, posId);
                callback.onBeanLoaded(highEcpmItem);
            } else {
                AdLoadCallback callback = new AdLoadCallback(AdPositionLoader2.this, posId);
                callback.log(-1, highEcpmItem.errorMsg);
            }
        } else {
            if (adListener != null) {
                adListener.onAdFailed(StringDecoder.decode(""));
            }
        }
    }


    public static String setAdPositionTypeName(AdPositionLoader2 positionLoader2, String positionName) {

        positionLoader2.adPositionTypeName = positionName;
        return positionName;
    }

    private void removeFlag(int flag) {
        flagMask &= ~flag;
    }

    public static AdLoaderChain getAdChain(AdPositionLoader2 adLoader2) {

        return adLoader2.adChain;
    }

    public static Context getContext(AdPositionLoader2 adLoader2) {

        return adLoader2.context;
    }

    private AdLoader getFirstLoader() {
        AdLoader loader = collectLoaders()[0];
        return loader;
    }

    public static void requestAndShowAd(AdPositionLoader2 adLoader, Activity activity, int positionId, PositionConfigBean bean) {

        adLoader.requestAndShow(activity, positionId, bean);
    }

    public static Handler getHandler(AdPositionLoader2 adLoader) {

        return adLoader.handler;
    }

    public static void putSharedBoolean(String key, boolean value) {

        sharedHelper.putBoolean(key, value);
    }

    public static AdLoader fetchLoader(AdPositionLoader2 adLoader, PositionConfigBean adConfig, boolean isRefresh) {

        return adLoader.loadOrFetchAd(adConfig, isRefresh);
    }

    public static String setVAdPosId(AdPositionLoader2 adLoader, String vAdPosId) {
        adLoader.vAdPosId = vAdPosId;
        return vAdPosId;
    }

    public static void reportLoader(AdPositionLoader2 adLoader, PositionConfigBean strategy, AdLoader loader) {
        adLoader.reportLoaderState(strategy, loader);
    }

    private void destroy() {
        handler.removeCallbacksAndMessages(null);
        loadingFlag.compareAndSet(true, false);
        debugEnabled = true;
    }

    public static DataStore getDataStore() {
        return sharedHelper;
    }

    public static AdLoader getCurrentLoader(AdPositionLoader2 adLoader) {
        return adLoader.currentLoader;
    }

    public static void finishLoadFor(AdPositionLoader2 adLoader) {
        adLoader.finishLoad();
    }

    public static AdSourceCallback getAdSourceFactory(AdPositionLoader2 adLoader) {
        return adLoader.adSourceFactory;
    }

}
