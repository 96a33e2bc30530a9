/*
 * Loads and shows ads for one ad position, fixed at construction from the AdRequest's position id.
 * Each public load entry point clears flagMask, sets the bits that describe the kind of load, and
 * calls loadAd. loadAd takes the position config from AdPositionCache and hands it to an
 * AdLoadCallback. That callback's onBeanFailed either serves a loader already held in the
 * LoaderCache pools, or builds an AdLoaderChain with requestAd, starts it, and posts runLoadTask
 * on the main Handler as the timeout. Per-key bookkeeping lives in configCache entries that
 * getOrCreateConfig creates on demand, while loadingFlag keeps a second ordinary load from
 * starting before finishLoad runs. Once releaseResources sets destroyed, isStarted turns true and
 * the load, show and config callbacks stop early.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.ArrayList;
import java.util.Collections;
import android.text.TextUtils;
import android.os.SystemClock;
import org.json.JSONObject;

/**
 * One instance serves one position: appId and positionId2 are final, while the chain, current
 * loader, session id (positionId) and flags are replaced on each load attempt.
 */
public class AdPositionLoader2 extends AdLoader2 {

    // 状态标志位，组合存放在 flagMask 中
    private static final int FLAG_VALUE_2048 = 2048;
    /**
     * Each constant here is a single bit, so hasFlag on one of them tests exactly that bit;
     * several of the same values are also passed to addFlag and hasFlag as literal numbers
     * elsewhere in the class.
     */
    private static final int FLAG_VALUE_1024 = 1024;
    private static final int FLAG_TWO = 2;
    private static final int FLAG_SIXTEEN = 16;
    private static final int FLAG_EIGHT = 8;
    private static final int FLAG_BANNER = 4;
    private static final int FLAG_HIGH_ECPM_POOL = 1 << 6;
    private static final int FLAG_PARENT_PRELOAD = 512;
    private static final int FLAG_HIGH_PRIORITY = 1 << 8;
    private static final int FLAG_INTERSTITIAL = 1 << 5;
    private static final int FLAG_AFTER_PLAY_COMPLETED = 128;
    private static final int FLAG_ENABLED = 1;
    @Deprecated
    public static final String EMPTY_TEXT = StringDecoder.decode("");
    public static long TIMEOUT_MILLIS = 5000;
    /**
     * A process-wide store shared by every instance: putSharedString and putSharedBoolean write to
     * it, and TimedCallWrapper reads it back as a map or into a JSONObject.
     */
    private static final DataStore sharedHelper = new DataStore();
    public String adKey;
    private String positionId;
    private AdSourceCallback adSourceFactory;
    private int adPositionType;
    private long lastLoadTime;
    private boolean debugEnabled;
    private PriceInfo callback;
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
    /**
     * Handed to AdShowCallback in startLoad; a CopyOnWriteArrayList lets listeners be added while
     * another thread iterates over it without a ConcurrentModificationException.
     */
    private List<AdListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Set only by releaseResources and not cleared anywhere in this class; isStarted returns it,
     * and loadAd, showLoadedAd and both AdLoadCallback entry methods return early once it is true.
     */
    private final AtomicBoolean destroyed = new AtomicBoolean();
    /**
     * Describes the current load request: resetRetryCount zeroes it at the start of each entry
     * point and addFlag ORs bits in. It chooses pool keys, the strategy registry and report
     * fields, and loadWithConfig does nothing while it is zero.
     */
    private int flagMask = 0;
    /**
     * Keys are the session id of an attempt or a placement id from the chain. A ConcurrentHashMap
     * rejects null keys, so every key passed to getOrCreateConfig must be non-null.
     */
    private final Map<String, AdCacheEntry> configCache = new ConcurrentHashMap<>();
    private boolean dismissed = false;
    /**
     * Second slot of collectLoaders and the value getFallbackLoader returns.
     */
    private AdLoader currentLoader2 = null;
    private Context context;
    /**
     * Bound to the main looper; it carries the timeout Runnable posted at the end of onBeanFailed,
     * and both destroy and onBeanFailed remove everything pending on it.
     */
    private final Handler handler;
    private final String appId;
    private final String positionId2;
    private AdContainer callback2;
    private AdRequest adConfig;
    private String logTag;
    /**
     * True while an ordinary load is in flight: loadAd sets it by compareAndSet, and finishLoad
     * clears it on the success, failure and timeout paths. High-eCPM loads do not take it.
     */
    private final AtomicBoolean loadingFlag;
    /**
     * Built for positionId2 in the constructor; onBeanFailed fills its record from each config,
     * and TimedCallWrapper.reload restarts it.
     */
    private final AdSlotManager adCacheStore;
    public volatile boolean loadFailed;

    /**
     * Delegates with no container and no listener; startLoad still wraps the null listener in an
     * AdShowCallback, so adListener is set either way.
     */
    public AdPositionLoader2(Context appContext, @NonNull AdRequest config) {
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
        // A null side loses to the other; when both are present the higher getPriority wins and a
        // tie keeps a, so priorities 3 and 3 return a and 2 against 5 returns b.
        if (b == null) {
            return a;
        }
        if (a == null) {
            return b;
        }

        return a.getPriority() >= b.getPriority() ? a : b;
    }

    /**
     * Static accessors such as this one let the nested callbacks and other classes reach private
     * members without an instance method. destroy only cancels handler work and clears
     * loadingFlag; it does not set destroyed.
     */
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
        // o records whether the chain head is an AdScheduler; the walk below then records whether
        // nodes with fewer than two loaders and nodes with two or more occur.
        boolean o = adChain instanceof AdScheduler;
        boolean normal = false;
        boolean multiLoader = false;

        // Follows getNext to the end, or stops once both kinds of node have been seen, since
        // neither flag can change after that.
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
        // The label depends only on multiLoader, which picks the pair, and o, which picks within
        // the pair; normal serves only to end the walk early.
        String label = multiLoader ? (o ? StringDecoder.decode("") : StringDecoder.decode("")) : (o ? StringDecoder.decode("") : StringDecoder.decode(""));

