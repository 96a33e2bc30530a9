/*
 * Loads and shows the ad of one position, choosing the load route from a bit mask of mode flags
 * that every entry method clears, fills and then hands to loadAd. loadAd may reuse a pooled or
 * cached loader and wrap it in an AdLoaderChain at once, or replay a result handed over by the
 * high-eCPM or bottom pool. Failing those, it asks ConfigManager for the position config, and the
 * config's AdLoadCallback then builds the chain through startAdRequest and loads it. The show
 * methods and the listener wrapper built in startLoad work on the chain's head loader, which
 * findLoader returns. Per-request bookkeeping lives in LoaderPool entries keyed by request id, and
 * loadingFlag, cleared by finishLoad, keeps a second pooled-path load from starting while one is
 * active.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import com.blankj.utilcode.util.ToastUtils;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import android.app.Activity;
import android.widget.Toast;
import androidx.annotation.NonNull;
import java.util.concurrent.CopyOnWriteArrayList;
import android.os.Handler;
import android.os.Looper;
import org.json.JSONObject;

/**
 * Each loadAd overwrites the request id (positionId), the position type fields and usually the
 * chain, so an instance holds the state of its latest request only. cloneManager builds a fresh
 * instance from the same AdRequest and a copy of the container.
 */
public class AdLoader2 {
    private static final int FLAG_VALUE_2048 = 2048;
    private static final int FLAG_VALUE_1024 = 1024;
    private static final int FLAG_TWO = 2;
    private static final int FLAG_SIXTEEN = 16;
    private static final int FLAG_EIGHT = 8;
    private static final int FLAG_BANNER = 4;
    private static final int FLAG_HIGH_ECPM_POOL = 64;
    private static final int FLAG_PARENT_PRELOAD = 512;
    private static final int FLAG_HIGH_PRIORITY = 256;
    private static final int FLAG_INTERSTITIAL = 32;
    private static final int FLAG_AFTER_PLAY_COMPLETED = 128;
    private static final int FLAG_ENABLED = 1;
    /**
     * Process-wide store shared by all instances. reportError writes an int under a token,
     * recordEvent removes the token, and TimedCallWrapper's static methods read or export the
     * entries through getParamStore.
     */
    private static final DataStore sharedHelper = new DataStore();

    @Deprecated()
    public static final String EMPTY_TEXT = StringDecoder.decode("");
    /**
     * Public and not final, so any code can change it for every instance at once.
     */
    public static long TIMEOUT_MILLIS = 5000;

    private Context context;
    /**
     * Cleared by loadAd and set when requestAndShow shows a loader. While it is set, findLoader
     * falls back to currentLoader2 if the chain has no loader or its loader has expired.
     */
    private boolean dismissed = false;

    /**
     * Volatile so other threads see the latest value. loadAd clears it, and the listener wrapper's
     * onAdFailed sets it only for one particular failure message.
     */
    public volatile boolean loadFailed;
    /**
     * Guards the pooled path of loadAd: compareAndSet(false, true) admits one load. finishLoad
     * clears it when the load ends through a listener callback, reportStatus, handleLoadFailure or
     * releaseLoader(String).
     */
    private final AtomicBoolean loadingFlag;
    /**
     * Request time handed over by loadForHighEcpmPool. checkLoadState stores it as the start time
     * of the new request's entry.
     */
    private long lastRequestTime;
    /**
     * Uptime at the last pooled-path or network loadAd. startAdRequest passes the uptime elapsed
     * since then to the chain as its timeout.
     */
    private long lastLoadTime;
    /**
     * Load time handed over by loadForHighEcpmPool, read through getLastLoadTime when
     * AdLoadCallback.log reports a high-eCPM failure.
     */
    private long lastLoadTime2;
    private String adPositionTypeName;
    /**
     * Public and mutable. loadOrFetchAd rewrites it, requestAd(String) hands the pool this key
     * after each result, and onAdLoaded files the loaded loader under it.
     */
    public String adKey;

    private final String appId;
    /**
     * The id loads run under: the mapped id when AdConfigManager knows the requested id, else the
     * requested id itself (see the main constructor).
     */
    private final String positionId2;
    private String logTag;

    /**
     * 广告位id
     */
    private String vAdPosId;
    /**
     * 广告请求唯一id
     */
    private String positionId;
    /**
     * Position type from the config, or 0 when there is none. getPriorityText, getPriorityLabel
     * and getStatusText all render it as a decimal string, and that string serves as the key of
     * the high-eCPM and primary pools.
     */
    private int adPositionType;
    /**
     * Wrapper built by startLoad around the caller's listener; every load and show result reaches
     * the caller through it.
     */
    private AdShowCallback adListener;
    /**
     * Container given at creation or by loadWithRequest. In loadOrFetchAd, isEnabled() on it marks
     * the request as a VIP one, and it also turns on the enabled option of the network config
     * request.
     */
    private AdContainer callback2;
    /**
     * Null only in the protected constructor, whose subclass keeps its own manager (see
     * getSlotManager).
     */
    private final AdSlotManager adCacheStore;
    private PriceInfo callback;
    private AdLoader currentLoader;

    /**
     * Static bridge to the private attachLoaderToRequest for code outside the class; it attaches
     * the loader to this instance's request and starts the chain.
     */
    public static void handleLoadedAd(AdLoader2 y, PositionConfigBean bean, AdLoader loader, String requestId) {
        long startTime = System.currentTimeMillis();
        y.attachLoaderToRequest(bean, loader, requestId);
        long endTime = System.currentTimeMillis();
        // Each method body is bracketed by two clock reads. They only print the elapsed
        // milliseconds when these exceed the constant, and they change no state and no result.
        if (endTime - startTime > 1734509991689L) {
            System.out.println(endTime - startTime + "");
        }
    }

    /**
     * Routes one load by the current flags, and each gate returns early, so at most one route
     * runs. In order: the two pool replays, pooled reuse under flag 1, rebinding under flag 8, a
     * pooled check under flag 512, and finally a network config request. The flag 1 and flag 512
     * routes fall through to that request when they find no usable loader.
     */
    private void loadAd() {
        long startTime = System.currentTimeMillis();
        // Without the running service nothing is loaded and the listener hears a failure at once;
        // no state of this instance has been touched yet.
        if (!AppSdk.isServiceRunning()) {
            if (adListener != null) {
                adListener.onAdFailed(StringDecoder.decode(""));
            }
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1734509991687L) {
                System.out.println(endTime - startTime + "");
            }
            return;
        }

