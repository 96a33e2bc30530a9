/*
 * Keeps, for each ad position, a cache of preloaded ad loaders filled up to a configured minimum,
 * using a position config that is fetched remotely or reused from a local copy. A batch update
 * (startUpdate) loads the config, queues the positions whose cache is short and works through the
 * queue with bounded concurrency; each load completion pulls the next queued item. When the queue
 * drains and nothing is loading, it clears the updating flag and initialises PreloadManager. After
 * each load, a position that is still short gets a delayed retry, with a delay that grows with its
 * retry count. Single refreshes (refreshPosition, refreshIfInsufficient, loadPosition) reuse the
 * same config and pool-loading path, and successful loads are sent to the registered listeners.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class HighEcpmPositionManager {

    private static final String TAG = StringDecoder.decode("");

    /**
     * Lazy-holder singleton: the JVM creates INSTANCE when SingletonHolder is first initialised,
     * so the outer getInstance and this one return the same object.
     */
    public static class SingletonHolder {
        private static final HighEcpmPositionManager INSTANCE =
                new HighEcpmPositionManager();

        public static HighEcpmPositionManager getInstance() {
            long __t = System.currentTimeMillis();
            try { return INSTANCE; } finally { long __d = System.currentTimeMillis()-__t; if (__d > 1734509991573L) { System.out.println(__d + ""); } }
        }
    }

    public static HighEcpmPositionManager getInstance() {
        long __t = System.currentTimeMillis();
        try { return SingletonHolder.getInstance(); } finally { long __d = System.currentTimeMillis()-__t; if (__d > 1734509991573L) { System.out.println(__d + ""); } }
    }

    /**
     * Set when each config request starts (refreshConfig and loadConfig) and passed to every
     * loadForHighEcpmPool call.
     */
    private long requestTime;
    /**
     * Set when the config step finishes, whether a fetch succeeds, fails or the cached bean is
     * reused, and passed to loadForHighEcpmPool with requestTime.
     */
    private long lastSuccessTime;
    /**
     * Set only after a successful remote fetch; isConfigExpired measures the 12-hour window from
     * this value, and it starts at 0.
     */
    private long lastFetchTime;

    /**
     * Starts the first round of a batch: drops items whose cache is already full, then starts at
     * most `concurrency` loads. Each load's callback calls processNext, which keeps the queue
     * moving until it is empty.
     */
    private void processPending(int concurrency) {
        long __t = System.currentTimeMillis();
        try {
        // An empty or null queue ends the batch at once: clear the updating flag and initialise
        // PreloadManager, as processNext does when the work finishes.
        if (pendingItems == null || pendingItems.isEmpty()) {
            AdLogger.i(TAG, StringDecoder.decode(""));
            updating.compareAndSet(true, false);
            PreloadManager.getInstance().init();
            return;
        }
        // Items are gathered into a separate list first and removed afterwards, because removing
        // from pendingItems while iterating over it would throw ConcurrentModificationException.
        List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> finished = new ArrayList<>();
        for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item : pendingItems) {
            if (isCacheSufficient(item)) {
                finished.add(item);
            }
        }
        pendingItems.removeAll(finished);
        // When every item was already full, the batch ends here without starting any load.
        if (pendingItems.isEmpty()) {
            AdLogger.i(TAG, StringDecoder.decode(""));
            PreloadManager.getInstance().init();
            updating.compareAndSet(true, false);
            return;
        }
        // Takes the smaller of the limit and the queue size, e.g. concurrency 2 with 4 pending
        // starts 2 loads, and concurrency 5 with 3 pending starts 3.
        int count = concurrency < pendingItems.size() ? concurrency : pendingItems.size();
        for (int i = 0; i < count; i++) {
            // handleConfigItem can remove several items in one call (see its isLoading branch), so
            // the queue may run out before count iterations.
            if (pendingItems.isEmpty()) {
                return;
            }
            // The head is always taken, because handleConfigItem removes the item it handles and
            // the next one moves up to index 0.
            HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item = pendingItems.get(0);
            handleConfigItem(item);
        }
        } finally { long __d = System.currentTimeMillis()-__t; if (__d > 1734509991574L) { System.out.println(__d + ""); } }
    }

    /**
     * Starts a pool load for one queued item, or drops it if its position is already loading.
     * Either way the item leaves pendingItems, and each completion feeds processNext, which keeps
     * the batch running.
     */
    private void handleConfigItem(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {
        long __t = System.currentTimeMillis();
        try {
        String posId = String.valueOf(item.getAdPositionType());
        String poolId = item.getAdPoolId();
        // A position already loading, for example through loadAdPool, is not loaded twice: the
        // item is dropped and processNext runs at once, so this call can go on to handle further
        // queued items.
        if (isLoading(posId)) {
            AdLogger.i(TAG, StringDecoder.decode("")
                            + posId + StringDecoder.decode("") + poolId);
            pendingItems.remove(item);
            processNext();
        } else {
            AdRequest req = new AdRequest(poolId);
            AdContainer cfg = new AdContainer();
            AdPositionLoader2 loader = new AdPositionLoader2(
                    AppSdk.getApplication(), req, cfg);
            // The callback is registered before loadForHighEcpmPool starts the request, so the
            // completion is not missed.
            loader.startLoad(new AdCallback() {
                @Override
                public void onAdLoaded() {
                    long __t = System.currentTimeMillis();
                    try {
                    AdLogger.i(StringDecoder.decode(""),
                            StringDecoder.decode("") + posId
                                    + StringDecoder.decode("") + poolId);
                    // The loading mark is cleared before processNext, so hasLoading sees this
                    // position as done when it decides whether the batch is over; then listeners
                    // get the ad and a follow-up is scheduled with the retry count reset.
                    removeLoading(posId);
                    processNext();
                    notifyListeners(loader.getAdInfo2(), item.getAdPositionType());
                    scheduleLoad(true, posId, item);
                    } finally { long __d = System.currentTimeMillis()-__t; if (__d > 1734509991570L) { System.out.println(__d + ""); } }
                }

                @Override
                public void onAdFailed(String err) {
                    long __t = System.currentTimeMillis();
                    try {
                    AdLogger.w(StringDecoder.decode(""),
                            StringDecoder.decode("") + posId
                                    + StringDecoder.decode("") + poolId);
                    removeLoading(posId);
                    processNext();
                    // A retry is scheduled only when the item has at least one ad or bid config;
                    // an item with neither is not retried after a failure, though the batch still
                    // moves on.
                    ArrayList<PositionConfigBean.PositionConfigItem> ad = item.getAdConfig();
                    ArrayList<PositionConfigBean.PositionConfigItem> bid = item.getBidConfigs();
                    boolean has = (ad != null && !ad.isEmpty()) || (bid != null && !bid.isEmpty());
                    if (has) {
                        scheduleLoad(false, posId, item);
                    }
                    } finally { long __d = System.currentTimeMillis()-__t; if (__d > 1734509991570L) { System.out.println(__d + ""); } }
                }
            });
            AdLogger.i(TAG, StringDecoder.decode("") + posId + StringDecoder.decode("") + poolId);
            loader.setSceneId(StringDecoder.decode("") + poolId);
            // The item leaves the queue and the position is marked loading only after the load has
            // been started.
            loader.loadForHighEcpmPool(item, requestTime, lastSuccessTime);
            pendingItems.remove(item);
            addLoading(posId);
        }
        } finally { long __d = System.currentTimeMillis()-__t; if (__d > 1734509991574L) { System.out.println(__d + ""); } }
    }

    /**
     * Schedules one delayed reload of a position whose cache is still below minCacheCount.
     * resetRetry=true (after a success) sets the count back to 0, so the next delay starts from
     * minDuration again.
     */
    private void scheduleLoad(boolean resetRetry, String posId,
                              HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {
        long __t = System.currentTimeMillis();
        try {
        if (resetRetry) {
            resetRetryCount(posId);
        }
        // A full cache needs no reload, so the retry chain for this position stops here.
        if (isCacheSufficient(item)) {
            AdLogger.d(TAG, StringDecoder.decode("") + item.getAdPositionType()
                            + StringDecoder.decode(""));
            return;
        }
        // scheduledPositions lets each position have at most one pending retry; a second request
        // is ignored while one is waiting.
        if (scheduledPositions.contains(posId)) {
            AdLogger.w(TAG, StringDecoder.decode("") + posId
                            + StringDecoder.decode(""));
            return;
        }
        // The stored count is the number of retries already made, so a fresh position gets attempt
        // 1 and the smallest delay.
        int current = getRetryCount(posId) + 1;
        int delay = computeDelay(current, item);
        AdLogger.i(TAG, StringDecoder.decode("")
                        + posId + StringDecoder.decode("") + delay
                        + StringDecoder.decode("") + current);
        TaskRunner.schedule(
                () -> retryLoad(item, posId, current), delay);
        // The position is marked scheduled here; retryLoad removes the mark when the task runs.
        scheduledPositions.add(posId);
        } finally { long __d = System.currentTimeMillis()-__t; if (__d > 1734509991574L) { System.out.println(__d + ""); } }
    }

    /**
     * Runs when a scheduled retry fires: it stops if the cache filled up in the meantime,
     * otherwise it stores the attempt number and reloads through loadPosition.
     */
    private void retryLoad(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item,
                           String posId, int current) {
        long __t = System.currentTimeMillis();
        try {
        AdLogger.d(TAG, StringDecoder.decode("") + item.getAdPositionType()
                        + StringDecoder.decode(""));
        // The cache filled during the wait: reset the count and clear the scheduled mark so a
        // later shortage starts fresh.
        if (isCacheSufficient(item)) {
            AdLogger.d(TAG, StringDecoder.decode("") + item.getAdPositionType()
                            + StringDecoder.decode(""));
            resetRetryCount(posId);
            scheduledPositions.remove(posId);
            return;
        }
        // The count is stored before the reload and the mark removed, so the next scheduleLoad
        // from loadAdPool's callback computes attempt current+1.
        putRetryCount(posId, current);
        scheduledPositions.remove(posId);
        loadPosition(posId);
        } finally { long __d = System.currentTimeMillis()-__t; if (__d > 1734509991574L) { System.out.println(__d + ""); } }
    }

    /**
     * Spreads retry delays linearly from minDuration up to maxDuration over stepCount attempts.
     * For example, min 5, max 30 and stepCount 6 give steps 5, stepValue 5 and durations 5, 10, 15
     * … 30 for attempts 1 to 6; attempt 10 gives 50, capped to 30. The return value is that number
     * times 1000.
     */
    public static int computeDelay(int retryCount, HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {
        long __t = System.currentTimeMillis();
        try {
        // A stepCount of 0 or 1 would divide by zero or by a negative number; clamping to 1 makes
        // stepValue equal the full range.
        int steps = Math.max(1, item.stepCount - 1);
        int range = item.maxDuration - item.minDuration;
        // Integer division truncates: range 10 over 3 steps gives stepValue 3, so the last step
        // before the cap reaches 9, not 10.
        int stepValue = range / steps;
        int calculated = item.minDuration + (retryCount - 1) * stepValue;
        // The cap keeps late attempts at maxDuration however high retryCount grows.
        int duration = Math.min(calculated, item.maxDuration);
        AdLogger.d(
                TAG,
                StringDecoder.decode("") + item.minDuration
                        + StringDecoder.decode("") + item.maxDuration
                        + StringDecoder.decode("") + item.stepCount
                        + StringDecoder.decode("") + stepValue
                        + StringDecoder.decode("") + duration
                        + StringDecoder.decode(""));
        // E.g. a duration of 15 returns 15000, which is used as the TaskRunner.schedule delay.
        return duration * 1000;
        } finally { long __d = System.currentTimeMillis()-__t; if (__d > 1734509991574L) { System.out.println(__d + ""); } }
    }

    /**
     * Always fetches the config remotely, ignoring expiry, and hands the flattened item list to
     * callback. On a failed fetch it falls back to the locally cached bean when there is one.
     */
    public void refreshConfig(ResultCallback3<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>> callback) {
        long __t = System.currentTimeMillis();
        try {
        requestTime = System.currentTimeMillis();
        // The cached bean is read before the request so the failure path can still fall back to it
        // after a new bean is saved.
        HighEcpmPositionConfigBean old = AdPositionCache.loadHighEcpmConfig();
        ConfigManager.getInstance(AppSdk.getApplication()).requestHighEcpmConfig(new ResultCallback3() {
            @Override
            public void onSuccess(Object data) {
                long __t = System.currentTimeMillis();
                try {
                    handleBean((HighEcpmPositionConfigBean) data);
                } finally { long __d = System.currentTimeMillis()-__t; if (__d > 1734509991573L) { System.out.println(__d + ""); } }
            }

            public void handleBean(HighEcpmPositionConfigBean bean) {
                long __t = System.currentTimeMillis();
                try {
                // Order on success: record timestamps, push the bean to BottomAdPoolManager,
                // deliver items to the caller, and only then persist the bean locally.
                lastFetchTime = System.currentTimeMillis();
                lastSuccessTime = System.currentTimeMillis();
                BottomAdPoolManager.getInstance().setHighEcpmConfig(bean);
                callback.onSuccess(collectItems(bean));
                AdPositionCache.saveHighEcpmConfig(bean);
                } finally { long __d = System.currentTimeMillis()-__t; if (__d > 1734509991573L) { System.out.println(__d + ""); } }
            }

            @Override
            public void onFail(String msg) {
                long __t = System.currentTimeMillis();
                try {
                // lastSuccessTime is updated on failure too; lastFetchTime is not, so the config
                // stays expired for loadConfig and findConfigItem.
                lastSuccessTime = System.currentTimeMillis();
                ReportBean r = new ReportBean();
                r.type = StringDecoder.decode("");
                r.message = msg;
                EventReporter.reportBean(r);
                // With a cached bean, a failed fetch still ends in onSuccess with the old items;
                // the caller sees onFail only when nothing was cached.
                if (old != null) {
                    AdLogger.i(StringDecoder.decode(""),
                            StringDecoder.decode(""));
                    BottomAdPoolManager.getInstance().setHighEcpmConfig(old);
                    callback.onSuccess(collectItems(old));
                } else {
                    AdLogger.i(StringDecoder.decode(""),
                            StringDecoder.decode(""));
                    callback.onFail(msg);
                }
                } finally { long __d = System.currentTimeMillis()-__t; if (__d > 1734509991573L) { System.out.println(__d + ""); } }
            }
        });
        } finally { long __d = System.currentTimeMillis()-__t; if (__d > 1734509991574L) { System.out.println(__d + ""); } }
    }

    /**
     * Reloads one position when preloading is running: it gets the config (cached or fetched) and
     * starts loadAdPool for the matching item if its cache is short. retryLoad calls it.
     */
    public void loadPosition(String posId) {
        long __t = System.currentTimeMillis();
        try {
        // While PreloadManager is not running, the request is only logged and dropped; no retry is
        // scheduled from here.
        if (!PreloadManager.getInstance().isPreloadRunning()) {
            AdLogger.w(TAG, StringDecoder.decode("") + posId
                            + StringDecoder.decode(""));
            return;
        }
        AdLogger.i(TAG, StringDecoder.decode("") + posId);
        loadConfig(new ResultCallback3() {
            @Override
            public void onFail(String msg) {
                long __t = System.currentTimeMillis();
                try {
                    AdLogger.i(StringDecoder.decode(""),
                            StringDecoder.decode("") + msg);
                } finally { long __d = System.currentTimeMillis()-__t; if (__d > 1734509991571L) { System.out.println(__d + ""); } }
            }

            @Override
            public void onSuccess(Object data) {
                long __t = System.currentTimeMillis();
                try {
                    handleItems((List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>) data);
                } finally { long __d = System.currentTimeMillis()-__t; if (__d > 1734509991571L) { System.out.println(__d + ""); } }
            }

            public void handleItems(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> list) {
                long __t = System.currentTimeMillis();
                try {
                if (list == null || list.isEmpty()) {
                    AdLogger.i(StringDecoder.decode(""),
                            StringDecoder.decode("") + posId
                                    + StringDecoder.decode(""));
                    return;
                }
                for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item : list) {
                    // Position types are compared as strings, so posId must be the decimal form of
                    // getAdPositionType().
                    if (posId.equals(String.valueOf(item.getAdPositionType()))) {
                        if (!isCacheSufficient(item)) {
                            loadAdPool(item);
                        } else {
                            AdLogger.d(StringDecoder.decode(""),
                                    StringDecoder.decode("") + item.getAdPositionType()
                                            + StringDecoder.decode(""));
                        }
                        // Only the first item with this position type is used; later duplicates in
                        // the list are ignored.
                        return;
                    }
                }
                AdLogger.i(StringDecoder.decode(""),
                        StringDecoder.decode("") + posId
                                + StringDecoder.decode(""));
                } finally { long __d = System.currentTimeMillis()-__t; if (__d > 1734509991571L) { System.out.println(__d + ""); } }
            }
        });
        } finally { long __d = System.currentTimeMillis()-__t; if (__d > 1734509991574L) { System.out.println(__d + ""); } }
    }

    /**
     * Like refreshConfig, but reuses the cached bean without a network call while it is present
     * and lastFetchTime is under 12 hours old.
     */
    private void loadConfig(ResultCallback3<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>> callback) {
        long __t = System.currentTimeMillis();
        try {
        requestTime = System.currentTimeMillis();
        HighEcpmPositionConfigBean old = AdPositionCache.loadHighEcpmConfig();
        // A null cached bean or an old lastFetchTime forces a fetch; since lastFetchTime starts at
        // 0, the first call in a process always fetches.
        if (isConfigExpired(old)) {
            ConfigManager.getInstance(AppSdk.getApplication()).requestHighEcpmConfig(new ResultCallback3() {
                @Override
                public void onSuccess(Object data) {
                    long __t = System.currentTimeMillis();
                    try {
                        handleBean((HighEcpmPositionConfigBean) data);
                    } finally { long __d = System.currentTimeMillis()-__t; if (__d > 1734509991572L) { System.out.println(__d + ""); } }
                }

                public void handleBean(HighEcpmPositionConfigBean bean) {
                    long __t = System.currentTimeMillis();
                    try {
                    lastFetchTime = System.currentTimeMillis();
                    lastSuccessTime = System.currentTimeMillis();
                    BottomAdPoolManager.getInstance().setHighEcpmConfig(bean);
                    callback.onSuccess(collectItems(bean));
                    AdPositionCache.saveHighEcpmConfig(bean);
                    } finally { long __d = System.currentTimeMillis()-__t; if (__d > 1734509991572L) { System.out.println(__d + ""); } }
                }

                @Override
                public void onFail(String msg) {
                    long __t = System.currentTimeMillis();
                    try {
                    lastSuccessTime = System.currentTimeMillis();
                    ReportBean r = new ReportBean();
                    r.type = StringDecoder.decode("");
                    r.message = msg;
                    EventReporter.reportBean(r);
                    if (old != null) {
                        BottomAdPoolManager.getInstance().setHighEcpmConfig(old);
                        callback.onSuccess(collectItems(old));
                    } else {
                        callback.onFail(msg);
                    }
                    } finally { long __d = System.currentTimeMillis()-__t; if (__d > 1734509991572L) { System.out.println(__d + ""); } }
                }
            });
        } else {
            // Cache hit: it still updates lastSuccessTime and pushes the bean to
            // BottomAdPoolManager, so both paths leave the same state for the caller.
            lastSuccessTime = System.currentTimeMillis();
            BottomAdPoolManager.getInstance().setHighEcpmConfig(old);
            callback.onSuccess(collectItems(old));
        }
        } finally { long __d = System.currentTimeMillis()-__t; if (__d > 1734509991574L) { System.out.println(__d + ""); } }
    }

    /**
     * Removes one matching entry; if the same listener was added twice, one registration stays.
     */
    public boolean removeListener(AdEventListener<AdLoaderInfo> listener) {
        long __t = System.currentTimeMillis();
        try {
        return listeners.remove(listener);
        } finally { long __d = System.currentTimeMillis()-__t; if (__d > 1734509991573L) { System.out.println(__d + ""); } }
    }

    /**
     * No duplicate check: a listener added twice is notified twice per loaded ad.
     */
    public void addListener(AdEventListener<AdLoaderInfo> listener) {
        long __t = System.currentTimeMillis();
        try {
        listeners.add(listener);
        } finally { long __d = System.currentTimeMillis()-__t; if (__d > 1734509991573L) { System.out.println(__d + ""); } }
    }

    /**
     * Triggers refreshPosition for posId when its cache is short or its config item can't be
     * found, unless a batch update or a retry for it is already pending. source is used only in
     * the log line.
     */
    public void refreshIfInsufficient(String posId, String source) {
        long __t = System.currentTimeMillis();
        try {
        // While startUpdate's batch runs, single refreshes are skipped, since the batch handles
        // every position.
        if (updating.get()) {
            AdLogger.w(TAG, StringDecoder.decode(""));
            return;
        }
        // A pending retry for this position will reload it, so a second trigger is not started.
        if (scheduledPositions.contains(posId)) {
            AdLogger.w(TAG, StringDecoder.decode("") + posId
                            + StringDecoder.decode(""));
            return;
        }
        HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item = findConfigItem(posId);
        // A null item (expired config or unknown position) counts as short and also leads to a
        // refresh, which fetches a fresh config.
        if (item == null || !isCacheSufficient(item)) {
            AdLogger.d(TAG, StringDecoder.decode("") + source
                            + StringDecoder.decode("") + posId
                            + StringDecoder.decode(""));
            // refreshPosition always fetches remotely, unlike loadPosition's cache-aware
            // loadConfig.
            getInstance().refreshPosition(posId);
        }
        } finally { long __d = System.currentTimeMillis()-__t; if (__d > 1734509991574L) { System.out.println(__d + ""); } }
    }

    // Returns false only when the id is listed as excluded for the bean's position type
    public boolean isAllowedForPosition(String adId, PositionConfigBean bean) {
        // The exclusion config is read from the local cache on each call.
        long __t = System.currentTimeMillis();
        try {
        PositionExclusionConfig config = AdPositionCache.loadPositionExclusionConfig();
        // A null bean, a missing exclusion config or an empty exclusion list all fall through to
        // the warning below and allow the id.
        if (bean != null && config != null) {
            List<PositionExclusionConfig.PositionExclusion> exclusions = config.exclusions;
            if (exclusions != null && exclusions.size() != 0) {
                // In debug builds the whole exclusion table is logged before the check, one entry
                // per position type with its ids.
                if (AppSdk.isDebug()) {
                    StringBuilder builder = new StringBuilder();
                    builder.append(StringDecoder.decode(""));
                    for (PositionExclusionConfig.PositionExclusion exclusion : config.exclusions) {
                        builder.append(StringDecoder.decode(""));
                        builder.append(exclusion.adPositionType);
                        builder.append(StringDecoder.decode(""));
                        List<String> ids = exclusion.excludedIds;
                        if (ids != null) {
                            for (String id : ids) {
                                builder.append(id);
                                builder.append(StringDecoder.decode(""));
                            }
                        }
                        builder.append(StringDecoder.decode(""));
                    }
                    AdLogger.d(TAG, builder.toString());
                }
                int adPositionType = bean.getAdPositionType();
                // The first entry whose type matches decides the result; later entries for the
                // same type are never consulted.
                for (PositionExclusionConfig.PositionExclusion exclusion : config.exclusions) {
                    if (adPositionType == exclusion.adPositionType) {
                        List<String> ids = exclusion.excludedIds;
                        // A matching entry with a null or empty id list excludes nothing, so the
                        // id is allowed.
                        if (ids != null && !ids.isEmpty()) {
                            boolean allowed = !exclusion.excludedIds.contains(adId);
                            AdLogger.d(TAG, StringDecoder.decode("") + adId
                                            + StringDecoder.decode("") + adPositionType
                                            + StringDecoder.decode("") + allowed);
                            return allowed;
                        }
                        AdLogger.d(TAG, StringDecoder.decode("") + adPositionType
                                        + StringDecoder.decode(""));
                        return true;
                    }
                }
                // No entry for this position type: the id is allowed.
                AdLogger.d(TAG, StringDecoder.decode("") + adPositionType
                                + StringDecoder.decode(""));
                return true;
            }
        }
        AdLogger.w(TAG, StringDecoder.decode(""));
        return true;
        } finally { long __d = System.currentTimeMillis()-__t; if (__d > 1734509991574L) { System.out.println(__d + ""); } }
    }

    /**
     * Starts a batch refill of all configured positions with at most `concurrency` loads at a
     * time. The updating flag blocks refreshIfInsufficient until processPending or processNext
     * ends the batch.
     */
    public void startUpdate(int concurrency) {
        long __t = System.currentTimeMillis();
        try {
        AdLogger.i(TAG, StringDecoder.decode(""));
        // compareAndSet leaves the flag true if a batch is already running; the new batch replaces
        // pendingItems anyway once its config arrives.
        updating.compareAndSet(false, true);
        loadConfig(new ResultCallback3() {
            @Override
            public void onFail(String msg) {
                long __t = System.currentTimeMillis();
                try {
                    AdLogger.i(StringDecoder.decode(""),
                            StringDecoder.decode("") + msg);
                    // A config failure with no cached bean ends the batch here, and PreloadManager
                    // is not initialised on this path.
                    updating.compareAndSet(true, false);
                } finally { long __d = System.currentTimeMillis()-__t; if (__d > 1734509991570L) { System.out.println(__d + ""); } }
            }

            @Override
            public void onSuccess(Object data) {
                long __t = System.currentTimeMillis();
                try {
                    handleList((List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>) data);
                } finally { long __d = System.currentTimeMillis()-__t; if (__d > 1734509991570L) { System.out.println(__d + ""); } }
            }

            public void handleList(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> list) {
                long __t = System.currentTimeMillis();
                try {
                // collectItems builds a new ArrayList, so removing items from the queue never
                // changes the bean's own lists.
                pendingItems = list;
                processPending(concurrency);
                } finally { long __d = System.currentTimeMillis()-__t; if (__d > 1734509991570L) { System.out.println(__d + ""); } }
            }
        });
        } finally { long __d = System.currentTimeMillis()-__t; if (__d > 1734509991574L) { System.out.println(__d + ""); } }
    }

    /**
     * Each listener gets its own AdLoaderInfo built from the loaded ad and the position type.
     */
    private void notifyListeners(AdWrapper ad, int pos) {
        long __t = System.currentTimeMillis();
        try {
        for (AdEventListener<AdLoaderInfo> l : listeners) {
            l.onEvent(new AdLoaderInfo(ad, 2, pos));
        }
        } finally { long __d = System.currentTimeMillis()-__t; if (__d > 1734509991573L) { System.out.println(__d + ""); } }
    }

    /**
     * Fetches a fresh config, then loads the pool for posId if its cache is below the minimum; it
     * reports nothing back to the caller.
     */
    public void refreshPosition(String posId) {
        long __t = System.currentTimeMillis();
        try {
        AdLogger.i(TAG, StringDecoder.decode("") + posId);
        refreshConfig(new ResultCallback3() {
            @Override
            public void onFail(String msg) {
                long __t = System.currentTimeMillis();
                try {
                    AdLogger.i(StringDecoder.decode(""),
                            StringDecoder.decode("") + msg);
                } finally { long __d = System.currentTimeMillis()-__t; if (__d > 1734509991571L) { System.out.println(__d + ""); } }
            }

            @Override
            public void onSuccess(Object data) {
                long __t = System.currentTimeMillis();
                try {
                    handleItems((List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>) data);
                } finally { long __d = System.currentTimeMillis()-__t; if (__d > 1734509991571L) { System.out.println(__d + ""); } }
            }

            public void handleItems(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> list) {
                long __t = System.currentTimeMillis();
                try {
                if (list == null || list.isEmpty()) {
                    AdLogger.i(StringDecoder.decode(""),
                            StringDecoder.decode("") + posId
                                    + StringDecoder.decode(""));
                    return;
                }
                for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item : list) {
                    // Same matching rule as loadPosition: string comparison on the position type,
                    // and the first match only.
                    if (posId.equals(String.valueOf(item.getAdPositionType()))) {
                        if (!isCacheSufficient(item)) {
                            loadAdPool(item);
                        } else {
                            AdLogger.d(StringDecoder.decode(""),
                                    StringDecoder.decode("") + posId
                                            + StringDecoder.decode(""));
                        }
                        return;
                    }
                }
                AdLogger.i(StringDecoder.decode(""),
                        StringDecoder.decode("") + posId
                                + StringDecoder.decode(""));
                } finally { long __d = System.currentTimeMillis()-__t; if (__d > 1734509991571L) { System.out.println(__d + ""); } }
            }
        });
        } finally { long __d = System.currentTimeMillis()-__t; if (__d > 1734509991574L) { System.out.println(__d + ""); } }
    }

    // The fetched config is considered stale after 12 hours
    public boolean isConfigExpired(HighEcpmPositionConfigBean bean) {
        // lastFetchTime starts at 0, so before any successful fetch in this process, now minus 0
        // is far above the limit and the result is true.
        long __t = System.currentTimeMillis();
        try {
        long now = System.currentTimeMillis();
        // Either condition is enough: a fresh timestamp with a null bean still counts as expired.
        return (now - lastFetchTime > 43200000L) || bean == null;
        } finally { long __d = System.currentTimeMillis()-__t; if (__d > 1734509991574L) { System.out.println(__d + ""); } }
    }

    /**
     * The batch queue: startUpdate replaces it, and it shrinks as items are started, dropped or
     * found full; processPending and processNext always take the head.
     */
    private List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> pendingItems =
            new ArrayList<>();
    /**
     * Position ids with a load in flight, read or written only through the four lock-guarded
     * helpers below.
     */
    private final Set<String> loadingPositions = new HashSet<>();
    /**
     * Retry attempts made per position id, reset to 0 after a successful load or a full cache.
     */
    private final Map<String, Integer> retryCounts = new HashMap<>();
    /**
     * Position ids with a delayed retry waiting; scheduleLoad adds them and retryLoad removes
     * them.
     */
    private final Set<String> scheduledPositions =
            Collections.synchronizedSet(new HashSet<>());
    /**
     * Guards loadingPositions only; the other collections don't use it.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    /**
     * Registered listeners, notified in insertion order by notifyListeners.
     */
    private final List<AdEventListener<AdLoaderInfo>> listeners = new ArrayList<>();
    /**
     * True while a startUpdate batch is running; refreshIfInsufficient checks it.
     */
    private final AtomicBoolean updating = new AtomicBoolean(false);

    /**
     * Loads one item's pool outside the batch queue; its callbacks schedule the next retry and
     * never touch pendingItems or the updating flag.
     */
    private void loadAdPool(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {
        long __t = System.currentTimeMillis();
        try {
        String poolId = item.getAdPoolId();
        String posId = String.valueOf(item.getAdPositionType());
        AdRequest req = new AdRequest(poolId);
        // A position already loading is skipped without scheduling a retry; the running load's
        // callback takes care of any follow-up.
        if (isLoading(posId)) {
            AdLogger.i(TAG, StringDecoder.decode("") + posId
                            + StringDecoder.decode("") + poolId);
            return;
        }
        // Unlike handleConfigItem, no container or scene id is given to the loader here.
        AdPositionLoader2 loader = new AdPositionLoader2(
                AppSdk.getApplication(), req, null);
        loader.startLoad(new AdCallback() {
            @Override
            public void onAdLoaded() {
                long __t = System.currentTimeMillis();
                try {
                    AdLogger.i(StringDecoder.decode(""),
                            StringDecoder.decode("") + poolId);
                    // Success resets the retry count through scheduleLoad(true), so if the cache
                    // is still short, the next attempt waits only minDuration.
                    removeLoading(posId);
                    notifyListeners(loader.getAdInfo2(), item.getAdPositionType());
                    scheduleLoad(true, posId, item);
                } finally { long __d = System.currentTimeMillis()-__t; if (__d > 1734509991572L) { System.out.println(__d + ""); } }
            }

            @Override
            public void onAdFailed(String err) {
                long __t = System.currentTimeMillis();
                try {
                    AdLogger.i(StringDecoder.decode(""),
                            StringDecoder.decode("") + poolId);
                    // Failure keeps the count, so each failed attempt waits one step longer, up to
                    // maxDuration; unlike the batch path, it retries even when the item has no ad
                    // or bid configs.
                    removeLoading(posId);
                    scheduleLoad(false, posId, item);
                } finally { long __d = System.currentTimeMillis()-__t; if (__d > 1734509991572L) { System.out.println(__d + ""); } }
            }
        });
        AdLogger.i(TAG, StringDecoder.decode("") + poolId);
        loader.loadForHighEcpmPool(item, requestTime, lastSuccessTime);
        // The loading mark is set after the request is started, as in handleConfigItem.
        addLoading(posId);
        } finally { long __d = System.currentTimeMillis()-__t; if (__d > 1734509991574L) { System.out.println(__d + ""); } }
    }

    /**
     * Called after each batch item completes or is dropped: it starts the next queued item or,
     * once the queue is empty and no load is running, ends the batch.
     */
    private void processNext() {
        long __t = System.currentTimeMillis();
        try {
        // One completion starts one new item, so the number of batch loads in flight stays at most
        // the concurrency given to startUpdate.
        if (!pendingItems.isEmpty()) {
            HighEcpmPositionConfigBean.HighEcpmPositionConfigItem next = pendingItems.get(0);
            handleConfigItem(next);
        } else if (!hasLoading()) {
            AdLogger.d(TAG, StringDecoder.decode(""));
            updating.compareAndSet(true, false);
            PreloadManager.getInstance().init();
        }
        } finally { long __d = System.currentTimeMillis()-__t; if (__d > 1734509991574L) { System.out.println(__d + ""); } }
    }

    /**
     * The write lock makes adding exclusive with isLoading and hasLoading readers.
     */
    private void addLoading(String posId) {
        long __t = System.currentTimeMillis();
        try {
        lock.writeLock().lock();
        try {
            loadingPositions.add(posId);
        } finally {
            lock.writeLock().unlock();
        }
        } finally { long __d = System.currentTimeMillis()-__t; if (__d > 1734509991574L) { System.out.println(__d + ""); } }
    }

    /**
     * Read lock: several checks can run at once but never while an add or remove holds the write
     * lock.
     */
    private boolean isLoading(String posId) {
        long __t = System.currentTimeMillis();
        try {
        lock.readLock().lock();
        try {
            return loadingPositions.contains(posId);
        } finally {
            lock.readLock().unlock();
        }
        } finally { long __d = System.currentTimeMillis()-__t; if (__d > 1734509991574L) { System.out.println(__d + ""); } }
    }

    /**
     * Removing an id that is not present leaves the set unchanged.
     */
    private void removeLoading(String posId) {
        long __t = System.currentTimeMillis();
        try {
        lock.writeLock().lock();
        try {
            loadingPositions.remove(posId);
        } finally {
            lock.writeLock().unlock();
        }
        } finally { long __d = System.currentTimeMillis()-__t; if (__d > 1734509991574L) { System.out.println(__d + ""); } }
    }

    /**
     * Used by processNext to tell whether any batch or single-position load is still running.
     */
    private boolean hasLoading() {
        long __t = System.currentTimeMillis();
        try {
        lock.readLock().lock();
        try {
            return loadingPositions.size() > 0;
        } finally {
            lock.readLock().unlock();
        }
        } finally { long __d = System.currentTimeMillis()-__t; if (__d > 1734509991574L) { System.out.println(__d + ""); } }
    }

    /**
     * initRetryCount runs first, so the unboxing in the return never sees a null; an unknown
     * position returns 0.
     */
    private int getRetryCount(String posId) {
        long __t = System.currentTimeMillis();
        try {
        initRetryCount(posId);
        return retryCounts.get(posId);
        } finally { long __d = System.currentTimeMillis()-__t; if (__d > 1734509991574L) { System.out.println(__d + ""); } }
    }

    /**
     * Both a missing key and a key mapped to null end up as 0.
     */
    private void initRetryCount(String posId) {
        long __t = System.currentTimeMillis();
        try {
        if (!retryCounts.containsKey(posId)) {
            retryCounts.put(posId, 0);
        } else if (retryCounts.get(posId) == null) {
            retryCounts.put(posId, 0);
        }
        } finally { long __d = System.currentTimeMillis()-__t; if (__d > 1734509991574L) { System.out.println(__d + ""); } }
    }

    /**
     * Writes 0 even for a position never seen before, which getRetryCount then reads as 0.
     */
    private void resetRetryCount(String posId) {
        long __t = System.currentTimeMillis();
        try {
        retryCounts.put(posId, 0);
        AdLogger.d(TAG, StringDecoder.decode("") + posId
                        + StringDecoder.decode(""));
        } finally { long __d = System.currentTimeMillis()-__t; if (__d > 1734509991574L) { System.out.println(__d + ""); } }
    }

    /**
     * Stores the attempt number retryLoad is about to make.
     */
    private void putRetryCount(String posId, int count) {
        long __t = System.currentTimeMillis();
        try {
        retryCounts.put(posId, count);
        } finally { long __d = System.currentTimeMillis()-__t; if (__d > 1734509991574L) { System.out.println(__d + ""); } }
    }

    /**
     * A position is full when the secondary loader cache holds at least minCacheCount loaders for
     * it. For example, 2 cached with a minimum of 3 is short, 3 of 3 is full, and a minimum of 0
     * is always full.
     */
    private boolean isCacheSufficient(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {
        long __t = System.currentTimeMillis();
        try {
        String posId = String.valueOf(item.getAdPositionType());
        SecondaryLoaderCache set = LoaderCache.getSecondaryProvider();
        int count = set.countLoaders(posId, true);
        boolean enough = count >= item.minCacheCount;
        AdLogger.d(TAG,
                StringDecoder.decode("") + posId
                        + StringDecoder.decode("") + count
                        + StringDecoder.decode("") + item.minCacheCount);
        return enough;
        } finally { long __d = System.currentTimeMillis()-__t; if (__d > 1734509991574L) { System.out.println(__d + ""); } }
    }

    /**
     * Finds the config item for posId in the cached bean, but only while the config is not
     * expired; otherwise it returns null, and refreshIfInsufficient then refreshes.
     */
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem findConfigItem(String posId) {
        long __t = System.currentTimeMillis();
        try {
        HighEcpmPositionConfigBean bean = AdPositionCache.loadHighEcpmConfig();
        // A null cached bean counts as expired, so collectItems is never called with null here.
        if (!isConfigExpired(bean)) {
            for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item : collectItems(bean)) {
                if (String.valueOf(item.getAdPositionType()).equals(posId)) {
                    return item;
                }
            }
        }
        return null;
        } finally { long __d = System.currentTimeMillis()-__t; if (__d > 1734509991574L) { System.out.println(__d + ""); } }
    }

    /**
     * Flattens the bean into one new list: success-pool items first, then error-pool items,
     * skipping null or empty lists. With both empty the list is empty, and callers treat that as
     * nothing to load.
     */
    private List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> collectItems(HighEcpmPositionConfigBean bean) {
        long __t = System.currentTimeMillis();
        try {
        List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> all = new ArrayList<>();
        List<HighEcpmPositionConfigBean.SuccessPositionConfigItem> success = bean.poolConfigs;
        if (success != null && !success.isEmpty()) {
            all.addAll(success);
        }
        List<HighEcpmPositionConfigBean.ErrorPositionConfigItem> error = bean.errorPoolConfigs;
        if (error != null && !error.isEmpty()) {
            all.addAll(error);
        }
        return all;
        } finally { long __d = System.currentTimeMillis()-__t; if (__d > 1734509991574L) { System.out.println(__d + ""); } }
    }
}
