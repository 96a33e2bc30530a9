package unnamed;

import android.app.Activity;
import android.content.Context;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdPositionLoader2 {

    private static final int F_INTERSTITIAL = 2;
    private static final int F_BANNER = 4;
    private static final int F_CONTROL_REFRESH = 32;
    private static final int F_ENABLE_LOCAL_ECPM = 1;

    @Deprecated
    public static final String LEGACY_TEXT = StringDecoder.decode("");

    public String adKey;

    private String positionType;

    private AdLoadCallback adSourceFactory;

    private int adPositionType;

    /**
     * 是否是debug模式
     */
    private boolean debugEnabled;

    private ClockSource callback;

    private String vAdPosId;

    private AdLoaderChain adChain;

    private AdLoader currentLoader;

    private AdShowCallback adListener;

    private BaseLoaderRegistry adStrategy;

    private final AtomicBoolean destroyed = new AtomicBoolean();

    private int mFlag = 0;

    private final Map<String, AdCacheEntry> configCache = new ConcurrentHashMap<>();

    private boolean adShowed = false;

    private Context context;

    private final String positionId2;

    private AdContainer callback2;

    private String logTag;

    private final AtomicBoolean loadingFlag;

    private final AdSlotManager adCacheStore;

    private void loadAdInBackground() {
        long timeStart = System.currentTimeMillis();
        TaskRunner.execute(AdPositionLoader2.this::requestAd, false);
        long elapsed = System.currentTimeMillis() - timeStart;
        if (elapsed > 1734509991688L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 处理广告loader的结果
     *
     * @param loader 广告loader
     */
    private void handleLoaderResult(AdLoader loader) {
        long timeStart = System.currentTimeMillis();
        adCacheStore.performLoad(AdPositionLoader2.this);

        if (loadingFlag.get()) {
            dispatchTask(new AdError2(500, StringDecoder.decode("")));
        }
        long elapsed = System.currentTimeMillis() - timeStart;
        if (elapsed > 1734509991688L) {
            System.out.println(elapsed + "");
        }
    }


    /**
     * 释放当前对象相关的资源
     */
    private void releaseResources() {
        long timeStart = System.currentTimeMillis();
        AdLogger.info(logTag, this + StringDecoder.decode(""));
        destroyed.set(true);

        if (adListener != null) {
            adListener.setDelegate(null);
        }

        AdLoader loader = findLoader();
        if (loader != null) {
            boolean result = AdLoaderFactory3.getInstance().unregister(this);
            if (!result) {
                AdLogger.info(logTag, this + StringDecoder.decode(""));
            } else {
                boolean released = loader.isReleasable();
                if (released) {
                    AdLogger.info(logTag, this + StringDecoder.decode("") + loader);
                    releaseLoader(loader);
                }
            }
        }

        this.context = null;
        this.callback2 = null;
        long elapsed = System.currentTimeMillis() - timeStart;
        if (elapsed > 1734509991689L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 获取广告位ID
     *
     * @return 广告位ID
     */
    public static String getPositionId(AdPositionLoader2 restoredLoader) {
        long timeStart = System.currentTimeMillis();
        String positionId = restoredLoader.positionId2;
        long elapsed = System.currentTimeMillis() - timeStart;
        if (elapsed > 1734509991689L) {
            System.out.println(elapsed + "");
        }
        return positionId;
    }

    public String getLogTag() {
        long timeStart = System.currentTimeMillis();
        String string = logTag;
        long elapsed = System.currentTimeMillis() - timeStart;
        if (elapsed > 1734509991687L) {
            System.out.println(elapsed + "");
        }
        return string;
    }

    public void loadWithConfig(Activity activity, int adPosOrderMain) {
        long timeStart = System.currentTimeMillis();
        if (isAdShowing() || mFlag == 0) {
            long elapsed = System.currentTimeMillis() - timeStart;
            if (elapsed > 1734509991688L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        // 首先从全局获取一次config数据
        PositionConfigBean bean = AdPositionCache.getPositionConfig(positionId2);
        if (bean == null) {
            adSourceFactory = new AdLoadCallback() {
                @Override
                public void onLoaded(PositionConfigBean config) {
                    long timeStart = System.currentTimeMillis();
                    AdPositionLoader2.handleBeanLoaded(AdPositionLoader2.this, activity, adPosOrderMain, config);
                    long elapsed = System.currentTimeMillis() - timeStart;
                    if (elapsed > 1734509991684L) {
                        System.out.println(elapsed + "");
                    }
                }

                @Override
                public void log(int code, String msg) {
                    long timeStart = System.currentTimeMillis();
                    if (AdPositionLoader2.getListener(AdPositionLoader2.this) != null) {
                        final AdError2 adError2 = new AdError2();
                        adError2.setCode(code);
                        adError2.setMessage(msg);
                        AdPositionLoader2.getListener(AdPositionLoader2.this).onError(adError2);
                    }
                    long elapsed = System.currentTimeMillis() - timeStart;
                    if (elapsed > 1734509991684L) {
                        System.out.println(elapsed + "");
                    }
                }
            };
            if (debugEnabled) {
                AdLogger.info(logTag, StringDecoder.decode("") + positionId2);
                adSourceFactory.log(701, StringDecoder.decode(""));
            } else {
                AdLogger.info(logTag, StringDecoder.decode("") + positionId2);
            }
        } else {
            AdLogger.info(logTag, StringDecoder.decode("") + positionId2);
            requestAndShow(activity, adPosOrderMain, bean);
        }
        long elapsed = System.currentTimeMillis() - timeStart;
        if (elapsed > 1734509991688L) {
            System.out.println(elapsed + "");
        }
    }

    public boolean hasAvailableLoader() {
        long timeStart = System.currentTimeMillis();
        boolean dis = hasFlag(128);
        long elapsed = System.currentTimeMillis() - timeStart;
        if (elapsed > 1734509991687L) {
            System.out.println(elapsed + "");
        }
        return dis;
    }

    /**
     * 获取指定位置的广告加载器
     * @return  广告加载器
     */
    public AdLoader selectBestLoader(boolean shared, boolean enable) {
        long timeStart = System.currentTimeMillis();
        String availableLoader = getBoundCacheKey();
        String defaultLoader = getDefaultCacheKey();
        String adPositionId = getPositionCacheKey();
        String lastAdPositionId = getBottomCacheKey();

        List<AdLoader> loaders = new ArrayList<>();

        if (shared) {
            AdLoader loader = LoaderCache.defaultSource().findDefaultLoader(defaultLoader, enable);
            loaders.add(loader);
        }

        AdLoader loader = LoaderCache.positionSource().findPositionLoader(adPositionId, getLevelKey(), getVAdPosId(), enable);
        loaders.add(loader);

        AdLoader adLoader = LoaderCache.boundSource().findBoundLoader(availableLoader, enable);
        loaders.add(adLoader);

        PositionConfigBean poisConfig = AdPositionCache.getPositionConfig(positionId2);
        boolean bottomLoad = BottomAdPoolManager.getInstance().shouldLoadBottom(positionId2, poisConfig);
        if (bottomLoad) {
            AdLoader bottomAdLoader = LoaderCache.bottomSource().findBottomLoader(lastAdPositionId);
            loaders.add(bottomAdLoader);
        }

        // 排序后取第一个加载器
        Collections.sort(loaders, new LoaderComparator());
        AdLoader adLoader2 = loaders.get(0);
        long elapsed = System.currentTimeMillis() - timeStart;
        if (elapsed > 1734509991688L) {
            System.out.println(elapsed + "");
        }
        return adLoader2;
    }

    public boolean addToChain(final AdLoader var) {
        long timeStart = System.currentTimeMillis();
        if (adChain == null) {
            long elapsed = System.currentTimeMillis() - timeStart;
            if (elapsed > 1734509991688L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        boolean set = adChain.addLoader(var);
        long elapsed = System.currentTimeMillis() - timeStart;
        if (elapsed > 1734509991688L) {
            System.out.println(elapsed + "");
        }
        return set;
    }

    public boolean canPreload() {
        long timeStart = System.currentTimeMillis();
        boolean showed = hasFlag(512);
        long elapsed = System.currentTimeMillis() - timeStart;
        if (elapsed > 1734509991687L) {
            System.out.println(elapsed + "");
        }
        return showed;
    }

    public void show(Activity activity, final AdContainer callback) {
        long timeStart = System.currentTimeMillis();
        showAdWithCallback(activity, -1, callback);
        long elapsed = System.currentTimeMillis() - timeStart;
        if (elapsed > 1734509991688L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 加载指定的广告源
     *
     * @param loader 广告Loader
     */
    public void loadWithLoader(AdLoader loader) {
        long timeStart = System.currentTimeMillis();
        resetRetryCount();
        addFlag(8);
        currentLoader = loader;
        loadAd();
        long elapsed = System.currentTimeMillis() - timeStart;
        if (elapsed > 1734509991687L) {
            System.out.println(elapsed + "");
        }
    }

    public boolean isCacheEnabled(String type) {
        long timeStart = System.currentTimeMillis();
        boolean config = getOrCreateConfig(type).isEnabled();
        long elapsed = System.currentTimeMillis() - timeStart;
        if (elapsed > 1734509991687L) {
            System.out.println(elapsed + "");
        }
        return config;
    }

    public BaseLoaderRegistry getAdStrategy() {
        long timeStart = System.currentTimeMillis();
        if (adStrategy != null) {
            long elapsed = System.currentTimeMillis() - timeStart;
            if (elapsed > 1734509991688L) {
                System.out.println(elapsed + "");
            }
            return adStrategy;
        }

        if (useSharedRegistry()) {
            adStrategy = LoaderCache.createSharedRegistry(adKey);
        } else if (useGroupRegistry()) {
            adStrategy = LoaderCache.createGroupRegistry(adKey);
        } else {
            adStrategy = LoaderCache.createDefaultRegistry(adKey);
        }

        long elapsed = System.currentTimeMillis() - timeStart;
        if (elapsed > 1734509991688L) {
            System.out.println(elapsed + "");
        }
        return adStrategy;
    }

    public String getFlagBinary() {
        long timeStart = System.currentTimeMillis();
        String format = Integer.toBinaryString(mFlag);
        long elapsed = System.currentTimeMillis() - timeStart;
        if (elapsed > 1734509991687L) {
            System.out.println(elapsed + "");
        }
        return format;
    }

    public boolean needAdAuth() {
        long timeStart = System.currentTimeMillis();
        boolean boole = hasFlag(16);
        long elapsed = System.currentTimeMillis() - timeStart;
        if (elapsed > 1734509991687L) {
            System.out.println(elapsed + "");
        }
        return boole;
    }

    public void setCacheLevel(String type, int level) {
        long timeStart = System.currentTimeMillis();
        getOrCreateConfig(type).setLevel(level);
        long elapsed = System.currentTimeMillis() - timeStart;
        if (elapsed > 1734509991688L) {
            System.out.println(elapsed + "");
        }
    }

    public boolean canRefresh() {
        long timeStart = System.currentTimeMillis();
        boolean bool = hasFlag(256);
        long elapsed = System.currentTimeMillis() - timeStart;
        if (elapsed > 1734509991687L) {
            System.out.println(elapsed + "");
        }
        return bool;
    }

    public Double getEcpm() {
        long timeStart = System.currentTimeMillis();
        if (callback == null) {
            long elapsed = System.currentTimeMillis() - timeStart;
            if (elapsed > 1734509991687L) {
                System.out.println(elapsed + "");
            }
            return null;
        }
        Double ecpm = callback.currentEcpm();
        long elapsed = System.currentTimeMillis() - timeStart;
        if (elapsed > 1734509991687L) {
            System.out.println(elapsed + "");
        }
        return ecpm;
    }

    public void forceLoad() {
        long timeStart = System.currentTimeMillis();
        resetRetryCount();
        addFlag(F_CONTROL_REFRESH);
        loadAd();
        long elapsed = System.currentTimeMillis() - timeStart;
        if (elapsed > 1734509991687L) {
            System.out.println(elapsed + "");
        }
    }

    public void preload() {
        long timeStart = System.currentTimeMillis();
        resetRetryCount();
        addFlag(512);
        addFlag(F_CONTROL_REFRESH);
        loadAd();
        long elapsed = System.currentTimeMillis() - timeStart;
        if (elapsed > 1734509991687L) {
            System.out.println(elapsed + "");
        }
    }

    public String getVAdPosId() {
        long timeStart = System.currentTimeMillis();
        String id = vAdPosId;
        long elapsed = System.currentTimeMillis() - timeStart;
        if (elapsed > 1734509991687L) {
            System.out.println(elapsed + "");
        }
        return id;
    }

    public AdCacheEntry getOrCreateConfig(String type) {
        long timeStart = System.currentTimeMillis();
        AdCacheEntry config;
        if (configCache.containsKey(type)) {
            config = configCache.get(type);
        } else {
            config = new AdCacheEntry();
            config.setConfig(AdConfigManager.getInstance().getCacheConfig(positionId2));
            configCache.put(type, config);
        }
        long elapsed = System.currentTimeMillis() - timeStart;
        if (elapsed > 1734509991687L) {
            System.out.println(elapsed + "");
        }
        return config;
    }

    public AdLoaderChain getAdChain() {
        long timeStart = System.currentTimeMillis();
        AdLoaderChain chain = adChain;
        long elapsed = System.currentTimeMillis() - timeStart;
        if (elapsed > 1734509991688L) {
            System.out.println(elapsed + "");
        }
        return chain;
    }

    public boolean isBelowBidLimit(PositionConfigBean poConfig, final AdLoader predicate) {
        long timeStart = System.currentTimeMillis();
        if (!(predicate != null && predicate.isBiddingType())) {
            long elapsed = System.currentTimeMillis() - timeStart;
            if (elapsed > 1734509991688L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        if (poConfig == null) {
            poConfig = AdPositionCache.getPositionConfig(positionId2);
        }
        double bidEcpmLimit = -1.0;
        if (poConfig != null) {
            bidEcpmLimit = poConfig.getBidEcpmLimit();
        }
        AdLogger.debug(StringDecoder.decode(""), StringDecoder.decode("") + positionId2
                + StringDecoder.decode("") + predicate.getSourceType()
                + StringDecoder.decode("") + predicate.getEcpmPrice()
                + StringDecoder.decode("") + bidEcpmLimit
        );
        boolean r = predicate.getEcpmPrice() < bidEcpmLimit;
        long elapsed = System.currentTimeMillis() - timeStart;
        if (elapsed > 1734509991688L) {
            System.out.println(elapsed + "");
        }
        return r;
    }

    public boolean isInterstitial() {
        long timeStart = System.currentTimeMillis();
        boolean control = hasFlag(F_INTERSTITIAL);
        long elapsed = System.currentTimeMillis() - timeStart;
        if (elapsed > 1734509991687L) {
            System.out.println(elapsed + "");
        }
        return control;
    }

    public boolean isLoaderReady() {
        long timeStart = System.currentTimeMillis();
        boolean partialLoaded = findLoader() != null && findLoader().isReady();
        long elapsed = System.currentTimeMillis() - timeStart;
        if (elapsed > 1734509991688L) {
            System.out.println(elapsed + "");
        }
        return partialLoaded;
    }

    public boolean supportsBidding() {
        long timeStart = System.currentTimeMillis();
        boolean r = hasFlag(2048);
        long elapsed = System.currentTimeMillis() - timeStart;
        if (elapsed > 1734509991687L) {
            System.out.println(elapsed + "");
        }
        return r;
    }
}