        // Debug builds set to skip ads return here silently: the listener is not called, and
        // loadFailed and dismissed keep their values from the last load.
        if (isDebugAllowedBlock()) {
            AdLogger.w(logTag,
                    StringDecoder.decode(""));
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1734509991687L) {
                System.out.println(endTime - startTime + "");
            }
            return;
        }

        // From here on the attempt is a new one, so a failure mark or a shown state from the
        // previous load must not carry over into findLoader or the listener.
        loadFailed = false;
        dismissed = false;

        // Check if the ad position is in the blocked list.
        AdConfig f = AppSdk.getConfig();
        // A missing SDK config or an empty list skips the check. A position id on the list fails
        // the load through the listener before the slot manager is reset.
        List<String> g = (f != null) ? f.blockedIds : null;
        if (g != null && g.size() > 0 && g.contains(positionId2)) {
            StringDecoder.decode("");
            AdLogger.i(logTag,
                    StringDecoder.decode(""));
            if (adListener != null) {
                adListener.onAdFailed(StringDecoder.decode(""));
            }
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1734509991687L) {
                System.out.println(endTime - startTime + "");
            }
            return;
        }

        // The reset comes before routing, so the pool replays below also start from a cleared slot
        // manager.
        adCacheStore.reset();


        // A high-eCPM pool load fetches nothing. scheduleCheck, run on the background executor,
        // hands the stored highEcpmItem to an AdLoadCallback as if the config request had
        // answered.
        if (isHighEcpmPoolLoad()) {
            AdLogger.d(logTag,
                    StringDecoder.decode("")
                            + positionId2);
            BackgroundExecutor.execute(this::scheduleCheck);
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1734509991687L) {
                System.out.println(endTime - startTime + "");
            }
            return;
        }


        // A bottom pool load likewise replays the item of the stored BottomAdItemHolder, through
        // requestAd().
        if (isBottomPoolLoad()) {
            AdLogger.d(logTag,
                    StringDecoder.decode("") + positionId2);
            BackgroundExecutor.execute(this::loadAdInBackground);
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1734509991687L) {
                System.out.println(endTime - startTime + "");
            }
            return;
        }

        // Stamped before the config lookup so that startAdRequest can measure the uptime since
        // this call. For example, a stamp at 10000 and a chain built at 10350 give a timeout of
        // 350.
        this.lastLoadTime = SystemClock.uptimeMillis();

        PositionConfigBean j = AdPositionCache.getPositionConfig(positionId2);
        // A position without a cached config counts as bid strategy type 0 and, further down, as
        // position type 0.
        int l = (j != null) ? j.getBidStrategyType() : 0;

        AdLogger.d(logTag,
                StringDecoder.decode("") + getDefaultPositionId()
                +
                        StringDecoder.decode("")
                + FormatConfig.typeName(l));

        // A new request id for this attempt. It becomes positionId, keys the request's LoaderPool
        // entry and is the name the AdLoadCallback reports under.
        String sessionId = EventReporter.getSessionId();
        positionId = sessionId;

        // Pooled path: tries to serve the load from loaders already held, before any network
        // request.
        if (isNativeAd()) {
            AdPositionConfig g2 = new AdPositionConfig();
            g2.setPlacementId(positionId2);
            g2.setRequestId(sessionId);
            EventReporter.reportAdDeviceInfo(g2);

            if (j != null) {
                vAdPosId = j.getVAdPosId();
                adPositionType = j.getAdPositionType();
                adPositionTypeName = j.getAdPositionTypeName();
                // The slot manager's statistics record is filled before any early return, so later
                // reports of this request see its config.
                adCacheStore.fillRecord(j, sessionId);
                adKey = getEffectiveAdKey();

                if (!TextUtils.isEmpty(vAdPosId)) {

                    // When the switch answers true for this virtual position, the load stops here
                    // without any listener call. finishLoad later notifies the same switch unless
                    // debugEnabled is set.
                    if (AdSwitch.getInstance().isAllowed(vAdPosId, this)) {
                        AdLogger.e(logTag,
                                positionId2 + " " + vAdPosId
                                        + StringDecoder.decode(""));
                        long endTime = System.currentTimeMillis();
                        if (endTime - startTime > 1734509991687L) {
                            System.out.println(endTime - startTime + "");
                        }
                        return;
                    }
                    AdLogger.e(logTag,
                            positionId2 + " " + vAdPosId
                                    + StringDecoder.decode(""));
                }
            }
            // A second call while loadingFlag is still set returns here. The flag stays set until
            // finishLoad runs from a listener callback, reportStatus or a failure handler.
            if (!loadingFlag.compareAndSet(false, true)) {
                AdLogger.w(logTag,
                        StringDecoder.decode(""));
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1734509991687L) {
                    System.out.println(endTime - startTime + "");
                }
                return;
            }

            if (!isBottomPoolLoad()) {
                // A head loader that is unused, meets the bid limit and is not available per
                // CachedAdLoader.isLoaderAvailable is reported as loaded again without a new load.
                // onAdLoaded then clears loadingFlag through clearLoadState.
                AdLoader p = findLoader();
                if (p != null && !p.isUsed() && !isBelowBidLimit(j, p)
                        && !CachedAdLoader.isLoaderAvailable(p)) {
                    AdLogger.w(logTag,
                            StringDecoder.decode(""));
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                    long endTime = System.currentTimeMillis();
                    if (endTime - startTime > 1734509991687L) {
                        System.out.println(endTime - startTime + "");
                    }
                    return;
                }
            }

            String positionForApply = null;
            if (getCallback() != null) {
                positionForApply = getCallback().getAppId();
            }
            // The container's app id, or null without a container, goes to the slot manager before
            // the pooled search.
            adCacheStore.applyResult(positionForApply);

            if (j != null) {
                vAdPosId = j.getVAdPosId();
                adPositionType = j.getAdPositionType();
                adPositionTypeName = j.getAdPositionTypeName();


                // Passing useCache false makes loadOrFetchAd call loadAd() on the loader it picks.
                AdLoader loaderr = loadOrFetchAd(j, false);


                // A picked loader that passes the bid limit is wrapped in a new chain and loaded
                // at once. A null or under-limit pick falls through to the later routes.
                if (loaderr != null && !isBelowBidLimit(j, loaderr)) {
                    attachLoaderToRequest(j, loaderr, sessionId);


                    // Unless the bid strategy is of type one, the position config is also
                    // requested. This builder sets no sniff options, unlike the fallback request
                    // at the end of loadAd.
                    if (!FormatConfig.isTypeOneValue(l)) {
                        FormatConfig b = FormatConfig.builder().setName(appId)
                                .setMimeType(positionId2)
                                .setPriority(adPositionType)
                                .setPath(sessionId)
                                .setWeight(getBidPrice())
                                .setLimit(getAdState())
                                .setType(l)
                                .build();
                        ConfigManager.getInstance(context).loadPositionConfig(b);
                    }

                    long endTime = System.currentTimeMillis();
                    if (endTime - startTime > 1734509991687L) {
                        System.out.println(endTime - startTime + "");
                    }
                    return;
                }
            }
        }

        // Flag 8 rebinds the held currentLoader in a fresh chain. The method returns here even
        // when currentLoader is null, so no network request is made for this flag.
        if (hasFlag8() && j != null) {
            vAdPosId = j.getVAdPosId();
            adPositionType = j.getAdPositionType();
            adPositionTypeName = j.getAdPositionTypeName();
            this.adKey = getEffectiveAdKey();
            if (this.currentLoader != null) {
                reportLoaderState(j, this.currentLoader);

                AdLogger.e(logTag,
                        positionId2 + " " + vAdPosId + StringDecoder.decode(""));
            }
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1734509991687L) {
                System.out.println(endTime - startTime + "");
            }
            return;
        }

        // Flag 512 only checks for a pooled loader and reports the load as done without building a
        // chain; useCache true means the loader is not loaded again. With no usable loader it
        // falls through to the network request.
        if (isRewardVideoAd() && j != null) {
            vAdPosId = j.getVAdPosId();
            AdLoader loaderForNative = loadOrFetchAd(j, true);


            if (loaderForNative != null && !isBelowBidLimit(j, loaderForNative)) {
                AdLogger.d(logTag,
                        positionId2 + " " + vAdPosId
                                + StringDecoder.decode(""));
                adCacheStore.applyConfigForLoad(j);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1734509991687L) {
                    System.out.println(endTime - startTime + "");
                }
                return;
            }
        }

        // Network route: routes that found no usable loader end here.
        AdLogger.e(logTag,
                StringDecoder.decode("") + positionId2
                        + StringDecoder.decode(""));

        // Record the start time of this request
        LoaderPool config1 = getOrCreateConfig(sessionId);
        // The request's entry notes when the network request started.
        config1.setStartTime(SystemClock.uptimeMillis());


        // Without a config the request goes out with position type 0.
        if (j != null) {
            adPositionType = j.getAdPositionType();
        } else {
            adPositionType = 0;
        }


        // The AdLoadCallback is bound to this instance and request id. Its onSuccess builds and
        // loads the chain, and its onFail/log report the failure and finish the load.
        FormatConfig.Builder b = FormatConfig.builder()
                .setName(appId)
                .setMimeType(positionId2)
                .setPriority(adPositionType)
                .setPath(sessionId)
                .setWeight(getBidPrice())
                .setLimit(getAdState())
                .setType(l)
                .setSniffOptions(new AdLoadCallback(this, sessionId));


        // The request is enabled only when a container is present and enabled.
        FormatConfig j2 = b.setEnabled(callback2 != null && callback2.isEnabled()).build();

        ConfigManager.getInstance(context).loadPositionConfig(j2);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1734509991688L) {
            System.out.println(endTime - startTime + "");
        }
    }



    /**
     * Returns the two best show candidates. It starts from the pair AdLoaderFactory2 ranks for
     * positionId2 and merges in the first and second pooled loaders held under adKey for the
     * current request. A null factory array yields two empty slots; requestAndShow shows slot 0
     * and may bind slot 1 as its partner.
     */
    private AdLoader[] collectLoaders() {
        long u = System.currentTimeMillis();
        AdLoader[] adLoaderArray = AdLoaderFactory2.selectBestLoaders(positionId2, this, null, true, false);
        // A non-null factory array is read at indexes 0 and 1, so it must have at least two slots.
        if (adLoaderArray != null && adLoaderArray[0] != null) {
            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + adLoaderArray[0].getName() + StringDecoder.decode("")
                    + adLoaderArray[0].getSourceId() + StringDecoder.decode("")
                    + adLoaderArray[0].getAdType() + StringDecoder.decode("")
                    + adLoaderArray[0].getAdSource().getAppId() + StringDecoder.decode("")
                    + adLoaderArray[0].getPriority() + StringDecoder.decode("")
                    + adLoaderArray[0].getLoadState() + StringDecoder.decode("")
                    + adLoaderArray[0].getLoadState() + StringDecoder.decode("")
                    + positionId);
        }

        if (adLoaderArray != null && adLoaderArray[1] != null) {
            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + adLoaderArray[1].getName()
                    + StringDecoder.decode("") + adLoaderArray[1].getSourceId()
                    + StringDecoder.decode("") + adLoaderArray[1].getAdType()
                    + StringDecoder.decode("") + adLoaderArray[1].getAdSource().getAppId()
                    + StringDecoder.decode("") + adLoaderArray[1].getPriority()
                    + StringDecoder.decode("") + adLoaderArray[1].getLoadState()
                    + StringDecoder.decode("") + adLoaderArray[1].getLoadState()
                    + StringDecoder.decode("") + positionId);
        }

        AdLoader adLoader2 = null;
        AdLoader adLoader3 = null;
        // With adKey still null, no pooled backups are fetched and the factory pair is returned as
        // it is.
        String backupPositionId = getAdKey();
        if (backupPositionId != null) {
            adLoader2 = createLoader(backupPositionId, positionId, 0);
            if (adLoader2 != null) {
                AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + adLoader2.getName()
                        + StringDecoder.decode("") + adLoader2.getSourceId()
                        + StringDecoder.decode("") + adLoader2.getAdType()
                        + StringDecoder.decode("") + adLoader2.getAdSource().getAppId()
                        + StringDecoder.decode("") + adLoader2.getPriority()
                        + StringDecoder.decode("") + adLoader2.getLoadState()
                        + StringDecoder.decode("") + adLoader2.getLoadState()
                        + StringDecoder.decode("") + positionId);
            }

            adLoader3 = createLoader(backupPositionId, positionId, 1);
            if (adLoader3 != null) {
                AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + adLoader3.getName()
                        + StringDecoder.decode("") + adLoader3.getSourceId()
                        + StringDecoder.decode("") + adLoader3.getAdType()
                        + StringDecoder.decode("") + adLoader3.getAdSource().getAppId()
                        + StringDecoder.decode("") + adLoader3.getPriority()
                        + StringDecoder.decode("") + adLoader3.getLoadState()
                        + StringDecoder.decode("") + adLoader3.getLoadState()
                        + StringDecoder.decode("") + positionId);
            }
        }

        // Merge the backup loaders in by priority, keeping the two highest.
        AdLoader[] result = adLoaderArray != null ? new AdLoader[]{adLoaderArray[0], adLoaderArray[1]} : new AdLoader[2];
        // Merge rule: a backup whose priority is at least slot 0's takes slot 0 and pushes the old
        // head to slot 1; otherwise it takes slot 1 if that slot is empty or not higher. Ties go
        // to the backup. Example: factory [A 5, B 3] with backup 2 at 4 gives [A, backup 2];
        // backup 3 at 6 then gives [backup 3, A].
        if (result[0] != null) {
            if (adLoader2 != null) {
                if (adLoader2.getPriority() >= result[0].getPriority()) {
                    result[1] = result[0];
                    result[0] = adLoader2;
                } else if (result[1] == null || adLoader2.getPriority() >= result[1].getPriority()) {
                    result[1] = adLoader2;
                }
            }
        } else {
            // An empty slot 0 takes the backup even when the backup is null, and slot 1 keeps the
            // factory's second loader.
            result[0] = adLoader2;
        }

        if (result[0] != null) {
            if (adLoader3 != null) {
                if (adLoader3.getPriority() >= result[0].getPriority()) {
                    result[1] = result[0];
                    result[0] = adLoader3;
                } else if (result[1] == null || adLoader3.getPriority() >= result[1].getPriority()) {
                    result[1] = adLoader3;
                }
            }
        } else {
            result[0] = adLoader3;
        }

        long v = System.currentTimeMillis();
        long d = v - u;
        if (d > 1734509991688L) {
            System.out.println(d + "");
        }
        return result;
    }


    /**
     * Static accessor for vAdPosId, which stays null until a config has been applied.
     */
    public static String getRequestKey(AdLoader2 adLoader) {
        long u = System.currentTimeMillis();
        String s = adLoader.vAdPosId;
        long v = System.currentTimeMillis();
        long d = v - u;
        if (d > 1734509991689L) {
            System.out.println(d + "");
        }
        return s;
    }


    /**
     * True only when every bit of flag is set in flagMask. Example: flagMask 2 | 256 = 258, so
     * hasFlag(256) is true and hasFlag(8) is false.
     */
    private boolean hasFlag(int flag) {
        long u = System.currentTimeMillis();
        boolean z = (flagMask & flag) == flag;
        long v = System.currentTimeMillis();
        long d = v - u;
        if (d > 1734509991687L) {
            System.out.println(d + "");
        }
        return z;
    }


    /**
     * Mode flags of the current load. resetRetryCount sets it to 0 and addFlag ORs single bits in;
     * the entry methods do both before loadAd runs.
     */
    private int flagMask = 0;


    /**
     * Builds and sends the show-failure report (event 701) that requestAndShow sends when no
     * candidate can be shown. Container fields are filled only when there is a container. Config
     * fields come from the given config or, when it is null, from the cached config of
     * positionId2, and i goes into the summary as text.
     */
    private void reportAdEvent(PositionConfigBean positionConfig, int i) {
        long u = System.currentTimeMillis();
        AdPositionConfig adLogConfig = new AdPositionConfig();
        AdContainer callback2 = this.callback2;
        if (callback2 != null) {
            adLogConfig.setAppId(callback2.getAppId());
            adLogConfig.setPositionId(positionId2);
            adLogConfig.setName(this.callback2.getAppId());
            adLogConfig.setVersion(this.callback2.getVersion());
        }

        PositionConfigBean configToUse = positionConfig != null ? positionConfig : AdPositionCache.getPositionConfig(positionId2);
        if (configToUse != null) {
            adLogConfig.setCpAdPosId(configToUse.getCpAdPosId());
            adLogConfig.setVAdPosId(configToUse.getVAdPosId());
            adLogConfig.setVadPosName(configToUse.getVadPosName());
            adLogConfig.setAdPosName(configToUse.getAdPosName());
            adLogConfig.setAdPositionType(configToUse.getAdPositionType());
            adLogConfig.setAdPositionTypeName(configToUse.getAdPositionTypeName());
            adLogConfig.setDefaultText(StringDecoder.decode(""));
            adLogConfig.setSummary(String.valueOf(i));
            adLogConfig.setLocale2(StringDecoder.decode(""));
            adLogConfig.setStrategyId(configToUse.getStgId());
            adLogConfig.setUrl2(configToUse.getStgName());
            adLogConfig.setTitle(configToUse.getCrowdId());
            adLogConfig.setFooter(configToUse.getModuleId());
            adLogConfig.setCaption2(configToUse.getModuleName());
            adLogConfig.setLimit(configToUse.getEcpmLimit());
            adLogConfig.setAdPositionId(positionId);
        }

        EventReporter.reportAdResult(adLogConfig, getDataProvider(), 701, StringDecoder.decode(""));
        long v = System.currentTimeMillis();
        long d = v - u;
        if (d > 1734509991688L) {
            System.out.println(d + "");
        }
    }


    /**
     * Static accessor for the load time handed over by loadForHighEcpmPool.
     */
    public static long getLastLoadTime(AdLoader2 adLoader) {
        long u = System.currentTimeMillis();
        long l = adLoader.lastLoadTime2;
        long v = System.currentTimeMillis();
        long d = v - u;
        if (d > 1734509991689L) {
            System.out.println(d + "");
        }
        return l;
    }


    /**
     * Chain of the current request. startAdRequest destroys the previous chain before replacing
     * it, while attachLoaderToRequest and reportLoaderState assign a new one directly.
     */
    private AdLoaderChain adChain;


    /**
     * Makes the shown loader (currentLoader2) belong to the current chain. When the loader has a
     * stat bean, the bean's ad id becomes its source id. With no shown loader or no chain, it only
     * logs.
     */
    private void startLoading(PositionConfigBean positionConfig) {
        long u = System.currentTimeMillis();
        AdLoader adLoader = this.currentLoader2;
        if (adLoader != null && this.adChain != null) {
            adLoader.setOwner(this.adChain);
            if (this.currentLoader2.getStatBean() != null) {
                this.currentLoader2.setSourceId(this.currentLoader2.getStatBean().getAdId());
            } else {
                AdLogger.d(StringDecoder.decode(""), StringDecoder.decode(""));
            }
        } else {
            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + this.currentLoader2 + StringDecoder.decode("") + this.adChain);
        }

        long v = System.currentTimeMillis();
        long d = v - u;
        if (d > 1734509991688L) {
            System.out.println(d + "");
        }
    }



    private AdLoader loader;


    /**
     * Set when a loader is attached to this instance's request. It is also set when another
     * instance's attachLoaderToRequest takes a loader this instance had loaded. isFinished reads
     * it.
     */
    private boolean finished;


    /**
     * Loader last shown by requestAndShow. findLoader uses it as the fallback after a show, and
     * requestAd(String) prefers it when its source id matches the key.
     */
    private AdLoader currentLoader2 = null;


    /**
     * Only ORs bits in; only resetRetryCount clears them, and it clears all at once.
     */
    private void addFlag(int flag) {
        long u = System.currentTimeMillis();
        flagMask |= flag;
        long v = System.currentTimeMillis();
        long d = v - u;
        if (d > 1734509991687L) {
            System.out.println(d + "");
        }
    }


    @Deprecated
    public static final String LEGACY_TEXT = StringDecoder.decode("");

    /**
     * The AdRequest this instance was made for. It reaches the chain as requestConfig and is
     * reused by cloneManager.
     */
    private AdRequest adConfig;

    /**
     * Holder handed over by loadForBottomPool; requestAd() replays its item.
     */
    private BottomAdItemHolder adStatistic;

    private long loadStartTime;

    /**
     * Set when the shown ad closes (onAdClosed through setPendingShow) and cleared when
     * startAdRequest replaces the chain. The debug warning there fires only while it is false.
     */
    private boolean hasShown;

    /**
     * Read by isStarted and isDestroyed. Once it is set, AdLoadCallback ignores config answers and
     * failures, and showLoadedAd and requestAndShow show nothing.
     */
    private final AtomicBoolean destroyed = new AtomicBoolean();

    /**
     * Per-request entries keyed by request id. getOrCreateConfig adds them and remove(String)
     * drops them.
     */
    private final Map<String, LoaderPool> configCache = new ConcurrentHashMap<>();

    /**
     * Item handed over by loadForHighEcpmPool. checkLoadState replays it and getBidLimitEcpm reads
     * its bid limit.
     */
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;


    /**
     * Picks one loader for this load from three holders: the high-eCPM pool (only for non-VIP
     * requests the HighEcpmPositionManager allows), the primary pool, and the stats cache when the
     * config enables caching. The cached loader competes by priority against the better of the
     * bidding and primary loaders. If there is no bidding or cached loader, a primary loader
     * counts only when the primary pool also reports one under the effective key. With useCache
     * false the pick is loaded at once.
     */
    private AdLoader loadOrFetchAd(PositionConfigBean config, boolean useCache) {
        long start = System.currentTimeMillis();
        String priorityKey = getEffectiveAdKey();
        // This key and the primary key are both the position type as text, while priorityKey is
        // the virtual position id or positionId2.
        String bidPositionId = getPriorityLabel();
        String primaryPositionId = getStatusText();
        AdLoader biddingLoader = null;
        boolean isVipUser = (getCallback() != null && getCallback().isEnabled());
        if (!isVipUser && HighEcpmPositionManager.getInstance().isAllowedForPosition(positionId2, config)) {
            AdLogger.i(logTag, StringDecoder.decode(""));
            biddingLoader = LoaderCache.getHighEcpmProvider().pickMatchedLoader(bidPositionId, false);
            if (biddingLoader != null) {
                AdLogger.i(logTag, StringDecoder.decode("") + biddingLoader.getName());
                AdLogger.i(logTag, StringDecoder.decode("") + biddingLoader.getEcpm());
            } else {
                AdLogger.i(logTag, StringDecoder.decode(""));
                // Nothing is pooled under the high-eCPM key, so the manager is asked to load that
                // position, giving a later request a chance to find one.
                HighEcpmPositionManager.getInstance().loadPosition(bidPositionId);
            }
        } else {
            if (isVipUser) {
                AdLogger.i(logTag, StringDecoder.decode(""));
            } else {
                AdLogger.i(logTag, StringDecoder.decode(""));
            }
        }

        // The primary pool is searched with the position-type key, positionId2 and the originally
        // requested id that was mapped (null when there is none).
        AdLoader priorityLoader = LoaderCache.getPrimaryProvider().resolveLoader(primaryPositionId, getDefaultPositionId(), getLastError(), false);
        boolean priorityLoaderExists = LoaderCache.getPrimaryProvider().hasLoaderFor(priorityKey, primaryPositionId);
        if (priorityLoader != null) {
            AdLogger.i(logTag, StringDecoder.decode("") + priorityLoader.getName());
            AdLogger.i(logTag, StringDecoder.decode("") + priorityLoader.getEcpm());
        } else {
            AdLogger.i(logTag, StringDecoder.decode(""));
        }

        // 缓存
        AdLoader cachedLoader = null;
        if (config.isEnableCache()) {
            AdLogger.i(logTag, StringDecoder.decode(""));
            cachedLoader = LoaderCache.getStatsProvider().getCachedLoader(priorityKey);
            if (cachedLoader != null) {
                AdLogger.i(logTag, StringDecoder.decode("") + cachedLoader.getName());
                AdLogger.i(logTag, StringDecoder.decode("") + cachedLoader.getEcpm());
            } else {
                AdLogger.i(logTag, StringDecoder.decode(""));
            }
        } else {
            AdLogger.i(logTag, StringDecoder.decode(""));
        }

        // Example: cached priority 2, bidding 5, primary 5. The inner pick keeps the bidding
        // loader on the tie, and that loader then beats the cached one, 5 against 2.
        AdLoader finalLoader = pickBetterLoader(cachedLoader, pickBetterLoader(biddingLoader, priorityLoader));
        if (biddingLoader == null && cachedLoader == null) {
            // A primary loader alone is dropped when the primary pool holds nothing under the
            // effective key, so the method returns null.
            if (!priorityLoaderExists) {
                AdLogger.d(logTag, StringDecoder.decode(""));
                finalLoader = null;
            }
        }

        if (finalLoader != null) {
            // When the bidding loader lost, its stat bean keeps its own eCPM and takes the
            // winner's eCPM as rate. For example, a bidding loader at 12.0 beaten by one at 15.0
            // records 12.0 and rate 15.0.
            if (biddingLoader != null && finalLoader != biddingLoader) {
                biddingLoader.getStatBean().setEcpm(biddingLoader.getEcpm());
                double rate = finalLoader.getEcpm();
                biddingLoader.getStatBean().setRate(rate);
            }
            AdLogger.i(logTag, StringDecoder.decode("") + finalLoader.getName());
            // Only the useCache false caller (the flag 1 route) loads the pick here; the flag 512
            // route takes it as it is.
            if (!useCache) {
                finalLoader.loadAd();
            }
            if (finalLoader.isBidding()) {
                adKey = bidPositionId;
            }
            if (finalLoader.isPreloading()) {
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



    /**
     * Static bridge to startAdRequest, used by AdLoadCallback.onSuccess.
     */
    public static void requestAd(AdLoader2 instance, String sessionId, PositionConfigBean config) {
        long start = System.currentTimeMillis();
        instance.startAdRequest(sessionId, config);


        long end = System.currentTimeMillis() - start;


        if (end > 1734509991689L) {
            System.out.println(end + "");
        }
    }


    /**
     * Clears every mode flag. Each entry method calls it first, so flags from an earlier load
     * never mix into the next route.
     */
    private void resetRetryCount() {
        long start = System.currentTimeMillis();
        flagMask = 0;


        long end = System.currentTimeMillis() - start;


        if (end > 1734509991687L) {
            System.out.println(end + "");
        }
    }


    /**
     * Builds the chain for a request from its config. A config with neither an ad config nor a bid
     * strategy builds nothing and leaves adChain as it was. An existing chain is destroyed first;
     * in debug builds a warning and toast appear when its head loader is not finished and has not
     * been shown.
     */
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
            if (AppSdk.isDebug()) {
                AdLoader loader = findLoader();
                // 此时广告未完结
                if (loader != null && !loader.finished && !hasShown) {
                    AdLogger.w(logTag, StringDecoder.decode(""));
                    AdLogger.w(logTag, StringDecoder.decode(""));
                    ToastUtils.showShort(StringDecoder.decode(""));
                }
            }
            hasShown = false;
            adChain.destroy();
        }


        // Uptime since loadAd last stamped lastLoadTime. A replayed pool load returns before that
        // stamp, so for it this spans back to the last stamped load.
        long ts = SystemClock.uptimeMillis() - lastLoadTime;

        // Preloads (flags 2 and 2048), banner loads (flag 4) and both pool loads ask the chain to
        // bid.
        boolean useBidding = isSplashAd() || isLoading() || isReady() || isHighEcpmPoolLoad() || isBottomPoolLoad();

        AdPositionLoader.LoadParams params = new AdPositionLoader.LoadParams();
        params.tag = sessionId;
        params.sessionId = appId;
        params.useBidding = useBidding;
        params.context = context;
        params.positionInfo = this;
        params.config = config;
        params.requestConfig = adConfig;
        params.timeout = ts;
        // The request id goes in as tag, and the originally requested id goes in as sessionId.
        adChain = AdPositionLoader.buildLoaderChain(params);


        long end = System.currentTimeMillis() - start;


        if (end > 1734509991687L) {
            System.out.println(end + "");
        }
    }



    /**
     * Static accessor for the log tag.
     */
    public static String getLogKey(AdLoader2 instance) {
        long start = System.currentTimeMillis();
        String logKey = instance.logTag;


        long end = System.currentTimeMillis() - start;


        if (end > 1734509991689L) {
            System.out.println(end + "");
        }
        return logKey;
    }



    /**
     * Builds a new instance for the same AdRequest with a copy of the container; the context falls
     * back to the application context. Flags, chain, listeners and cached state do not carry over,
     * and the new instance's wrapper wraps no caller listener.
     */
    public static AdLoader2 cloneManager(AdLoader2 instance) {
        long start = System.currentTimeMillis();
        Context ctx = instance.context;
        if (ctx == null) {
            ctx = AppSdk.getApplication();
        }
        AdContainer loader = instance.callback2;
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



    /**
     * Wraps a picked loader in a new chain for this request and starts it. The ReaderConfig
     * carries this instance, its listener, context and container, the config's strategy id and
     * position type, and parentId as the request id.
     */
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

        int status = loader.getLoadState();
        // A loader in load state 0 gets version 0; any other state gets 1.
        readerConfig.setVersion(status == 0 ? 0 : 1);
        // The instance that loaded this loader, as bound by onAdLoaded through LoaderBinder. It
        // can differ from this one when the loader comes from a pool.
        AdLoader2 loadOwner = LoaderBinder.ownerOf(loader);
        // The loading instance is marked finished. If it was neither a banner nor a high-eCPM pool
        // load, the stat bean records one of two labels, chosen by whether this config is a local
        // cache config. If it was a high-eCPM pool load, the bean takes this position's module and
        // position names, so its statistics describe the position that shows it.
        if (loadOwner != null) {
            loadOwner.finished = true;
            if (!loadOwner.isLoading() && !loadOwner.isHighEcpmPoolLoad()) {
                if (config.isLocalCacheConfig()) {
                    loader.getStatBean().record(StringDecoder.decode(""));
                } else {
                    loader.getStatBean().record(StringDecoder.decode(""));
                }
            } else {
                if (loadOwner.isHighEcpmPoolLoad()) {
                    loader.getStatBean().setModuleId(config.getModuleId());
                    loader.getStatBean().setModuleName(config.getModuleName());
                    loader.getStatBean().setAdPosName(config.getAdPosName());
                    loader.getStatBean().setAdPositionType(config.getAdPositionType());
                    loader.getStatBean().setAdPositionTypeName(config.getAdPositionTypeName());
                }
            }
        }

        adChain = ChainAdLoader.create(readerConfig, loader);
        finished = true;
        appendLog(StringDecoder.decode("") + loader.getStatBean().getLabel());
        appendLog(StringDecoder.decode("") + loader.getLoadState());
        appendLog(StringDecoder.decode("") + loader.getPriority());
        appendLog(StringDecoder.decode(""));
        appendLog(StringDecoder.decode("") + loader.getName());
        adCacheStore.applyPreloadConfig(config);
        // Loading starts only after the trace and the slot manager's preload config are in place.
        adChain.doLoad();


        long end = System.currentTimeMillis() - start;


        if (end > 1734509991688L) {
            System.out.println(end + "");
        }
    }





    /**
     * Static setter that stores state into adPositionType and returns it.
     */
    public static int setLoadState(AdLoader2 instance, int state) {
        long start = System.currentTimeMillis();
        instance.adPositionType = state;
        long end = System.currentTimeMillis() - start;
        if (end > 1734509991689L) {
            System.out.println(end + "");
        }
        return state;
    }



    /**
     * Cleared by AdLoadCallback.onSuccess through setLoaded, and read by isLoaded and
     * TimedCallWrapper.hasLoader. While it is set, finishLoad skips the AdSwitch notice, and
     * requestAndShow shows an existing loader at once.
     */
    private boolean debugEnabled;

    /**
     * Built lazily by getPoolStrategy.
     */
    private AdStrategy adStrategy;


    /**
     * Static accessor for the originally requested id, which is null when the id was not mapped.
     */
    public static String getPositionKey(AdLoader2 instance) {
        long __s0 = System.currentTimeMillis();
        String key = instance.appId;
        long __d0 = System.currentTimeMillis() - __s0;
        if (__d0 > 1734509991689L) System.out.println(__d0 + "");
        return key;
    }


    /**
     * Ends the current load. loadingFlag is cleared only if it was set, so repeated calls do no
     * harm, and AdSwitch hears of the end unless debugEnabled is set.
     */
    private void finishLoad() {
        long __s0 = System.currentTimeMillis();
        loadingFlag.compareAndSet(true, false);
        if (!debugEnabled) {
            AdSwitch.getInstance().notifyFinished(this);
        }
        long __d0 = System.currentTimeMillis() - __s0;
        if (__d0 > 1734509991688L) System.out.println(__d0 + "");
    }


    /**
     * Bottom pool replay. With a stored item it opens a new request id and entry and feeds the
     * item to an AdLoadCallback, as a success or a failure with code -1. Without an item the
     * listener hears a failure.
     */
    private void requestAd() {
        long __s0 = System.currentTimeMillis();
        AdLogger.d(logTag, StringDecoder.decode(""));
        boolean hasSession = adStatistic != null && adStatistic.getItem() != null;
        if (hasSession) {
            String posIdStr = EventReporter.getSessionId();
            LoaderPool configItem = getOrCreateConfig(posIdStr);
            long b = SystemClock.uptimeMillis();
            configItem.setStartTime(b);
            if (adStatistic.getItem().isSuccess()) {
                new AdLoadCallback(this, posIdStr).onSuccess(adStatistic.getItem());
            } else {
                new AdLoadCallback(this, posIdStr).log(-1, adStatistic.getItem().errorMsg);
            }
        } else {
            if (null != adListener) {
                adListener.onAdFailed(StringDecoder.decode(""));
            }
        }
        long __d0 = System.currentTimeMillis() - __s0;
        if (__d0 > 1734509991689L) System.out.println(__d0 + "");
    }


    /**
     * Rebinds an already loaded loader for the flag 8 route. It works like attachLoaderToRequest,
     * except that the request id comes from the loader's mime type, no owner is updated and the
     * slot manager gets the config through applyConfigForLoad.
     */
    private void reportLoaderState(PositionConfigBean mgr, AdLoader loader) {
        long _t0 = System.currentTimeMillis();
        ReaderConfig opts = new ReaderConfig();
        opts.setOptions(this);
        opts.setToken(positionId2);
        opts.setCallback(adListener);
        opts.setContext(context);
        opts.setLoader(callback2);
        opts.setHost(mgr.getStgId());
        opts.setCount(mgr.getAdPositionType());
        opts.setVersion(loader.getLoadState() == 0 ? 0 : 1);
        opts.setMimeType(loader.getMimeType());
        this.adChain = ChainAdLoader.create(opts, loader);
        appendLog(StringDecoder.decode("") + loader.getStatBean().getSourceName());
        appendLog(StringDecoder.decode("") + loader.getLoadState());
        appendLog(StringDecoder.decode("") + loader.getRequestId());
        appendLog(StringDecoder.decode(""));
        appendLog(StringDecoder.decode("") + loader.getName());

        adCacheStore.applyConfigForLoad(mgr);
        adChain.doLoad();

        long _d0 = System.currentTimeMillis() - _t0;
        if (_d0 > 1734509991688L) System.out.println(_d0 + "");
    }


    /**
     * Static bridge used by the listener wrapper's onError to hand the error to dispatchTask.
     */
    public static void postCallback(AdLoader2 cb, AdError2 cfg) {
        long __s0 = System.currentTimeMillis();
        cb.dispatchTask(cfg);
        long __d0 = System.currentTimeMillis() - __s0;
        if (__d0 > 1734509991689L) System.out.println(__d0 + "");
    }


    /**
     * Removes the position key from the shared store that reportError writes into.
     */
    public static void recordEvent(String posKey) {
        long __s0 = System.currentTimeMillis();
        sharedHelper.remove(posKey);
        long __d0 = System.currentTimeMillis() - __s0;
        if (__d0 > 1734509991688L) System.out.println(__d0 + "");
    }


    /**
     * Shows the chain's ad only when the instance is not destroyed and a chain exists. Otherwise
     * the call does nothing and no listener hears of it. The timing record and a key-value report
     * go out before the show.
     */
    private void showLoadedAd(Activity ctx, int darkTheme) {
        long __s0 = System.currentTimeMillis();
        // 只有未开始时才立即执行展示
        if (!isStarted() && adChain != null) {
            adCacheStore.recordTiming(this, positionId2, adChain.getPlacementId());

            EventReporter.reportKeyValue(positionId2, adChain.getPlacementId());
            adChain.show(ctx, darkTheme);
        }
        long __d0 = System.currentTimeMillis() - __s0;
        if (__d0 > 1734509991689L) System.out.println(__d0 + "");
    }


    /**
     * Static setter for debugEnabled that returns the value it stored.
     */
    public static boolean setLoaded(AdLoader2 inst, boolean v) {
        long __s0 = System.currentTimeMillis();
        inst.debugEnabled = v;
        long __d0 = System.currentTimeMillis() - __s0;
        if (__d0 > 1734509991689L) System.out.println(__d0 + "");
        return v;
    }


    public static AdListener getListener(AdLoader2 inst) {
        long __s0 = System.currentTimeMillis();
        AdListener listener = inst.adListener;
        long __d0 = System.currentTimeMillis() - __s0;
        if (__d0 > 1734509991689L) System.out.println(__d0 + "");
        return listener;
    }


    /**
     * A null loader is ignored.
     */
    private void releaseLoader(AdLoader ldr) {
        long __s0 = System.currentTimeMillis();
        if (ldr == null) {
            long __d0 = System.currentTimeMillis() - __s0;
            if (__d0 > 1734509991688L) System.out.println(__d0 + "");
            return;
        }
        ldr.destroy();
        ldr.destroy();
        long __d0 = System.currentTimeMillis() - __s0;
        if (__d0 > 1734509991688L) System.out.println(__d0 + "");
    }


    /**
     * Stores the error code under the token in the store shared by all instances.
     */
    public static void reportError(String token, int error) {
        long __s0 = System.currentTimeMillis();
        sharedHelper.putInt(token, error);
        long __d0 = System.currentTimeMillis() - __s0;
        if (__d0 > 1734509991688L) System.out.println(__d0 + "");
    }


    public static AdContainer getCallbackHolder(AdLoader2 inst) {
        long __s0 = System.currentTimeMillis();
        AdContainer holder = inst.callback2;
        long __d0 = System.currentTimeMillis() - __s0;
        if (__d0 > 1734509991689L) System.out.println(__d0 + "");
        return holder;
    }


    /**
     * The slot manager's onLoadResult runs later through TaskRunner, so findLoader is called when
     * the task runs, not when the error arrived.
     */
    private void dispatchTask(AdError2 preloadConfig) {
        long __s0 = System.currentTimeMillis();
        TaskRunner.execute(() -> dispatchCallback(preloadConfig));
        long __d0 = System.currentTimeMillis() - __s0;
        if (__d0 > 1734509991687L) System.out.println(__d0 + "");
    }


    /**
     * Static setter for hasShown, used by onAdClosed.
     */
    public static boolean setPendingShow(AdLoader2 inst, boolean v) {
        long __s0 = System.currentTimeMillis();
        inst.hasShown = v;
        long __d0 = System.currentTimeMillis() - __s0;
        if (__d0 > 1734509991689L) System.out.println(__d0 + "");
        return v;
    }


    private void dispatchCallback(AdError2 preloadConfig) {
        long __s0 = System.currentTimeMillis();
        adCacheStore.onLoadResult(this, findLoader(), preloadConfig);
        long __d0 = System.currentTimeMillis() - __s0;
        if (__d0 > 1734509991689L) System.out.println(__d0 + "");
    }


    /**
     * Static reader of debugEnabled.
     */
    public static boolean isLoaded(AdLoader2 inst) {
        long __s0 = System.currentTimeMillis();
        boolean loaded = inst.debugEnabled;
        long __d0 = System.currentTimeMillis() - __s0;
        if (__d0 > 1734509991689L) System.out.println(__d0 + "");
        return loaded;
    }


    /**
     * Hands checkLoadState to TaskRunner; loadAd calls this from the background executor.
     */
    private void scheduleCheck() {
        long __s0 = System.currentTimeMillis();
        TaskRunner.execute(this::checkLoadState);
        long __d0 = System.currentTimeMillis() - __s0;
        if (__d0 > 1734509991688L) System.out.println(__d0 + "");
    }


    /**
     * Static bridge to setError, which stores the request id in positionId.
     */
    public static void setErrorMsg(AdLoader2 inst, String msg) {
        long __s0 = System.currentTimeMillis();
        inst.setError(msg);
        long __d0 = System.currentTimeMillis() - __s0;
        if (__d0 > 1734509991689L) System.out.println(__d0 + "");
    }


    /**
     * Writes the task's path and a group code into the entry: 3 for banner loads (flag 4) and 4
     * for high-eCPM pool loads. Preloads (flag 2 or 2048) get 1, 2 or 0 by preload kind, and other
     * loads get 0. The first matching test wins; e.g. 2 | 256 is a preload without flag 512 but
     * with flag 256, so the group is 2.
     */
    private void fillStatus(AdPositionConfig entry, ActionData task) {
        long __s0 = System.currentTimeMillis();
        entry.setPath(task.getPath());
        if (isLoading()) {
            entry.setGroup2(3);
        } else if (isHighEcpmPoolLoad()) {
            entry.setGroup2(4);
        } else if (isSplashAd() || isReady()) {
            if (isRewardVideoAd()) {
                entry.setGroup2(1);
            } else if (isExpressAd()) {
                entry.setGroup2(2);
            } else if (isFullScreenAd()) {
                entry.setGroup2(2);
            } else {
                entry.setGroup2(0);
            }
        } else {
            entry.setGroup2(0);
        }
        long __d0 = System.currentTimeMillis() - __s0;
        if (__d0 > 1734509991688L) System.out.println(__d0 + "");
    }


    /**
     * Shows the best loader directly, outside the chain's own show. It acts only when the instance
     * is not destroyed, some mode flag is set and a config is given. Otherwise nothing happens and
     * no listener is called.
     */
    private void requestAndShow(Activity ctx, int themeId, PositionConfigBean mgr) {
        long _t1 = System.currentTimeMillis();
        AdLogger.d(StringDecoder.decode(""), new StringBuilder()
                .append(StringDecoder.decode("")).append(this.positionId2).append(StringDecoder.decode("")).append(adChain != null)
                .append(StringDecoder.decode("")).append(debugEnabled).append(StringDecoder.decode(""))
                .append(this).toString());
        if (!isStarted() && flagMask != 0 && mgr != null) {
            AdLoader loader = findLoader();
            // With debugEnabled set and a loader at hand, the loader is kept as currentLoader2 and
            // the plain showAd path is used.
            if (debugEnabled && loader != null) {
                dismissed = true;
                currentLoader2 = loader;
                showAd(ctx, themeId);

                long _d1 = System.currentTimeMillis() - _t1;
                if (_d1 > 1734509991688L) System.out.println(_d1 + "");
                return;
            }

            vAdPosId = mgr.getVAdPosId();
            adPositionType = mgr.getAdPositionType();
            adPositionTypeName = mgr.getAdPositionTypeName();
            AdLoader[] candidates = collectLoaders();
            loader = candidates[0];
            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + loader);
            // A candidate is refused when missing, invalid or under the bid limit. The refusal is
            // reported as event 701, and the listener's onAdShowFailed gets code 701.
            boolean hasEmptyLoader = loader == null || !loader.isValid() || isBelowBidLimit(mgr, loader);
            if (!hasEmptyLoader) {
                AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("")
                        + loader.getAdSource().getAppId() + StringDecoder.decode("") + loader.getName() + StringDecoder.decode("") + loader.getLoadState()
                        + StringDecoder.decode("") + loader.needsWrap() + StringDecoder.decode("") + loader.getTag() + StringDecoder.decode("")
                        + loader.getExtra() + StringDecoder.decode("") + loader.getMimeType() + StringDecoder.decode("") + positionId);
                // A loader that needs it is wrapped with this instance, the container, the request
                // id and the listener. A wrap that returns null counts as no candidate.
                if (loader.needsWrap()) {
                    loader = loader.wrap(ctx, this, callback2, positionId, adListener);
                    if (loader != null && adChain != null) {
                        loader.setOwner(adChain);
                    }
                }
                if (null != loader) {
                    // The timing is noted, the show is marked (dismissed) and the loader is kept
                    // as currentLoader2 for findLoader's fallback before the show.
                    adCacheStore.recordTiming(this, positionId2, positionId);
                    dismissed = true;
                    currentLoader2 = loader;
                    String posId = adChain != null ? adChain.getPlacementId() : getPositionId();
                    EventReporter.reportKeyValue(positionId2, posId);
                    // For one source name, the second candidate is bound to the shown loader as
                    // its partner.
                    if (loader.getStatBean() != null && StringDecoder.decode("").equals(loader.getStatBean().getSourceName())) {
                        LoaderHelper.bind(loader, loader, candidates[1]);
                    }
                    loader.show(ctx, themeId);
                    // After the show, an expired request entry moves the shown loader into the
                    // current chain through startLoading.
                    LoaderPool config = getOrCreateConfig(posId);
                    if (config != null && config.isExpired()) {
                        startLoading(mgr);
                    }

                    long _d1 = System.currentTimeMillis() - _t1;
                    if (_d1 > 1734509991688L) System.out.println(_d1 + "");
                    return;
                }
            }

            reportAdEvent(mgr, themeId);
            if (adListener != null) {
                AdError2 err = new AdError2();
                err.setCode(701);
                err.setMessage(StringDecoder.decode(""));
                adListener.onAdShowFailed(err);
            }

            long _d1 = System.currentTimeMillis() - _t1;
            if (_d1 > 1734509991688L) System.out.println(_d1 + "");
            return;
        }

        long _d1 = System.currentTimeMillis() - _t1;
        if (_d1 > 1734509991688L) System.out.println(_d1 + "");
    }


    /**
     * Returned by the static getCallback; AdLoadCallback.log forwards failures to it when it is
     * set.
     */
    private AdLoadCallback adSourceFactory;

    /**
     * Set by setCallback, together with callback, before its banner load starts. getBidPrice reads
     * it, and requestAd(String) reads it under the banner flag, which only setCallback sets.
     */
    private PriceInfo priceInfo;


    /**
     * 查找加载器
     *
     * @return AdLoader
     */
    public AdLoader findLoader() {
        final long startTime = System.currentTimeMillis();
        // Head loader of the current chain, or null when there is no chain.
        AdLoader loader = adChain != null ? adChain.getFirstLoader() : null;
        if (loader != null) {
            AdLogger.d(StringDecoder.decodeString(""),
                    StringDecoder.decodeString("") + loader.getTag() +
                            StringDecoder.decodeString("") + loader.getAdType()
                            + StringDecoder.decodeString("") + loader.getLoadState() + StringDecoder.decodeString("") + loader.getExpireTime()
                            + StringDecoder.decodeString("") + loader.getLoadCount() + StringDecoder.decodeString("") + loader.getName()
                            + StringDecoder.decodeString("") + loader.getSourceId() + StringDecoder.decodeString("") + adChain.getPlacementId());
        }
        // 没有可用的加载器时改用备用加载器
        if (this.dismissed && (loader == null || loader.isExpired())) {
            loader = this.getFallbackLoader();
        }
        // 耗时超过阈值时打印
        final long hintStatus = System.currentTimeMillis() - startTime;
        if (hintStatus > 1734509991688L) {
            System.out.println(hintStatus + "");
        }
        return loader;
    }


    /**
     * Position type as text, the same value as getPriorityLabel and getStatusText.
     */
    public String getPriorityText() {
        final long startTime = System.currentTimeMillis();
        final String status = String.valueOf(adPositionType);
        final long elapsedMs = System.currentTimeMillis() - startTime;
        if (elapsedMs > 1734509991687L) {
            System.out.println(elapsedMs + "");
        }
        return status;
    }


    /**
     * Replays a high-eCPM pool result. The item and times must be stored before loadAd, because
     * checkLoadState reads them on a background task.
     */
    public void loadForHighEcpmPool(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item, long requestTime, long loadTime) {
        final long startTime = System.currentTimeMillis();
        this.resetRetryCount();
        this.addFlag(FLAG_HIGH_ECPM_POOL);
        highEcpmItem = item;
        lastRequestTime = requestTime;
        lastLoadTime2 = loadTime;
        this.loadAd();
        final long time = System.currentTimeMillis() - startTime;
        if (time > 1734509991687L) {
            System.out.println(time + "");
        }
    }


    /**
     * Returns the start uptime the slot manager keeps for the key, unchanged rather than as a
     * difference.
     */
    public long queryElapsedTime(String key) {
        final long value = System.currentTimeMillis();
        final long startTime = adCacheStore.getStartUptime(key);
        final long result = System.currentTimeMillis() - value;
        if (result > 1734509991688L) {
            System.out.println(result + "");
        }
        return startTime;
    }


    /**
     * Handles the result the chain reports for the request key; synchronized, so two results for
     * this instance are handled one after another. Cached entries skip reporting. Otherwise the
     * performance report is built from the loader's result, or from the entry's own info when the
     * loader is still available and made for another request; the entry is marked reported and a
     * pending chain is loaded. In every case the pool gets adKey afterwards.
     */
    public synchronized void requestAd(String key) {
        final long startMillis = System.currentTimeMillis();
        final LoaderPool data = getOrCreateConfig(key);
        final boolean cached = data.isCached();
        final int retryCount = data.getRetryCount();
        final int generation = data.getGeneration();
        final int sequence = data.getSequence();
        final String lyrics = data.getLyrics();
        final AdPositionConfig info = data.getPriceInfo();
        final int priority = info.getPriority2();
        final boolean active = info.isActive2();
        final String token = info.getToken();
        // The slot manager's current key goes onto the entry before any branch, so both kinds of
        // report carry it.
        info.setCurrentKey(adCacheStore.getCurrentKey());
        boolean dirty;
        if (cached) {
            AdLogger.i(StringDecoder.decodeString("") + positionId2,
                    StringDecoder.decodeString(""));
            dirty = false;
        } else {
            AdLoader loader = findLoader();
            final long rankTime = info.getRank2();
            final long startTime = SystemClock.uptimeMillis();
            // 上一个加载器更优时改用它
            if (currentLoader2 != null && currentLoader2.getSourceId().equals(key)) {
                if (loader == null || loader.getLoadCount() < currentLoader2.getLoadCount()) {
                    loader = currentLoader2;
                    AdLogger.i(StringDecoder.decodeString("") + positionId2,
                            StringDecoder.decodeString("") + loader.getAdType());
                }
            }
            AdPositionConfig rank2;
            if (loader != null) {
                // A loader that is no longer available, or one made for this request, reports its
                // own result; otherwise the entry's info becomes the report.
                if (!loader.isAvailable() || loader.getSourceId().equals(key)) {
                    rank2 = loader.getResult();
                    rank2.setLoaderAdType(loader.getAdPosType());
                    // Banner loads add the loader's details and the time since the price info's
                    // start; priceInfo is set here because only setCallback sets flag 4.
                    if (isLoading()) {
                        rank2.setNote(loader.getAdType());
                        rank2.setStreamUrl(loader.getConfig().getToken());
                        rank2.setLoadCount(loader.getLoadCount());
                        rank2.setSummary2(loader.getResult().getMetrics());
                        rank2.setLastUpdate(loader.getLastLoadTime() - priceInfo.getStartTime());
                    }
                } else {
                    StringDecoder.decodeString("");
                    AdLogger.d(StringDecoder.decodeString("") + positionId2,
                            StringDecoder.decodeString(""));
                    if (isLoading()) {
                        info.setNote(info.getTitle2());
                        info.setStreamUrl(info.getDescription());
                        info.setLoadCount(info.getSlotKey());
                        info.setSummary2(info.getMetrics());
                        info.setLastUpdate(SystemClock.elapsedRealtime() - priceInfo.getStartTime());
                    }
                    rank2 = info;
                }

                AdLogger.i(StringDecoder.decodeString("") + positionId2,
                        StringDecoder.decodeString("") + rank2.getTitle2() + StringDecoder.decodeString("") + rank2.getStatus() + StringDecoder.decodeString("") + rank2.getSlotKey());
                fillStatus(rank2, getDataProvider());
                if (isLoading()) {
                    rank2.setMessage(StringDecoder.decodeString(""));
                    rank2.setHint2(priceInfo.getSourceName());
                    rank2.setLocale2(priceInfo.getAdSource());
                    rank2.setThreshold(priceInfo.getEcpm());
                    rank2.setPriceUnit(priceInfo.getPriceUnit());
                } else if (isHighEcpmPoolLoad()) {
                    rank2.setMessage(StringDecoder.decodeString(""));
                } else if (isNativeAd()) {
                    rank2.setMessage(StringDecoder.decodeString(""));
                } else if (isExpressAd()) {
                    rank2.setMessage(StringDecoder.decodeString(""));
                } else if (isRewardVideoAd()) {
                    rank2.setMessage(StringDecoder.decodeString(""));
                } else if (isFullScreenAd()) {
                    rank2.setMessage(StringDecoder.decodeString(""));
                }
                // When the loader has an extra, its hash code becomes the report's cursor.
                if (loader.getExtra() != null) {
                    rank2.setCursor(loader.getExtra().hashCode());
                }
                rank2.setPayload(info.getPayload());
                rank2.setRetryCount(retryCount);
                rank2.setGeneration(generation);
                rank2.setSequence(sequence);
                rank2.setLyrics(lyrics);
                rank2.setPriority2(priority);
                rank2.setDirty(active);
                rank2.setToken(token);
                // Bid request time is the uptime when handling began minus the entry's timestamp,
                // e.g. 5420 - 5000 = 420. A zero or negative result, such as 5900 - 6000, is
                // measured again against the current uptime.
                long reportDataTime = data.getTimestamp();
                long bidRequestTime = startTime - reportDataTime;
                if (bidRequestTime <= 0L) {
                    bidRequestTime = SystemClock.uptimeMillis() - reportDataTime;
                }
                adCacheStore.setTimeout(bidRequestTime);
                AdLogger.i(StringDecoder.decodeString(""),
                        StringDecoder.decodeString(""));
                AdLogger.i(StringDecoder.decodeString(""),
                        StringDecoder.decodeString("") + rank2.getTitle2() + StringDecoder.decodeString("") + bidRequestTime);
                AdLogger.i(StringDecoder.decodeString(""),
                        StringDecoder.decodeString(""));
                EventReporter.reportAdPerformance(rank2, reportDataTime, startTime, bidRequestTime);
                data.setReported(true);
                // A chain that waited on this report is loaded now, and only once, because the
                // pending flag is cleared first.
                if (data.isPending()) {
                    data.setPending(false);
                    adCacheStore.loadChain(adChain);
                }

                AdPositionConfig result = loader.getResult();
                // The bid is recorded with the current wall clock time.
                BidRecordCache.getInstance().putBid(
                        true,
                        result.getAdId(),
                        loader.getSourceId(),
                        result.getStatus(),
                        loader.getAdType(),
                        loader.getAdPosType(),
                        result.getPayloadValue(),
                        result.getDescription(),
                        false,
                        System.currentTimeMillis()
                );
            } else {
                // No loader at all: the entry's own info is reported, with this instance's hash
                // code as cursor and the entry's load duration as the measured time.
                fillStatus(info, getDataProvider());
                if (isBottomPoolLoad()) {
                    info.setMessage(StringDecoder.decodeString(""));
                } else if (isHighEcpmPoolLoad()) {
                    info.setMessage(StringDecoder.decodeString(""));
                } else if (isNativeAd()) {
                    info.setMessage(StringDecoder.decodeString(""));
                } else if (isExpressAd()) {
                    info.setMessage(StringDecoder.decodeString(""));
                } else if (isRewardVideoAd()) {
                    info.setMessage(StringDecoder.decodeString(""));
                } else if (isFullScreenAd()) {
                    info.setMessage(StringDecoder.decodeString(""));
                }
                info.setCursor(this.hashCode());

                info.setRetryCount(retryCount);
                info.setGeneration(generation);
                info.setSequence(sequence);
                info.setLyrics(lyrics);
                info.setLastUpdated(SystemClock.uptimeMillis());
                EventReporter.reportAdPerformance(info, rankTime, startTime, info.getLoadDuration());

                AdLogger.i(StringDecoder.decodeString(""),
                        StringDecoder.decodeString(""));
                StringBuilder builder = new StringBuilder();
                builder.append(StringDecoder.decodeString(""));
                builder.append(positionId2).append(StringDecoder.decodeString(""));
                builder.append(info.getLoadDuration());
                AdLogger.i(StringDecoder.decodeString(""),
                        builder.toString());
                AdLogger.i(StringDecoder.decodeString(""),
                        StringDecoder.decodeString(""));
                adCacheStore.setTimeout(info.getLoadDuration());
                data.setReported(true);
                if (data.isPending()) {
                    data.setPending(false);
                    adCacheStore.loadChain(adChain);
                }
            }
            dirty = true;
        }
        // This also runs for cached entries, so the pool receives adKey after every result.
        this.dispatchAd(adKey);
        if (dirty) {
            // Only reported results move the shown loader into the chain.
            this.startLoading((PositionConfigBean) null);
        }
        final long hintStatus = System.currentTimeMillis() - startMillis;
        if (hintStatus > 1734509991688L) {
            System.out.println(hintStatus + "");
        }
    }


    /**
     * 广告是否缓存
     *
     * @return boolean
     */
    public boolean isCached() {
        final long startTime = System.currentTimeMillis();
        final boolean cached = this.hasFlag(32);
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509991687L) {
            System.out.println(elapsed + "");
        }
        return cached;
    }


    /**
     * Bottom pool replay: the holder must be stored before loadAd, whose background task reads it
     * in requestAd().
     */
    public void loadForBottomPool(BottomAdItemHolder listener) {
        final long value = System.currentTimeMillis();
        this.resetRetryCount();
        adStatistic = listener;
        this.addFlag(FLAG_VALUE_1024);
        this.loadAd();
        final long elapsed = System.currentTimeMillis() - value;
        if (elapsed > 1734509991687L) {
            System.out.println(elapsed + "");
        }
    }


    public String getPriorityLabel() {
        final long value = System.currentTimeMillis();
        final String label = String.valueOf(adPositionType);
        final long elapsed = System.currentTimeMillis() - value;
        if (elapsed > 1734509991687L) {
            System.out.println(elapsed + "");
        }
        return label;
    }


    /**
     * Filled only in debug builds by appendLog; getLogText creates it empty when it is asked for
     * before any trace.
     */
    private StringBuilder logBuilder;

    /**
     * Caller listeners, shared with the wrapper built in startLoad. addListener appends here, and
     * the copy-on-write list allows that while another thread iterates it.
     */
    private List<AdListener> listeners = new CopyOnWriteArrayList<>();

    private boolean loadRequested = false;


    /**
     * Replaces the listener wrapper with one around the given listener and the shared list; the
     * constructor calls this once. Each callback updates this instance before it forwards to the
     * wrapped listeners.
     */
    public void startLoad(AdListener listener) {
        long t1 = System.currentTimeMillis();
        adListener = new AdShowCallback(listener, listeners) {
            // Binds the shown head loader to this instance in the slot manager; onAdShowed runs it
            // through TaskRunner.
            private void bindLoaderTask() {
                long t2 = System.currentTimeMillis();
                //把这个广告加载器和他的广告加载器绑定
                AdLoader loader = AdLoader2.this.findLoader();
                adCacheStore.bindLoader(AdLoader2.this, loader);
                long t3 = System.currentTimeMillis() - t2;
                if (t3 > 1734509991684L) {
                    System.out.println(t3 + "");
                }
            }

            @Override
            public void onAdClosed() {
                long t2 = System.currentTimeMillis();
                // hasShown is set before the listeners hear of the close, so startAdRequest's
                // debug warning is not raised for this chain.
                setPendingShow(AdLoader2.this, true);
                super.onAdClosed();
                long t3 = System.currentTimeMillis() - t2;
                if (t3 > 1734509991684L) {
                    System.out.println(t3 + "");
                }
            }

            @Override
            public void onAdFailed(String msg) {
                long t2 = System.currentTimeMillis();
                //广告失败
                AdLogger.d(getLogKey(AdLoader2.this), AdLoader2.this + StringDecoder.decode(""));
                if (AdLoader2.this.hasFlag1()) {
                    AdLogReporter.logPositionEvent(getPositionId(AdLoader2.this), msg);
                }
                // The load ends before the listeners hear of the failure, so a new load started
                // from their callback passes loadingFlag.
                clearLoadState(AdLoader2.this);
                if (StringDecoder.decode("").equals(msg)) {
                    AdLoader2.this.loadFailed = true;
                }
                super.onAdFailed(msg);
                long t3 = System.currentTimeMillis() - t2;
                if (t3 > 1734509991683L) {
                    System.out.println(t3 + "");
                }
            }

            @Override
            public void onAdLoaded() {
                long t2 = System.currentTimeMillis();
                //广告加载完成
                AdLoader adLoader = AdLoader2.this.findLoader();
                // The binding records this instance as the loader's owner; attachLoaderToRequest
                // reads it back when another request takes the loader.
                LoaderBinder.bind(AdLoader2.this, adLoader);
                AdLogger.d(getLogKey(AdLoader2.this), AdLoader2.this + StringDecoder.decode("") + (adLoader != null ? adLoader.getPriority() : -1));
                // A bidding loader under the limit turns the result into a failure, which also
                // ends the load.
                if (AdLoader2.this.isBelowBidLimit(null, adLoader)) {
                    onAdFailed(StringDecoder.decode(""));
                    long t3 = System.currentTimeMillis() - t2;
                    if (t3 > 1734509991683L) {
                        System.out.println(t3 + "");
                    }
                    return;
                }
                if (AdLoader2.this.hasFlag1()) {
                    AdLogReporter.logLoaderState(getPositionId(AdLoader2.this), AdLoader2.this.findLoader());
                }
                // Ending the load before forwarding lets a listener start the next load from its
                // callback.
                clearLoadState(AdLoader2.this);
                super.onAdLoaded();
                // The loader is filed in a pool only when isStarted() is true, it is neither from
                // cache nor destroyed, and it holds ads. High-eCPM loads go into the report pool
                // and others into the stats pool, both under adKey.
                if (AdLoader2.this.isStarted() && adLoader != null && !adLoader.isFromCache() && !adLoader.isDestroyed()) {
                    if (adLoader.getAdCount() != 0) {
                        if (AdLoader2.this.isHighEcpmPoolLoad()) {
                            LoaderCache.getReportProvider().putLoader(AdLoader2.this.adKey, adLoader);
                        } else {
                            LoaderCache.getStatsProvider().recordLoader(AdLoader2.this.adKey, adLoader);
                        }
                    }
                }
                long t3 = System.currentTimeMillis() - t2;
                if (t3 > 1734509991683L) {
                    System.out.println(t3 + "");
                }
            }

            @Override
            public void onAdShowed() {
                long t2 = System.currentTimeMillis();
                //广告显示
                AdLogReporter.logWrapped(getPositionId(AdLoader2.this));
                // The binding runs later on TaskRunner and looks up the head loader at that time.
                TaskRunner.execute(() -> bindLoaderTask());
                super.onAdShowed();
                long t3 = System.currentTimeMillis() - t2;
                if (t3 > 1734509991684L) {
                    System.out.println(t3 + "");
                }
            }

            @Override
            public void onError(AdError2 error) {
                long t2 = System.currentTimeMillis();
                //广告错误
                AdLogReporter.logTrackedEvent(getPositionId(AdLoader2.this), error);
                // Errors reach the slot manager through postCallback, dispatchTask and a
                // TaskRunner task before the listeners hear of them.
                postCallback(AdLoader2.this, error);
                super.onError(error);
                long t3 = System.currentTimeMillis() - t2;
                if (t3 > 1734509991684L) {
                    System.out.println(t3 + "");
                }
            }
        };
        long t3 = System.currentTimeMillis() - t1;
        if (t3 > 1734509991687L) {
            System.out.println(t3 + "");
        }
    }


    @Deprecated
    public void showDeprecatedToast() {
        // Debug builds show a toast, and every build tells the slot manager the request failed,
        // passing the container's tag or null.
        long t1 = System.currentTimeMillis();
        if (AppSdk.isDebug()) {
            Toast.makeText(context, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
        }
        adCacheStore.onRequestFailed(callback2 != null ? callback2.getTag() : null);
        long t3 = System.currentTimeMillis() - t1;
        if (t3 > 1734509991688L) {
            System.out.println(t3 + "");
        }
    }


    public void setSceneEnabled(String scene, boolean enabled) {
        long t1 = System.currentTimeMillis();
        // A missing entry for the scene is created before it is enabled or disabled.
        getOrCreateConfig(scene).getSceneConfig().setEnabled(enabled);
        long t3 = System.currentTimeMillis() - t1;
        if (t3 > 1734509991688L) {
            System.out.println(t3 + "");
        }
    }


    public String getAdKey() {
        long t1 = System.currentTimeMillis();
        String result = adKey;
        long t3 = System.currentTimeMillis() - t1;
        if (t3 > 1734509991687L) {
            System.out.println(t3 + "");
        }
        return result;
    }


    public boolean isStarted() {
        long t1 = System.currentTimeMillis();
        // Reads the same flag as isDestroyed.
        boolean t3 = destroyed.get();
        long t5 = System.currentTimeMillis() - t1;
        if (t5 > 1734509991688L) {
            System.out.println(t5 + "");
        }
        return t3;
    }


    public void notifyLoaderReady() {
        long t1 = System.currentTimeMillis();
        // The slot manager performs its load for this instance; if the load is still marked active
        // afterwards, an error with code 500 is dispatched.
        handleLoaderResult(findLoader());
        long t5 = System.currentTimeMillis() - t1;
        if (t5 > 1734509991688L) {
            System.out.println(t5 + "");
        }
    }


    /**
     * Banner load (flag 4) that competes with a cached price. The price info is stored before
     * loadAd so getBidPrice can pass it into the config request.
     */
    public void setCallback(PriceInfo clock) {
        long t1 = System.currentTimeMillis();
        resetRetryCount();
        addFlag(FLAG_BANNER);
        callback = priceInfo = clock;
        loadAd();
        long t5 = System.currentTimeMillis() - t1;
        if (t5 > 1734509991687L) {
            System.out.println(t5 + "");
        }
    }


    public String getSceneValue(String key) {
        long t1 = System.currentTimeMillis();
        String result = getOrCreateConfig(key).getValue();
        long t3 = System.currentTimeMillis() - t1;
        if (t3 > 1734509991688L) {
            System.out.println(t3 + "");
        }
        return result;
    }


    /**
     * In debug builds it appends the text and a newline to the trace and returns the whole trace.
     * Other builds keep nothing and return a fixed string.
     */
    public String appendLog(String text) {
        long t1 = System.currentTimeMillis();
        if (AppSdk.isDebug()) {
            if (logBuilder == null) {
                logBuilder = new StringBuilder("");
            }
            logBuilder.append(text);
            logBuilder.append("\n");
            String result = logBuilder.toString();
            long t5 = System.currentTimeMillis() - t1;
            if (t5 > 1734509991687L) {
                System.out.println(t5 + "");
            }
            return result;
        } else {
            String result = StringDecoder.decode("");
            long t5 = System.currentTimeMillis() - t1;
            if (t5 > 1734509991687L) {
                System.out.println(t5 + "");
            }
            return result;
        }

    }


    /**
     * Delegates to the pool strategy: type is the pool key, id the request id, and retry the index
     * (0 for the best, 1 for the next).
     */
    public AdLoader createLoader(String type, String id, int retry) {
        long t1 = System.currentTimeMillis();
        AdLoader result = getPoolStrategy().obtainLoader(type, id, retry);
        long t5 = System.currentTimeMillis() - t1;
        if (t5 > 1734509991688L) {
            System.out.println(t5 + "");
        }
        return result;
    }



    public boolean isFinished() {
        long t1 = System.currentTimeMillis();
        boolean result = finished;
        long t5 = System.currentTimeMillis() - t1;
        if (t5 > 1734509991687L) {
            System.out.println(t5 + "");
        }
        return result;
    }


    public boolean isHighEcpmPoolLoad() {
        long t1 = System.currentTimeMillis();
        boolean result = hasFlag(FLAG_HIGH_ECPM_POOL);
        long t5 = System.currentTimeMillis() - t1;
        if (t5 > 1734509991687L) {
            System.out.println(t5 + "");
        }
        return result;
    }


    /**
     * True when there is no chain. Otherwise it walks the linked chains through getNext and
     * returns false at the first one that is not all ready.
     */
    public boolean isChainValid() {
        long t1 = System.currentTimeMillis();
        if (adChain == null) {
            long t3 = System.currentTimeMillis() - t1;
            if (t3 > 1734509991688L) {
                System.out.println(t3 + "");
            }
            return true;
        }

        AdLoaderChain chain = adChain;
        while (chain != null) {
            if (!chain.allReady()) {
                long t5 = System.currentTimeMillis() - t1;
                if (t5 > 1734509991688L) {
                    System.out.println(t5 + "");
                }
                return false;
            }
            chain = chain.getNext();
        }
        long t3 = System.currentTimeMillis() - t1;
        if (t3 > 1734509991688L) {
            System.out.println(t3 + "");
        }
        return true;
    }


    /**
     * Showable only when a chain exists, reports ready to show, and its head loader (or the
     * fallback) meets the bid limit.
     */
    public boolean isLoaderShowable() {
        long t1 = System.currentTimeMillis();
        if (adChain != null) {
            if (adChain.isReadyToShow()) {
                boolean result = !isBelowBidLimit(null, findLoader());
                long t3 = System.currentTimeMillis() - t1;
                if (t3 > 1734509991688L) {
                    System.out.println(t3 + "");
                }
                return result;
            }
            long t5 = System.currentTimeMillis() - t1;
            if (t5 > 1734509991688L) {
                System.out.println(t5 + "");
            }
            return false;
        } else {
            long t3 = System.currentTimeMillis() - t1;
            if (t3 > 1734509991688L) {
                System.out.println(t3 + "");
            }
            return false;
        }

    }


    public boolean isBottomPoolLoad() {
        long t1 = System.currentTimeMillis();
        boolean result = hasFlag(FLAG_VALUE_1024);
        long t5 = System.currentTimeMillis() - t1;
        if (t5 > 1734509991687L) {
            System.out.println(t5 + "");
        }
        return result;
    }


    public String getStatusText() {
        long t1 = System.currentTimeMillis();
        String result = adPositionType + "";
        long t3 = System.currentTimeMillis() - t1;
        if (t3 > 1734509991687L) {
            System.out.println(t3 + "");
        }
        return result;
    }


    /**
     * Plain preload (flag 2); loadWithPosId calls it.
     */
    public void resetState() {
        long t1 = System.currentTimeMillis();
        resetRetryCount();
        addFlag(FLAG_TWO);
        loadAd();
        long t5 = System.currentTimeMillis() - t1;
        if (t5 > 1734509991687L) {
            System.out.println(t5 + "");
        }
    }


    public AdLoader getFallbackLoader() {
        long t1 = System.currentTimeMillis();
        AdLoader result = currentLoader2;
        long t5 = System.currentTimeMillis() - t1;
        if (t5 > 1734509991688L) {
            System.out.println(t5 + "");
        }
        return result;
    }


    public boolean isLoading() {
        long t1 = System.currentTimeMillis();
        boolean result = hasFlag(FLAG_BANNER);
        long t5 = System.currentTimeMillis() - t1;
        if (t5 > 1734509991687L) {
            System.out.println(t5 + "");
        }
        return result;
    }


    public boolean isReadyFor(String scene) {
        long t1 = System.currentTimeMillis();
        boolean result = getOrCreateConfig(scene).isReady();
        long t5 = System.currentTimeMillis() - t1;
        if (t5 > 1734509991688L) {
            System.out.println(t5 + "");
        }
        return result;
    }


    /** Loads for a preload by network: the virtual-position flag with the full preload flags. */
    public void preloadVirtualByNetwork() {
        // Each preload entry clears earlier flags first, so the flags added here are the only ones
        // set when loadAd routes.
        resetRetryCount();
        addFlag(FLAG_EIGHT);
        addFlag(FLAG_HIGH_PRIORITY);
        addFlag(FLAG_TWO);
        loadAd();
    }

    /** Loads for a preload from cache: the virtual-position flag with the preload flag. */
    public void preloadVirtualFromCache() {
        resetRetryCount();
        addFlag(FLAG_EIGHT);
        addFlag(FLAG_TWO);
        loadAd();
    }

    /** Loads for a preload by network (full preload flags). */
    public void preloadByNetwork() {
        resetRetryCount();
        addFlag(FLAG_HIGH_PRIORITY);
        addFlag(FLAG_TWO);
        loadAd();
    }

    /** Preloads a position that stands for a virtual position. */
    public void loadWithVirtualPosId() {
        preloadVirtualFromCache();
    }

    /** Preloads a plain position. */
    public void loadWithPosId() {
        resetState();
    }

    public boolean hasFlag1() {
        // Tests the same bit as isNativeAd.
        return hasFlag(FLAG_ENABLED);
    }

    public boolean hasFlag8() {
        return hasFlag(FLAG_EIGHT);
    }

    /** A plain (non-preload) load: the request may take a pooled ad. */
    public boolean isNativeAd() {
        return hasFlag(FLAG_ENABLED);
    }

    /** A preload request. */
    public boolean isSplashAd() {
        return hasFlag(FLAG_TWO);
    }

    /** A preload for bid information. */
    public boolean isReady() {
        return hasFlag(FLAG_VALUE_2048);
    }

    /** A preload by network with the full flags. */
    public boolean isExpressAd() {
        return hasFlag(FLAG_HIGH_PRIORITY);
    }

    /** A preload of a parent position. */
    public boolean isRewardVideoAd() {
        return hasFlag(FLAG_PARENT_PRELOAD);
    }

    /** A preload after playback completed. */
    public boolean isFullScreenAd() {
        return hasFlag(FLAG_AFTER_PLAY_COMPLETED);
    }


    /** Debug builds whose SDK config says to skip ads load none. */
    public boolean isDebugAllowedBlock() {
        // A missing SDK config never blocks a load.
        AdConfig config = AppSdk.getConfig();
        return AppSdk.isDebug() && config != null && config.isSkipped();
    }

    /**
     * Numeric load kind sent with config requests. The first matching flag wins, so 8 | 256 yields
     * 3, not 4. Loads with none of these flags, such as a plain load or a preload with flag 2
     * only, yield -1.
     */
    public int getAdState() {
        if (hasFlag(FLAG_BANNER)) {
            return 2;
        }
        if (hasFlag8()) {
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

    /**
     * The mask in binary digits; e.g. 258 (2 | 256) becomes 100000010. AdLoadCallback.log sends it
     * with failure reports.
     */
    public String getFlagsBinary() {
        return Integer.toBinaryString(flagMask);
    }

    /** The price of the cached ad this request competes with, null when none was given. */
    public Double getBidPrice() {
        return priceInfo == null ? null : priceInfo.currentEcpm();
    }

    public String getDefaultPositionId() {
        return positionId2;
    }

    /** The request id of the current load. */
    public String getPositionId() {
        return positionId;
    }

    /** The position id the app asked for when it was mapped to another one (else null). */
    public String getLastError() {
        return appId;
    }

    public AdContainer getCallback() {
        return callback2;
    }

    public ActionData getDataProvider() {
        // Statistics record of the current request, kept by the slot manager.
        return adCacheStore.getRecord();
    }

    public AdLoaderChain getChain() {
        return adChain;
    }

    public boolean isActive() {
        return loadingFlag.get();
    }

    public void setError(String requestId) {
        // Stores a request id in positionId, as AdLoadCallback.onSuccess does through setErrorMsg.
        positionId = requestId;
    }

    /** The load failed: the position may load again. */
    public void handleLoadFailure(String message) {
        AdLogger.w(logTag, message);
        finishLoad();
    }

    public void releaseLoader(String requestId) {
        AdLogger.d(logTag, requestId);
        finishLoad();
    }

    /**
     * Never returns null: an unknown key gets a new empty entry, which is then kept.
     */
    public LoaderPool getOrCreateConfig(String key) {
        LoaderPool config = configCache.get(key);
        if (config == null) {
            config = new LoaderPool();
            configCache.put(key, config);
        }
        return config;
    }


    /** A bidding ad that offers less than the position's bid limit is not taken. */
    public boolean isBelowBidLimit(PositionConfigBean config, AdLoader loader) {
        // A null or non-bidding loader is never below the limit.
        if (loader == null || !loader.isBidding()) {
            return false;
        }
        if (config == null) {
            config = AdPositionCache.getPositionConfig(positionId2);
        }
        // Without a config the limit is -1.0, so any eCPM of 0 or more passes. Example: eCPM 8.0
        // against a limit of 10.0 is below the limit, and the loader is refused.
        double limit = config != null ? config.getBidEcpmLimit() : -1.0;
        return loader.getEcpm() < limit;
    }

    /**
     * Null-tolerant pick by priority, and ties keep a. In loadOrFetchAd this means the cached
     * loader wins ties against the others, and the bidding loader wins ties against the primary
     * one.
     */
    private AdLoader pickBetterLoader(AdLoader a, AdLoader b) {
        if (b == null) {
            return a;
        }
        if (a == null) {
            return b;
        }
        return a.getPriority() >= b.getPriority() ? a : b;
    }

    /** The loader pool this position takes its pooled loaders from. */
    public AdStrategy getPoolStrategy() {
        if (adStrategy == null) {
            // The primary provider must be a LoaderCache, or the cast throws. The strategy built
            // here keeps that pool for all later calls.
            final LoaderCache pool = (LoaderCache) LoaderCache.getPrimaryProvider();
            adStrategy = new AdStrategy() {
                @Override
                public AdLoader obtainLoader(String key, String requestId, int index) {
                    return pool.findLoaderByType(key, requestId, index);
                }

                @Override
                public java.util.Set<CachedAdLoader> getSet(String key) {
                    return pool.getLoaderSet(key, false);
                }
            };
        }
        return adStrategy;
    }

    /** Hands the position's loaders to the pool under the key, to be refilled there. */
    public void dispatchAd(String key) {
        // Called with adKey after every result that requestAd(String) handles.
        LoaderCache.getPrimaryProvider().addFromProvider(key, getPoolStrategy());
    }

    private void handleLoaderResult(AdLoader loader) {
        adCacheStore.performLoad(this);
        // A load still marked active after performLoad is treated as failed with code 500.
        if (loadingFlag.get()) {
            dispatchTask(new AdError2(500, StringDecoder.decode("")));
        }
    }

    private void loadAdInBackground() {
        // The bottom pool replay runs as a TaskRunner task.
        TaskRunner.execute(this::requestAd, false);
    }

    /** Reports the high-eCPM position's config result to this request. */
    private void checkLoadState() {
        if (highEcpmItem != null) {
            // A high-eCPM replay opens a new request id and starts its entry at the request time
            // handed over by the pool, not at the current uptime.
            String posId = positionId = EventReporter.getSessionId();
            getOrCreateConfig(posId).setStartTime(lastRequestTime);
            if (highEcpmItem.isSuccess()) {
                new AdLoadCallback(this, posId).onSuccess(highEcpmItem);
            } else {
                new AdLoadCallback(this, posId).log(-1, highEcpmItem.errorMsg);
            }
        } else if (adListener != null) {
            adListener.onAdFailed(StringDecoder.decode(""));
        }
    }

    public static AdShowCallback getResultListener(AdLoader2 inst) {
        return inst.adListener;
    }

    public static String getPositionId(AdLoader2 inst) {
        return inst.positionId2;
    }

    public static AdSlotManager getSlotManager(AdLoader2 inst) {
        // An AdPositionLoader2 keeps its own slot manager, because the protected constructor
        // leaves adCacheStore null.
        return inst instanceof AdPositionLoader2 ? AdPositionLoader2.getSlotManager((AdPositionLoader2) inst) : inst.adCacheStore;
    }

    public static DataStore getParamStore() {
        return sharedHelper;
    }

    public static String getAppId(AdLoader2 inst) {
        return inst.appId;
    }

    public static String getLogTag(AdLoader2 inst) {
        return inst.logTag;
    }

    public static Context getAppContext(AdLoader2 inst) {
        return inst.context;
    }

    public static AdLoadCallback getCallback(AdLoader2 inst) {
        return inst.adSourceFactory;
    }

    public static void clearLoadState(AdLoader2 inst) {
        inst.finishLoad();
    }

    public AdLoader2(Context context, @NonNull AdRequest adConfig) {
        // Instance without a container or a caller listener.
        this(context, adConfig, null);
    }

    /** The chain's trace of this request (into the position's log). */
    public void addTrace(String text) {
        appendLog(text);
    }

    /** The best pooled loader of this position (the chain's look-up of a loaded ad). */
    public AdLoader findLoaderByPosition(boolean shared, boolean enable) {
        return AdLoaderFactory2.selectBestLoader(positionId2, this, null, shared, enable);
    }

    /** A pooled loader of the kind for the key and request (index 0: best, 1: next). */
    public AdLoader findLoaderInCache(String adKey, String placementId, int index) {
        return createLoader(adKey, placementId, index);
    }

    /** The loader chain of the current request. */
    public AdLoaderChain getAdFilter() {
        return adChain;
    }

    public String getPlacementId() {
        return positionId2;
    }

    /** The bid limit of the high-eCPM config this position was set up with, null when none. */
    public Double getBidLimitEcpm() {
        return highEcpmItem == null ? null : highEcpmItem.bidLimitEcpm;
    }

    public Double getPriceFloor() {
        return getBidLimitEcpm();
    }

    public boolean hasPriceFloor() {
        return getPriceFloor() != null;
    }

    public String getSlotKey() {
        return getPriorityText();
    }

    public String getSlotName() {
        return adPositionTypeName;
    }

    /** Counts a use of the request's entry. */
    public void incrementCount(String placementId) {
        // The entry is created when missing before its count goes up by one.
        LoaderPool config = getOrCreateConfig(placementId);
        config.setCount(config.getCount() + 1);
    }

    public boolean isCacheEnabled(String type) {
        return getOrCreateConfig(type).isReady();
    }

    /** The position may share its loaded ads (high-eCPM pool or bottom pool load). */
    public boolean isSharingEnabled() {
        return isHighEcpmPoolLoad() || isBottomPoolLoad();
    }

    public void markUsed(String key) {
        incrementCount(key);
    }

    public void remove(String key) {
        configCache.remove(key);
    }

    public void reportAdStatus(String key) {
        reportStatus(key);
    }

    /** The chain has a loaded ad for the request: the load ends and the listener hears it. */
    public void reportStatus(String placementId) {
        // The count is raised and the load ended before the listener hears of the load, so the
        // listener can start the next load.
        incrementCount(placementId);
        finishLoad();
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    public void resetStatus(String placementId) {
        // Zeroes the use and load counters of the entry, creating it when missing.
        LoaderPool entry = getOrCreateConfig(placementId);
        entry.setCount(0);
        entry.setLoadCount(0);
    }

    public boolean isLoaderShowable(String placementId) {
        return isLoaderShowable();
    }

    public void recordEvent(String message, AdLoader loader) {
        appendLog(message + loader);
    }

    /** Files the loader the chain loaded in the pool this position takes its pooled loaders from. */
    public void putLoader(String key, AdLoader loader) {
        LoaderCache.getPrimaryProvider().putLoader(key, loader);
    }

    /** Whether the position refreshes its ad under control (flag 256). */
    public boolean canRefresh() {
        return hasFlag(FLAG_HIGH_PRIORITY);
    }

    /** The key the secondary pool groups this position's ads under. */
    public String getGroupId() {
        return getPriorityLabel();
    }

    /** The key the primary pool keeps this position's ads under. */
    public String getPoolId() {
        return getPositionKey();
    }

    /** The id of the current request (attempt) of this position. */
    public String getAttemptId() {
        return positionId;
    }

    /** A pooled loader is locked while it heads this position's chain. */
    public boolean isLocked(AdLoader loader) {
        AdLoaderChain chain = getAdFilter();
        return chain != null && chain.isHeadLoader(loader);
    }

    /** Bidding loads (flag 2048) keep the first place of their pool set for the linked loader. */
    public boolean isReserveFirstIndex() {
        return hasFlag(FLAG_VALUE_2048);
    }

    /** The chain starts loading for the request: the request's entry notes when. */
    public void startLoading(String placementId) {
        getOrCreateConfig(placementId).setStartTime(SystemClock.uptimeMillis());
    }


    /** Writes the bid node the chain picked into the request's statistics record. */
    public void applyConfigParams(String posId, TreeSearchHelper.SearchNode targetNode) {
        if (targetNode == null) {
            return;
        }
        // The node is written only into an entry that already has a config.
        AdPositionConfig config = getOrCreateConfig(posId).getConfig();
        if (config != null) {
            config.setSubject(targetNode.value);
            config.setDisplayName(targetNode.description);
            config.setScale2(targetNode.weight);
            config.setGain(targetNode.scale);
            config.setHash(targetNode.name);
            // Sort order is the entry's own index when that index is positive, else 2.
            if (config.getIndex2() > 0) {
                config.setSortOrder(config.getIndex2());
            } else {
                config.setSortOrder(2);
            }
            SiteIndex.Block parentBlock = targetNode.parent;
            // Priority and range come from the node's parent block when it has one.
            if (parentBlock != null) {
                config.setPriority3(parentBlock.getTop());
                config.updateRange(parentBlock.getHeight(), parentBlock.getLeft());
            }
        }
    }

    /** For a per-position loader of another kind (AdPositionLoader2) that keeps its own state: no work here. */
    protected AdLoader2() {
        // All ids and the slot manager stay null, and no main-thread handler is created.
        appId = null;
        positionId2 = null;
        loadingFlag = new AtomicBoolean(false);
        adCacheStore = null;
        handler = null;
    }

    public boolean isLoaded() {
        return debugEnabled;
    }

    public boolean isDestroyed() {
        return destroyed.get();
    }

    public boolean hasFlag4() {
        return hasFlag(FLAG_BANNER);
    }

    /** The request the loader was made for. */
    public AdRequest getLoadConfig() {
        return adConfig;
    }

    /** The key the primary pool keeps this position's ads under. */
    public String getPositionKey() {
        return getEffectiveAdKey();
    }






    /** A pooled loader is still taken by this request when its price meets the bid limit. */
    public boolean shouldAcceptLoader(AdLoader loader) {
        return loader != null && !isBelowBidLimit(null, loader);
    }

    /** The key the stats pool keeps this position's ads under. */
    public String getCacheKey() {
        return getEffectiveAdKey();
    }

    /** The key the high-eCPM pool keeps this position's ads under. */
    public String getHighEcpmKey() {
        return getPriorityLabel();
    }

    public String getLogTag() {
        return logTag;
    }

    /** Loads the position's ad (the plain entry: no preload or pool flag). */
    public void load() {
        resetRetryCount();
        loadAd();
    }

    /** The key this request loads under: the virtual position id when it has one, else the (mapped) ad position id. */
    public String getEffectiveAdKey() {
        return TextUtils.isEmpty(vAdPosId) ? positionId2 : vAdPosId;
    }

    /** Shows the loaded ad in the given container (null: the container given at creation). */
    public void loadWithRequest(Activity activity, AdContainer container) {
        // A given container replaces the one from creation and stays for later shows. The show
        // itself goes through showAd with scene 0.
        if (container != null) {
            callback2 = container;
        }
        showAd(activity, 0);
    }

    /** Shows the loaded ad; {@code listener}, when given, hears this show as well. */
    public void showAdWithCallback(Activity activity, int scene, AdListener listener) {
        // The listener joins the shared list and stays there for later results as well.
        if (listener != null) {
            addListener(listener);
        }
        showLoadedAd(activity, scene);
    }

    public void showAd(Activity activity, int scene) {
        long t1 = System.currentTimeMillis();
        // Shows without adding a listener.
        showAdWithCallback(activity, scene, null);
        long t3 = System.currentTimeMillis() - t1;
        if (t3 > 1734509991688L) {
            System.out.println(t3 + "");
        }
    }


    public String getLogText() {
        long t1 = System.currentTimeMillis();
        if (logBuilder == null) {
            logBuilder = new StringBuilder("");
        }
        String result = logBuilder.toString();
        long t5 = System.currentTimeMillis() - t1;
        if (t5 > 1734509991687L) {
            System.out.println(t5 + "");
        }
        return result;
    }


    public void addListener(AdListener listener) {
        long t1 = System.currentTimeMillis();
        listeners.add(listener);
        long t3 = System.currentTimeMillis() - t1;
        if (t3 > 1734509991687L) {
            System.out.println(t3 + "");
        }
    }


    public AdCallback getLoadTask() {
        long t1 = System.currentTimeMillis();
        AdCallback result = adListener;
        long t3 = System.currentTimeMillis() - t1;
        if (t3 > 1734509991687L) {
            System.out.println(t3 + "");
        }
        return result;
    }


    public AdWrapper getAdInfo2() {
        long t1 = System.currentTimeMillis();
        // Ad wrapper of the head loader (or the fallback), or null when there is neither.
        AdLoader adLoader = findLoader();
        if (adLoader != null) {
            AdWrapper result = adLoader.getAdWrapper();
            long t3 = System.currentTimeMillis() - t1;
            if (t3 > 1734509991688L) {
                System.out.println(t3 + "");
            }
            return result;
        } else {
            long t5 = System.currentTimeMillis() - t1;
            if (t5 > 1734509991688L) {
                System.out.println(t5 + "");
            }
            return null;
        }

    }


    public AdLoader2(Context context, @NonNull AdRequest adConfig, AdContainer callback) {
        // Instance without a caller listener.
        this(context, adConfig, callback, null);
    }


    // 主线程Handler
    private final Handler handler;


    /**
     * Main constructor. The listener wrapper is built by startLoad before the other fields are
     * set, but its callbacks only read those fields when they fire, after construction.
     */
    public AdLoader2(Context context, @NonNull AdRequest adParam,
                     AdContainer adCallback, AdListener adEventListener) {
        this.context = context;
        handler = new Handler(Looper.getMainLooper());

        // When AdConfigManager knows the requested id, that id is kept as appId and loads run
        // under the mapped value. Otherwise appId stays null and loads run under the requested id.
        if (AdConfigManager.getInstance().hasKey(adParam.getAdPositionId())) {
            appId = adParam.getAdPositionId();
            positionId2 = AdConfigManager.getInstance().getConfigValue(appId);
        } else {
            appId = null;
            positionId2 = adParam.getAdPositionId();
        }

        this.callback2 = adCallback;
        startLoad(adEventListener);

        adConfig = adParam;

        logTag = StringDecoder.decode("") + this.positionId2;

        loadingFlag = new AtomicBoolean(false);

        // The slot manager is keyed by the id loads run under.
        adCacheStore = new AdSlotManager(this.positionId2);

        loadFailed = false;
    }

    @Deprecated
    public static final String DEPRECATED_TEXT = StringDecoder.decode("");


    private static final DataStore paramStore = new DataStore();


    /**
     * Answers the network config request of one request, named by its request id, for the instance
     * that sent it. The pool replays reuse it to feed stored results through the same path.
     */
    public static class AdLoadCallback implements FailureListener {

        public AdLoadCallback(AdLoader2 adLoader, String adPosName) {
            // adKey and posName both hold the request id, and aDLoader and owner are the same
            // instance.
            adKey = adPosName;
            this.aDLoader = adLoader;
            this.owner = adLoader;
            this.posName = adPosName;
        }

        private void onBeanFailed(PositionConfigBean failureData) {
            long start = System.currentTimeMillis();
            aDLoader.handleLoadFailure(failureData.getAdPosName());
            if (AdLoader2.getResultListener(aDLoader) != null) {
                AdLoader2.getResultListener(aDLoader)
                        .onAdFailed(failureData.getAdPosName() + StringDecoder.decode(""));
            }
            long logTimeout = System.currentTimeMillis() - start;
            if (logTimeout > 1734509991685L) {
                System.out.println(logTimeout + "");
            }
        }

        /**
         * Used when no chain could be built. It ends the load if it is still active and tells the
         * listener, naming the requested and the loaded ids.
         */
        private void reportFailure() {
            long start = System.currentTimeMillis();
            if (aDLoader.isActive()) {
                AdLogger.d(AdLoader2.getLogTag(aDLoader), StringDecoder.decode(""));
                aDLoader.releaseLoader(adKey);
            }
            if (AdLoader2.getResultListener(aDLoader) != null) {
                AdLoader2.getResultListener(aDLoader)
                        .onAdFailed(StringDecoder.decode("")
                        + AdLoader2.getAppId(aDLoader) + StringDecoder.decode("")
                        + AdLoader2.getPositionId(aDLoader)
                        + StringDecoder.decode(""));
            }
            long logTimeout = System.currentTimeMillis() - start;
            if (logTimeout > 1734509991685L) {
                System.out.println(logTimeout + "");
            }
        }

        /**
         * Ends the load, then passes the same message to the listener.
         */
        private void reportError(String errorMessage) {
            long start = System.currentTimeMillis();
            aDLoader.handleLoadFailure(errorMessage);
            if (AdLoader2.getResultListener(aDLoader) != null) {
                AdLoader2.getResultListener(aDLoader).onAdFailed(errorMessage);
            }
            long logTimeout = System.currentTimeMillis() - start;
            if (logTimeout > 1734509991685L) {
                System.out.println(logTimeout + "");
            }
        }

        private final String adKey;
        private final AdLoader2 aDLoader;

        private final AdLoader2 owner;
        private final String posName;

        /** The position's config arrived: build its loader chain and load it. */
        @Override
        public void onSuccess(PositionConfigBean bean) {
            // A missing or destroyed owner ignores the answer.
            if (owner == null || owner.isStarted()) {
                return;
            }
            // The owner takes the config's virtual id, position type and type name, and the slot
            // manager's record is filled before the chain is built.
            owner.vAdPosId = bean.getVAdPosId();
            setLoadState(owner, bean.getAdPositionType());
            owner.adPositionTypeName = bean.getAdPositionTypeName();
            owner.adCacheStore.fillRecord(bean, posName);
            requestAd(owner, posName, bean);
            // startAdRequest builds nothing for a config with neither ad config nor bid strategy.
            // A null chain fails the request through reportFailure on TaskRunner.
            if (owner.adChain == null) {
                TaskRunner.execute(this::reportFailure);
                return;
            }
            // The owner's current request becomes this one and debugEnabled is cleared before
            // loading starts.
            setErrorMsg(owner, posName);
            setLoaded(owner, false);
            owner.adChain.doLoad();
        }

        @Override
        public void onFail(int errorCode, String errorMsg) {
            // onFail and log share one handler.
            log(errorCode, errorMsg);
        }

        /**
         * Reports a failed request unless the owner is destroyed. It forwards the failure to
         * adSourceFactory and logs the time since the entry's timestamp (uptime 12750 against
         * 12000 gives 750). It then sends a download report and analytics event 3, and ends the
         * load and tells the listener on TaskRunner.
         */
        @Override
        public void log(int errorCode, String errorMsg) {
            long startMillis = System.currentTimeMillis();
            if (owner != null && !owner.isStarted()) {
                if (getCallback(owner) != null) {
                    getCallback(owner).log(errorCode, errorMsg);
                }

                long beginMillis = owner.getOrCreateConfig(posName).getTimestamp();
                // Error code -2 gets a block of extra debug lines; other codes get one line.
                if (errorCode == -2)
                {
                    AdLogger.d(null, StringDecoder.decode(""));
                    AdLogger.d(null, StringDecoder.decode("") + getPositionId(owner) + StringDecoder.decode("") + errorCode + " " + errorMsg + StringDecoder.decode(""));
                    AdLogger.d(null, StringDecoder.decode(""));
                    AdLogger.d(null, StringDecoder.decode(""));
                    AdLogger.d(null, StringDecoder.decode(""));
                    AdLogger.d(null, StringDecoder.decode(""));
                } else {
                    AdLogger.d(null, getPositionId(owner) + StringDecoder.decode("") + errorCode + " " + errorMsg);
                }

                long endMillis = SystemClock.uptimeMillis();
                AdLogger.i(null, StringDecoder.decode("") + getPositionId(owner) + StringDecoder.decode("") + (endMillis - beginMillis));
                final AdPositionConfig adPositionConfig = new AdPositionConfig();
                adPositionConfig.setCursor(owner.hashCode());
                adPositionConfig.setPositionName(posName);
                adPositionConfig.setPositionId(getPositionId(owner));
                adPositionConfig.setElapsed(beginMillis);
                // High-eCPM replays take the load time handed over by the pool; other loads take
                // the current uptime.
                if (owner.isHighEcpmPoolLoad())
                {
                    adPositionConfig.setLastUpdated(getLastLoadTime(owner));
                } else {
                    adPositionConfig.setLastUpdated(SystemClock.uptimeMillis());
                }

                // The first matching flag picks the tag, testing banner first, then the two pool
                // kinds, then the preload kinds.
                if (owner.isLoading())
                {
                    adPositionConfig.setLocale2(StringDecoder.decode(""));
                } else if (owner.isHighEcpmPoolLoad())
                {
                    adPositionConfig.setLocale2(StringDecoder.decode(""));
                } else if (owner.isBottomPoolLoad())
                {
                    adPositionConfig.setLocale2(StringDecoder.decode(""));
                } else if (owner.isExpressAd())
                {
                    adPositionConfig.setLocale2(StringDecoder.decode(""));
                } else if (owner.isRewardVideoAd())
                {
                    adPositionConfig.setLocale2(StringDecoder.decode(""));
                } else if (owner.isFullScreenAd())
                {
                    adPositionConfig.setLocale2(StringDecoder.decode(""));
                } else
                {
                    adPositionConfig.setLocale2(StringDecoder.decode(""));
                }

                adPositionConfig.setMode(errorCode);
                adPositionConfig.setErrorDetail(errorMsg);
                adPositionConfig.setFlagsBinary(owner.getFlagsBinary());
                if (getCallbackHolder(owner) != null)
                {
                    adPositionConfig.setExpiresAt(getCallbackHolder(owner).getExpiry());
                }

                EventReporter.reportAdDownload(adPositionConfig);
                AnalyticsTracker.getInstance(getAppContext(owner)).reportEvent(3, getPositionId(owner), "", "", errorMsg);
                // Ending the load and telling the listener happen on TaskRunner, after the
                // reports.
                TaskRunner.execute(() -> reportError(errorMsg));
                long costMillis = System.currentTimeMillis() - startMillis;
                if (costMillis > 1734509991685L) {
                    System.out.println(costMillis + "");
                }
                return;
            }
            long costMillis = System.currentTimeMillis() - startMillis;
            if (costMillis > 1734509991685L) {
                System.out.println(costMillis + "");
            }
        }

    }


    // 每个方法都计量自身的调用耗时
    public static final class TimedCallWrapper {
        /** The chain's winning bid is written into the position's record of the request. */
        public void addAdListener(TreeSearchHelper.SearchNode node) {
            // Writes the node into the record of the owner's current request id (positionId).
            owner.applyConfigParams(owner.getPositionId(), node);
        }

        public void reload() {
            long start = System.currentTimeMillis();
            // Goes through getSlotManager, so an AdPositionLoader2 owner reloads its own manager.
            AdLoader2.getSlotManager(owner).reload();
            long logTimeout = System.currentTimeMillis() - start;
            if (logTimeout > 1734509991684L) {
                System.out.println(logTimeout + "");
            }
        }

        public void clearCache() {
            long start = System.currentTimeMillis();
            AdLoader2.getSlotManager(owner).clear();
            long logTimeout = System.currentTimeMillis() - start;
            if (logTimeout > 1734509991684L) {
                System.out.println(logTimeout + "");
            }
        }

        public void addAdListener(AdEvents.AdEventData listener) {
            long start = System.currentTimeMillis();
            AdLoader2.getSlotManager(owner).updateKey(listener);
            long logTimeout = System.currentTimeMillis() - start;
            if (logTimeout > 1734509991684L) {
                System.out.println(logTimeout + "");
            }
        }

        public void reportPrice(double price, String adSource, String posId) {
            long start = System.currentTimeMillis();
            // The entry is created when missing; when it has a config, both the eCPM fields and
            // the reported fields take the price and source.
            AdPositionConfig config = owner.getOrCreateConfig(posId).getConfig();
            if (config != null) {
                config.setEcpm(price);
                config.setReportedPrice(price);
                config.setAdSource(adSource);
                config.setReportedSource(adSource);
            }
            long logTimeout = System.currentTimeMillis() - start;
            if (logTimeout > 1734509991684L) {
                System.out.println(logTimeout + "");
            }
        }

        public boolean hasLoader() {
            long start = System.currentTimeMillis();
            boolean result = AdLoader2.isLoaded(owner);
            long logTimeout = System.currentTimeMillis() - start;
            if (logTimeout > 1734509991684L) {
                System.out.println(logTimeout + "");
            }
            return result;
        }

        public static boolean checkReady() {
            long start = System.currentTimeMillis();
            // Reads the store shared by all instances, whatever the owner.
            boolean result = AdLoader2.getParamStore().hasEntries();
            long logTimeout = System.currentTimeMillis() - start;
            if (logTimeout > 1734509991684L) {
                System.out.println(logTimeout + "");
            }
            return result;
        }

        public static void saveConfig(JSONObject params) {
            long start = System.currentTimeMillis();
            // Adds the shared store's entries to params.
            AdLoader2.getParamStore().addToJson(params);
            long logTimeout = System.currentTimeMillis() - start;
            if (logTimeout > 1734509991684L) {
                System.out.println(logTimeout + "");
            }
        }

        public static Map<String, String> getParams() {
            long start = System.currentTimeMillis();
            Map<String, String> result = AdLoader2.getParamStore().getEntries();
            long logTimeout = System.currentTimeMillis() - start;
            if (logTimeout > 1734509991684L) {
                System.out.println(logTimeout + "");
            }
            return result;
        }

        public TimedCallWrapper(AdLoader2 aDLoader) {
            // Wraps one instance; the instance methods act on that instance's slot manager and
            // entries.
            owner = aDLoader;
        }

        private final AdLoader2 owner;

    }
}
