/*
 * Runs ad preloading from one shared instance. requestPreload fetches a preload config, allowing
 * one request at a time, and handlePreLoad sizes a queue from it. It then starts that many load
 * chains over the config's position list, and each finished load pulls the next head of the same
 * list. loadingKeys, guarded by a read-write lock, stops duplicate in-flight loads by slot key or
 * position id, while pendingConfigs holds configs whose load has started but not yet called back.
 * When a network-mode round leaves pendingConfigs empty, startPreload hands the queue size to
 * HighEcpmPositionManager, at most once per instance.
 */
package unnamed;

import android.text.TextUtils;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.data.PreLoadBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 预加载管理器
 */
public class PreloadManager {
    /**
     * 日志标签
     */
    private static final String TAG = StringDecoder.decode("");

    /**
     * 正在加载的广告key集合
     */
    private final Set<String> loadingKeys = new HashSet<>();

    /**
     * 加载中的广告配置列表
     */
    private final List<PreLoadBean.AdConfigBean> pendingConfigs = new CopyOnWriteArrayList<>();

    /**
     * 读写锁，保证loadingKeys的并发安全
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     * 预加载是否已启动
     */
    private final AtomicBoolean preloadRunning = new AtomicBoolean(false);

    /**
     * 是否正在请求配置
     */
    private final AtomicBoolean requesting = new AtomicBoolean(false);

    /**
     * 是否已初始化
     */
    private final AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * 预加载队列大小
     */
    private int queueSize = 3;

    /**
     * 单例持有者
     */
    public static class Holder {
        /**
         * 单例实例
         */
        private static final PreloadManager INSTANCE = new PreloadManager();

        /**
         * 私有构造
         */
        private Holder() {
            // 防止外部实例化
        }

        /**
         * 获取单例实例
         */
        public static PreloadManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * 获取单例
     */
    public static PreloadManager getInstance() {
        // Delegates to Holder, whose static field is created when Holder is first initialized, so
        // the instance is built lazily and JVM class initialization makes that creation happen
        // once across threads.
        return Holder.getInstance();
    }

    /**
     * 获取正在请求状态
     */
    public static AtomicBoolean getRequesting(PreloadManager manager) {
        // Static accessor that lets the anonymous callback in requestPreload reset the private
        // flag; it returns the manager's own AtomicBoolean, so setting it changes the manager's
        // state.
        return manager.requesting;
    }

    /**
     * 初始化预加载管理器
     */
    public void init() {
        // 只初始化一次
        if (initialized.compareAndSet(false, true)) {
            AdLogger.i(TAG, StringDecoder.decode(""));
            // Only the first caller gets past the compareAndSet above, so repeated init calls do
            // not load ads again.
            AdConfigChecker.getInstance().loadAds();
        }
    }

    /**
     * 请求预加载配置
     */
    public void requestPreload(final boolean forceReload) {
        // 只有在未请求时才发起
        if (requesting.compareAndSet(false, true)) {
            LogHelper.logHeader();
            // The compareAndSet makes this the only outstanding config request; a second call
            // while the flag is true only logs a warning, and in this method only onFail clears
            // the flag.
            ConfigManager.getInstance(AppSdk.getApplication()).requestPreLoadConfig(new ResultCallback3() {
                @Override
                public void onSuccess(Object response) {
                    // The cast assumes the response is a PreLoadBean; any other type throws
                    // ClassCastException here.
                    handleSuccess((PreLoadBean) response);
                }

                // The forceReload flag is passed on as byNetwork, so a forced request drives
                // network-mode preloading and can reach startPreload through refillQueue.
                public void handleSuccess(PreLoadBean response) {
                    // 处理预加载配置成功回调
                    handlePreLoadOf(PreloadManager.this, response, forceReload);
                }

                @Override
                public void onFail(String msg) {
                    // Clearing the flag lets a later requestPreload start a new request.
                    getRequesting(PreloadManager.this).set(false);
                }
            });
        } else {
            AdLogger.w(TAG, StringDecoder.decode(""));
        }
    }

