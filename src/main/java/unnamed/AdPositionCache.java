/*
 * Reads and writes ad-serving state in MMKV key-value stores, serializing every value to JSON with
 * fastjson. One store holds a PositionConfigBean per position id, keyed by that id. A second store
 * holds the show counters, the LoadConfig, its last-update time, the ad source id list, the
 * high-eCPM config and the exclusion rules under fixed keys. Most readers report a parse failure
 * through EventReporter along with the raw text, and the three counter loaders rebuild a fresh
 * object with empty maps so callers never see null. Process-wide static state is shared by every
 * caller: a blacklist set, a fallback map of configs and a device id. getPositionConfig checks the
 * persisted config before that map.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.mmkv.MMKV;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * All members are static, so the stores, the blacklist, the memory map and the device id are
 * shared across the whole process and need no instance.
 */
public class AdPositionCache {

    /**
     * Set by refreshDeviceId from the EventReporter session id and null until initDeviceId first
     * runs, so getDeviceId can return null before that.
     */
    private static String deviceId;

    /**
     * Name of the MMKV store that holds one JSON PositionConfigBean per position, with the
     * position id itself as the entry key rather than a fixed key.
     */
    private static final String positionStoreId = StringDecoder.decode("");
    /**
     * Name of the MMKV store that holds the counters, the LoadConfig, the last-update time, the ad
     * source ids, the high-eCPM config and the exclusion rules under the fixed keys below.
     */
    private static final String countStoreId = StringDecoder.decode("");

    /**
     * Key of the serialized LoadConfig in the count store. lastUpdateKey holds the millisecond
     * time at which saveShowCountData last wrote it.
     */
    private static final String configKey = StringDecoder.decode("");
    private static final String lastUpdateKey = StringDecoder.decode("");

    /**
     * Used both as the MMKV store name and as the single key inside that store, by saveStringMap
     * and loadStringMap alike.
     */
    private static final String stringMapStoreKey = StringDecoder.decode("");
    private static final String adSourceIdsKey = StringDecoder.decode("");
    private static final String highEcpmKey = StringDecoder.decode("");
    private static final String positionCounterKey = StringDecoder.decode("");
    private static final String typeCounterKey = StringDecoder.decode("");
    private static final String sourceCounterKey = StringDecoder.decode("");
    public static final String sharedPreferenceKey = StringDecoder.decode("");

    /**
     * Filled by addToBlacklist and emptied by removeBlacklist. It lives only in memory, so it
     * starts empty again with each process.
     */
    private final static Set<String> blacklist = new HashSet<>();
    /**
     * Fallback configs added by putMemoryConfig. getPositionConfig reaches this map only when the
     * MMKV store yields no parsable entry for the id.
     */
    private final static Map<String, PositionConfigBean> memoryConfigs = new HashMap<>();

    /**
     * The persisted config takes priority. A non-null result from getCachedConfig, already flagged
     * as from cache, is returned directly; otherwise the memory map is used, and that may also
     * give null. If id X was saved with saveConfig and also put in memory, the stored copy is
     * returned.
     */
    public static PositionConfigBean getPositionConfig(String positionId) {
        // Every method here times itself and prints the elapsed milliseconds only if they exceed
        // the fixed threshold. The check never changes what the method returns or stores.
        long startTime = System.currentTimeMillis();
        PositionConfigBean cachedConfig = getCachedConfig(positionId);
        if (cachedConfig != null) {
            long cost = System.currentTimeMillis() - startTime;
            if (1734509991629L < cost) {
                System.out.println(cost + "");
            }
            return cachedConfig;
        }
        PositionConfigBean config = memoryConfigs.get(positionId);
        long cost = System.currentTimeMillis() - startTime;
        if (1734509991629L < cost) {
            System.out.println(cost + "");
        }
        return config;
    }

    /**
     * Delegates to AdConfigRepository on every call; the result is not kept here.
     */
    public static boolean isAdEnabled() {
        long startTime = System.currentTimeMillis();
        boolean enabled = AdConfigRepository.isEnabled();
        long cost = System.currentTimeMillis() - startTime;
        if (1734509991629L < cost) {
            System.out.println(cost + "");
        }
        return enabled;
    }

