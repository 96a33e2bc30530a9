package unnamed;
import android.content.Context;
import android.os.SystemClock;

import com.blankj.utilcode.util.ToastUtils;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdLoader2 {
    @Deprecated
    public static final String LEGACY_TEXT = StringDecoder.decode("");
    private static final int BATCH_SIZE = 512;
    private static final int FLAG_TWO = 2;
    private static final int FLAG_VALUE_1024 = 1024;
    public static long TIMEOUT_MILLIS = 5000;
    public String adKey;
    private AdRequest adConfig;
    private AdConfig callback2;
    private AdFilter adChain;
    private String logTag;
    private BottomAdItemHolder adStatistic;
    private int adPositionType;
    private Context context;
    private String vAdPosId;
    private final String positionId2;
    private final String appId;
    private boolean dismissed = false;
    private long loadStartTime;
    private boolean hasShown;
    private boolean finished;
    private long lastLoadTime2;
    private long lastLoadTime;
    private final AtomicBoolean destroyed = new AtomicBoolean();
    private final Map<String, LoaderPool> configCache = new ConcurrentHashMap<>();
    private AdLoader currentLoader;
    private final AdSlotManager adCacheStore;
    private final AtomicBoolean loadingFlag;
    private int flagMask = 0;
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;
    private AdListener adListener;

    private static final ConfigHelper sharedHelper = new ConfigHelper();

    private AdLoader loadOrFetchAd(PositionConfigBean config, boolean useCache) {
        long start = System.currentTimeMillis();
        String priorityKey = getEffectiveAdKey();
        String bidPositionId = getPriorityLabel();
        String primaryPositionId = getStatusText();
        AdLoader biddingLoader = null;
        boolean isVipUser = (getCallback() != null && getCallback().isActive());
        if (!isVipUser && HighEcpmManager.getInstance().checkAllowedPosition(positionId2, config)) {
            AdLogger.i(logTag, StringDecoder.decode(""));
            biddingLoader = AdLoaderPools.getHighEcpmProvider().pickMatchedLoader(bidPositionId, false);
            if (biddingLoader != null) {
                AdLogger.i(logTag, StringDecoder.decode("") + biddingLoader.getNetworkName());
                AdLogger.i(logTag, StringDecoder.decode("") + biddingLoader.getPrice());
            } else {
                AdLogger.i(logTag, StringDecoder.decode(""));
                HighEcpmManager.getInstance().loadPosition(bidPositionId);
            }
        } else {
            if (isVipUser) {
                AdLogger.i(logTag, StringDecoder.decode(""));
            } else {
                AdLogger.i(logTag, StringDecoder.decode(""));
            }
        }

        AdLoader priorityLoader = AdLoaderPools.getPrimaryProvider().resolveLoader(primaryPositionId, getDefaultPositionId(), getLastError(), false);
        boolean priorityLoaderExists = AdLoaderPools.getPrimaryProvider().hasLoaderFor(priorityKey, primaryPositionId);
        if (priorityLoader != null) {
            AdLogger.i(logTag, StringDecoder.decode("") + priorityLoader.getNetworkName());
            AdLogger.i(logTag, StringDecoder.decode("") + priorityLoader.getPrice());
        } else {
            AdLogger.i(logTag, StringDecoder.decode(""));
        }

        // 缓存
        AdLoader cachedLoader = null;
        if (config.isEnableCache()) {
            AdLogger.i(logTag, StringDecoder.decode(""));
            cachedLoader = AdLoaderPools.getStatsProvider().getCachedLoader(priorityKey);
            if (cachedLoader != null) {
                AdLogger.i(logTag, StringDecoder.decode("") + cachedLoader.getNetworkName());
                AdLogger.i(logTag, StringDecoder.decode("") + cachedLoader.getPrice());
            } else {
                AdLogger.i(logTag, StringDecoder.decode(""));
            }
        } else {
            AdLogger.i(logTag, StringDecoder.decode(""));
        }

        AdLoader finalLoader = pickBetterLoader(cachedLoader, pickBetterLoader(biddingLoader, priorityLoader));
        if (biddingLoader == null && cachedLoader == null) {
            if (!priorityLoaderExists) {
                AdLogger.d(logTag, StringDecoder.decode(""));
                finalLoader = null;
            }
        }

        if (finalLoader != null) {
            if (biddingLoader != null && finalLoader != biddingLoader) {
                biddingLoader.getReporter().setPrice(biddingLoader.getPrice());
                double rate = finalLoader.getPrice();
                biddingLoader.getReporter().setRate(rate);
            }
            AdLogger.i(logTag, StringDecoder.decode("") + finalLoader.getNetworkName());
            if (!useCache) {
                finalLoader.start();
            }
            if (finalLoader.isBidLoader()) {
                adKey = bidPositionId;
            }
            if (finalLoader.isPreloadLoader()) {
                adKey = primaryPositionId;
            }
            adKey = priorityKey;
            long end = System.currentTimeMillis() - start;


            if (end > 1734509991688L) {
                System.out.println(end + "");
            }
            return finalLoader;
        } else {
            long end = System.currentTimeMillis() - start;


            if (end > 1734509991688L) {
                System.out.println(end + "");
            }
            return null;
        }
    }


    public static void requestAd(AdLoader2 instance, String sessionId, PositionConfigBean config) {
        long start = System.currentTimeMillis();
        instance.startAdRequest(sessionId, config);


        long end = System.currentTimeMillis() - start;


        if (end > 1734509991689L) {
            System.out.println(end + "");
        }
    }

    private void resetRetryCount() {
        long start = System.currentTimeMillis();
        flagMask = 0;


        long end = System.currentTimeMillis() - start;


        if (end > 1734509991687L) {
            System.out.println(end + "");
        }
    }

    private void startAdRequest(String sessionId, PositionConfigBean config) {
        long start = System.currentTimeMillis();
        if (config.getAdConfig() == null && !config.isBidStrategy()) {
            long end = System.currentTimeMillis() - start;


            if (end > 1734509991687L) {
                System.out.println(end + "");
            }
            return;
        }

        if (adChain != null) {
            if (AppContext.isDebug()) {
                AdLoader loader = findLoader();
                // 此时广告未完结
                if (loader != null && !loader.isCompleted() && !hasShown) {
                    AdLogger.w(logTag, StringDecoder.decode(""));
                    AdLogger.w(logTag, StringDecoder.decode(""));
                    ToastUtils.showShort(StringDecoder.decode(""));
                }
            }
            hasShown = false;
            adChain.destroy();
        }


        long ts = SystemClock.uptimeMillis() - lastLoadTime;

        boolean useBidding = isSplashAd() || isLoading() || isReady() || isReady2() || isNoCache();

        AdPositionLoader.LoadParams params = new AdPositionLoader.LoadParams();
        params.tag = sessionId;
        params.sessionId = appId;
        params.useBidding = useBidding;
        params.context = context;
        params.positionInfo = this;
        params.config = config;
        params.listener = adConfig;
        params.timeout = ts;
        adChain = AdPositionLoader.buildLoaderChain(params);


        long end = System.currentTimeMillis() - start;


        if (end > 1734509991687L) {
            System.out.println(end + "");
        }
    }


    public static String getLogKey(AdLoader2 instance) {
        long start = System.currentTimeMillis();
        String logKey = instance.logTag;


        long end = System.currentTimeMillis() - start;


        if (end > 1734509991689L) {
            System.out.println(end + "");
        }
        return logKey;
    }


    public static AdLoader2 cloneManager(AdLoader2 instance) {
        long start = System.currentTimeMillis();
        Context ctx = instance.context;
        if (ctx == null) {
            ctx = AppContext.getApplication();
        }
        AdConfig loader = instance.callback2;
        if (loader != null) {
            loader = loader.copy();
        }
        AdLoader2 newInstance = new AdLoader2(ctx, instance.adConfig, loader);


        long end = System.currentTimeMillis() - start;


        if (end > 1734509991687L) {
            System.out.println(end + "");
        }
        return newInstance;
    }


    private void attachLoaderToRequest(PositionConfigBean config,
                                       AdLoader loader,
                                       String parentId) {
        long start = System.currentTimeMillis();
        ReaderConfig readerConfig = new ReaderConfig();
        readerConfig.setOptions(this);
        readerConfig.setToken(positionId2);
        readerConfig.setCallback(adListener);
        readerConfig.setContext(context);
        readerConfig.setLoader(callback2);
        readerConfig.setHost(config.getStgId());
        readerConfig.setCount(config.getAdPositionType());
        readerConfig.setMimeType(parentId);

        int status = loader.getStatus();
        readerConfig.setVersion(status == 0 ? 0 : 1);
        AdLoader2 loadOwner = loader.getOwner();
        if (loadOwner != null) {
            loadOwner.finished = true;
            if (!loadOwner.isLoading() && !loadOwner.isReady2()) {
                if (config.isLocalCacheConfig()) {
                    loader.getReporter().record(StringDecoder.decode(""));
                } else {
                    loader.getReporter().record(StringDecoder.decode(""));
                }
            } else {
                if (loadOwner.isReady2()) {
                    loader.getReporter().setModuleId(config.getModuleId());
                    loader.getReporter().setModuleName(config.getModuleName());
                    loader.getReporter().setAdPosName(config.getAdPosName());
                    loader.getReporter().setAdPositionType(config.getAdPositionType());
                    loader.getReporter().setAdPositionTypeName(config.getAdPositionTypeName());
                }
            }
        }

        adChain = ChainAdLoader.create(readerConfig, loader);
        finished = true;
        appendLog(StringDecoder.decode("") + loader.getSummary().getLabel());
        appendLog(StringDecoder.decode("") + loader.getStatus());
        appendLog(StringDecoder.decode("") + loader.getPriority());
        appendLog(StringDecoder.decode(""));
        appendLog(StringDecoder.decode("") + loader.getNetworkName());
        adCacheStore.applyPreloadConfig(config);
        adChain.doLoad();


        long end = System.currentTimeMillis() - start;


        if (end > 1734509991688L) {
            System.out.println(end + "");
        }
    }




    public static int setLoadState(AdLoader2 instance, int state) {
        long start = System.currentTimeMillis();
        instance.adPositionType = state;
        long end = System.currentTimeMillis() - start;
        if (end > 1734509991689L) {
            System.out.println(end + "");
        }
        return state;
    }


}