    /**
     * 用配置进行预加载
     */
    public void preloadByConfig(AdLoaderChain filter, boolean byNetwork) {
        // A null chain is logged and ignored.
        if (filter == null) {
            AdLogger.w(TAG, StringDecoder.decode(""));
            return;
        }
        String networkName = filter.getNetworkName();
        String slotKey = filter.slotKey;

        // Network mode must pass the position-config checks below, while cache mode skips them and
        // goes straight to the duplicate check.
        if (byNetwork) {
            AdLogger.i(StringDecoder.decode("") + slotKey, filter.logPrefix + StringDecoder.decode(""));

            // The position config is looked up by the chain's network name; a missing config does
            // not stop the load, it only logs and falls through to the duplicate check.
            PositionConfigBean positionConfig = AdPositionCache.getPositionConfig(networkName);
            if (positionConfig == null) {
                AdLogger.i(StringDecoder.decode("") + slotKey, filter.logPrefix + StringDecoder.decode(""));
            } else {
                // With cache-empty auto push enabled the load still needs a valid chain; with it
                // disabled, network-mode preloading for this slot stops here.
                if (positionConfig.isCacheEmptyAutoPush()) {
                    AdLogger.i(StringDecoder.decode("") + slotKey, filter.logPrefix + StringDecoder.decode(""));
                    if (!filter.isChainValid()) {
                        AdLogger.i(StringDecoder.decode("") + slotKey, filter.logPrefix + StringDecoder.decode(""));
                        return;
                    }
                } else {
                    AdLogger.i(StringDecoder.decode("") + slotKey, filter.logPrefix + StringDecoder.decode(""));
                    return;
                }
            }
        } else {
            AdLogger.i(StringDecoder.decode("") + slotKey, filter.logPrefix + StringDecoder.decode(""));
        }

        // This is the same loadingKeys set that preloadAd fills with position ids, so a slot key
        // equal to a logId blocks both paths.
        if (isLoading(slotKey)) {
            AdLogger.i(StringDecoder.decode("") + slotKey, filter.logPrefix + StringDecoder.decode(""));
            return;
        }
        // Marking the slot before cloning and loading makes any further call for it return at the
        // check above until a callback clears the key.
        addToLoading(slotKey);
        AdLogger.i(StringDecoder.decode("") + slotKey, StringDecoder.decode("") + filter.logPrefix + StringDecoder.decode(""));
        AdLoader2 manager = filter.getSlot();

        // The callback is registered on the clone returned by cloneManager, not on the chain's
        // loader; onAdLoaded and onAdFailed both clear slotKey, so if neither is called the slot
        // stays marked and later calls for it return early.
        AdLoader2 clonedManager = AdLoader2.cloneManager(manager);
        
        // 设置回调，在广告加载完成或失败时从loadingKeys中移除
        clonedManager.startLoad(new AdCallback() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                removeLoadingKey(slotKey);
            }

            @Override
            public void onAdFailed(String error) {
                super.onAdFailed(error);
                removeLoadingKey(slotKey);
            }
        });