        // Stored on the entry for managerKey, which is created first if it is missing.
        AdCacheEntry config = getOrCreateConfig(managerKey);
        config.setLabel(label);
    }

    /**
     * Delivers the result of a high-eCPM pool load, which arrives with its config item already set
     * by loadForHighEcpmPool; with no item, the listener hears of a failure directly.
     */
    private void reportRequestResult() {
        if (highEcpmItem != null) {

            // The chained assignment gives both posId and the positionId field a fresh session id,
            // so the instance getPositionId reports this attempt.
            String posId = positionId = EventReporter.getSessionId();
            AdCacheEntry config = getOrCreateConfig(posId);
            // Uses the request time passed into loadForHighEcpmPool, not the time of this call.
            config.setRequestTime(lastRequestTime);

            // A successful item goes into AdLoadCallback.onBeanFailed, the same path a cached
            // position config takes, so it must be assignable to PositionConfigBean. A failed item
            // ends the load through log with code -1 and the item's error message.
            if (highEcpmItem.isSuccess()) {
                AdLoadCallback callback = new AdLoadCallback(AdPositionLoader2.this, posId);
                callback.onBeanFailed(highEcpmItem);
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

    /**
     * Index 0 of collectLoaders is selectBestLoader(true, false); every call rebuilds the
     * candidate list from the pools.
     */
    private AdLoader getFirstLoader() {
        return collectLoaders()[0];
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

    /**
     * Cancels every Runnable and message on the handler, including a pending chain timeout, and
     * clears loadingFlag so that a new load can start. It also sets debugEnabled, which makes a
     * later loadWithConfig with no cached config report error 701 to the listener.
     */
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



    /**
     * The F_ names repeat bits of the FLAG_ set: F_INTERSTITIAL equals FLAG_TWO, F_BANNER
     * FLAG_BANNER, F_CONTROL_REFRESH FLAG_INTERSTITIAL and F_ENABLE_LOCAL_ECPM FLAG_ENABLED, so
     * either name tests the same bit.
     */
    private static final int F_INTERSTITIAL = 2;

    private static final int F_BANNER = 4;

    private static final int F_CONTROL_REFRESH = 32;

    private static final int F_ENABLE_LOCAL_ECPM = 1;


    @Deprecated
    public static final String LEGACY_TEXT = StringDecoder.decode("");


    private String positionType;


    private int mFlag = 0;


    private boolean adShowed = false;


    /**
     * Called only from loadAd when the high-eCPM bit is set; reportRequestResult runs as a
     * TaskRunner task, and loadAd returns right after handing it over.
     */
    private void loadAdInBackground() {
        long timeStart = System.currentTimeMillis();
        TaskRunner.execute(AdPositionLoader2.this::reportRequestResult, false);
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
        // Lets the slot manager run its load for this position, and if a load is still marked in
        // flight afterwards, reports an AdError2 with code 500 to the listener through
        // dispatchTask.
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
        // Run through runInBackground. destroyed is set first so that callbacks arriving during
        // release return early; the listener's delegate is then detached.
        long timeStart = System.currentTimeMillis();
        AdLogger.i(logTag, this + StringDecoder.decode(""));
        destroyed.set(true);

        if (adListener != null) {
            adListener.setDelegate(null);
        }

        // The shown loader is released only when AdLoaderFactory3 agrees to unregister this
        // position and the loader itself reports isReleasable; otherwise it is only logged.
        AdLoader loader = findLoader();
        if (loader != null) {
            boolean result = AdLoaderFactory3.getInstance().unregister(this);
            if (!result) {
                AdLogger.i(logTag, this + StringDecoder.decode(""));
            } else {
                boolean released = loader.isReleasable();
                if (released) {
                    AdLogger.i(logTag, this + StringDecoder.decode("") + loader);
                    releaseLoader(loader);
                }
            }
        }

        // Drops the context and container references so that this object no longer holds them
        // after release.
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
        // Returns positionId2, the fixed position id from the AdRequest, unlike the instance
        // method getPositionId, which returns the current session id.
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


    /**
     * Does nothing once an ad has been shown, or while no load flags are set. With a cached config
     * it shows a pooled loader or starts a load; without one it only prepares adSourceFactory.
     */
    public void loadWithConfig(Activity activity, int adPosOrderMain) {
        long timeStart = System.currentTimeMillis();
        if (isAdShowing() || flagMask == 0) {
            long elapsed = System.currentTimeMillis() - timeStart;
            if (elapsed > 1734509991688L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        // 首先从全局获取一次config数据
        PositionConfigBean bean = AdPositionCache.getPositionConfig(positionId2);
        if (bean == null) {
            // Kept in adSourceFactory and readable through getAdSourceFactory: onLoaded feeds a
            // config into requestAndShow, and log turns a code and message into an AdError2 for
            // the listener's onError.
            adSourceFactory = new AdSourceCallback() {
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
            // debugEnabled is set only by destroy in this class, so only a destroyed loader
            // reports error 701 here.
            if (debugEnabled) {
                AdLogger.i(logTag, StringDecoder.decode("") + positionId2);
                adSourceFactory.log(701, StringDecoder.decode(""));
            } else {
                AdLogger.i(logTag, StringDecoder.decode("") + positionId2);
            }
        } else {
            AdLogger.i(logTag, StringDecoder.decode("") + positionId2);
            // A cached config goes straight to requestAndShow, which uses the shared pool as well.
            requestAndShow(activity, adPosOrderMain, bean);
        }
        long elapsed = System.currentTimeMillis() - timeStart;
        if (elapsed > 1734509991688L) {
            System.out.println(elapsed + "");
        }
    }


    /**
     * Tests bit 128, the same bit that loadAfterPlayCompleted sets and isExpressAd tests.
     */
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
        // Gathers one candidate per pool and returns the first after sorting with
        // LoaderComparator. The list always holds at least the per-position and high-eCPM
        // candidates, so get(0) has an element; a pool with nothing may contribute null, and
        // loadOrFetchAd treats a null result as no ad.
        long timeStart = System.currentTimeMillis();
        // The three pool-type keys all come out as String.valueOf(adPositionType), for example "3"
        // for type 3; the per-position key is getEffectiveAdKey.
        String availableLoader = getHighEcpmKey();
        String defaultLoader = getStatusText();
        String adPositionId = getCacheKey();
        String lastAdPositionId = getPriorityText();

        List<AdLoader> loaders = new ArrayList<>();

        // The shared pool is consulted only when shared is true, as requestAndShow and the flag-32
        // branch of onBeanFailed ask, and not when the flag-1 branch does.
        if (shared) {
            AdLoader loader = LoaderCache.getPrimaryProvider().buildLoader(defaultLoader, null, null, enable);
            loaders.add(loader);
        }

        AdLoader loader = LoaderCache.getStatsProvider().findMatching(adPositionId, getLevelKey(), getVAdPosId(), enable);
        loaders.add(loader);

        AdLoader adLoader = LoaderCache.getSecondaryProvider().findLoader(availableLoader, enable);
        loaders.add(adLoader);

        PositionConfigBean poisConfig = AdPositionCache.getPositionConfig(positionId2);
        // The bottom pool is asked only when BottomAdPoolManager allows this position under its
        // cached config, which may be null here.
        boolean bottomLoad = BottomAdPoolManager.getInstance().canLoadPosition(positionId2, poisConfig);
        if (bottomLoad) {
            AdLoader bottomAdLoader = LoaderCache.getTrackerProvider().getLoader(lastAdPositionId);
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


    /**
     * Returns false before requestAd has built any chain; otherwise the chain decides whether it
     * accepts the loader.
     */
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


    /**
     * Tests bit 512, which preload and loadWithParent set.
     */
    public boolean canPreload() {
        long timeStart = System.currentTimeMillis();
        boolean showed = hasFlag(512);
        long elapsed = System.currentTimeMillis() - timeStart;
        if (elapsed > 1734509991687L) {
            System.out.println(elapsed + "");
        }
        return showed;
    }


    /**
     * Passes -1 as the count for an ordinary show.
     */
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
        // Sets bit 8 and currentLoader before loadAd, so that onBeanFailed hands this loader to
        // handleCachedAd instead of building a chain, and requestAd would mark a built chain for
        // bidding.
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


    /**
     * Asking creates the entry when it is missing, so a query for a new key also adds that key to
     * configCache.
     */
    public boolean isCacheEnabled(String type) {
        long timeStart = System.currentTimeMillis();
        boolean config = getOrCreateConfig(type).isEnabled();
        long elapsed = System.currentTimeMillis() - timeStart;
        if (elapsed > 1734509991687L) {
            System.out.println(elapsed + "");
        }
        return config;
    }


    /**
     * Built once and then cached: the pool chosen from the flags at the first call stays in place
     * even if later loads set other flags. High-eCPM takes precedence over bottom, and the
     * per-position pool is the default.
     */
    public BaseLoaderRegistry getAdStrategy() {
        long timeStart = System.currentTimeMillis();
        if (adStrategy != null) {
            long elapsed = System.currentTimeMillis() - timeStart;
            if (elapsed > 1734509991688L) {
                System.out.println(elapsed + "");
            }
            return adStrategy;
        }

        if (isHighEcpmPoolLoad()) {
            adStrategy = LoaderCache.createSecondaryProvider(adKey);
        } else if (isBottomPoolLoad()) {
            adStrategy = LoaderCache.createTrackerProvider(adKey);
        } else {
            adStrategy = LoaderCache.createStatsProvider(adKey);
        }

        long elapsed = System.currentTimeMillis() - timeStart;
        if (elapsed > 1734509991688L) {
            System.out.println(elapsed + "");
        }
        return adStrategy;
    }


    /**
     * Reported with each load. For example, preload sets 512 | 32 = 544, which prints as
     * "1000100000".
     */
    public String getFlagBinary() {
        long timeStart = System.currentTimeMillis();
        String format = Integer.toBinaryString(flagMask);
        long elapsed = System.currentTimeMillis() - timeStart;
        if (elapsed > 1734509991687L) {
            System.out.println(elapsed + "");
        }
        return format;
    }


    /**
     * Bit 16 is set only by markNoBaseInfo, and every load entry point zeroes flagMask first, so
     * it reads true only if it was marked after the most recent entry call.
     */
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


    /**
     * Tests bit 256, which configureHugeBuffers and loadAfterClickFromView set and isFullScreenAd
     * also tests.
     */
    public boolean canRefresh() {
        long timeStart = System.currentTimeMillis();
        boolean bool = hasFlag(256);
        long elapsed = System.currentTimeMillis() - timeStart;
        if (elapsed > 1734509991687L) {
            System.out.println(elapsed + "");
        }
        return bool;
    }


    /**
     * Returns null when no PriceInfo is held, and otherwise its current eCPM, which may itself be
     * null.
     */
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


    /**
     * Sets bit 32 (F_CONTROL_REFRESH). onBeanFailed then checks that bit through isRewardVideoAd
     * and offers a pooled loader, including the shared pool, before it builds a chain.
     */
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


    /**
     * Sets bits 512 and 32, giving mask 544: canPreload reads true, and onBeanFailed tries the
     * pools first, as it does for forceLoad.
     */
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


    /**
     * Each new entry is seeded with AdConfigManager's cache config for positionId2, so entries
     * under different keys start from the same position's config.
     */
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


    /**
     * Only a bidding loader can be below the limit; a null or non-bidding loader returns false.
     * The limit comes from the given config, else from the cached one.
     */
    public boolean isBelowBidLimit(PositionConfigBean poConfig, final AdLoader predicate) {
        long timeStart = System.currentTimeMillis();
        if (!(predicate != null && predicate.isBidding())) {
            long elapsed = System.currentTimeMillis() - timeStart;
            if (elapsed > 1734509991688L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        if (poConfig == null) {
            poConfig = AdPositionCache.getPositionConfig(positionId2);
        }
        // With no config available the limit stays at -1.0, so only a negative eCPM counts as
        // below it.
        double bidEcpmLimit = -1.0;
        if (poConfig != null) {
            bidEcpmLimit = poConfig.getBidEcpmLimit();
        }
        AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + positionId2
                + StringDecoder.decode("") + predicate.getAdSourceType()
                + StringDecoder.decode("") + predicate.getEcpm()
                + StringDecoder.decode("") + bidEcpmLimit
        );
        // For example, a limit of 10.0 and an eCPM of 8.5 return true, and loadOrFetchAd then
        // treats the pool as having no ad.
        boolean r = predicate.getEcpm() < bidEcpmLimit;
        long elapsed = System.currentTimeMillis() - timeStart;
        if (elapsed > 1734509991688L) {
            System.out.println(elapsed + "");
        }
        return r;
    }


    /**
     * Tests bit 2, which configureHugeBuffers, loadWithParent, loadForBidInfo and
     * loadAfterPlayCompleted all set.
     */
    public boolean isInterstitial() {
        long timeStart = System.currentTimeMillis();
        boolean control = hasFlag(F_INTERSTITIAL);
        long elapsed = System.currentTimeMillis() - timeStart;
        if (elapsed > 1734509991687L) {
            System.out.println(elapsed + "");
        }
        return control;
    }


    /**
     * Ready means findLoader, the chain's first loader or else currentLoader, exists and reports
     * isAvailable; runLoadTask uses this to choose between loaded and failed.
     */
    public boolean isLoaderReady() {
        long timeStart = System.currentTimeMillis();
        boolean partialLoaded = findLoader() != null && findLoader().isAvailable();
        long elapsed = System.currentTimeMillis() - timeStart;
        if (elapsed > 1734509991688L) {
            System.out.println(elapsed + "");
        }
        return partialLoaded;
    }


    /**
     * Tests bit 2048, which only loadForBidInfo sets; isReserveFirstIndex returns the same answer.
     */
    public boolean supportsBidding() {
        long timeStart = System.currentTimeMillis();
        boolean r = hasFlag(2048);
        long elapsed = System.currentTimeMillis() - timeStart;
        if (elapsed > 1734509991687L) {
            System.out.println(elapsed + "");
        }
        return r;
    }



    private int code;


    /**
     * The AdLoadCallback of the latest ordinary load; high-eCPM results use a callback of their
     * own built in reportRequestResult.
     */
    private AdLoadCallback callback1;


    /**
     * 获取广告数据提供者
     */
    public ActionData getDataProvider() {
        return adCacheStore.getRecord();
    }


    /**
     * Flags 256 | 2: getAdState reports 7, and canRefresh and isInterstitial both read true.
     */
    public void configureHugeBuffers() {
        resetRetryCount();
        addFlag(256);
        addFlag(2);
        loadAd();
    }


    /**
     * Bit 1 sends onBeanFailed into its first branch, which checks AdLoaderFactory3 for the
     * request key and then the pools, skipping the shared one, before any other path.
     */
    public void loadAdWithLog() {
        AdLogger.i(logTag, this + StringDecoder.decode(""));
        resetRetryCount();
        addFlag(1);
        loadAd();
    }


    /**
     * Flags 256 | 32; getAdState reports 5, since bit 32 is tested before bit 256.
     */
    public void loadAfterClickFromView() {
        resetRetryCount();
        addFlag(256);
        addFlag(F_CONTROL_REFRESH);
        loadAd();
    }


    /**
     * Flags 512 | 2, so canPreload reads true without the pool lookup that bit 32 would add.
     */
    public void loadWithParent() {
        resetRetryCount();
        addFlag(512);
        addFlag(2);
        loadAd();
    }


    /**
     * Flags 2048 | 2, which is the only entry point where supportsBidding reads true.
     */
    public void loadForBidInfo() {
        resetRetryCount();
        addFlag(2048);
        addFlag(2);
        loadAd();
    }


    /**
     * Adds a bit without clearing the others and without starting a load.
     */
    public void markNoBaseInfo() {
        addFlag(16);
    }


    /**
     * Flags 2 | 128, so getAdState reports 4 and hasAvailableLoader reads true.
     */
    public void loadAfterPlayCompleted() {
        resetRetryCount();
        addFlag(2);
        addFlag(128);
        loadAd();
    }


    public int getCount(String posId) {
        return getOrCreateConfig(posId).getCount();
    }


    /**
     * 统计加载链长度，链为空时按 1 计
     */
    public int getChainLength() {
        // An AdScheduler head is skipped in favour of its next controller, and the rest is counted
        // through getNext. For example, scheduler → A → B gives 2. An empty chain counts as 1, so
        // the timeout multiplier in onBeanFailed is never zero.
        AdLoaderChain controller = adChain;
        if (controller instanceof AdScheduler) {
            controller = ((AdScheduler) controller).getNextController();
        }
        int count = 0;
        if (controller == null) {
            count = 1;
        }
        while (controller != null) {
            controller = controller.getNext();
            count++;
        }
        return count;
    }


    /**
     * A null callback keeps the container already held; the show itself runs as a TaskRunner task
     * through showLoadedAd.
     */
    public void showAdWithCallback(final Activity activity, final int count, AdContainer callback) {
        if (callback != null) {
            callback2 = callback;
        }

        TaskRunner.execute(() -> showLoadedAd(activity, count));
    }


    public void showSplashAd(Activity activity) {
        showAdWithCallback(activity, -1, (AdContainer) null);
    }


    public void runInBackground() {
        TaskRunner.execute(this::releaseResources, false);
    }


    /**
     * Null when neither a chain loader nor currentLoader is present.
     */
    public AdSource getAdInfo() {
        AdLoader info = findLoader();
        return info != null ? info.getAdSource() : null;
    }


    public AdContainer getCallback() {
        return callback2;
    }


    /**
     * Notifies the listener first, then destroys the loader only if it asks for that through
     * shouldRelease, clearing currentLoader when it matches.
     */
    public void handleAdClosed() {
        if (adListener != null) {
            adListener.onAdClosed();
        }
        AdLoader loader = findLoader();
        if (loader != null && loader.shouldRelease()) {
            releaseLoader(loader);
        }
    }


    /**
     * Creates the entry if it is missing, so the first call on a new key leaves its load count at
     * one more than the entry's initial value.
     */
    public void incrementLoadCount(String keyword) {
        AdCacheEntry config = getOrCreateConfig(keyword);
        config.setLoadCount(config.getLoadCount() + 1);
    }


    /**
     * Copies seven fields from the loader's stat bean onto the entry's config; with no config on
     * the entry nothing is copied. When there is one, originLoader's stat bean must not be null.
     */
    public void applyAdConfig(String posId, AdLoader originLoader) {
        AdCacheEntry cacheConfig = getOrCreateConfig(posId);
        AdPositionConfig parentConfig = originLoader.getStatBean();
        AdPositionConfig config = cacheConfig.getConfig();

        if (config != null) {
            config.setLegacyName(parentConfig.getLegacyName());
            config.setKeyword(parentConfig.getKeyword());
            config.setSummary2(parentConfig.getSummary2());
            config.setToken(parentConfig.getToken());
            config.setWeight3(parentConfig.getWeight3());
            config.setEffectiveValue(parentConfig.getEffectiveValue());
            config.setEnabled2(parentConfig.isEnabled2());
        }
    }


    public boolean hasFlag8() {
        return hasFlag(8);
    }


    /**
     * Replaces the log tag that the constructor built from positionId2; every later log line of
     * this instance and its callbacks uses it.
     */
    public void setSceneId(String sceneId) {
        logTag = sceneId;
    }


    public void incrementCount(String placementId) {
        AdCacheEntry config = getOrCreateConfig(placementId);
        config.setCount(config.getCount() + 1);
    }


    /**
     * The first matching flag wins, in the order tested. loadWithLoader gives 3,
     * loadAfterPlayCompleted (2|128) gives 4, preload (512|32) gives 5, loadForBottomPool gives 6
     * and configureHugeBuffers (256|2) gives 7. A high-eCPM load (64) matches none of these and
     * gives -1.
     */
    public int getAdState() {
        if (hasFlag4()) {
            return 2;
        }

        if (isLoading()) {
            return 3;
        }

        if (isExpressAd()) {
            return 4;
        }

        if (isRewardVideoAd()) {
            return 5;
        }

        if (isBottomPoolLoad()) {
            return 6;
        }

        if (isFullScreenAd()) {
            return 7;
        }

        return -1;
    }


    public String getDefaultPositionId() {
        return positionId2;
    }


    public int getCode() {
        return code;
    }


    /**
     * Null when this is not a high-eCPM load, because only loadForHighEcpmPool sets the item.
     */
    public Double getBidLimitEcpm() {
        return highEcpmItem == null ? null : highEcpmItem.bidLimitEcpm;
    }


    public boolean hasFlag1() {
        return hasFlag(1);
    }


    /**
     * Chooses the destination pool by the same precedence as getAdStrategy (high-eCPM, then
     * bottom, then per position) and adds this position's registry under positionId.
     */
    public void dispatchAd(String positionId) {
        BaseLoaderRegistry strategy = getAdStrategy();
        if (isHighEcpmPoolLoad()) {
            LoaderCache.getSecondaryProvider().addFromProvider(positionId, strategy);
        } else {
            if (isBottomPoolLoad()) {
                LoaderCache.getTrackerProvider().addFromProvider(positionId, strategy);
            } else {
                LoaderCache.getStatsProvider().addFromProvider(positionId, strategy);
            }
        }
    }


    /**
     * The session id of the latest attempt, set in loadAd or reportRequestResult; it is null
     * before the first load.
     */
    public String getPositionId() {
        return positionId;
    }


    /**
     * With no node nothing is changed; otherwise the node's values go onto the key's config when
     * one exists.
     */
    public void applyConfigParams(String posId, TreeSearchHelper.SearchNode targetNode) {
        if (targetNode == null) {
            return;
        }

        AdPositionConfig config = getOrCreateConfig(posId).getConfig();
        if (config != null) {
            config.setSubject(targetNode.value);
            config.setDisplayName(targetNode.description);
            config.setScale2(targetNode.weight);
            config.setGain(targetNode.scale);
            config.setHash(targetNode.name);
            // The first setSortOrder is overwritten: the final order is index2 when that is
            // positive, else 2, so index2 5 gives 5 and index2 0 gives 2.
            config.setSortOrder(2);
            if (config.getIndex2() > 0) {
                config.setSortOrder(config.getIndex2());
            } else {
                config.setSortOrder(2);
            }

            // Priority and range come from the parent block only when the node has one.
            SiteIndex.Block parentBlock = targetNode.parent;
            if (parentBlock != null) {
                config.setPriority3(parentBlock.getTop());
                config.updateRange(targetNode.parent.getHeight(), targetNode.parent.getLeft());
            }
        }

    }


    public void configureAdLoader(String key, AdLoader loader) {
        getAdStrategy().putLoader(key, loader);
    }


    public boolean hasFlag4() {
        return hasFlag(4);
    }


    /**
     * 获取实际关键词
     */
    public String getEffectiveAdKey() {
        // TextUtils.isEmpty is true for both null and "", so a config without a virtual position
        // id falls back to positionId2.
        return TextUtils.isEmpty(vAdPosId) ? positionId2 : vAdPosId;
    }


    @Deprecated
    public static final String LEGACY_KEY = StringDecoder.decode("");


    // ---- members the decompiled class and its callers use that the class lacked ----

    private String lastError;
    private boolean loaded;

    /**
     * appId and positionId2 both take config.getAdPositionId(): appId goes to the chain as
     * LoadParams.sessionId and is returned by getPositionKey, and positionId2 keys the caches.
     * startLoad runs before the remaining fields are set, and it touches only adListener and
     * listeners.
     */
    public AdPositionLoader2(Context appContext, @NonNull AdRequest config, AdContainer container, AdListener listener) {
        this.context = appContext;
        this.handler = new Handler(Looper.getMainLooper());
        this.appId = config.getAdPositionId();
        this.positionId2 = config.getAdPositionId();
        this.callback2 = container;
        startLoad(listener);
        this.adConfig = config;
        this.logTag = StringDecoder.decode("") + this.positionId2;
        this.loadingFlag = new AtomicBoolean(false);
        this.adCacheStore = new AdSlotManager(this.positionId2);
        this.loadFailed = false;
    }

    public AdPositionLoader2(Context appContext, @NonNull AdRequest config, AdContainer container) {
        this(appContext, config, container, null);
    }

    /**
     * Every bit of flag must be set, so hasFlag(544) holds only when both 512 and 32 are present.
     */
    private boolean hasFlag(int flag) {
        return (flagMask & flag) == flag;
    }

    private void addFlag(int flag) {
        flagMask |= flag;
    }

    /** A new load starts from no flags; the load entry point then sets its own. */
    private void resetRetryCount() {
        flagMask = 0;
    }

    /**
     * Starts a load of the position. A high-eCPM load already holds its config item and goes
     * through reportRequestResult; others take the position config from the cache and hand it
     * to an AdLoadCallback for the request (a missing config is reported as a failure).
     */
    private void loadAd() {
        // A released instance starts nothing.
        if (isStarted()) {
            return;
        }
        // Per-attempt state is reset before the high-eCPM branch, so both kinds of load start from
        // the same state.
        loadFailed = false;
        dismissed = false;
        // requestAd later reports the uptime elapsed since this moment.
        lastLoadTime = SystemClock.uptimeMillis();
        // High-eCPM loads skip the loadingFlag guard and the session setup below, because
        // reportRequestResult creates its own session id.
        if (isHighEcpmPoolLoad()) {
            loadAdInBackground();
            return;
        }
        // Only one ordinary load at a time: a second call while one is in flight is logged and
        // dropped, with no listener callback.
        if (!loadingFlag.compareAndSet(false, true)) {
            AdLogger.w(logTag, StringDecoder.decode(""));
            return;
        }
        // The fresh session id keys this attempt's configCache entry and its AdLoadCallback, and
        // becomes positionId.
        String sessionId = EventReporter.getSessionId();
        positionId = sessionId;
        getOrCreateConfig(sessionId).setRequestTime(SystemClock.uptimeMillis());
        callback1 = new AdLoadCallback(this, sessionId);
        PositionConfigBean bean = AdPositionCache.getPositionConfig(positionId2);
        if (bean != null) {
            // A cached config drives the rest of the load in onBeanFailed; a missing one ends it
            // through log with code -1.
            callback1.onBeanFailed(bean);
        } else {
            callback1.log(-1, StringDecoder.decode(""));
        }
    }

    /** The loaders of this position: [0] the pick of the pools, [1] the fallback loader. */
    private AdLoader[] collectLoaders() {
        return new AdLoader[]{selectBestLoader(true, false), currentLoader2};
    }

    /** Shows the ad of the given config right away when one is loaded, else loads it first. */
    private void requestAndShow(Activity activity, int adPosOrderMain, PositionConfigBean bean) {
        // useCache is true here, so the shared pool is searched as well.
        AdLoader loader = loadOrFetchAd(bean, true);
        if (loader != null) {
            reportLoaderState(bean, loader);
            showLoadedAd(activity, adPosOrderMain);
        } else {
            // Nothing pooled: loadAd then runs with whatever flags are currently set, which
            // loadWithConfig requires to be non-zero.
            loadAd();
        }
    }

    /**
     * Best loaded loader of the pools for this position (high eCPM, shared, per position,
     * bottom), or null; one under the config's bid limit does not count.
     */
    private AdLoader loadOrFetchAd(PositionConfigBean config, boolean useCache) {
        // enable is true for every lookup made through this method.
        AdLoader loader = selectBestLoader(useCache, true);
        if (loader == null || isBelowBidLimit(config, loader)) {
            return null;
        }
        return loader;
    }

    /** Makes the loader the current one of the position and tells the listener it is loaded. */
    private void reportLoaderState(PositionConfigBean bean, AdLoader loader) {
        // vAdPosId is updated before getEffectiveAdKey runs, so adKey reflects the new config's
        // virtual position id.
        currentLoader = loader;
        vAdPosId = bean.getVAdPosId();
        adPositionType = bean.getAdPositionType();
        adKey = getEffectiveAdKey();
        appendLog(StringDecoder.decode("") + loader.getName());
        // The load is marked finished before onAdLoaded so that the listener can start another
        // load from the callback.
        finishLoad();
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    private void finishLoad() {
        loadingFlag.compareAndSet(true, false);
    }

    private void dispatchTask(AdError2 error) {
        TaskRunner.execute(() -> {
            if (adListener != null) {
                adListener.onError(error);
            }
        });
    }

    public AdLoader findLoader() {
        // The chain's first loader is preferred; currentLoader is used only when there is no chain
        // or the chain holds no loader.
        AdLoader loader = adChain != null ? adChain.getFirstLoader() : null;
        if (loader == null) {
            loader = currentLoader;
        }
        return loader;
    }

    /**
     * Destroys the loader; currentLoader is cleared only if it is the same instance, and the chain
     * is left unchanged.
     */
    private void releaseLoader(AdLoader loader) {
        if (loader == null) {
            return;
        }
        loader.destroy();
        if (currentLoader == loader) {
            currentLoader = null;
        }
    }

    /** Releases the loader of the placement and forgets its bookkeeping. */
    public void releaseLoader(String placementId) {
        // The released loader is whatever findLoader returns, whichever placementId is given; only
        // the configCache entry is chosen by placementId.
        releaseLoader(findLoader());
        configCache.remove(placementId);
    }

    private boolean isAdShowing() {
        return hasShown;
    }

    /**
     * hasShown is set before the show and blocks loadWithConfig until requestAd builds a new chain
     * and clears it; with no chain, nothing happens.
     */
    private void showLoadedAd(Activity activity, int adPosOrderMain) {
        if (!isStarted() && adChain != null) {
            hasShown = true;
            adChain.show(activity, adPosOrderMain);
        }
    }

    public boolean isStarted() {
        return destroyed.get();
    }

    public boolean isFinished() {
        return finished;
    }

    /** High-eCPM pool load. */
    public boolean isHighEcpmPoolLoad() {
        return hasFlag(FLAG_HIGH_ECPM_POOL);
    }

    /** Bottom pool load. */
    public boolean isBottomPoolLoad() {
        return hasFlag(FLAG_VALUE_1024);
    }

    /** Load with a given loader (loadWithLoader). */
    public boolean isLoading() {
        return hasFlag(8);
    }

    /** Forced reload (forceLoad / click reload). */
    public boolean isRewardVideoAd() {
        return hasFlag(F_CONTROL_REFRESH);
    }

    /** Reload after the ad played to its end. */
    public boolean isExpressAd() {
        return hasFlag(128);
    }

    /** Reload that may refresh the shown ad. */
    public boolean isFullScreenAd() {
        return hasFlag(256);
    }

    /**
     * True for either high-eCPM or bottom pool loads, the same two cases in which onBeanFailed
     * keys adKey by position type.
     */
    public boolean isSharingEnabled() {
        return isHighEcpmPoolLoad() || isBottomPoolLoad();
    }

    public boolean hasPriceFloor() {
        return getBidLimitEcpm() != null;
    }

    /**
     * When limit is null the int branch applies and the result is 0.0; limit is unboxed only on
     * its non-null branch.
     */
    public Double getBidPrice() {
        Double limit = getBidLimitEcpm();
        return limit != null ? limit : 0;
    }

    /** Key of the position in the per-position pool. */
    public String getCacheKey() {
        // The three type keys below all return the same string, for example "3" for position type
        // 3.
        return getEffectiveAdKey();
    }

    /** Key of the position type in the high-eCPM pool. */
    public String getHighEcpmKey() {
        return String.valueOf(adPositionType);
    }

    /** Key of the position type in the shared pool. */
    public String getStatusText() {
        return String.valueOf(adPositionType);
    }

    /** Key of the position type in the bottom pool. */
    public String getPriorityText() {
        return String.valueOf(adPositionType);
    }

    public String getLevelKey() {
        return adPositionTypeName;
    }

    public String getSlotName() {
        return adPositionTypeName;
    }

    public String getPositionKey() {
        return appId;
    }

    public String getLastError() {
        return lastError;
    }

    public AdLoader getFallbackLoader() {
        return currentLoader2;
    }

    /**
     * Created on first use; each entry ends with a newline, and the whole text so far is returned.
     * Nothing in this class trims it, so it grows with every call.
     */
    public String appendLog(String text) {
        if (logBuilder == null) {
            logBuilder = new StringBuilder();
        }
        logBuilder.append(text).append('\n');
        return logBuilder.toString();
    }

    public void recordEvent(String message, AdLoader loader) {
        appendLog(message + loader);
    }

    public boolean isLoaderShowable(String placementId) {
        // placementId is not read; a null config makes isBelowBidLimit look up the cached position
        // config.
        return isLoaderReady() && !isBelowBidLimit(null, findLoader());
    }

    public AdLoader findLoaderInCache(String adKey, String placementId, int index) {
        return LoaderCache.getPrimaryProvider().createLoader(adKey, placementId, index);
    }

    /** A placement of the chain starts loading. */
    public void startLoading(String placementId) {
        // Stamps the request time and adds one to the placement's load count, creating the entry
        // if needed.
        getOrCreateConfig(placementId).setRequestTime(SystemClock.uptimeMillis());
        incrementLoadCount(placementId);
    }

    /** The chain reports the placement loaded: the load ends and the listener hears of it. */
    public void reportStatus(String placementId) {
        // Counts a fill for the placement, ends the load and tells the listener; runLoadTask may
        // still fire afterwards unless the handler is cleared.
        incrementCount(placementId);
        finishLoad();
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    /** The placement's loader was reset: its counts start over. */
    public void resetStatus(String placementId) {
        // Creates the entry if it is missing before zeroing both counters.
        AdCacheEntry entry = getOrCreateConfig(placementId);
        entry.setCount(0);
        entry.setLoadCount(0);
    }

    /** Loads into the bottom pool for the given pool item. */
    public void loadForBottomPool(BottomAdItemHolder listener) {
        // adStatistic holds the pool item for the bottom pool, and bit 1024 routes the load there.
        resetRetryCount();
        adStatistic = listener;
        addFlag(FLAG_VALUE_1024);
        loadAd();
    }

    /** Loads into the high-eCPM pool for the given config item. */
    public void loadForHighEcpmPool(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item, long requestTime, long loadTime) {
        // The item and both times must be set before loadAd, since bit 64 sends it straight to
        // reportRequestResult, which reads them. lastLoadTime2 later becomes the reports'
        // lastUpdated.
        resetRetryCount();
        addFlag(FLAG_HIGH_ECPM_POOL);
        highEcpmItem = item;
        lastRequestTime = requestTime;
        lastLoadTime2 = loadTime;
        loadAd();
    }

    /**
     * Replaces the current wrapper; the shared listeners list is handed to every wrapper this
     * instance creates.
     */
    public void startLoad(AdListener listener) {
        adListener = new AdShowCallback(listener, listeners);
    }

    public AdWrapper getAdInfo2() {
        AdLoader loader = findLoader();
        return loader != null ? loader.getAdWrapper() : null;
    }

    public static void handleBeanLoaded(AdPositionLoader2 owner, Activity activity, int adPosOrderMain, PositionConfigBean bean) {
        owner.requestAndShow(activity, adPosOrderMain, bean);
    }

    public static AdShowCallback getListener(AdPositionLoader2 owner) {
        return owner.adListener;
    }

    public static AdContainer getCallbackHolder(AdPositionLoader2 owner) {
        return owner.callback2;
    }

    public static long getLastLoadTime(AdPositionLoader2 owner) {
        return owner.lastLoadTime2;
    }

    public static AdLoader getLoader(AdPositionLoader2 owner) {
        return owner.currentLoader;
    }

    public static String getRequestKey(AdPositionLoader2 owner) {
        return owner.vAdPosId;
    }

    public static String getLogKey(AdPositionLoader2 owner) {
        return owner.logTag;
    }

    public static String getLogTag(AdPositionLoader2 owner) {
        return owner.logTag;
    }

    /**
     * adPositionType feeds every pool-type key and the adKey of pool loads.
     */
    public static int setLoadState(AdPositionLoader2 owner, int type) {
        owner.adPositionType = type;
        return type;
    }

    public static boolean setLoaded(AdPositionLoader2 owner, boolean loaded) {
        owner.loaded = loaded;
        return loaded;
    }

    public static void setErrorMsg(AdPositionLoader2 owner, String msg) {
        owner.lastError = msg;
    }

    /** The loader taken from the pools is the one this request shows. */
    public static void handleLoadedAd(AdPositionLoader2 owner, PositionConfigBean bean, AdLoader loader, String requestId) {
        // Stamps the request's last access time before the loader becomes current and the listener
        // hears of it.
        owner.getOrCreateConfig(requestId).setLastAccess(SystemClock.uptimeMillis());
        owner.reportLoaderState(bean, loader);
    }

    /** A loader given with loadWithLoader serves the request. */
    public static void handleCachedAd(AdPositionLoader2 owner, PositionConfigBean bean, AdLoader loader) {
        owner.reportLoaderState(bean, loader);
    }

    /** Builds the loader chain of the request from the position config. */
    public static void requestAd(AdPositionLoader2 owner, String sessionId, PositionConfigBean config) {
        // Any previous chain is destroyed and hasShown is cleared, so that loadWithConfig can show
        // again from the new chain.
        if (owner.adChain != null) {
            owner.hasShown = false;
            owner.adChain.destroy();
        }
        AdPositionLoader.LoadParams params = new AdPositionLoader.LoadParams();
        params.tag = sessionId;
        // tag receives this attempt's session id, while the LoadParams field named sessionId
        // receives the fixed appId.
        params.sessionId = owner.appId;
        // Bidding is requested for loads with a given loader, high-eCPM loads and bottom pool
        // loads.
        params.useBidding = owner.isLoading() || owner.isHighEcpmPoolLoad() || owner.isBottomPoolLoad();
        params.context = owner.context;
        params.config = config;
        params.requestConfig = owner.adConfig;
        // The milliseconds since loadAd stamped lastLoadTime: a load started at uptime 10000 and
        // built at 10120 passes 120.
        params.timeout = SystemClock.uptimeMillis() - owner.lastLoadTime;
        // May be null, in which case onBeanFailed reports the failure and ends the load.
        owner.adChain = AdPositionLoader.buildLoaderChain(params);
    }

    /** The chain's time is up: what it loaded is shown to the listener, else the load failed. */
    public static void runLoadTask(AdPositionLoader2 owner) {
        // Posted as the chain's timeout; the load ends here whatever its outcome, and the listener
        // hears loaded if findLoader is available, else failed.
        owner.finishLoad();
        if (owner.adListener == null) {
            return;
        }
        if (owner.isLoaderReady()) {
            owner.adListener.onAdLoaded();
        } else {
            owner.adListener.onAdFailed(StringDecoder.decode(""));
        }
    }

    // names the loader chain (AdLoaderChain, AdScheduler, ChainAdLoader, AdBaseController) and the
    // pools (LoaderCache) call this slot by

    public void addTrace(String text) {
        appendLog(text);
    }

    public Double getPriceFloor() {
        return getBidLimitEcpm();
    }

    public String getPlacementId() {
        return positionId2;
    }

    /** Key of the position type in the bottom pool. */
    public String getSlotKey() {
        return getPriorityText();
    }

    public AdLoader findLoaderByPosition(boolean shared, boolean enable) {
        return selectBestLoader(shared, enable);
    }

    public boolean isReady() {
        return isLoaderReady();
    }

    public AdLoaderChain getAdFilter() {
        return adChain;
    }

    /** The chain served an ad for the key (reportStatus under the name ChainAdLoader uses). */
    public void reportAdStatus(String key) {
        reportStatus(key);
    }

    /** The cached ad of the key was taken: counted as shown for the key. */
    public void markUsed(String key) {
        incrementCount(key);
    }

    /** Forgets the bookkeeping of the key. */
    public void remove(String key) {
        configCache.remove(key);
    }

    /** Files the loader in this position's registry (configureAdLoader under the name the chain uses). */
    public void putLoader(String key, AdLoader loader) {
        configureAdLoader(key, loader);
    }

    /** Key of the position in the per-position pool (LoaderCache looks for replacements under it). */
    public String getGroupId() {
        return getEffectiveAdKey();
    }

    /** Key of the position type in the shared pools. */
    public String getPoolId() {
        return String.valueOf(adPositionType);
    }

    /** The key this position's loaders are pooled under for the running attempt. */
    public String getAttemptId() {
        return adKey;
    }

    /** The loader is the one this position shows or holds: it must stay in its pool. */
    public boolean isLocked(AdLoader loader) {
        // Locked means it is currentLoader or the chain's first loader; a null loader is not
        // locked.
        return loader != null && (loader == currentLoader || (adChain != null && adChain.getFirstLoader() == loader));
    }

    /** Bidding loads keep the first place of their pool set for the linked loader. */
    public boolean isReserveFirstIndex() {
        return supportsBidding();
    }

    /** Wrapper the loader chain uses on its slot: bid parameters and the bid result of a request. */
    public static final class TimedCallWrapper {

        private final AdPositionLoader2 owner;

        public TimedCallWrapper(AdPositionLoader2 owner) {
            this.owner = owner;
        }

        /** The slot's request record starts over. */
        public void reload() {
            // Restarts the request record of the owner's AdSlotManager.
            getSlotManager(owner).reload();
        }

        public void addAdListener(TreeSearchHelper.SearchNode node) {
            // Uses the owner's session id, so the node's values land on the entry of the running
            // attempt.
            owner.applyConfigParams(owner.positionId, node);
        }

        public static boolean checkReady() {
            // True once anything has been written to the shared DataStore by any instance.
            return sharedHelper.hasEntries();
        }

        public static void saveConfig(JSONObject params) {
            sharedHelper.addToJson(params);
        }

        public static Map<String, String> getParams() {
            return sharedHelper.getEntries();
        }
    }


    public static class AdLoadCallback implements PositionConfigCallback {

        /**
         * The session id or placement id this callback files its configCache entry, reports and
         * failures under.
         */
        private final String posName;
        private final AdPositionLoader2 owner;

        public AdLoadCallback(AdPositionLoader2 owner, String posName) {
            this.owner = owner;
            this.posName = posName;
        }

        /** The position config could not be had: the load ends and the listener hears why. */
        @Override
        public void log(int code, String msg) {
            // A released owner ignores late results; otherwise the load ends and the listener
            // receives msg as the failure reason.
            if (owner == null || owner.isStarted()) {
                return;
            }
            owner.finishLoad();
            AdLogger.d(owner.getLogTag(), getPositionId(owner) + StringDecoder.decode("") + code + " " + msg);
            if (getListener(owner) != null) {
                getListener(owner).onAdFailed(msg);
            }
        }

        /** The config holds no ad: the load ends as failed. */
        private void onConfigEmpty(PositionConfigBean bean) {
            owner.finishLoad();
            if (getListener(owner) != null) {
                getListener(owner).onAdFailed(bean.getAdPosName() + StringDecoder.decode(""));
            }
        }

        /** No loader chain could be built for the config. */
        private void reportFailure() {
            // Releases whatever loader findLoader returns and drops this callback's configCache
            // entry before telling the listener.
            owner.finishLoad();
            owner.releaseLoader(posName);
            if (getListener(owner) != null) {
                getListener(owner).onAdFailed(StringDecoder.decode("") + getPositionId(owner) + StringDecoder.decode(""));
            }
        }

        /**
         * Receives the position config and either serves an existing loader or starts a new chain
         * load. The order matters: the flag-1 branch comes first, then a given loader (bit 8),
         * then a pooled loader (bit 32), then an empty config, and finally a fresh chain.
         */
        @Override
        public void onBeanFailed(PositionConfigBean bean) {
            long currentTimeMillis = System.currentTimeMillis();

            if (owner == null || owner.isStarted()) {
                long currentTimeMillis1 = System.currentTimeMillis();
                long j = currentTimeMillis1 - currentTimeMillis;
                if (j > 1734509991685L) {
                    System.out.println(j + "");
                }

                return;
            }

            // A chain left from the previous attempt is told of this config before the owner's ids
            // change.
            if (getAdChain(owner) != null) {
                getAdChain(owner).notifyBeanFailed(bean);
            }

            // These three values have to be copied before adKey and the pool keys are computed
            // below.
            setVAdPosId(owner, bean.getVAdPosId());
            setLoadState(owner, bean.getAdPositionType());
            setAdPositionTypeName(owner, bean.getAdPositionTypeName());

            getSlotManager(owner).fillRecord(bean, posName);

            // Pool loads key their loaders by position type, for example "3", and other loads by
            // the effective position key.
            if (owner.isHighEcpmPoolLoad() || owner.isBottomPoolLoad()) {
                owner.adKey = String.valueOf(bean.getAdPositionType());
            } else {
                owner.adKey = owner.getEffectiveAdKey();
            }

            // For an auto or bid strategy a remote config refresh is started, and the load
            // continues without waiting for it.
            if (bean.isAutoStrategy() || bean.isBidStrategy()) {
                AdLogger.i(EventReporter.LOG_TAG, owner.getDefaultPositionId() + StringDecoder.decode(""));
                AdConfigManager.getInstance().fetchRemoteConfig();
            }
            // When AdLoaderFactory3 accepts the request key, this returns without calling
            // finishLoad or the listener.
            if (owner.hasFlag1()) {
                if (!TextUtils.isEmpty(getRequestKey(owner))) {
                    if (AdLoaderFactory3.getInstance().canLoad(getRequestKey(owner), owner)) {
                        AdLogger.i(getLogTag(owner), StringDecoder.decode("") + getPositionId(owner) + StringDecoder.decode("") + getRequestKey(owner) + StringDecoder.decode(""));
                        long currentTimeMillis1 = System.currentTimeMillis();
                        long j = currentTimeMillis1 - currentTimeMillis;
                        if (j > 1734509991685L) {
                            System.out.println(j + "");
                        }

                        return;
                    } else {
                        AdLogger.i(getLogTag(owner), StringDecoder.decode("") + getPositionId(owner) + StringDecoder.decode("") + getRequestKey(owner) + StringDecoder.decode(""));
                    }
                }
                // useCache is false, so this search skips the shared pool.
                AdLoader loader = fetchLoader(owner, bean, false);
                if (loader != null) {
                    handleLoadedAd(owner, bean, loader, posName);
                    long currentTimeMillis1 = System.currentTimeMillis();
                    long j = currentTimeMillis1 - currentTimeMillis;
                    if (j > 1734509991685L) {
                        System.out.println(j + "");
                    }

                    return;
                }
            }

            // A loader given through loadWithLoader serves the request directly.
            if (owner.isLoading() && getLoader(owner) != null) {
                handleCachedAd(owner, bean, getLoader(owner));
                AdLogger.i(getLogTag(owner), getPositionId(owner) + " " + getRequestKey(owner) + StringDecoder.decode(""));
                long currentTimeMillis1 = System.currentTimeMillis();
                long j = currentTimeMillis1 - currentTimeMillis;
                if (j > 1734509991685L) {
                    System.out.println(j + "");
                }

                return;
            }
            // Bit 32 (forceLoad, preload, loadAfterClickFromView) offers a pooled loader,
            // including the shared pool, before a chain is built.
            if (owner.isRewardVideoAd()) {
                AdLoader cachedLoader = fetchLoader(owner, bean, true);
                if (cachedLoader != null) {
                    AdLogger.d(getLogTag(owner), getPositionId(owner) + " " + getRequestKey(owner) + StringDecoder.decode(""));
                    getSlotManager(owner).applyConfigForLoad(bean);
                    handleCachedAd(owner, bean, cachedLoader);
                    long currentTimeMillis1 = System.currentTimeMillis();
                    long j = currentTimeMillis1 - currentTimeMillis;
                    if (j > 1734509991685L) {
                        System.out.println(j + "");
                    }

                    return;
                }
            }

            // From here on no existing loader was used, and the config is loaded afresh.
            getSlotManager(owner).applyPreloadConfig(bean);
            int adPositionType = bean.getAdPositionType();
            int posLimits = AdConfigManager.getInstance().getSpec(adPositionType).limit;
            AdCacheEntry cacheEntry = owner.getOrCreateConfig(posName);
            // Read before this attempt's setLastAccess below, so reportConfig carries the entry's
            // earlier elapsed time.
            long elapsedTime = cacheEntry.getElapsedTime();

            // Only an empty config with a strategy id is reported and failed here; an empty one
            // without a strategy id falls through and builds a chain.
            if (bean.isEmpty() && !TextUtils.isEmpty(bean.getStgId())) {
                AdPositionConfig emptyConfig = AdPositionConfig.fromBean(bean);
                // The owner's hashCode identifies this instance in the report.
                emptyConfig.setCursor(owner.hashCode());
                EventReporter.applyLimitConfig(emptyConfig, bean);
                emptyConfig.setRequestKey(posName);
                emptyConfig.setPositionId(getPositionId(owner));
                emptyConfig.setElapsed(SystemClock.uptimeMillis());
                // The locale value is picked by the first matching flag, in the same order the
                // load branches test them.
                if (owner.isLoading()) {
                    emptyConfig.setLocale2(StringDecoder.decode(""));
                } else if (owner.isHighEcpmPoolLoad()) {
                    emptyConfig.setLocale2(StringDecoder.decode(""));
                } else if (owner.isBottomPoolLoad()) {
                    emptyConfig.setLocale2(StringDecoder.decode(""));
                } else if (owner.isExpressAd()) {
                    emptyConfig.setLocale2(StringDecoder.decode(""));
                } else if (owner.isRewardVideoAd()) {
                    emptyConfig.setLocale2(StringDecoder.decode(""));
                } else if (owner.isFullScreenAd()) {
                    emptyConfig.setLocale2(StringDecoder.decode(""));
                } else {
                    emptyConfig.setLocale2(bean.isConfigFromCache() ? StringDecoder.decode("") : StringDecoder.decode(""));
                }

                emptyConfig.setDirty(bean.isConfigFromCache());
                // High-eCPM loads report the load time passed into loadForHighEcpmPool, and other
                // loads report the current uptime.
                if (owner.isHighEcpmPoolLoad()) {
                    emptyConfig.setLastUpdated(getLastLoadTime(owner));
                } else {
                    emptyConfig.setLastUpdated(SystemClock.uptimeMillis());
                }

                emptyConfig.setMode(0);
                emptyConfig.setTimestamp(posLimits);
                emptyConfig.setFlagsBinary(owner.getFlagBinary());
                if (getCallbackHolder(owner) != null) {
                    emptyConfig.setCacheKey(getCallbackHolder(owner).getCacheKey());
                }

                EventReporter.reportAdDownload(emptyConfig);
                AdLogger.i(getLogTag(owner), getPositionId(owner) + " " + getRequestKey(owner) + StringDecoder.decode(""));
                // The failure reaches the listener as a TaskRunner task after the report has been
                // sent.
                TaskRunner.execute(() -> onConfigEmpty(bean));
                long currentTimeMillis1 = System.currentTimeMillis();
                long j = currentTimeMillis1 - currentTimeMillis;
                if (j > 1734509991685L) {
                    System.out.println(j + "");
                }

                return;
            }

            // One uptime value is used for both the entry's last access and the load config, so
            // the two match exactly.
            long uptimeMillis = SystemClock.uptimeMillis();
            cacheEntry.setLastAccess(uptimeMillis);
            AdPositionConfig loadConfig = AdPositionConfig.fromBean(bean);
            loadConfig.setRequestKey(posName);
            loadConfig.setPositionId(getPositionId(owner));
            loadConfig.setPriority2(bean.getFillAdTargetNum());
            loadConfig.setElapsed(uptimeMillis);
            if (owner.isLoading()) {
                loadConfig.setLocale2(StringDecoder.decode(""));
            } else if (owner.isHighEcpmPoolLoad()) {
                loadConfig.setLocale2(StringDecoder.decode(""));
            } else if (owner.isBottomPoolLoad()) {
                loadConfig.setLocale2(StringDecoder.decode(""));
            } else if (owner.isExpressAd()) {
                loadConfig.setLocale2(StringDecoder.decode(""));
            } else if (owner.isRewardVideoAd()) {
                loadConfig.setLocale2(StringDecoder.decode(""));
            } else if (owner.isFullScreenAd()) {
                loadConfig.setLocale2(StringDecoder.decode(""));
            } else {
                loadConfig.setLocale2(bean.isConfigFromCache() ? StringDecoder.decode("") : StringDecoder.decode(""));
            }

            loadConfig.setTimestamp(posLimits);
            loadConfig.setDirty(bean.isConfigFromCache());
            loadConfig.setVisible(bean.isUsePresetCache());
            loadConfig.setToken(bean.getUseLocalStgReason());
            loadConfig.setFlagsBinary(owner.getFlagBinary());
            if (getCallbackHolder(owner) != null) {
                loadConfig.setCacheKey(getCallbackHolder(owner).getCacheKey());
            }

            // The bid price is 0.0 unless a high-eCPM item carries a limit.
            loadConfig.setWeight(owner.getBidPrice());
            EventReporter.applyLimitConfig(loadConfig, bean);
            // loadConfig stays on the entry, while reportConfig is a separate object built from
            // the same bean and sent to EventReporter.
            cacheEntry.add(loadConfig);
            AdPositionConfig reportConfig = AdPositionConfig.fromBean(bean);
            EventReporter.applyLimitConfig(reportConfig, bean);
            reportConfig.setRequestKey(posName);
            reportConfig.setCursor(owner.hashCode());
            reportConfig.setPositionId(getPositionId(owner));
            reportConfig.setElapsed(elapsedTime);
            if (owner.isLoading()) {
                reportConfig.setLocale2(StringDecoder.decode(""));
            } else if (owner.isHighEcpmPoolLoad()) {
                reportConfig.setLocale2(StringDecoder.decode(""));
            } else if (owner.isBottomPoolLoad()) {
                reportConfig.setLocale2(StringDecoder.decode(""));
            } else if (owner.isExpressAd()) {
                reportConfig.setLocale2(StringDecoder.decode(""));
            } else if (owner.isRewardVideoAd()) {
                reportConfig.setLocale2(StringDecoder.decode(""));
            } else if (owner.isFullScreenAd()) {
                reportConfig.setLocale2(StringDecoder.decode(""));
            } else {
                reportConfig.setLocale2(bean.isConfigFromCache() ? StringDecoder.decode("") : StringDecoder.decode(""));
            }

            reportConfig.setDirty(bean.isConfigFromCache());
            reportConfig.setToken(bean.getUseLocalStgReason());
            if (owner.isHighEcpmPoolLoad()) {
                reportConfig.setLastUpdated(getLastLoadTime(owner));
            } else {
                reportConfig.setLastUpdated(SystemClock.uptimeMillis());
            }

            reportConfig.setMode(0);
            reportConfig.setTimestamp(posLimits);
            reportConfig.setFlagsBinary(owner.getFlagBinary());
            if (getCallbackHolder(owner) != null) {
                reportConfig.setCacheKey(getCallbackHolder(owner).getCacheKey());
            }

            EventReporter.reportAdDownload(reportConfig);
            owner.appendLog(StringDecoder.decode("") + getLogKey(owner));
            owner.appendLog(StringDecoder.decode("") + getPositionId(owner));
            owner.appendLog(StringDecoder.decode("") + bean.getCpAdPosId());
            owner.appendLog(StringDecoder.decode("") + bean.getVAdPosId());
            owner.appendLog(StringDecoder.decode("") + bean.getAdPosName());
            owner.appendLog(StringDecoder.decode("") + bean.getStgId());

            AdLogger.d(getLogTag(owner), StringDecoder.decode("") + getLogKey(owner) + StringDecoder.decode("") + getPositionId(owner) + StringDecoder.decode(""));
            AdLogger.d(getLogTag(owner), StringDecoder.decode("") + getLogKey(owner) + StringDecoder.decode("") + getPositionId(owner) + StringDecoder.decode("") + bean.getVAdPosId());

            // Replaces any previous chain and clears hasShown.
            requestAd(owner, posName, bean);

            // With no chain, reportFailure ends the load, releases the loader and drops this
            // entry's bookkeeping.
            if (getAdChain(owner) == null) {
                AdLogger.w(getLogTag(owner), StringDecoder.decode("") + getLogKey(owner) + StringDecoder.decode("") + getPositionId(owner) + StringDecoder.decode(""));
                TaskRunner.execute(() -> reportFailure());
                long currentTimeMillis1 = System.currentTimeMillis();
                long j = currentTimeMillis1 - currentTimeMillis;
                if (j > 1734509991685L) {
                    System.out.println(j + "");
                }

                return;
            }

            // lastError is set to the request key of this attempt.
            setErrorMsg(owner, posName);
            AdLogger.d(getLogTag(owner), StringDecoder.decode("") + getPositionId(owner));
            setLoaded(owner, false);
            getAdChain(owner).doLoad();
            // The length is measured after doLoad, and earlier timeouts are cancelled, so only
            // this attempt's runLoadTask remains pending.
            int chainLength = owner.getChainLength();
            getHandler(owner).removeCallbacksAndMessages(null);

            // run the load task once the group's timeout, scaled by the chain length, has passed
            getHandler(owner).postDelayed(() -> {
                long currentTimeMillis2 = System.currentTimeMillis();
                runLoadTask(owner);
                long currentTimeMillis3 = System.currentTimeMillis();

                long j = currentTimeMillis3 - currentTimeMillis2;
                if (j > 1734509991685L) {
                    System.out.println(j + "");
                }
            }, getAdChain(owner).getTimeoutMillis() * chainLength);
            long currentTimeMillis1 = System.currentTimeMillis();
            long j = currentTimeMillis1 - currentTimeMillis;
            if (j > 1734509991685L) {
                System.out.println(j + "");
            }
        }



    }
}