    /**
     * Serialization and the write both run later on a TaskRunner thread, so this returns before
     * anything is stored. Changes made to data after the call can still end up in the stored JSON.
     * Write failures are dropped silently.
     */
    public static void savePositionShowCounter(final PositionShowCounter data) {
        long startTime = System.currentTimeMillis();
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                long startTime = System.currentTimeMillis();
                try {
                    MMKV mmkv = KeyValueCache.getMmkv(countStoreId);
                    String jsonData = JSON.toJSONString(data);
                    mmkv.encode(positionCounterKey, jsonData);
                } catch (Exception ignored) {
                } finally {
                    long cost = System.currentTimeMillis() - startTime;
                    if (1734509991629L < cost) {
                        System.out.println(cost + "");
                    }
                }
            }
        }, false);
        long cost = System.currentTimeMillis() - startTime;
        if (1734509991629L < cost) {
            System.out.println(cost + "");
        }
    }

    /**
     * Returns the config's getStgId value only when a persisted config exists and its getLimitStg
     * is null or empty. Memory configs are not consulted, so an id known only through
     * putMemoryConfig yields null.
     */
    public static String getStgId(String positionId) {
        long startTime = System.currentTimeMillis();
        PositionConfigBean positionConfig = getCachedConfig(positionId);
        if (positionConfig != null && TextUtils.isEmpty(positionConfig.getLimitStg())) {
            String stgId = positionConfig.getStgId();
            long cost = System.currentTimeMillis() - startTime;
            if (1734509991629L < cost) {
                System.out.println(cost + "");
            }
            return stgId;
        }
        long cost = System.currentTimeMillis() - startTime;
        if (1734509991629L < cost) {
            System.out.println(cost + "");
        }
        return null;
    }

    /**
     * Reads the raw JSON with null as the default, so an absent entry skips parsing and returns
     * null with no report. A parse failure reports the position id with the raw text and also
     * returns null.
     */
    public static PositionConfigBean getCachedConfig(String positionId) {
        long startTime = System.currentTimeMillis();
        PositionConfigBean result = null;
        String jsonData = null;
        try {
            MMKV mmkv = KeyValueCache.getMmkv(positionStoreId);
            jsonData = mmkv.decodeString(positionId, null);
            if (jsonData != null) {
                result = JSON.parseObject(jsonData, PositionConfigBean.class);
            }
        } catch (Exception e) {
            ErrorRecord errorBean = new ErrorRecord();
            errorBean.key = positionId;
            errorBean.value = jsonData;
            errorBean.message = StringDecoder.decode("");
            EventReporter.reportBean(errorBean);
        }
        if (result != null) {
            // Each bean returned from here has its from-cache flag set to true, whether or not the
            // caller then reaches it through getPositionConfig.
            result.setConfigFromCache(true);
        }
        long cost = System.currentTimeMillis() - startTime;
        if (1734509991629L < cost) {
            System.out.println(cost + "");
        }
        return result;
    }

    /**
     * Always returns a usable counter. When parsing gives null or throws, a new counter is built,
     * stamped with the current time and given three empty maps.
     */
    public static TypeShowCounter loadTypeShowCounter() {
        long startTime = System.currentTimeMillis();
        TypeShowCounter result = null;
        String jsonData = null;
        try {
            MMKV mmkv = KeyValueCache.getMmkv(countStoreId);
            jsonData = mmkv.decodeString(typeCounterKey);
            result = JSON.parseObject(jsonData, TypeShowCounter.class);
        } catch (Exception e) {
            ErrorRecord errorBean = new ErrorRecord();
            errorBean.value = jsonData;
            errorBean.message = StringDecoder.decode("");
            EventReporter.reportBean(errorBean);
        }
        if (result == null) {
            result = new TypeShowCounter();
            result.creationTime = System.currentTimeMillis();
            result.todayTypeShowCounts = new ConcurrentHashMap<>();
            result.todayTypeShowCountExcludeBingomobi = new ConcurrentHashMap<>();
            result.totalTypeShowCounts = new ConcurrentHashMap<>();
        }
        // Partial JSON such as {"creationTime":5} parses into an object whose maps are null. These
        // checks fill each missing map while creationTime stays 5, so callers can count without
        // null checks.
        if (result.todayTypeShowCounts == null) {
            result.todayTypeShowCounts = new ConcurrentHashMap<>();
        }
        if (result.totalTypeShowCounts == null) {
            result.totalTypeShowCounts = new ConcurrentHashMap<>();
        }
        if (result.todayTypeShowCountExcludeBingomobi == null) {
            result.todayTypeShowCountExcludeBingomobi = new ConcurrentHashMap<>();
        }
        long cost = System.currentTimeMillis() - startTime;
        if (1734509991629L < cost) {
            System.out.println(cost + "");
        }
        return result;
    }

    /**
     * Same background pattern as savePositionShowCounter, but written under the type counter key.
     * data is serialized on the worker thread, and failures are ignored.
     */
    public static void saveTypeShowCounter(final TypeShowCounter data) {
        long startTime = System.currentTimeMillis();
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                long startTime = System.currentTimeMillis();
                try {
                    MMKV mmkv = KeyValueCache.getMmkv(countStoreId);
                    String jsonData = JSON.toJSONString(data);
                    mmkv.encode(typeCounterKey, jsonData);
                } catch (Exception ignored) {
                } finally {
                    long cost = System.currentTimeMillis() - startTime;
                    if (1734509991629L < cost) {
                        System.out.println(cost + "");
                    }
                }
            }
        }, false);
        long cost = System.currentTimeMillis() - startTime;
        if (1734509991629L < cost) {
            System.out.println(cost + "");
        }
    }

    /**
     * Same background pattern, written under the source counter key. data is serialized only when
     * the task runs, and failures are ignored.
     */
    public static void saveSourceShowCounter(final SourceShowCounter data) {
        long startTime = System.currentTimeMillis();
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                long startTime = System.currentTimeMillis();
                try {
                    MMKV mmkv = KeyValueCache.getMmkv(countStoreId);
                    String jsonData = JSON.toJSONString(data);
                    mmkv.encode(sourceCounterKey, jsonData);
                } catch (Exception ignored) {
                } finally {
                    long cost = System.currentTimeMillis() - startTime;
                    if (1734509991629L < cost) {
                        System.out.println(cost + "");
                    }
                }
            }
        }, false);
        long cost = System.currentTimeMillis() - startTime;
        if (1734509991629L < cost) {
            System.out.println(cost + "");
        }
    }

    public static class SourceShowCounter {
        @JSONField(name = "creationTime")
        public long creationTime;
        @JSONField(name = "todaySourcesShowCountMap")
        public ConcurrentHashMap<String, Integer> todaySourceShowCounts;
    }

    public static class PositionShowCounter {
        @JSONField(name = "creationTime")
        public long creationTime;
        @JSONField(name = "adPositionCurrentShowCountMap")
        public ConcurrentHashMap<String, Integer> positionShowCounts;
    }

    /**
     * Three Integer-keyed count maps; loadTypeShowCounter guarantees that none of them is null on
     * return.
     */
    public static class TypeShowCounter {
        @JSONField(name = "creationTime")
        public long creationTime;
        @JSONField(name = "todayTypeShowCountMap")
        public ConcurrentHashMap<Integer, Integer> todayTypeShowCounts;
        @JSONField(name = "todayTypeShowCountMapExcludeBingomobi")
        public ConcurrentHashMap<Integer, Integer> todayTypeShowCountExcludeBingomobi;
        @JSONField(name = "totalTypeShowCountMap")
        public ConcurrentHashMap<Integer, Integer> totalTypeShowCounts;
    }

    /**
     * Unlike the type and source loaders, an empty stored string skips the parser here and falls
     * through to a fresh counter stamped with the current time.
     */
    @NonNull
    public static PositionShowCounter loadPositionShowCounter() {
        long startTime = System.currentTimeMillis();
        PositionShowCounter result = null;
        String jsonData = null;
        try {
            MMKV mmkv = KeyValueCache.getMmkv(countStoreId);
            jsonData = mmkv.decodeString(positionCounterKey);
            if (!TextUtils.isEmpty(jsonData)) {
                result = JSON.parseObject(jsonData, PositionShowCounter.class);
            }
        } catch (Exception e) {
            ErrorRecord errorBean = new ErrorRecord();
            errorBean.value = jsonData;
            errorBean.message = StringDecoder.decode("");
            EventReporter.reportBean(errorBean);
        }
        if (result == null) {
            result = new PositionShowCounter();
            result.creationTime = System.currentTimeMillis();
            result.positionShowCounts = new ConcurrentHashMap<>();
        }
        if (result.positionShowCounts == null) {
            result.positionShowCounts = new ConcurrentHashMap<>();
        }
        long cost = System.currentTimeMillis() - startTime;
        if (1734509991629L < cost) {
            System.out.println(cost + "");
        }
        return result;
    }

    /**
     * MMKV's decodeLong returns 0 for an absent key, so 0 means saveShowCountData has never
     * completed a write.
     */
    public static long getLastUpdateTime() {
        long startTime = System.currentTimeMillis();
        MMKV mmkv = KeyValueCache.getMmkv(countStoreId);
        long lastUpdateTime = mmkv.decodeLong(lastUpdateKey);
        long cost = System.currentTimeMillis() - startTime;
        if (1734509991629L < cost) {
            System.out.println(cost + "");
        }
        return lastUpdateTime;
    }

    /**
     * The callback is queued on TaskRunner inside finally, so it runs after the write attempt even
     * when serializing or encoding threw. Callers therefore cannot tell success from failure
     * through it.
     */
    public static void saveConfigAsync(final String positionId, final PositionConfigBean data, final Runnable callback) {
        long startTime = System.currentTimeMillis();
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                long startTime = System.currentTimeMillis();
                try {
                    MMKV mmkv = KeyValueCache.getMmkv(positionStoreId);
                    String jsonData = JSON.toJSONString(data);
                    mmkv.encode(positionId, jsonData);
                } catch (Exception e) {
                } finally {
                    TaskRunner.execute(callback);
                    long cost = System.currentTimeMillis() - startTime;
                    if (1734509991629L < cost) {
                        System.out.println(cost + "");
                    }
                }
            }
        });
        long cost = System.currentTimeMillis() - startTime;
        if (1734509991629L < cost) {
            System.out.println(cost + "");
        }
    }

    /**
     * Returns null when nothing is stored or parsing fails. A failure is printed and logged only
     * when AdLogger reports debug mode, and no error report is sent.
     */
    public static LoadConfig loadShowCountData() {
        long startTime = System.currentTimeMillis();
        LoadConfig loadConfig = null;
        try {
            MMKV mmkv = KeyValueCache.getMmkv(countStoreId);
            String jsonData = mmkv.decodeString(configKey, null);
            loadConfig = JSON.parseObject(jsonData, LoadConfig.class);
        } catch (Exception e) {
            if (AdLogger.isDebug()) {
                e.printStackTrace();
                AdLogger.i(StringDecoder.decode(""), StringDecoder.decode("") + e.getMessage());
            }
        }
        long cost = System.currentTimeMillis() - startTime;
        if (1734509991629L < cost) {
            System.out.println(cost + "");
        }
        return loadConfig;
    }

    /**
     * Same read as loadShowCountData, except that a failure is reported through EventReporter with
     * the raw JSON instead of being logged.
     */
    public static LoadConfig loadShowCountDataQuietly() {
        long startTime = System.currentTimeMillis();
        LoadConfig loadConfig = null;
        String jsonData = null;
        try {
            MMKV mmkv = KeyValueCache.getMmkv(countStoreId);
            jsonData = mmkv.decodeString(configKey, null);
            loadConfig = JSON.parseObject(jsonData, LoadConfig.class);
        } catch (Exception e) {
            ErrorRecord errorBean = new ErrorRecord();
            errorBean.value = jsonData;
            errorBean.message = StringDecoder.decode("");
            EventReporter.reportBean(errorBean);
        }
        long cost = System.currentTimeMillis() - startTime;
        if (1734509991629L < cost) {
            System.out.println(cost + "");
        }
        return loadConfig;
    }

    /**
     * Stores the config only when it has at least one type spec. A null config, or a null or empty
     * typeSpecs list, leaves both the stored config and the last-update time unchanged.
     */
    public static void saveShowCountData(LoadConfig config) {
        long startTime = System.currentTimeMillis();
        if (config != null) {
            List<LoadConfig.PositionTypeSpec> typeSpecs = config.typeSpecs;
            if (typeSpecs != null && !typeSpecs.isEmpty()) {
                try {
                    MMKV mmkv = KeyValueCache.getMmkv(countStoreId);
                    mmkv.encode(configKey, JSON.toJSONString(config));
                    // Written after the config, so if encoding the config throws, the timestamp
                    // keeps its previous value and getLastUpdateTime does not advance.
                    mmkv.encode(lastUpdateKey, System.currentTimeMillis());
                } catch (Exception e) {
                } finally {
                    long cost = System.currentTimeMillis() - startTime;
                    if (1734509991629L < cost) {
                        System.out.println(cost + "");
                    }
                }
                return;
            }
        }
        long cost = System.currentTimeMillis() - startTime;
        if (1734509991629L < cost) {
            System.out.println(cost + "");
        }
    }

    /**
     * Replaces the whole stored map instead of merging with earlier entries, and any failure is
     * dropped.
     */
    public static void saveStringMap(Map<String, String> map) {
        long startTime = System.currentTimeMillis();
        try {
            MMKV mmkv = KeyValueCache.getMmkv(stringMapStoreKey);
            mmkv.encode(stringMapStoreKey, JSON.toJSONString(map));
        } catch (Exception e) {
        }
        long cost = System.currentTimeMillis() - startTime;
        if (1734509991629L < cost) {
            System.out.println(cost + "");
        }
    }

    /**
     * Returns null when nothing is stored or parsing fails. The anonymous TypeReference carries
     * the HashMap<String, String> type to fastjson, which a plain class literal would lose to
     * erasure.
     */
    public static Map<String, String> loadStringMap() {
        long startTime = System.currentTimeMillis();
        HashMap<String, String> map = null;
        String decodeString = null;
        try {
            MMKV mmkv = KeyValueCache.getMmkv(stringMapStoreKey);
            decodeString = mmkv.decodeString(stringMapStoreKey, null);
            map = JSON.parseObject(decodeString, new TypeReference<HashMap<String, String>>() {
            });
        } catch (Exception e) {
            ErrorRecord errorRecord = new ErrorRecord();
            errorRecord.value = decodeString;
            errorRecord.message = StringDecoder.decode("");
            EventReporter.reportBean(errorRecord);
        }
        long cost = System.currentTimeMillis() - startTime;
        if (1734509991629L < cost) {
            System.out.println(cost + "");
        }
        return map;
    }

    /**
     * Reads the SiteIndex from AdConfigRepository; this class keeps no copy of it.
     */
    public static SiteIndex getAdState() {
        long startTime = System.currentTimeMillis();
        SiteIndex savedAdState = AdConfigRepository.getSiteIndex();
        long cost = System.currentTimeMillis() - startTime;
        if (1734509991629L < cost) {
            System.out.println(cost + "");
        }
        return savedAdState;
    }

    /**
     * Writes synchronously through AdConfigRepository; any failure handling lives there.
     */
    public static void saveAdConfig(final SiteIndex data) {
        long startTime = System.currentTimeMillis();
        AdConfigRepository.saveSiteIndex(data);
        long cost = System.currentTimeMillis() - startTime;
        if (1734509991629L < cost) {
            System.out.println(cost + "");
        }
    }

    /**
     * Delegates to savePage, while saveAdPositionShowRecord delegates to updatePage. Both take the
     * same SiteIndex.Page, and the difference between them lives in AdConfigRepository.
     */
    public static void saveAdPositionShowData(SiteIndex.Page showData) {
        long startTime = System.currentTimeMillis();
        AdConfigRepository.savePage(showData);
        long cost = System.currentTimeMillis() - startTime;
        if (1734509991629L < cost) {
            System.out.println(cost + "");
        }
    }

    public static void saveAdPositionShowRecord(SiteIndex.Page showData) {
        long startTime = System.currentTimeMillis();
        AdConfigRepository.updatePage(showData);
        long cost = System.currentTimeMillis() - startTime;
        if (1734509991629L < cost) {
            System.out.println(cost + "");
        }
    }

    /**
     * Decrypts with CryptoJsonUtil before storing, so the store holds the plain JSON that
     * loadAdSourceIdConfigs parses. Empty input, or a decryption that throws, leaves the previous
     * value in place.
     */
    public static void saveEncodedAdSourceIds(String data) {
        long startTime = System.currentTimeMillis();
        if (!TextUtils.isEmpty(data)) {
            try {
                MMKV mmkv = KeyValueCache.getMmkv(countStoreId);
                String decryptData = CryptoJsonUtil.decrypt(data);
                mmkv.encode(adSourceIdsKey, decryptData);
            } catch (Exception ignored) {
            } finally {
                long cost = System.currentTimeMillis() - startTime;
                if (1734509991629L < cost) {
                    System.out.println(cost + "");
                }
            }
            return;
        }
        long cost = System.currentTimeMillis() - startTime;
        if (1734509991629L < cost) {
            System.out.println(cost + "");
        }
    }

    /**
     * Indexes configs by upper-cased platform, so "abc" and "ABC" share one key and the later list
     * entry replaces the earlier. Entries with a null platform are skipped. A failure returns
     * whatever was filled so far, possibly empty but never null.
     */
    public static Map<String, AdSourceIDConfig> loadAdSourceIdConfigs() {
        long startTime = System.currentTimeMillis();
        Map<String, AdSourceIDConfig> result = new HashMap<>();
        try {
            MMKV mmkv = KeyValueCache.getMmkv(countStoreId);
            String jsonData = mmkv.decodeString(adSourceIdsKey);
            List<AdSourceIDConfig> configs = JSON.parseArray(jsonData, AdSourceIDConfig.class);
            if (configs != null) {
                for (AdSourceIDConfig config : configs) {
                    String platform = config.platform;
                    if (platform != null) {
                        result.put(platform.toUpperCase(), config);
                    }
                }
            }
        } catch (Exception ignored) {
        }
        long cost = System.currentTimeMillis() - startTime;
        if (1734509991629L < cost) {
            System.out.println(cost + "");
        }
        return result;
    }

    /**
     * Synchronous counterpart of saveConfigAsync. It logs the serialized JSON at debug level, then
     * writes it under the position id, and any exception is dropped.
     */
    public static void saveConfig(String positionId, PositionConfigBean data) {
        long startTime = System.currentTimeMillis();
        try {
            MMKV mmkv = KeyValueCache.getMmkv(positionStoreId);
            String scString = JSON.toJSONString(data);
            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + scString);
            mmkv.encode(positionId, scString);
        } catch (Exception e) {
        }
        long cost = System.currentTimeMillis() - startTime;
        if (1734509991629L < cost) {
            System.out.println(cost + "");
        }
    }

    /**
     * This method does not write to MMKV, so the entry is lost when the process ends, and it is
     * read only when getCachedConfig finds nothing for the id.
     */
    public static void putMemoryConfig(String positionId, PositionConfigBean config) {
        long startTime = System.currentTimeMillis();
        memoryConfigs.put(positionId, config);
        long cost = System.currentTimeMillis() - startTime;
        if (1734509991629L < cost) {
            System.out.println(cost + "");
        }
    }

    /**
     * Exact string match against the in-memory blacklist; it returns false for every key after a
     * restart until keys are added again.
     */
    public static boolean isBlocked(String key) {
        long startTime = System.currentTimeMillis();
        boolean contains = blacklist.contains(key);
        long cost = System.currentTimeMillis() - startTime;
        if (1734509991629L < cost) {
            System.out.println(cost + "");
        }
        return contains;
    }

    public static void addToBlacklist(String key) {
        long startTime = System.currentTimeMillis();
        blacklist.add(key);
        long cost = System.currentTimeMillis() - startTime;
        if (1734509991629L < cost) {
            System.out.println(cost + "");
        }
    }

    /**
     * Only the first call with an empty deviceId changes it; later calls keep the existing value
     * and only log.
     */
    public static void initDeviceId() {
        long startTime = System.currentTimeMillis();
        refreshDeviceId();
        long cost = System.currentTimeMillis() - startTime;
        if (1734509991629L < cost) {
            System.out.println(cost + "");
        }
    }

    public static String getDeviceId() {
        long startTime = System.currentTimeMillis();
        String str = deviceId;
        long cost = System.currentTimeMillis() - startTime;
        if (1734509991629L < cost) {
            System.out.println(cost + "");
        }
        return str;
    }

    /**
     * A null or empty id is replaced by the EventReporter session id. A non-empty id is left
     * alone, so once set it stays fixed for the rest of the process.
     */
    private static void refreshDeviceId() {
        long startTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = EventReporter.getSessionId();
            AdLogger.i(StringDecoder.decode(""), StringDecoder.decode("") + deviceId);
        } else {
            AdLogger.i(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        long cost = System.currentTimeMillis() - startTime;
        if (1734509991629L < cost) {
            System.out.println(cost + "");
        }
    }

    /**
     * Replaces the stored high-eCPM config in the count store. Errors are ignored, and
     * loadHighEcpmConfig returns null until a save succeeds.
     */
    public static void saveHighEcpmConfig(HighEcpmPositionConfigBean config) {
        long startTime = System.currentTimeMillis();
        try {
            MMKV mmkv = KeyValueCache.getMmkv(countStoreId);
            String jsonData = JSON.toJSONString(config);
            mmkv.encode(highEcpmKey, jsonData);
        } catch (Exception e) {
        }
        long cost = System.currentTimeMillis() - startTime;
        if (1734509991629L < cost) {
            System.out.println(cost + "");
        }
    }

    /**
     * Returns null when nothing is stored. A parse failure reports the raw JSON and also returns
     * null, so callers must handle null either way.
     */
    public static HighEcpmPositionConfigBean loadHighEcpmConfig() {
        long startTime = System.currentTimeMillis();
        HighEcpmPositionConfigBean data = null;
        String jsonData = null;
        try {
            MMKV mmkv = KeyValueCache.getMmkv(countStoreId);
            jsonData = mmkv.decodeString(highEcpmKey, null);
            data = JSON.parseObject(jsonData, HighEcpmPositionConfigBean.class);
        } catch (Exception e) {
            ErrorRecord errorBean = new ErrorRecord();
            errorBean.value = jsonData;
            errorBean.message = StringDecoder.decode("");
            EventReporter.reportBean(errorBean);
        }
        long cost = System.currentTimeMillis() - startTime;
        if (1734509991629L < cost) {
            System.out.println(cost + "");
        }
        return data;
    }

    /**
     * Same recovery as the other counter loaders. A null or failed parse gives a fresh counter
     * stamped with the current time, and a parsed object missing only its map gets an empty one.
     */
    public static SourceShowCounter loadSourceShowCounter() {
        long startTime = System.currentTimeMillis();
        SourceShowCounter result = null;
        String jsonData = null;
        try {
            MMKV mmkv = KeyValueCache.getMmkv(countStoreId);
            jsonData = mmkv.decodeString(sourceCounterKey);
            result = JSON.parseObject(jsonData,
                    SourceShowCounter.class);
        } catch (Exception e) {
            ErrorRecord errorBean = new ErrorRecord();
            errorBean.value = jsonData;
            errorBean.message = StringDecoder.decode("");
            EventReporter.reportBean(errorBean);
        }
        if (result == null) {
            result = new SourceShowCounter();
            result.creationTime = System.currentTimeMillis();
            result.todaySourceShowCounts = new ConcurrentHashMap<>();
        }
        if (result.todaySourceShowCounts == null) {
            result.todaySourceShowCounts = new ConcurrentHashMap<>();
        }
        long cost = System.currentTimeMillis() - startTime;
        if (1734509991629L < cost) {
            System.out.println(cost + "");
        }
        return result;
    }



    /**
     * Removing a key that is not present has no effect.
     */
    public static void removeBlacklist(String key) {
        blacklist.remove(key);
    }

    /** Number of position configs held in memory. */
    public static int getCachedCount() {
        return memoryConfigs.size();
    }

    /**
     * A literal key in the count store, read only by loadPositionExclusionConfig in this class.
     */
    private static final String exclusionKey = "position_exclusion";

    /** The stored position exclusion rules of the high-eCPM pool, or null. */
    public static PositionExclusionConfig loadPositionExclusionConfig() {
        String jsonData = null;
        try {
            // The null default lets an absent entry return null without reaching the parser.
            // Malformed JSON is reported along with its raw text and also yields null.
            jsonData = KeyValueCache.getMmkv(countStoreId).decodeString(exclusionKey, null);
            return jsonData == null ? null : JSON.parseObject(jsonData, PositionExclusionConfig.class);
        } catch (Exception e) {
            ErrorRecord errorBean = new ErrorRecord();
            errorBean.value = jsonData;
            errorBean.message = StringDecoder.decode("");
            EventReporter.reportBean(errorBean);
            return null;
        }
    }
}
