/*
 * Holds the ad configuration: a product-id to position-id lookup table, a remote LoadConfig whose
 * fields drive the whitelist, the sampling threshold, price bounds and feature switches, and the
 * timers that decide when to fetch again. init clears old state, seeds the fallback table from
 * disk or bundled assets, and then either schedules the mapping request after 3 seconds or defers
 * it to runPendingStart. Remote mappings go into configMap under the write lock and win over
 * defaultMap in lookups. applyConfig copies a LoadConfig into fields, while most switch getters
 * reread the cached LoadConfig on every call; a separate position load, guarded by an atomic flag,
 * refreshes the position cache.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ResourceUtils;
import com.talratra.guang.adcore.ad.loader.config.AdProdID2PosAdIDBean;
import com.talratra.guang.adcore.ad.loader.config.AdSourceIDConfig;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.greenrobot.eventbus.EventBus;

/**
 * 广告配置管理器
 * 功能：
 * 1. 管理广告产品ID映射关系
 * 2. 处理远程配置的加载和更新
 * 3. 支持本地缓存策略
 * 4. 提供广告白名单过滤
 * 5. 管理广告加载频率控制
 */
public class AdConfigManager {

    // 刷新间隔12小时，重试间隔5分钟
    private static final long REFRESH_INTERVAL = 12 * DateUtils.HOUR_IN_MILLIS;
    private static final long RETRY_INTERVAL = 5 * DateUtils.MINUTE_IN_MILLIS;

    // 线程安全保护
    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    // 核心配置存储，由读写锁保护
    private final Map<String, String> configMap = new HashMap<>();
    /**
     * Fallback table, filled from disk or assets; lookups read it only while configMap is empty,
     * and it is cleared once remote mappings arrive.
     */
    private final Map<String, String> defaultMap = new HashMap<>();

    /**
     * Keyed by typeId; applyConfig adds or overwrites entries but never removes them, so specs
     * from earlier configs persist.
     */
    private final Map<Integer, LoadConfig.PositionTypeSpec> typeSpecs = new HashMap<>();

    // 白名单
    public List<String> whiteList;

    // 阈值和配置
    public int threshold = 100;
    /**
     * Set only when a config carries switchConfig; an earlier list stays in place if a later
     * config has none.
     */
    private List<String> allowList;
    private BigDecimal priceFloor;
    private BigDecimal priceCeil;
    /**
     * Boxed so that null means "not read yet"; getBidType loads it lazily and falls back to 1.
     */
    private Integer bidType;
    private String configId;
    private boolean strict;
    /**
     * Set by setForced and never cleared here, so once set isBlocked returns true for the rest of
     * the process.
     */
    private boolean forced;

    // 时间戳管理（基于 elapsedRealtime）
    private long lastConfigTime = -1;
    /**
     * Both timestamps use elapsedRealtime with special values: -1 means never attempted, which
     * disables the staleness checks, and 0 means the last attempt failed. For lastSyncTime, 0
     * makes checkAndSync reload at once.
     */
    private long lastSyncTime = -1;

    // 重试次数
    public int retryCount = 3;

    // 初始化标志
    private boolean pendingStart = false;

    // 并发控制
    private final AtomicBoolean loading = new AtomicBoolean(false);
    /**
     * Set and cleared inside loadConfig only; no other method reads it.
     */
    private final AtomicBoolean fetching = new AtomicBoolean(false);

    /**
     * Static and never cleared by any method here, so a positionId that once passed addPendingKey
     * is rejected on every later call.
     */
    private static final Set<String> pendingKeys = new HashSet<>();

    /**
     * Private so that instances come only from InstanceHolder.
     */
    private AdConfigManager() {
    }