        // The flag is read from the chain's loader but the action runs on the clone: with flag8,
        // network mode preloads virtually by network and cache mode preloads virtually from cache;
        // without it, network mode calls preloadByNetwork and cache mode only calls resetState.
        if (manager.hasFlag8()) {
            if (byNetwork) {
                clonedManager.preloadVirtualByNetwork();
            } else {
                clonedManager.preloadVirtualFromCache();
            }
        } else {
            if (byNetwork) {
                clonedManager.preloadByNetwork();
            } else {
                clonedManager.resetState();
            }
        }
    }

    /**
     * 处理预加载配置成功回调
     */
    private void handlePreLoad(PreLoadBean config, boolean byNetwork) {
        // 检查AppContext是否已初始化
        if (!AppSdk.isServiceRunning()) {
            // Without a running service the whole config is dropped, including its queue size, so
            // queueSize keeps its earlier value.
            AdLogger.w(null, StringDecoder.decode(""));
            return;
        }

        // The configured size replaces the default of 3 and is the value startPreload later passes
        // to HighEcpmPositionManager.
        int loadCount = config.adLoadQueueSize;
        this.queueSize = loadCount;
        AdLogger.i(TAG, StringDecoder.decode("") + this.queueSize);
        List<PreLoadBean.AdConfigBean> configs = config.positionList;
        AdLogger.i(TAG, StringDecoder.decode("") + configs.toString());
        // An empty list has nothing to load, so refillQueue runs directly; in network mode with no
        // pending configs this starts the high-eCPM update.
        if (configs.isEmpty()) {
            AdLogger.i(TAG, StringDecoder.decode(""));
            refillQueueOf(PreloadManager.this, byNetwork);
            return;
        }

        // 加载数量不能超过配置列表长度
        if (configs.size() < this.queueSize) {
            // loadCount ends as the smaller of queue size and list size: queue size 3 with 5
            // configs starts 3 chains, with 2 configs it starts 2, and a zero or negative size
            // starts none.
            loadCount = configs.size();
        }

        // Each pass takes the current head, and preloadAd removes that config on every path, so
        // the next pass sees the next entry; a skipped head also recurses into the following one,
        // so one pass can use up several entries, and the empty check ends the loop once the list
        // runs out.
        int index = 0;
        while (index < loadCount) {
            List<PreLoadBean.AdConfigBean> currentConfigs = configs;
            if (currentConfigs.isEmpty()) {
                return;
            }
            List<PreLoadBean.AdConfigBean> copy = currentConfigs;
            PreLoadBean.AdConfigBean currentConfig = copy.get(0);
            preloadAd(copy, currentConfig, byNetwork);
            index += 1;
        }
    }

    /**
     * 根据配置预加载广告
     */
    private void preloadAd(List<PreLoadBean.AdConfigBean> configs, PreLoadBean.AdConfigBean config, boolean byNetwork) {
        String adPosId = config.adPosId;
        String vAdPosId = config.vAdPosId;
        // A non-empty virtual id wins as the duplicate key: adPosId "a" with vAdPosId "v" gives
        // logId "v", while an empty vAdPosId gives "a".
        String logId = TextUtils.isEmpty(vAdPosId) ? adPosId : vAdPosId;

        // A load already in progress in the stats provider counts as busy: the config is dropped
        // from the list and the next head is tried in its place, so the chain moves on instead of
        // ending.
        if (LoaderCache.getStatsProvider().isLoading(logId)) {
            AdLogger.i(TAG, StringDecoder.decode("") + adPosId + StringDecoder.decode("") + vAdPosId);
            configs.remove(config);
            preloadHeadOf(PreloadManager.this, configs, byNetwork);
            return;
        }

        // The same skip applies when this manager already holds the key.
        if (isLoading(logId)) {
            AdLogger.i(TAG, StringDecoder.decode("") + adPosId + StringDecoder.decode("") + vAdPosId);
            configs.remove(config);
            preloadHeadOf(PreloadManager.this, configs, byNetwork);
        } else {
            // The key is taken before the loader is built and released only by its callbacks.
            addToLoading(logId);

            AdRequest request = new AdRequest(adPosId);
            AdContainer adConfig = new AdContainer();
            // Both callbacks run the same steps: release the key, drop the config from
            // pendingConfigs, start the next head of the same list, then check whether the queue
            // has drained; this keeps each chain at one load at a time until the list is empty.
            AdLoader2 adLoader = new AdLoader2(AppSdk.getApplication(), request, adConfig, new AdCallback() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    removeLoadingFrom(PreloadManager.this, logId);
                    getPendingConfigs(PreloadManager.this).remove(config);

                    AdLogger.i(StringDecoder.decode(""), StringDecoder.decode("") + adPosId + StringDecoder.decode("") + vAdPosId);
                    AdLogger.i(StringDecoder.decode(""), StringDecoder.decode("") + getPendingConfigs(PreloadManager.this).size() + StringDecoder.decode("") + getPendingConfigs(PreloadManager.this).toString());

                    // configs is the list object that handlePreLoad passed in, shared by every
                    // chain started from that call.
                    preloadHeadOf(PreloadManager.this, configs, byNetwork);
                    refillQueueOf(PreloadManager.this, byNetwork);
                }

                @Override
                public void onAdFailed(String error) {
                    super.onAdFailed(error);
                    removeLoadingFrom(PreloadManager.this, logId);
                    getPendingConfigs(PreloadManager.this).remove(config);

                    AdLogger.i(StringDecoder.decode(""), StringDecoder.decode("") + adPosId + StringDecoder.decode("") + vAdPosId);
                    AdLogger.i(StringDecoder.decode(""), StringDecoder.decode("") + getPendingConfigs(PreloadManager.this).size() + StringDecoder.decode("") + getPendingConfigs(PreloadManager.this).toString());

                    preloadHeadOf(PreloadManager.this, configs, byNetwork);
                    refillQueueOf(PreloadManager.this, byNetwork);
                }
            });

            // Removing before the load call means a callback that fires during the load already
            // sees the next config at the head, not this one.
            configs.remove(config);

            // Added before the load call so that a callback fired during it still finds and
            // removes the config; refillQueue starts preloading only once this list is empty.
            this.pendingConfigs.add(config);

            // The load method follows the same rule as logId: a non-empty virtual id selects
            // loadWithVirtualPosId.
            if (!TextUtils.isEmpty(vAdPosId)) {
                adLoader.loadWithVirtualPosId();
            } else {
                adLoader.loadWithPosId();
            }

            AdLogger.i(TAG, StringDecoder.decode("") + adPosId + StringDecoder.decode("") + vAdPosId);
            AdLogger.i(TAG, StringDecoder.decode("") + this.pendingConfigs.size() + StringDecoder.decode("") + this.pendingConfigs.toString());
        }
    }

    /**
     * An empty list ends the chain without loading.
     */
    private void preloadHead(List<PreLoadBean.AdConfigBean> configs, boolean byNetwork) {
        if (!configs.isEmpty()) {
            preloadAd(configs, configs.get(0), byNetwork);
        }
    }


    /**
     * 从loadingKeys中移除logId
     */
    private void removeLoadingKey(String id) {
        // Same as removeLoadingFrom on this instance, taking the write lock.
        removeLoadingFrom(this, id);
    }

    /**
     * 添加logId到loadingKeys
     */
    private void addToLoading(String id) {
        // Every read and write of loadingKeys goes through this lock, because HashSet itself is
        // not thread-safe.
        lock.writeLock().lock();
        try {
            loadingKeys.add(id);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * 检查logId是否在loadingKeys中
     */
    private boolean isLoading(String id) {
        lock.readLock().lock();
        try {
            return loadingKeys.contains(id);
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * 缓存不为空时用已缓存的最优广告自动竞价
     */
    public void tryCacheAutoBidding(AdLoader2 clonedManager) {
        // A null loader is ignored.
        if (clonedManager == null) {
            return;
        }
        String positionId = clonedManager.getDefaultPositionId();
        // A missing position config or a disabled cache-not-empty bidding flag makes the method
        // return without bidding.
        PositionConfigBean positionConfig = AdPositionCache.getPositionConfig(positionId);

        if (positionConfig != null) {
            if (positionConfig.isCacheNotEmptyAutoBidding()) {
                AdLoaderCacheApi factory = LoaderCache.getPrimaryProvider();
                AdLoader2 manager = clonedManager;
                // The primary provider builds a loader from status text, position id and last
                // error; if it gives none, the stats provider is searched by effective ad key, and
                // if that also fails no bid is made.
                AdLoader bestLoader = factory.buildLoader(manager.getStatusText(), clonedManager.getDefaultPositionId(), manager.getLastError(), false);
                if (bestLoader == null) {
                    AdLogger.d(TAG, StringDecoder.decode(""));
                    bestLoader = LoaderCache.getStatsProvider().findLoaderByKey(manager.getEffectiveAdKey());
                    if (bestLoader == null) {
                        AdLogger.d(TAG, StringDecoder.decode(""));
                    } else {
                        AdLogger.d(TAG, StringDecoder.decode(""));
                    }
                } else {
                    AdLogger.d(TAG, StringDecoder.decode(""));
                }

                if (bestLoader == null) {
                    return;
                }

                AdLogger.i(StringDecoder.decode("") + positionId,
                        StringDecoder.decode("") + bestLoader.getPositionId() +
                                StringDecoder.decode("") + bestLoader.getName() +
                                StringDecoder.decode("") + bestLoader.getSourceId());

                // A fresh clone receives the PriceInfo, whose price is the best loader's eCPM
                // taken from its stat bean.
                AdLoader2 finalManager = AdLoader2.cloneManager(clonedManager);

                PriceInfo priceInfo = new PriceInfo();
                priceInfo.setSourceName(bestLoader.getName());
                priceInfo.setPositionId(bestLoader.getPositionId());
                priceInfo.setSourceId(bestLoader.getSourceId());
                priceInfo.setPrice(bestLoader.getStatBean().getEcpm());
                priceInfo.setBidType(bestLoader.getBidType());
                AdLogger.d(TAG, StringDecoder.decode("") + bestLoader.getSourceId());
                finalManager.setCallback(priceInfo);

            } else {
                AdLogger.d(TAG, StringDecoder.decode(""));
            }
        }
    }



    /**
     * 开始预加载
     */
    private void startPreload() {
        // The compareAndSet lets this run once per instance; nothing in the class sets the flag
        // back to false.
        if (preloadRunning.compareAndSet(false, true)) {
            AdLogger.i(TAG, StringDecoder.decode(""));
            // queueSize is 3 until a config with a running service has set it.
            HighEcpmPositionManager.getInstance().startUpdate(this.queueSize);
        }
    }

    /**
     * 处理预加载配置成功回调
     */
    public static void handlePreLoadOf(PreloadManager manager, PreLoadBean config, boolean byNetwork) {
        // Static bridge into the private handlePreLoad for use from the anonymous callback.
        manager.handlePreLoad(config, byNetwork);
    }




    /**
     * 从loadingKeys中移除logId
     */
    public static void removeLoadingFrom(PreloadManager manager, String id) {
        // Removing a key that is not present leaves the set unchanged.
        manager.lock.writeLock().lock();
        try {
            manager.loadingKeys.remove(id);
        } finally {
            manager.lock.writeLock().unlock();
        }
    }

    /**
     * 补充队列
     */
    public static void refillQueueOf(PreloadManager manager, boolean byNetwork) {
        manager.refillQueue(byNetwork);
    }

    private void refillQueue(boolean byNetwork) {
        // Only network mode with no pending loads starts preloading; cache mode, and network mode
        // with loads still pending, only log.
        if (byNetwork && pendingConfigs.isEmpty()) {
            startPreload();
        } else {
            if (!byNetwork) {
                AdLogger.d(TAG, StringDecoder.decode(""));
            } else {
                AdLogger.d(TAG, StringDecoder.decode(""));
            }
        }
    }

    /**
     * 预加载头部广告
     */
    public static void preloadHeadOf(PreloadManager manager, List<PreLoadBean.AdConfigBean> configs, boolean byNetwork) {
        // Static bridge used by preloadAd and its callbacks to continue a chain.
        manager.preloadHead(configs, byNetwork);
    }

    /**
     * 获取加载中的配置列表
     */
    public static List<PreLoadBean.AdConfigBean> getPendingConfigs(PreloadManager manager) {
        // Returns the manager's own list, so the callbacks' removals change its pending state.
        return manager.pendingConfigs;
    }

    /**
     * 以网络方式预加载指定广告位
     */
    public void onPreloadRequest(AdLoaderChain filter) {
        // Always uses network mode, so the position-config checks in preloadByConfig apply.
        preloadByConfig(filter, true);
    }

    public void preloadNow() {
        // Goes through the same one-time guard as refillQueue, but does not require pendingConfigs
        // to be empty.
        startPreload();
    }

    public boolean isRequesting() {
        // True from the start of a config request; in this class only onFail resets it.
        return requesting.get();
    }

    public void forceRequestPreload() {
        // forceReload true makes the config handling run in network mode.
        requestPreload(true);
    }

    public boolean isPreloadRunning() {
        return preloadRunning.get();
    }
}
