/*
 * Builds one process-wide manager that turns an AdConfig into ad-source adapters, keeps them in a
 * map by key, and tracks which keys count as enabled. The constructor, reached through initialize,
 * registers a fixed list of platforms, each only when all the settings values passed for it are
 * non-empty. It then starts init on the adapters named in initKeys, unless there is no SDK config
 * or the user is VIP. Later, registerConfiguredAdapters adds platforms from the config center, and
 * requestAdapter or startAdapter load or init one adapter on demand. getInstance throws until
 * initialize has run.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AdSourceManager {
    private static AdSourceManager instance;
    /**
     * Adapters keyed by the tag key in attachAdapter, or by getSdkName when added through
     * loadAdapter or registerAdapterClass; registerAdapters clears and refills it.
     */
    private Map<String, AdSource> adapters;
    private AdConfig settings;
    /**
     * Upper-cased keys of enabled adapters; addPlatform adds a key only for a real adapter whose
     * version check passes.
     */
    private Set<String> enabledKeys;
    /**
     * Keys that initAdapters walks; it holds a single entry.
     */
    private final String[] initKeys = new String[]{StringDecoder.decode("")};
    /**
     * Set after the first pass of initAdapters so repeated calls return at once.
     */
    private boolean initialized = false;
    /**
     * 映射关系
     */
    private static final Map<String, Class<? extends AdSource>> adapterClasses = new HashMap<>();
    /**
     * Per-SDK configs keyed by sdkName, written by registerConfig and read by getConfig.
     */
    private static final Map<String, AdSourceConfig> sdkConfigs = new HashMap<>();

    /**
     * settings must be assigned before registerAdapters, since every platform call reads its
     * required values from it.
     */
    private AdSourceManager(AdConfig config){
        this.settings = config;
        enabledKeys = new HashSet<>();
        registerAdapters();
    }

    /**
     * Throws instead of creating an instance, so initialize must be called first.
     */
    public static AdSourceManager getInstance() {
        if(instance == null) {
            throw new RuntimeException(StringDecoder.decode(""));
        }
        return instance;
    }

    /**
     * Each addPlatform call names a platform and the settings values it needs; if any of them is
     * empty the platform is skipped, e.g. an empty fullscreen id leaves the first platform out of
     * the map.
     */
    private void registerAdapters(){
        if(adapters == null){
            adapters = new HashMap<>();
        }else {
            adapters.clear();
        }

        addPlatform(StringDecoder.decode(""), settings.getFullscreenId());
        addPlatform(StringDecoder.decode(""), settings.getInterstitialId());
        addPlatform(StringDecoder.decode(""), settings.isMuted());
        addPlatform(StringDecoder.decode(""), settings.isSplashEnabled(), settings.getTestDevices());
        addPlatform(StringDecoder.decode(""), settings.getRewardActivity());
        addPlatform(StringDecoder.decode(""), settings.isPreload(), settings.getCookie());
        addPlatform(StringDecoder.decode(""), settings.getExtraData());
        addPlatform(StringDecoder.decode(""), settings.getAppSignature());
        addPlatform(StringDecoder.decode(""), settings.getPlacementId());
        addPlatform(StringDecoder.decode(""), settings.getAppKey(), settings.getMaxAdCount());
        addPlatform(StringDecoder.decode(""), settings.isCacheEnabled());
        addPlatform(StringDecoder.decode(""), settings.getSecret());
        addPlatform(StringDecoder.decode(""), StringDecoder.decode(""));
        addPlatform(StringDecoder.decode(""), settings.isLegacyMode());
        addPlatform(StringDecoder.decode(""), settings.getSdkVersion());
        addPlatform(StringDecoder.decode(""), settings.getAppId(), settings.getTagsKey());
        addPlatform(StringDecoder.decode(""), settings.getRetryCount());
        addPlatform(StringDecoder.decode(""), settings.getSplashUrl());


        // Init runs only after every platform is in the map, so initAdapters can find its keys.
        if (canInitialize()) {
            initAdapters();
        }

    }
    /**
     * A null listener makes this a no-op.
     */
    private void sendResult(AdSource.InitCallback listener, boolean success, String message){
        if (listener == null) {
            return;
        }
        listener.onResult(success, message);
    }
    /**
     * Returns false without touching the map when any key is empty; e.g. ("p", "id", "") gives
     * false. With no keys, anyEmpty returns false, so the platform is always attached.
     */
    private boolean addPlatform(String platform, String... keys) {
        if (anyEmpty(keys)) {
            return false;
        }
        boolean success = attachAdapter(platform);
        if (success && checkVersion(platform)) {
            enabledKeys.add(platform.toUpperCase());
        }
        return success;
    }

    private void registerAdapterClass(final String key, Class<? extends AdSource> clz) {
        AdSource adapter = null;
        try {
            // Reflection failure is printed and leaves both collections unchanged.
            adapter = clz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (adapter != null) {
            adapters.put(adapter.getSdkName(), adapter);
            enabledKeys.add(key.toUpperCase());
        }
    }

    /**
     * 加载指定的广告适配器
     *
     * @param tagKey 适配器的标识键，未注册时抛出异常
     * @param chainIds 链ID列表，其中任一为空时不加载适配器
     */
    private void loadAdapter(String tagKey, String... chainIds) {
        Class<?> adapterClass = adapterClasses.get(tagKey); // 使用 Class<?> 而不是具体的泛型类型
        if (adapterClass == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        AdSource adapter = null;
        // An empty chain id only logs a warning; no adapter is created and the key is not enabled.
        if (!anyEmpty(chainIds)) {
            try {
                adapter = (AdSource) adapterClass.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
                AdLogger.w(null, adapterClass.getSimpleName() + StringDecoder.decode(""));
            }
        }else {
            AdLogger.w(null, StringDecoder.decode("") + adapterClass.getSimpleName() + StringDecoder.decode(""));
        }
        if (adapter != null) {
            // Stored under getSdkName rather than tagKey, so getAdapter(tagKey) finds it only when
            // the two match.
            adapters.put(adapter.getSdkName(), adapter);
            enabledKeys.add(tagKey.toUpperCase());
            AdLogger.i(null, StringDecoder.decode("") + adapter.getClass().getSimpleName());
        }
    }

    /**
     * A null or zero-length array counts as not empty, so callers with no keys proceed; {"a", ""}
     * gives true.
     */
    private boolean anyEmpty(String... keys) {
        if (keys == null || keys.length == 0) {
            return false;
        }
        for (String key : keys) {
            if (TextUtils.isEmpty(key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Static bridge so the anonymous callback in requestAdapter can reach the private sendResult.
     */
    public static void dispatchResult(AdSourceManager manager, AdSource.InitCallback listener, boolean success,
                                      String message) {
        manager.sendResult(listener, success, message);
    }

    /**
     * Always overwrites the map entry for tagKey, even with a PlatformRecord placeholder; returns
     * false only for that placeholder.
     */
    private boolean attachAdapter(final String tagKey) {
        AdSource adapter = createAdapter(tagKey);
        adapters.put(tagKey, adapter);
        return !(adapter instanceof PlatformRecord);
    }

    /**
     * Blocks startup init when AppSdk has no config or the current user is VIP.
     */
    private boolean canInitialize() {
        if(AppSdk.getConfig() == null){
            return false;
        }
        if (UserSessionManager.getInstance().isVip()) {
            return false;
        }
        return true;
    }

    /**
     * 检查广告适配器的兼容版本
     *
     * @param key 适配器的标识键
     * @return 始终返回true；调试模式下版本不兼容时抛出异常
     * @throws RuntimeException 调试模式下适配器版本不兼容时抛出
     */
    private boolean checkVersion(String key) {
        // Checked only in debug builds; e.g. a found code of 3 against a resolved code of 5
        // throws, while release builds always pass.
        if(AppSdk.isDebug()){
            SdkVersionRegistry.TargetInfo oldVer = SdkVersionRegistry.findTargetInfo(key);
            final SdkVersionRegistry.TargetInfo newVer = SdkVersionRegistry.resolveVersionInfo(key);
            if (oldVer != null && oldVer.getCode() < newVer.getCode()) {
                throw new RuntimeException(StringDecoder.decode("") + key + StringDecoder.decode("") + newVer.getName());
            }
        }
        return true;
    }

    public static void registerConfig(AdSourceConfig config) {
        // Null configs and blank names are ignored; a later config with the same sdkName replaces
        // the earlier one.
        if (config == null || TextUtils.isEmpty(config.sdkName)) {
            return;
        }
        sdkConfigs.put(config.sdkName, config);
    }

    @Nullable
    public static AdSourceConfig getConfig(String platform) {
        return sdkConfigs.get(platform);
    }

    /**
     * 初始化广告系统
     *
     * @param settings 广告设置配置
     * @return AdSourceManager 广告管理器实例
     */
    public static AdSourceManager initialize(final AdConfig settings) {
        // 使用双重检查锁定模式实现单例
        if (instance == null) {
            // Once an instance exists, later calls ignore their settings argument and return the
            // first instance.
            synchronized (AdSourceManager.class) {
                if (instance == null) {
                    instance = new AdSourceManager(settings);
                }
            }
        }
        return instance;
    }

    /**
     * 获取所有广告请求实例
     *
     * @return 广告请求实例列表
     */
    public List<AdSource> getAdapters() {
        // Returns a copy, so callers can change the list without affecting the map.
        return new ArrayList<>(adapters.values());
    }

    /**
     * 设置所有适配器的测试模式
     *
     * @param enable true表示启用测试模式，false表示禁用
     */
    public void setAllTestMode(final boolean enable) {
        if (adapters == null) {
            // Logs and returns when the map has not been built.
            AdLogger.w(null, StringDecoder.decode(""));
            return;
        }
        for (final AdSource ad : adapters.values()) {
            ad.setEnabled(enable);
        }
    }

    /**
     * 请求初始化指定平台的广告适配器
     *
     * @param platformKey 平台标识键
     * @param listener    初始化结果监听器
     */
    public void requestAdapter(String platformKey, AdSource.InitCallback listener) {
        // A missing key reports failure; an already loaded adapter reports success with an empty
        // message; otherwise load runs and its result is passed to the listener through
        // dispatchResult.
        AdSource chain = getAdapter(platformKey);
        if (chain == null) {
            sendResult(listener, false, StringDecoder.decode(""));
        } else {
            if (!chain.isLoaded()) {
                synchronized (platformKey) {
                    // Rechecked inside the lock, so a caller that waited while another load
                    // finished reports success instead of loading again.
                    if (!chain.isLoaded()) {
                        chain.load(AppSdk.getApplication(), AppSdk.getConfig(), new AdSource.InitCallback() {
                            @Override
                            public void onResult(boolean success, String message) {
                                dispatchResult(AdSourceManager.this, listener, success, message);
                            }
                        });
                    } else {
                        sendResult(listener, true, "");
                    }
                }
            } else {
                sendResult(listener, true, "");
            }
        }
    }

    /**
     * 注册已配置的广告适配器
     *
     * <p>该方法会遍历广告配置中心的所有平台配置，并根据配置信息加载相应的广告适配器
     *
     */
    public void registerConfiguredAdapters() {
        // 获取广告配置中心的所有平台配置信息
        Map<String, AdSourceIDConfig> platformConfigs = AdConfigCenter.getInstance().getSourceConfigs();

        // 遍历所有配置了的平台
        for (String platform : platformConfigs.keySet()) {
            // The config may be null, and that case is routed to the skip branch below.
            AdSourceIDConfig config = platformConfigs.get(platform);

            // 只处理尚未启用且配置不为空的平台
            if (!enabledKeys.contains(platform) && config != null) {

                // 收集该广告平台的所有appId、appKey和appSecret参数
                List<String> sentenceKeys = new ArrayList<>();
                if (!TextUtils.isEmpty(config.appId)) {
                    sentenceKeys.add(config.appId);
                }
                if (!TextUtils.isEmpty(config.appKey)) {
                    sentenceKeys.add(config.appKey);
                }
                if (!TextUtils.isEmpty(config.appSecret)) {
                    sentenceKeys.add(config.appSecret);
                }
                // Only non-empty values are collected, so anyEmpty later sees none empty; a config
                // with no ids gives an empty array, and the adapter is still attached.
                String[] sentenceArray = sentenceKeys.toArray(new String[0]);

                if (AppSdk.isDebug()) {
                    AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + platform + " " + config.toString());
                    AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + platform + " " + Arrays.toString(sentenceArray));
                }

                // 已注册适配器类的平台用类加载，否则按平台添加
                if (adapterClasses.containsKey(platform)) {
                    AdLogger.d(StringDecoder.decode(""), StringDecoder.decode(""));
                    // 加载相应的广告适配器
                    loadAdapter(config.platform, sentenceArray);
                } else {
                    AdLogger.d(StringDecoder.decode(""), StringDecoder.decode(""));
                    // 添加广告适配器
                    addPlatform(config.platform, sentenceArray);
                }
            }else {
                AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + platform + StringDecoder.decode(""));
            }
        }
    }

    /**
     * Skips adapters that are missing, loaded or still loading; initialized is set even when no
     * adapter was started.
     */
    public void initAdapters() {
        if (initialized) {
            return;
        }
        for (String key : initKeys) {
            AdSource chain = getAdapter(key);
            if (chain != null && !chain.isLoaded()) {
                synchronized (key) {
                    if (!chain.isLoaded() && !chain.isLoading()) {
                        chain.init(AppSdk.getApplication(), AppSdk.getConfig());
                    }
                }
            }
        }
        initialized = true;
    }

    /**
     * 获取指定标识的广告适配器
     *
     * @param tagKey 适配器的标识键
     * @return 对应的广告请求实例，不存在时返回null
     */
    public AdSource getAdapter(String tagKey) {
        // Returns null for keys never attached or loaded.
        return adapters.get(tagKey);
    }

    /**
     * 创建广告适配器
     *
     * @param tagKey 适配器的标识键
     * @return 创建的广告请求实例，找不到适配器时返回平台记录
     */
    public AdSource createAdapter(String tagKey) {
        // Uses the factory cache first; on a miss it logs an error and returns a PlatformRecord
        // placeholder, which attachAdapter reports as failure.
        AdSource chain = AdAdapterFactory.getCached(tagKey);
        if (chain != null) {
            AdLogger.i(StringDecoder.decode(""), StringDecoder.decode("") + tagKey);
        } else {
            // 找不到适配器，替换成现在记录中的
            AdLogger.e(StringDecoder.decode(""), StringDecoder.decode("") + tagKey + StringDecoder.decode("")
                    + tagKey + StringDecoder.decode("") + tagKey + StringDecoder.decode(""));
            chain = new PlatformRecord(tagKey);
        }
        return chain;
    }

    public void startAdapter(String tagKey) {
        AdSource chain = getAdapter(tagKey);
        // Unlike initAdapters, this does not check isLoading, so an adapter still loading is
        // initialised again.
        if (chain != null && !chain.isLoaded()) {
            synchronized (tagKey) {
                if (!chain.isLoaded()) {
                    chain.init(AppSdk.getApplication(), AppSdk.getConfig());
                }
            }
        }
    }

    public Set<String> getEnabledKeys() {
        // A read-only view that still reflects keys added later.
        return Collections.unmodifiableSet(enabledKeys);
    }
}