    /**
     * 初始化配置管理器
     * 步骤：
     * 1. 清除旧的广告配置
     * 2. 加载默认配置
     * 3. 调度映射刷新，或标记为稍后启动
     */
    public void init() {
        // 清除广告配置
        AdConfigCenter.clear();

        // 加载本地缓存的映射关系
        initDefaultMap();

        // Nothing is scheduled for an invalid SDK config, and pendingStart stays false, so
        // runPendingStart then does nothing.
        if (AppSdk.getConfig().isValid()) {
            // Only a pending, unskipped init loads mappings automatically; every other valid case
            // waits for runPendingStart.
            if (AppSdk.isPendingInit() && !AppSdk.getConfig().isSkipped()) {
                // 调度映射刷新任务（3秒后执行）
                TaskRunner.schedule(this::loadAdProdIds, 3000);
            } else {
                // 设置为等待状态，稍后启动
                pendingStart = true;
            }
        }
    }

    /**
     * 延迟启动加载任务
     * 在需要时手动触发映射加载
     */
    public void runPendingStart() {
        if (pendingStart) {
            // The flag is cleared before the task is queued, so repeated calls start at most one
            // load per init.
            pendingStart = false;
            TaskRunner.execute(new Runnable() {
                @Override
                public void run() {
                    AdConfigManager.triggerLoad(AdConfigManager.this);
                }
            });
        }
    }

    /**
     * 通知广告已加载完成
     * 更新缓存和时间戳
     */
    private void onPositionLoaded(SiteIndex resp) {
        // The debug check skips building the formatted response string when logging is off.
        if (AdLogger.isDebug()) { // 减少复杂调试日志生成
            AdLogger.i(StringDecoder.decode(""),
                    StringDecoder.decode("") + SiteIndexFormatter.format(resp));
        }

        // Released first, so a new startLoading can run even if saving the response throws.
        loading.set(false);

        // 保存到缓存
        AdPositionCache.saveAdConfig(resp);

        // 更新同步时间
        lastSyncTime = SystemClock.elapsedRealtime();
    }

    /**
     * 应用配置并广播配置更新事件
     */
    private void applyConfig(LoadConfig config) {
        // A null config falls through to the defaults but still posts the update event with a null
        // payload.
        if (config != null) {
            // 基础配置
            this.whiteList = config.tags;
            // threshold is a percentage compared against draws of 0 to 98, so the default 100 lets
            // every sample pass.
            this.threshold = config.threshold != null ? config.threshold : 100;

            // 扩展配置
            if (config.switchConfig != null) {
                this.allowList = config.switchConfig.names;
                this.strict = config.switchConfig.strict;
            }
            try {
                // If floorPrice fails to parse, ceilPrice is never tried and both keep their
                // previous values; if only ceilPrice fails, the new floor is kept.
                this.priceFloor = new BigDecimal(config.floorPrice);
                this.priceCeil = new BigDecimal(config.ceilPrice);
            } catch (Exception e) {
                // 忽略解析错误
            }
            String subKey = config.encodedSourceIds;
            this.configId = config.configId;

            // Adapter registration and the bid type read depend on saved source ids, so both are
            // skipped when the config carries none; bidType then stays unset until getBidType
            // loads it.
            if (!TextUtils.isEmpty(subKey)) {
                AdPositionCache.saveEncodedAdSourceIds(subKey);
                AdConfigCenter.loadShowCount();

                // 注册配置的适配器到工厂
                try {
                    // A throw here also skips loadBidType, leaving bidType for the lazy read in
                    // getBidType.
                    AdSourceManager.getInstance().registerConfiguredAdapters();
                    loadBidType();
                } catch (Exception e) {
                    // 静默处理重复注册或其他问题
                }
            }

            if (config.typeSpecs != null && !config.typeSpecs.isEmpty()) {
                for (LoadConfig.PositionTypeSpec spec : config.typeSpecs) {
                    typeSpecs.put(spec.typeId, spec);
                }
            }

            // Listeners run before retryCount is assigned, so a throwing listener leaves the
            // previous retryCount in place and skips the event post.
            AdConfigListener.onConfigApplied(config);
            this.retryCount = config.retryCount;
        } else {
            // 默认配置
            this.whiteList = new ArrayList<>();
            this.threshold = 100;
        }
        EventBus.getDefault().post(new ConfigUpdateEvent(config));
    }

