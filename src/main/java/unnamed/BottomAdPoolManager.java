/*
 * Keeps a bottom ad pool topped up by walking the configured positions one at a time and
 * requesting an ad only where the cached count is below that position's minimum cache size.
 * requestHighEcpmConfig may refresh the high-eCPM configuration first and then calls loadAds,
 * which builds a list of success items followed by error items and hands it to startLoading. Each
 * request's callback resumes the same list, so a pass advances one request at a time; when the
 * list runs out, loadIfNeeded either schedules a delayed retry or ends. Shared state is the
 * current config, the tracked position types, per-position in-flight counts behind a read-write
 * lock, and the running, waiting and failure-count flags.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.BottomAdPoolConfig;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class BottomAdPoolManager {
    
    private static final String TAG = StringDecoder.decode("");
    
    private static final int RETRY_DELAY_MS = 30 * 1000; // 30秒重试间隔
    
    // 最大重试次数的初始值
    public static final int DEFAULT_POOL_SIZE = 2;
    
    // 在最小缓存数量之上额外增加的重试次数
    private static final int EXTRA_POOL_SIZE = 2;
    
    /**
     * Created eagerly; with the constructor private, getInstance is the only way to reach it.
     */
    private static final BottomAdPoolManager INSTANCE = new BottomAdPoolManager();
    
    // 配置相关
    private BottomAdPoolConfig config;
    
    // 重试逻辑所需
    private boolean isWaiting = false;
    /**
     * Counts consecutive passes that ended with some tracked position still short. waitAndRetry
     * compares it with maxMinCacheCount, and it is reset to zero when every position is satisfied
     * or the limit is reached.
     */
    private final AtomicInteger failCount = new AtomicInteger(0);
    
    // 最大失败重试次数
    private int maxMinCacheCount = DEFAULT_POOL_SIZE;
    
    // 加载计数由读写锁保护
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    /**
     * Holds only the position types of the success list. loadIfNeeded checks these after each
     * pass.
     */
    private final Set<Integer> positionTypes = new HashSet<>();
    /**
     * In-flight requests per position, keyed by String.valueOf(positionType). The count goes up
     * before each request and down in both callback outcomes, and isAtLimit compares it with the
     * minimum cache size.
     */
    private final Map<String, Integer> loadingCounts = new HashMap<>();
    
    // 是否正在依次加载广告位
    private final AtomicBoolean hasPoolItems = new AtomicBoolean(false);
    
    private BottomAdPoolManager() {}
    
    public static BottomAdPoolManager getInstance() {
        return INSTANCE;
    }
    
    // region 请求高ecpm广告接口
    /**
     * 请求高ecpm配置广告接口
     */
    public void requestHighEcpmConfig() {
        // A refresh is requested only when the cached high-eCPM config is reported expired;
        // otherwise the pass starts at once with the current config.
        if (isHighEcpmEnabled()) {
            AdLogger.w(TAG, StringDecoder.decode(""));
            // Both the failure and the success outcome end in loadAds, so a pass runs whether or
            // not the refresh works.
            HighEcpmPositionManager.getInstance().refreshConfig(new ResultCallback3() {
                @Override
                public void onFail(String shortMsg) {
                    BottomAdPoolManager.this.loadAds();
                }
                
                @Override
                public void onSuccess(Object data) {
                    handleConfigList((List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>) data);
                }
                
                public void handleConfigList(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> data) {
                    BottomAdPoolManager.this.loadAds();
                }
            });
        } else {
            loadAds();
        }
    }
    
    private boolean isHighEcpmEnabled() {
        // The result is isConfigExpired's verdict on the cached config, so true here means a
        // refresh is due.
        HighEcpmPositionConfigBean highEcpmConfig = AdPositionCache.loadHighEcpmConfig();
        return HighEcpmPositionManager.getInstance().isConfigExpired(highEcpmConfig);
    }
    
    // endregion
    
    /**
     * 加载广告
     */
    public void loadAds() {
        // No pass can be built without a config, so setConfig or setHighEcpmConfig must run first.
        if (config == null) {
            AdLogger.w(TAG, StringDecoder.decode(""));
            return;
        }
        // A pass counts as running from the moment startLoading sets hasPoolItems until its list
        // is exhausted.
        if (hasItems()) {
            AdLogger.w(TAG, StringDecoder.decode(""));
            return;
        }
        
        // isWaiting stays true for the whole retry delay. resetWaiting clears it and starts the
        // next attempt itself.
        if (isWaiting()) {
            AdLogger.w(TAG, StringDecoder.decode(""));
            return;
        }
        
        // 创建配置项列表
        List<BottomAdPoolConfig.BottomAdPoolConfigItem> items = buildItemList(config);
        
        if (!items.isEmpty()) {
            startLoading(items);
        } else {
            AdLogger.w(TAG, StringDecoder.decode(""));
        }
    }
    
    /**
     * 构建配置项列表
     */
    private List<BottomAdPoolConfig.BottomAdPoolConfigItem> buildItemList(BottomAdPoolConfig config) {
        // A fresh list is built each pass because loadNextAd removes items as it goes, and this
        // leaves the config's own lists unchanged.
        List<BottomAdPoolConfig.BottomAdPoolConfigItem> items = new LinkedList();
        List<BottomAdPoolConfig.SuccessPositionConfigItem> poolConfigs = config.poolConfigs;
        if (poolConfigs != null && !poolConfigs.isEmpty()) {
            items.addAll(poolConfigs);
        }
        List<BottomAdPoolConfig.ErrorPositionConfigItem> errorPoolConfigs = config.errorPoolConfigs;
        if (errorPoolConfigs != null && !errorPoolConfigs.isEmpty()) {
            items.addAll(errorPoolConfigs);
        }
        return items;
    }
    
    /**
     * 开始加载
     */
    private void startLoading(List<BottomAdPoolConfig.BottomAdPoolConfigItem> items) {
        // A non-empty list continues the pass from its head. An empty list ends the pass, and the
        // flag is cleared before loadIfNeeded so a later retry's loadAds is not rejected.
        if (items != null && !items.isEmpty()) {
            hasPoolItems.set(true);
            loadNextAd(items);
        } else {
            // 全部广告位已处理完，检查是否需要等待后重试
            hasPoolItems.set(false);
            AdLogger.d(TAG, StringDecoder.decode(""));
            loadIfNeeded();
        }
    }
    
    /**
     * 加载下一个广告
     */
    private void loadNextAd(List<BottomAdPoolConfig.BottomAdPoolConfigItem> items) {
        // The head is always the next item. Either branch removes it, so the list shrinks by one
        // per step.
        BottomAdPoolConfig.BottomAdPoolConfigItem currentItem = items.get(0);
        final int adPositionType = currentItem.getAdPositionType();
        final String adPoolId = currentItem.getAdPoolId();
        AdLogger.d(TAG, StringDecoder.decode("") + adPoolId + StringDecoder.decode("") + adPositionType);
        final String positionKey = String.valueOf(adPositionType);
        // Both checks must pass. For example, with a minimum of 2, 1 cached and 0 in flight, a
        // request is made; with 2 cached the item is skipped. A type found only in the error list
        // has a minimum of 0, so it is always skipped.
        boolean needLoading = needsLoading(adPositionType);
        if (needLoading && !isAtLimit(positionKey, adPositionType)) {
            // The count is raised before the request so that a later isAtLimit check for the same
            // position sees it before any callback arrives.
            incrementLoading(positionKey);
            // 创建广告请求
            AdRequest adRequest = new AdRequest(adPoolId);
            // 创建广告请求回调
            AdPositionLoader2 adPositionLoader = new AdPositionLoader2(AppSdk.getApplication(), adRequest, new AdContainer(), new AdCallback() {
                
                @Override
                public void onAdFailed(String errorMsg) {
                    super.onAdFailed(errorMsg);
                    // Failure is handled like success: the in-flight slot is released and the pass
                    // continues with the same list, so one failed position does not stop the rest.
                    BottomAdPoolManager.onLoadFinished(BottomAdPoolManager.this, positionKey);
                    
                    AdLogger.i(StringDecoder.decode(""), StringDecoder.decode("") + adPoolId + StringDecoder.decode("") + adPositionType);
                    
                    BottomAdPoolManager.startLoadingItems(BottomAdPoolManager.this, items);
                }
                
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    BottomAdPoolManager.onLoadFinished(BottomAdPoolManager.this, positionKey);
                    
                    AdLogger.i(StringDecoder.decode(""), StringDecoder.decode("") + adPoolId + StringDecoder.decode("") + adPositionType);
                    
                    BottomAdPoolManager.startLoadingItems(BottomAdPoolManager.this, items);
                }
            });
            adPositionLoader.loadForBottomPool(new BottomAdItemHolder(currentItem));
            // The callbacks hold this same list instance, so they resume from whatever head
            // remains after this removal.
            items.remove(currentItem);
            
            AdLogger.i(TAG, StringDecoder.decode("") + adPoolId + StringDecoder.decode("") + adPositionType);
        } else {
            // The logged reason depends on which of the two checks rejected the item.
            String reason = StringDecoder.decode(!needLoading ? "" : "");
            AdLogger.i(TAG, StringDecoder.decode("") + reason + StringDecoder.decode("") + adPoolId + StringDecoder.decode("") + adPositionType);
            items.remove(currentItem);
            // Skipped items continue synchronously, so a run of consecutive skips recurses once
            // per item.
            startLoading(items);
        }
    }
    
    // region 工具
    
    /**
     * 检查是否需要加载
     */
    private boolean needsLoading(int position) {
        // The loaded count comes from the tracker provider; the position needs loading while that
        // count is strictly below its minimum.
        int currentCount = getLoadedCount(position);
        int minCacheCount = getMinCacheCount(position);
        boolean result = currentCount < minCacheCount;
        AdLogger.d(TAG, StringDecoder.decode("") + position + StringDecoder.decode("") + currentCount + StringDecoder.decode("") + minCacheCount + StringDecoder.decode("") + result);
        return result;
    }
    
    /**
     * 获取已加载数量
     */
    private int getLoadedCount(int type) {
        return LoaderCache.getTrackerProvider().getLoaderCount(String.valueOf(type), false);
    }
    
    /**
     * 检查是否达到限制
     */
    private boolean isAtLimit(String key, int position) {
        // The read lock lets limit checks run together, while incrementLoading and
        // decrementLoading take the write lock.
        lock.readLock().lock();
        try {
            // 当前数量
            int currentCount = loadingCounts.getOrDefault(key, 0);  // 获取当前加载中的广告数量
            int minCacheCount = getMinCacheCount(position);  // 获取最小缓存阈值
            return currentCount >= minCacheCount;  // 如果已达到缓存阈值，返回 true
        } finally {
            lock.readLock().unlock();
        }
    }
    
    /**
     * 获取当前广告位的最小缓存广告数量
     */
    private int getMinCacheCount(int position) {
        // The first success item with a matching type supplies the minimum. Otherwise the result
        // is 0, whether the type appears only in the error list or nowhere; a match in the error
        // list only changes what is logged.
        BottomAdPoolConfig config = this.config;
        if (config != null) {
            List<BottomAdPoolConfig.SuccessPositionConfigItem> poolConfigs = config.poolConfigs;
            if (poolConfigs != null) {
                for (BottomAdPoolConfig.SuccessPositionConfigItem item : poolConfigs) {
                    if (position == item.getAdPositionType()) {
                        int minCacheAdCount = item.minCacheAdCount;
                        AdLogger.d(TAG, StringDecoder.decode("") + position + StringDecoder.decode("") + minCacheAdCount);
                        return minCacheAdCount;
                    }
                }
            }
        }
        config = this.config;
        if (config != null) {
            List<BottomAdPoolConfig.ErrorPositionConfigItem> errorPoolConfigs = config.errorPoolConfigs;
            if (errorPoolConfigs != null) {
                for (BottomAdPoolConfig.ErrorPositionConfigItem item : errorPoolConfigs) {
                    if (position == item.getAdPositionType()) {
                        AdLogger.w(TAG, StringDecoder.decode("") + item.getAdPoolId()
                                + StringDecoder.decode("") + item.errorMsg + StringDecoder.decode(""));
                        return 0;
                    }
                }
            }
        }
        AdLogger.d(TAG, StringDecoder.decode("") + position + StringDecoder.decode(""));
        return 0;
    }
    
    /**
     * 增加加载计数
     */
    private void incrementLoading(String key) {
        lock.writeLock().lock();
        try {
            int currentCount = loadingCounts.getOrDefault(key, 0);
            currentCount++;
            loadingCounts.put(key, currentCount);
        } finally {
            lock.writeLock().unlock();
        }
    }
    
    /**
     * 减少加载计数
     */
    private void decrementLoading(String key) {
        lock.writeLock().lock();
        try {
            // This relies on incrementLoading having stored the key before the request. The value
            // is clamped at zero, so repeated callbacks cannot drive it negative.
            int currentCount = loadingCounts.get(key);
            currentCount--;
            currentCount = Math.max(0, currentCount);
            loadingCounts.put(key, currentCount);
        } finally {
            lock.writeLock().unlock();
        }
    }
    
    /**
     * 是否正在加载
     */
    private boolean hasItems() {
        return hasPoolItems.get();
    }
    
    /**
     * 检查自重试状态
     */
    private boolean isWaiting() {
        return isWaiting;
    }
    
    // endregion
    
    // region 轮询控制
    
    /**
     * 设置缓存配置
     */
    public void setConfig(BottomAdPoolConfig config) {
        // A null config is ignored and the previous one stays in effect. Unlike setHighEcpmConfig,
        // this leaves maxMinCacheCount unchanged.
        if (config == null) {
            return;
        }
        this.config = config;
        AdLogger.d(TAG, StringDecoder.decode(""));
        updatePositionTypes(config);
    }
    
    /**
     * 设置高ecpm缓存配置
     */
    public void setHighEcpmConfig(HighEcpmPositionConfigBean configBean) {
        if (configBean == null) {
            return;
        }
        // The config is rebuilt from the bean's two lists, and then the retry limit is raised to
        // the largest minimum plus EXTRA_POOL_SIZE. For example, starting at 2 with minimums 1 and
        // 3, it becomes max(2,3)=3 and then max(3,5)=5. The limit never goes down.
        this.config = new BottomAdPoolConfig(configBean.bottomAdPoolConfigs, configBean.errorBottomAdPoolConfigs);
        AdLogger.d(TAG, StringDecoder.decode(""));
        updatePositionTypes(config);
        for (Integer position : positionTypes) {
            int minCacheCount = getMinCacheCount(position);
            maxMinCacheCount = Math.max(maxMinCacheCount, minCacheCount + EXTRA_POOL_SIZE);
        }
    }
    
    /**
     * 更新轮询的广告位
     */
    private void updatePositionTypes(BottomAdPoolConfig config) {
        List<BottomAdPoolConfig.SuccessPositionConfigItem> poolConfigs = config.poolConfigs;
        // The set is cleared first and filled only from success items, so types found only in the
        // error list never trigger retries.
        positionTypes.clear();
        if (poolConfigs != null) {
            for (PositionConfigBean poolConfig : poolConfigs) {
                int position = poolConfig.getAdPositionType();
                positionTypes.add(position);
                AdLogger.d(TAG, StringDecoder.decode("") + position);
            }
        }
    }
    
    private void waitForRetry(long delayMillis) {
        // The flag is set before scheduling so that any loadAds during the delay is refused.
        isWaiting = true;
        // 使用TaskRunner的延迟方法
        TaskRunner.schedule(() -> {
            resetWaiting();
        }, delayMillis);
        
        AdLogger.d(TAG, StringDecoder.decode("") + (delayMillis / 1000) + StringDecoder.decode(""));
    }
    
    private void loadIfNeeded() {
        AdLogger.d(TAG, StringDecoder.decode(""));
        
        boolean needsLoading = false;
        // Every tracked position is checked, and any one below its minimum is enough to trigger a
        // retry.
        for (Integer pos : positionTypes) {
            if (needsLoading(pos)) {
                needsLoading = true;
            }
        }
        
        if (needsLoading) {
            waitAndRetry();
        } else {
            AdLogger.i(TAG, StringDecoder.decode(""));
            // A fully stocked pool resets the failure count, so the next shortfall gets the full
            // retry budget.
            failCount.set(0);
        }
    }
    
    private void waitAndRetry() {
        // With a limit of 2, the first short pass makes this 1 and waits 30 seconds. The next
        // short pass makes it 2, which reaches the limit, so the count is reset and nothing is
        // scheduled. After that, only an outside call to loadAds or requestHighEcpmConfig starts
        // loading again.
        int currentFailCount = failCount.incrementAndGet();
        
        if (currentFailCount >= maxMinCacheCount) {
            AdLogger.w(TAG, StringDecoder.decode("") + maxMinCacheCount + StringDecoder.decode(""));
            failCount.set(0);
            return;
        }
        
        waitForRetry(RETRY_DELAY_MS);
        AdLogger.d(TAG, StringDecoder.decode("") + currentFailCount + StringDecoder.decode("") + maxMinCacheCount);
    }
    
    private void resetWaiting() {
        // The flag must be cleared before requestHighEcpmConfig; otherwise the loadAds it leads to
        // would return early.
        isWaiting = false;
        AdLogger.d(TAG, StringDecoder.decode(""));
        requestHighEcpmConfig();
    }
    
    // endregion
    
    // region 静态代理
    public static void onLoadFinished(BottomAdPoolManager manager, String positionKey) {
        // These static forwards let the anonymous callback reach the private counters and loop
        // through an explicit instance.
        manager.decrementLoading(positionKey);
    }
    
    public static void startLoadingItems(BottomAdPoolManager manager, List<BottomAdPoolConfig.BottomAdPoolConfigItem> items) {
        manager.startLoading(items);
    }
    
    // endregion
    
    // region 广告位启停
    
    public boolean canLoadPosition(String adPoolId, PositionConfigBean item) {
        // A missing item, a missing config or an empty positions list means loading is allowed.
        LoadConfig loadConfig = AdPositionCache.loadShowCountDataQuietly();
        if (item == null || loadConfig == null || loadConfig.positions == null || loadConfig.positions.size() == 0) {
            AdLogger.w(TAG, StringDecoder.decode(""));
            return true;
        }
        
        // This debug dump of the blocked ids has no effect on the result.
        if (AppSdk.isDebug()) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(StringDecoder.decode(""));
            for (LoadConfig.AdPositionItem position : loadConfig.positions) {
                stringBuilder.append(StringDecoder.decode("")).append(position.positionType).append(StringDecoder.decode(""));
                if (position.blockedIds != null) {
                    for (String it : position.blockedIds) {
                        stringBuilder.append(it).append(StringDecoder.decode(""));
                    }
                }
                stringBuilder.append(StringDecoder.decode(""));
            }
            AdLogger.d(TAG, stringBuilder.toString());
        }
        
        int adPositionType = item.getAdPositionType();
        // The first entry with a matching type decides. A null or empty block list allows loading;
        // otherwise loading is allowed only if adPoolId is not listed. For example, type 3
        // blocking "a" and "b" rejects "b". A type with no entry is allowed.
        for (LoadConfig.AdPositionItem itemConfig : loadConfig.positions) {
            if (adPositionType == itemConfig.positionType) {
                if (itemConfig.blockedIds == null || itemConfig.blockedIds.isEmpty()) {
                    AdLogger.d(TAG, StringDecoder.decode("") + adPositionType + StringDecoder.decode(""));
                    return true;
                }
                boolean contains = itemConfig.blockedIds.contains(adPoolId);
                AdLogger.d(TAG, StringDecoder.decode("") + adPoolId + StringDecoder.decode("") + adPositionType + StringDecoder.decode("") + !contains);
                return !contains;
            }
        }
        AdLogger.d(TAG, StringDecoder.decode("") + adPositionType + StringDecoder.decode(""));
        return true;
    }
    
    // endregion
}