    /**
     * 从广告源配置中读取竞价类型
     */
    private void loadBidType() {
        // Returns without changing bidType when the lookup finds nothing.
        AdSourceIDConfig config = AdConfigCenter.getInstance().getConfig(StringDecoder.decode(""));
        if (config != null) {
            this.bidType = config.bidType;
        }
    }
    /**
     * 获取映射关系
     */
    public String getConfigValue(String productId) {
        // Picks configMap when it has any entry, otherwise defaultMap, then falls back to the
        // input. Example: configMap empty and defaultMap {p1=pos9} gives "pos9" for p1 and "p2"
        // for p2; an empty mapped value also returns the input.
        try {
            lock.readLock().lock();

            // 优先使用远程配置，fallback到默认配置
            Map<String, String> targetMap = defaultMap;
            if (configMap != null && !configMap.isEmpty()) {
                targetMap = configMap;
            }

            if (targetMap != null && targetMap.containsKey(productId)) {
                String result = targetMap.get(productId);
                if (!TextUtils.isEmpty(result)) {
                    return result;
                }
            }

            // Fallback: 返回默认映射
            return productId;

        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * 检查映射中是否包含key
     */
    public boolean hasKey(String key) {
        // Uses the same map choice as getConfigValue, but a key mapped to an empty value counts as
        // present here although getConfigValue returns the key itself for it.
        try {
            lock.readLock().lock();

            Map<String, String> targetMap = defaultMap;
            if (configMap != null && !configMap.isEmpty()) {
                targetMap = configMap;
            }

            if (targetMap == null) {
                return false;
            }

            return targetMap.containsKey(key);

        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * 检查主开关是否开启
     */
    public static boolean isEnabled() {
        // Reads the persisted LoadConfig on each call; a missing config or missing switchConfig
        // reads as disabled.
        LoadConfig config = AdPositionCache.loadShowCountDataQuietly();
        if (config == null || config.switchConfig == null) {
            return false;
        }
        return config.switchConfig.enabled;
    }

    /**
     * 检查是否已屏蔽
     */
    public boolean isBlocked() {
        // forced标志优先处理
        if (forced) {
            AdLogger.d(EventReporter.LOG_TAG,
                    StringDecoder.decode(""));
            return true;
        }

        // 从配置中获取blocked状态
        LoadConfig config = AdPositionCache.loadShowCountDataQuietly();
        // Without a cached config the answer is "not blocked", unless forced was set.
        if (config == null || config.switchConfig == null) {
            return false;
        }

        return config.switchConfig.blocked;
    }

    /**
     * 检查是否是自动加载广告
     */
    public boolean isAutoLoad() {
        LoadConfig config = AdPositionCache.loadShowCountDataQuietly();
        if (config == null || config.switchConfig == null) {
            return false;
        }
        return config.switchConfig.autoLoad;
    }

    /**
     * 检查子产品ID是否在允许列表中（子开关控制）
     */
    public boolean isInAllowList(String SourceId) {
        // Null or empty ids are rejected before the list is searched.
        if (TextUtils.isEmpty(SourceId)) {
            return false;
        }

        // 检查子产品白名单
        if (null != allowList && allowList.size() > 0) {
            boolean isInAllowList = allowList.contains(SourceId);
            AdLogger.i(StringDecoder.decode(""),
                    StringDecoder.decode("") + SourceId + StringDecoder.decode("")
                    + isInAllowList);
            return isInAllowList;
        }

        // 允許列表為空時，默認拒絕
        return false;
    }

    /**
     * 检查并触发远程配置同步
     * 每12小时同步一次最新配置
     */
    private void checkAndSync() {
        // Reloads only after a failed load (0) or once 12 hours have passed since a success; the
        // initial -1 never triggers here. Example: success at 1,000,000 ms and now 44,300,000 ms
        // means 43,300,000 ms have passed, over 43,200,000, so it loads.
        if (lastSyncTime == 0 || (lastSyncTime > 0 && SystemClock.elapsedRealtime() - lastSyncTime > REFRESH_INTERVAL)) {
            // 广告内容过期，需要重新拉取
            AdLogger.d(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            startLoading();
        }
    }

    /**
     * 处理广告加载错误
     */
    private void onLoadError(VolleyError error) {
        AdLogger.e(StringDecoder.decode(""),
                StringDecoder.decode("") + error.getMessage());
        loading.set(false);

        // Marking 0 makes the next checkAndSync retry without waiting for the refresh interval.
        lastSyncTime = 0;
    }

    /**
     * 检查并触发窗口期加载检查
     * 避免频繁请求API，只在特定时间触发
     */
    public void checkLoadWindow() {
        // With ads disabled or in debug builds the time-window and two-hour gates are bypassed and
        // a load starts at once.
        if (!AdPositionCache.isAdEnabled() || AppSdk.isDebug()) {
            startLoading();
            return;
        }

        Calendar now = Calendar.getInstance();
        int hour = now.get(Calendar.HOUR_OF_DAY);
        int minute = now.get(Calendar.MINUTE);

        // 特定时间不加载（凌晨0-10分钟）
        if (DeviceInfo2.isBuildManufacturerMatchAlt() && hour == 0 && minute >= 0 && minute <= 10) {
            AdLogger.i(null, StringDecoder.decode(""));
            // Setting lastSyncTime to now makes checkAndSync wait a full 12 hours before trying
            // again, just as after a success.
            lastSyncTime = SystemClock.elapsedRealtime();
            return;
        }

        // 上次加载不足2小时则跳过
        long lastLoadTime = KeyValueCache.getMmkv(StringDecoder.decode(""))
                .decodeLong(StringDecoder.decode(""));
        // Uses a wall-clock time persisted across launches. Example: a load at 09:00 and a check
        // at 10:30 is 1.5 hours, under 2, so it skips.
        if (lastLoadTime > 0 && System.currentTimeMillis() - lastLoadTime < 2 * 60 * 60 * 1000L) {
            AdLogger.i(null, StringDecoder.decode(""));
            lastSyncTime = SystemClock.elapsedRealtime();
            return;
        }

        startLoading();
    }

    /**
     * 启动广告加载流程
     * 防止并发加载
     */
    public void startLoading() {
        // 防止重复加载
        if (loading.compareAndSet(false, true)) {
            AdLogger.i(StringDecoder.decode(""),
                    StringDecoder.decode(""));

            // Exactly one callback is expected to clear loading; until one runs, later
            // startLoading calls do nothing.
            RegionIndex.create().request(
                    site -> onPositionLoaded(site),
                    error -> onLoadError(error)
            );
        }
    }

    /**
     * 加载广告配置
     * 缓存有效时直接应用，否则拉取远程配置
     */
    public void loadConfig() {
        fetching.set(true);

        // 优先使用缓存
        LoadConfig loadConfig = AdPositionCache.loadShowCountDataQuietly();
        // Debug builds never use the cached config and always fetch remotely.
        if (loadConfig != null && !AppSdk.isDebug()) {
            // 检查缓存是否有效（30分钟内）
            long lastUpdateTime = AdPositionCache.getLastUpdateTime();
            // Wall-clock freshness of 30 minutes: a cache written 20 minutes ago is applied
            // directly, one written 40 minutes ago triggers a fetch.
            if (lastUpdateTime > 0 && System.currentTimeMillis() - lastUpdateTime < 30 * 60 * 1000L) {
                fetching.set(false);
                applyConfig(loadConfig);
                lastConfigTime = SystemClock.elapsedRealtime();
                AdLogger.i(null, StringDecoder.decode(""));
                return;
            }
        }

        // 缓存无效，获取远程配置
        fetching.set(false);
        // The fetch is asynchronous, so the cached config stays in effect until a callback applies
        // something.
        fetchRemoteConfig();
    }

    /**
     * 从服务器获取最新广告配置
     */
    public void fetchRemoteConfig() {
        ConfigManager.getInstance(AppSdk.getApplication()).requestLoadConfig(
                new ResultCallback3() {
                    @Override
                    public void onFail(String err) {
                        // 网络失败时，尝试使用缓存
                        LoadConfig cachedConfig = AdPositionCache.loadShowCountDataQuietly();
                        // The cached config may be null, in which case applyConfig resets the
                        // whitelist and threshold to defaults.
                        applyConfigTo(AdConfigManager.this, cachedConfig);
                        // 0 instead of -1 makes isWithinThreshold refetch once device uptime
                        // exceeds 12 hours.
                        setLastConfigTime(AdConfigManager.this, 0);
                    }

                    @Override
                    public void onSuccess(Object o) {
                        handleConfig((LoadConfig) o);
                    }

                    // The config is applied before it is saved, so getters that reread the cache
                    // still see the old values until saveShowCountData returns; config must not be
                    // null, since switchConfig is read without a check.
                    public void handleConfig(LoadConfig config) {
                        // 应用新配置
                        applyConfigTo(AdConfigManager.this, config);

                        // 保存到缓存
                        AdPositionCache.saveShowCountData(config);

                        // 更新时间戳
                        setLastConfigTime(AdConfigManager.this, SystemClock.elapsedRealtime());

                        if (config.switchConfig != null) {
                            VendorRecorder.record(
                                    config.switchConfig.adType,
                                    config.switchConfig.positionName,
                                    config.switchConfig.sourceName,
                                    config.switchConfig.extraInfo
                            );
                        }
                    }
                }
        );
    }

    /**
     * 初始化默认映射表
     * 从本地存储加载，否则从assets读取
     */
    private void initDefaultMap() {
        // 尝试从磁盘加载
        Map<String, String> loadedMap = AdPositionCache.loadStringMap();
        // A non-empty disk copy is applied synchronously and the assets are not read.
        if (loadedMap != null && !loadedMap.isEmpty()) {
            // 成功从磁盘加载，应用到defaultMap
            defaultMap.putAll(loadedMap);
            return;
        }

        // 磁盘没有缓存，在后台从assets读取
        BackgroundExecutor.execute(() -> loadDefaultConfigs());
    }

    /**
     * 加载默认配置
     * 从assets读取JSON配置
     */
    private void loadDefaultConfigs() {
        // Runs on a background thread, so lookups made before it finishes see an empty defaultMap
        // and return the product id unchanged.
        String json = ResourceUtils.readAssets2String(StringDecoder.decode(""));

        if (json != null) {
            List<AdProdID2PosAdIDBean> beanInfos = null;
            try {
                // Parse failures are only printed; beanInfos stays null and the map is left as it
                // was.
                beanInfos = JSON.parseArray(json, AdProdID2PosAdIDBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (beanInfos != null) {
                try {
                    // The write lock keeps readers from seeing the map mid-update; for duplicate
                    // productIDs the last entry in the file wins.
                    lock.writeLock().lock();
                    // 更新默认映射关系
                    for (int i = 0; i < beanInfos.size(); i++) {
                        AdProdID2PosAdIDBean mappingInfo = beanInfos.get(i);
                        defaultMap.put(mappingInfo.productID, mappingInfo.positionId);
                    }
                } finally {
                    lock.writeLock().unlock();
                }
            }
        }
    }

    /**
     * 加载广告产品ID映射
     * 从服务器获取最新的产品到广告位映射关系
     */
    private void loadAdProdIds() {
        // Records the request start in uptime milliseconds so the report can carry both start and
        // end times.
        AdPositionConfig holder = new AdPositionConfig();
        holder.setElapsed(SystemClock.uptimeMillis());
        
        ConfigManager.getInstance(AppSdk.getApplication()).requestAdProdIdMapping(
                new ResultCallback3() {
                    @Override
                    public void onFail(String err) {
                        // Mode -1 marks a failed fetch; the failure is reported and both maps stay
                        // as they were.
                        holder.setMode(-1);
                        holder.setLastUpdated(SystemClock.uptimeMillis());
                        EventReporter.reportAdDetail(holder);
                    }

                    @Override
                    public void onSuccess(Object o) {
                        applyMappings((List<AdProdID2PosAdIDBean>) o);
                    }

                    public void applyMappings(List<AdProdID2PosAdIDBean> data) {
                        // An empty response is neither reported nor applied, so existing mappings
                        // stay.
                        if (data.isEmpty()) {
                            return;
                        }
                        holder.setLastUpdated(SystemClock.uptimeMillis());
                        holder.setMode(0);
                        // 配置项上报
                        EventReporter.reportAdDetail(holder);
                        try {
                            // 保存新的映射关系
                            lock.writeLock().lock();
                            // Entries are merged, not replaced: keys missing from the new list
                            // keep their old values.
                            for (int i = 0; i < data.size(); i++) {
                                AdProdID2PosAdIDBean mappingInfo = data.get(i);
                                configMap.put(mappingInfo.productID, mappingInfo.positionId);
                            }
                            // The fallback table is dropped only after configMap has data, since
                            // lookups prefer configMap whenever it is non-empty.
                            if (!configMap.isEmpty()) {
                                defaultMap.clear();
                                // 缓存映射关系
                                AdPositionCache.saveStringMap(configMap);
                            }
                        } finally {
                            lock.writeLock().unlock();
                        }
                    }
                });
    }

    /**
     * 触发映射加载
     */
    public static void triggerLoad(AdConfigManager mgr) {
        // Static bridge that lets code outside the instance, such as the runPendingStart task,
        // reach the private loader.
        mgr.loadAdProdIds();
    }

    /**
     * 设置上次配置时间
     */
    public static long setLastConfigTime(AdConfigManager mgr, long time) {
        // Returns the stored value so the call can be used in an expression.
        mgr.lastConfigTime = time;
        return time;
    }

    /**
     * 应用配置到指定实例
     */
    public static void applyConfigTo(AdConfigManager mgr, LoadConfig config) {
        mgr.applyConfig(config);
    }

    /**
     * 获取默认映射表
     */
    public static Map getDefaultMap(AdConfigManager mgr) {
        // Returns the live map, not a copy; callers should hold the lock from getLock while using
        // it, as the instance methods do.
        return mgr.defaultMap;
    }

    /**
     * 获取远程映射表
     */
    public static Map getConfigMap(AdConfigManager mgr) {
        // Returns the live map; the same locking rule as getDefaultMap applies.
        return mgr.configMap;
    }

    /**
     * 获取映射表的读写锁
     */
    public static ReadWriteLock getLock(AdConfigManager mgr) {
        return mgr.lock;
    }

    /**
     * 获取单例“饿汉”实例（静态内部类）
     */
    public static class InstanceHolder {
        /**
         * JVM class initialization creates the instance once, on the first call to get.
         */
        private static final AdConfigManager INSTANCE = new AdConfigManager();

        private InstanceHolder() {
        }

        public static AdConfigManager get() {
            return INSTANCE;
        }
    }

    /**
     * 获取对外单例
     */
    public static AdConfigManager getInstance() {
        return InstanceHolder.get();
    }

    public String getAdKey() {
        LoadConfig config = AdPositionCache.loadShowCountDataQuietly();
        return config != null ? config.adKey : "";
    }

    public String getSubKey() {
        LoadConfig config = AdPositionCache.loadShowCountDataQuietly();
        return config != null ? config.subKey : "";
    }

    public LoadConfig.ExtConfig getExtConfig() {
        LoadConfig config = AdPositionCache.loadShowCountDataQuietly();
        return config != null ? config.extConfig : null;
    }

    public String getConfigId() {
        return configId;
    }

    public int getBidType() {
        if (bidType == null) {
            loadBidType();
        }
        // The lazy read may still find no config, in which case 1 is returned and the next call
        // tries again.
        return bidType == null ? 1 : bidType;
    }

    public boolean isStrict() {
        return strict;
    }

    public BigDecimal getPriceFloor() {
        // The default of 1 is stored, so it persists until applyConfig parses a new price;
        // getPriceCeil follows the same rule.
        if (priceFloor == null) {
            priceFloor = BigDecimal.valueOf(1);
        }
        return priceFloor;
    }

    public BigDecimal getPriceCeil() {
        if (priceCeil == null) {
            priceCeil = BigDecimal.valueOf(1);
        }
        return priceCeil;
    }

    /**
     * 获取缓存配置中的ecpm
     *
     * @return ecpm，无配置时为null
     */
    public static Double getEcpm() {
        LoadConfig config = AdPositionCache.loadShowCountDataQuietly();
        if (config != null && config.switchConfig != null) {
            return config.switchConfig.ecpm;
        }
        return null;
    }

    /**
     * Unknown type ids get a default spec instead of null.
     */
    public LoadConfig.PositionTypeSpec getSpec(int typeId) {
        if (typeSpecs.containsKey(typeId)) {
            return typeSpecs.get(typeId);
        }
        return LoadConfig.PositionTypeSpec.defaultSpec(); // 返回默认规范
    }

    // 无操作
    public void noOp() {
    }

    /**
     * Makes isBlocked return true from now on regardless of the cached switch.
     */
    public void setForced() {
        // Flag to indicate forced ad blocking - used by isBlocked() method
        forced = true;
    }

    public boolean isWithinThreshold(String probabilityValue) {
        // 如果服务器没有同步成功,lastConfigTime默认为-1
        if (lastConfigTime >= 0 && (SystemClock.elapsedRealtime() - lastConfigTime) > REFRESH_INTERVAL) {
            // Skipped while lastConfigTime is -1, i.e. before any config attempt, and triggered
            // again on each call until a callback resets the timestamp.
            fetchRemoteConfig();
        }
        // Runs on every sampling call, so sampling also drives the periodic position reload.
        checkAndSync();

        // check white list firstly
        if (this.whiteList != null && this.whiteList.contains(probabilityValue)) {
            AdLogger.i(EventReporter.LOG_TAG, probabilityValue + StringDecoder.decode(""));
            return true;
        } else {
            // check threshold
            Random random = new Random();
            // nextInt(99) yields 0 to 98. Example: threshold 30 passes draws 0 to 29, 30 of the 99
            // possible values.
            int num = random.nextInt(99);
            System.out.println(num);
            AdLogger.i(EventReporter.LOG_TAG,
                    probabilityValue + StringDecoder.decode("") + this.threshold);
            // A threshold of 0 or below always fails; 99 or above always passes.
            if (num < this.threshold) {
                AdLogger.i(EventReporter.LOG_TAG, probabilityValue + StringDecoder.decode(""));
                return true;
            } else {
                AdLogger.i(EventReporter.LOG_TAG, probabilityValue + StringDecoder.decode(""));
                return false;
            }
        }
    }

    public int getRetryCount() {
        // Values below 1, including an unset 0 from a config, become 3.
        return retryCount < 1 ? 3 : retryCount;
    }

    public synchronized void addPendingKey(String positionId) {
        // The decoded constant acts as an excluded id and never triggers a load.
        if (StringDecoder.decode("").equals(positionId)) {
            return;
        }
        
        if (pendingKeys.contains(positionId)) {
            return;
        }
        
        // If a load is already running the key is not recorded, so a later call for the same id
        // can still trigger one.
        if (loading.get()) {
            return;
        }
        
        if (!DeviceInfo2.isNetworkConnected(AppSdk.getApplication())) {
            AdLogger.i(StringDecoder.decode(""),
                    StringDecoder.decode("") + positionId + StringDecoder.decode(""));
            return;
        }
        
        AdLogger.e(StringDecoder.decode(""),
                StringDecoder.decode("") + positionId + StringDecoder.decode(""));
        
        // The key is recorded before the load starts, so even a failed load blocks further
        // triggers for this id.
        pendingKeys.add(positionId);
        startLoading();
    }


    /**
     * Each switch getter below reads the persisted config through this helper and returns false
     * when the config or its switchConfig is missing.
     */
    private static LoadConfig.SwitchConfig switches() {
        LoadConfig config = AdPositionCache.loadShowCountDataQuietly();
        return config != null ? config.switchConfig : null;
    }

    public boolean isTrackingEnabled() {
        LoadConfig.SwitchConfig switches = switches();
        return switches != null && switches.tracking;
    }

    public boolean isFeatureEnabled() {
        LoadConfig.SwitchConfig switches = switches();
        return switches != null && switches.featureEnabled;
    }

    public boolean shouldFilterExpired() {
        LoadConfig.SwitchConfig switches = switches();
        return switches != null && switches.filterExpired;
    }

    public boolean isJsonBidEnabled() {
        LoadConfig.SwitchConfig switches = switches();
        return switches != null && switches.jsonBid;
    }

    public boolean useDirectBidding() {
        LoadConfig.SwitchConfig switches = switches();
        return switches != null && switches.directBidding;
    }

    /**
     * Also false when the source list is absent.
     */
    public boolean isRtbMatchEnabled(String sourceId) {
        LoadConfig.SwitchConfig switches = switches();
        return switches != null && switches.rtbSources != null && switches.rtbSources.contains(sourceId);
    }

    public int getMaxCacheSize() {
        LoadConfig config = AdPositionCache.loadShowCountDataQuietly();
        // A missing config or a non-positive size yields 3.
        return config != null && config.maxCacheSize > 0 ? config.maxCacheSize : 3;
    }

    public BigDecimal getCommission() {
        LoadConfig config = AdPositionCache.loadShowCountDataQuietly();
        try {
            // An unparsable commission, for example "abc", returns zero instead of throwing.
            return config != null && config.commission != null ? new BigDecimal(config.commission) : BigDecimal.ZERO;
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    public String getSource() {
        LoadConfig config = AdPositionCache.loadShowCountDataQuietly();
        // A missing config or field yields an empty string, never null; getIp and getBiddingAppId
        // use the same rule.
        return config != null && config.source != null ? config.source : "";
    }

    public String getIp() {
        LoadConfig config = AdPositionCache.loadShowCountDataQuietly();
        return config != null && config.ip != null ? config.ip : "";
    }

    public String getBiddingAppId() {
        LoadConfig config = AdPositionCache.loadShowCountDataQuietly();
        return config != null && config.biddingAppId != null ? config.biddingAppId : "";
    }

    public LoadConfig.CacheConfig getCacheConfig(String positionId) {
        LoadConfig config = AdPositionCache.loadShowCountDataQuietly();
        // Returns null when no config is cached.
        return config != null ? config.cacheConfig : null;
    }

    /**
     * Forgets the product-id mapping of one key.
     */
    public void clearConfig(String key) {
        try {
            // Removes the key from both maps; if configMap becomes empty, lookups switch to
            // defaultMap, which may already have been cleared.
            lock.writeLock().lock();
            configMap.remove(key);
            defaultMap.remove(key);
        } finally {
            lock.writeLock().unlock();
        }
    }
}
