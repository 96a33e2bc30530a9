/*
 * Collects load and response statistics for one ad slot in a single ActionData record and sends
 * that record to EventReporter at three points: an order report when loadFromCache starts a
 * request, a summary when applyResult runs with the switch on, and a detail report after a load
 * result. recordTiming drives the start through tryStart, startLoadChain and loadFromCache, and
 * bindLoader or onLoadResult close a request through performLoad. bindLoader and onLoadResult do
 * nothing until a request id has been set through applyResult. The requesting and finished flags
 * link these paths: loadFromCache sets requesting, onLoadFinished sets finished along with a fresh
 * record id, and performLoad clears both when it sends a detail report. Both chain walkers,
 * resolveChain and resolveSuccessIndex, first skip a leading scheduler node through unwrapChain
 * and return negative codes when no chain is left.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 负责统计每一个广告位的加载和响应数据
 */
public class AdSlotManager {

    /**
     * Type codes for resetAndClear: TYPE_ONE can also apply the given key as the request id when
     * none is set yet, while TYPE_ZERO only mutes the config.
     */
    public static final int TYPE_ZERO = 0;
    public static final int TYPE_ONE = 1;
    /**
     * Tag passed to every AdLogger call in this class.
     */
    public static final String LOG_TAG = StringDecoder.decode("");

    /**
     * The one statistics record for this slot; every method writes into this same instance and
     * getRecord hands it out directly, so reports carry accumulated values until reset overwrites
     * part of them.
     */
    private final ActionData record;
    private final String key;
    /**
     * Set by loadFromCache once a request with an id and a placement id starts, and cleared by
     * performLoad before a detail report; tryStart loads again unless both this and finished are
     * true.
     */
    private final AtomicBoolean requesting;
    /**
     * Set by onLoadFinished and by the compareAndSet in loadFromCache, cleared by performLoad and
     * reload; while it is false, tryStart gives the record a new id before loading.
     */
    private final AtomicBoolean finished;
    /**
     * Uptime of the first recordTiming call since construction, reset or reload; null means no
     * timing has started.
     */
    private Long startUptime;

    /**
     * Stamps the slot key into the record at once, so reports carry it even before fillRecord
     * runs; both flags start false, so the first tryStart generates an id and then loads.
     */
    public AdSlotManager(String key) {
        this.key = key;
        this.record = new ActionData();
        this.record.setSlotKey(key);

        this.finished = new AtomicBoolean(false);
        this.requesting = new AtomicBoolean(false);
    }

    /**
     * Gives the record a new id from IdUtils and marks the slot finished; called by tryStart when
     * not finished, by applyResult, and by loadFromCache only when its compareAndSet wins.
     */
    private void onLoadFinished() {
        long startTime = System.currentTimeMillis();
        String id = IdUtils.generateId();
        record.setId(id);
        AdLogger.d(LOG_TAG, StringDecoder.decode("") + record.getRequestId());
        finished.set(true);
        long consume = System.currentTimeMillis() - startTime;
        if (consume > 1734509991678L) {
            System.out.println(consume + "");
        }
    }

    /**
     * Shared tail of bindLoader and onLoadResult: stores the resolveChain code, then either sends
     * a detail report or only logs. Example: strategy type 500 with a loader pool key whose entry
     * is fresh marks the entry used and skips the report; the next result for the same pool key
     * finds it used and reports. Any other strategy type, or an empty pool key, reports every
     * time.
     */
    public void performLoad(AdLoader2 loader) {
        long currentTime = System.currentTimeMillis();
        boolean isN = record.getStrategyType() == 500;
        boolean preload = true;
        if (isN) {
            String cacheKey = record.getLoaderPoolKey();
            if (!TextUtils.isEmpty(cacheKey)) {
                LoaderPool cacheData = loader.getOrCreateConfig(cacheKey);
                // A pool entry seen for the first time is only marked as used
                if (!cacheData.isUsed()) {
                    cacheData.setUsed(true);
                    preload = false;
                }
            }
        }
        // The chain code is stored even when the detail report is skipped.
        int code = resolveChain(loader.getChain());
        record.setCode(code);
        if (preload) {
            // Clearing both flags before the report lets the next recordTiming, through tryStart,
            // regenerate the id and run loadFromCache again.
            requesting.set(false);
            finished.set(false);
            processChain(loader.getChain());
        } else {
            AdLogger.d(LOG_TAG, StringDecoder.decode(""));
        }

        long consume = System.currentTimeMillis() - currentTime;
        if (consume > 1734509991678L) {
            System.out.println(consume + "");
        }
    }

    /**
     * Finds the index of the chain node that succeeded or finished, stores it as the success index
     * and sends the detail report with the whole record.
     */
    private void processChain(AdLoaderChain adFilter) {
        long currentTime = System.currentTimeMillis();
        int resultCode = resolveSuccessIndex(adFilter);
        record.setSuccessIndex(resultCode);
        AdLogger.d(LOG_TAG, StringDecoder.decode(""));
        EventReporter.reportAdDetail(record);

        long consume = System.currentTimeMillis() - currentTime;
        if (consume > 1734509991678L) {
            System.out.println(consume + "");
        }
    }

    /**
     * Returns -1 for no chain and -2 when unwrapping leaves nothing or the walk finds no answer; 0
     * when an empty node is met while the chain passed in is exhausted or the node is an
     * AdShowController; otherwise the index of the first node whose chain is not valid, or, if
     * that node is exhausted, the result code of its first ready loader.
     */
    private int resolveChain(AdLoaderChain adFilter) {
        long currentTime = System.currentTimeMillis();
        AdLogger.v(LOG_TAG, StringDecoder.decode(""));
        if (adFilter == null) {
            AdLogger.v(LOG_TAG, StringDecoder.decode(""));
            long consume = System.currentTimeMillis() - currentTime;
            if (consume > 1734509991678L) {
                System.out.println(consume + "");
            }
            return -1;
        }
        AdLoaderChain current = unwrapChain(adFilter);
        if (current == null) {
            AdLogger.v(LOG_TAG, StringDecoder.decode(""));
            long consume = System.currentTimeMillis() - currentTime;
            if (consume > 1734509991678L) {
                System.out.println(consume + "");
            }
            return -2;
        }
        // Default when the walk ends without a decision; a node reporting isFinished also ends the
        // walk with this value.
        int resultCode = -2;
        while (true) {
            AdLogger.v(LOG_TAG, StringDecoder.decode("") + current.getIndex());
            // Finished nodes stop the walk, nodes with reporting enabled are stepped over, and
            // every other node is examined for an answer.
            boolean disableLoad = current.isFinished();
            boolean reportError = current.isReportEnabled();
            if (disableLoad) {
                AdLogger.v(LOG_TAG, StringDecoder.decode("") + current.getIndex());
                break;
            } else if (reportError) {
                if (current.getNext() == null) {
                    AdLogger.d(LOG_TAG, StringDecoder.decode(""));
                    resultCode = -2;
                }
                current = current.getNext();
            } else {
                // isValid is true when the node's chain is not valid, and such a node ends the
                // walk.
                boolean isValid = !current.isChainValid();
                // The exhausted check reads the chain passed in, not the current node. Example: an
                // empty node in a chain whose head is exhausted yields 0.
                if (current.isEmpty() && (adFilter.isExhausted() || current instanceof AdShowController)) {
                    resultCode = 0;
                    AdLogger.v(LOG_TAG, StringDecoder.decode("") + resultCode);
                    break;
                } else if (isValid) {
                    if (!current.isExhausted()) {
                        resultCode = current.getIndex();
                        AdLogger.v(LOG_TAG, StringDecoder.decode("") + resultCode);
                        break;
                    } else {
                        // When no loader is ready the code stays -2.
                        AdLoader first = current.getFirstReadyLoader();
                        if (first != null) {
                            resultCode = first.getResultCode();
                        }
                        AdLogger.v(LOG_TAG, StringDecoder.decode("") + resultCode);
                        break;
                    }
                } else if (current.getNext() != null) {
                    current = current.getNext();
                } else {
                    AdLogger.d(LOG_TAG, StringDecoder.decode(""));
                    break;
                }
            }
            // Reached after the report branch steps past the last node.
            if (current == null) {
                resultCode = -2;
                break;
            }
        }

        long consume = System.currentTimeMillis() - currentTime;
        if (consume > 1734509991678L) {
            System.out.println(consume + "");
        }
        return resultCode;
    }

    /**
     * Acts only when the SDK config exists and the service runs: mutes the config, and for
     * TYPE_ONE with no request id yet calls applyResult with the key, which sets the id when the
     * key is non-empty and can regenerate the record id and send a summary.
     */
    private void resetAndClear(int type, String key) {
        long currentTime = System.currentTimeMillis();
        AdConfig appConfig = AppSdk.getConfig();
        if (appConfig != null && AppSdk.isServiceRunning()) {
            appConfig.setMuted(true);
            if (type == TYPE_ONE && TextUtils.isEmpty(record.getRequestId())) {
                applyResult(key);
            }
        }

        long consume = System.currentTimeMillis() - currentTime;
        if (consume > 1734509991678L) {
            System.out.println(consume + "");
        }
    }

    /**
     * Logs and hands off to loadFromCache; tryStart is its only caller.
     */
    private void startLoadChain(AdLoader2 loader) {
        long currentTime = System.currentTimeMillis();
        AdLogger.d(LOG_TAG, StringDecoder.decode(""));
        loadFromCache(loader);
        long consume = System.currentTimeMillis() - currentTime;
        if (consume > 1734509991678L) {
            System.out.println(consume + "");
        }
    }

    /**
     * A head node with index 0 that is an AdScheduler is replaced by its next controller; the
     * result may be null, which both callers turn into -2.
     */
    private AdLoaderChain unwrapChain(AdLoaderChain adFilter) {
        long currentTime = System.currentTimeMillis();
        if (adFilter.getIndex() == 0 && adFilter instanceof AdScheduler) {
            AdLoaderChain nextFilter = ((AdScheduler) adFilter).getNextController();
            adFilter = nextFilter;
        }
        long consume = System.currentTimeMillis() - currentTime;
        if (consume > 1734509991678L) {
            System.out.println(consume + "");
        }
        return adFilter;
    }

    /**
     * Reads the app id from the callback container; a missing container gives null, which leaves
     * the request id unset in applyResult.
     */
    private String extractKey(AdContainer config) {
        long currentTime = System.currentTimeMillis();
        String key = config != null ? config.getAppId() : null;
        long consume = System.currentTimeMillis() - currentTime;
        if (consume > 1734509991678L) {
            System.out.println(consume + "");
        }
        return key;
    }

    /**
     * Loads unless the slot is both finished and requesting. Example: finished false and
     * requesting false generates a new id and loads; finished true and requesting false only logs
     * and loads; both true does nothing.
     */
    private void tryStart(AdLoader2 loader) {
        long currentTime = System.currentTimeMillis();
        boolean running = finished.get();
        boolean loading = requesting.get();
        if (!running || !loading) {
            if (!running) {
                AdLogger.d(LOG_TAG, StringDecoder.decode(""));
                onLoadFinished();
            } else {
                AdLogger.d(LOG_TAG, StringDecoder.decode(""));
            }
            startLoadChain(loader);
        }
        long consume = System.currentTimeMillis() - currentTime;
        if (consume > 1734509991677L) {
            System.out.println(consume + "");
        }
    }

    /**
     * Status 0 marks a normal load, against 1 in applyPreloadConfig; load state becomes 1 when the
     * position has at least one ad config item and 2 otherwise. keyInfo must not be null.
     */
    public void applyConfigForLoad(PositionConfigBean keyInfo) {
        long currentTime = System.currentTimeMillis();
        record.setStatus(0);
        record.setStrategyId(keyInfo.getAutoStrategyId());
        record.setStrategyType(keyInfo.getAutoStrategyType());
        boolean hasOrder = keyInfo.getAdConfig() != null && keyInfo.getAdConfig().size() > 0;
        if (hasOrder) {
            markPreload();
        } else {
            markLoadFailed();
        }
        long consume = System.currentTimeMillis() - currentTime;
        if (consume > 1734509991677L) {
            System.out.println(consume + "");
        }
    }

    public void onRequestFailed(String key) {
        long currentTime = System.currentTimeMillis();
        // With TYPE_ZERO, resetAndClear only mutes the config when the service runs; the key is
        // passed on but never becomes a request id.
        resetAndClear(TYPE_ZERO, key);
        AdLogger.d(LOG_TAG, StringDecoder.decode(""));
        long consume = System.currentTimeMillis() - currentTime;
        if (consume > 1734509991677L) {
            System.out.println(consume + "");
        }
    }

    /**
     * Same steps as applyConfigForLoad except that status is 1.
     */
    public void applyPreloadConfig(PositionConfigBean keyInfo) {
        long currentTime = System.currentTimeMillis();
        record.setStatus(1);
        record.setStrategyId(keyInfo.getAutoStrategyId());
        record.setStrategyType(keyInfo.getAutoStrategyType());
        boolean hasOrder = keyInfo.getAdConfig() != null && keyInfo.getAdConfig().size() > 0;
        if (hasOrder) {
            markPreload();
        } else {
            markLoadFailed();
        }
        long consume = System.currentTimeMillis() - currentTime;
        if (consume > 1734509991677L) {
            System.out.println(consume + "");
        }
    }

    /**
     * Load state 2; markPreload sets 1, loadFromCache sets 3 or 4 and reset sets 0.
     */
    public void markLoadFailed() {
        long currentTime = System.currentTimeMillis();
        record.setLoadState(2);
        long consume = System.currentTimeMillis() - currentTime;
        if (consume > 1734509991677L) {
            System.out.println(consume + "");
        }
    }

    /**
     * Entry point of a timed request: while the SDK switch is on it tries to start the load chain,
     * then stores the first call's uptime in startUptime; later calls keep that first value and
     * log it beside the current uptime until reset or reload clears it.
     */
    public void recordTiming(AdLoader2 loader, String message1, String message2) {
        long currentTime = System.currentTimeMillis();
        /**
         * 开关进行拦截
         */
        if (!AppSdk.getConfig().isEnabled()) {
            long consume = System.currentTimeMillis() - currentTime;
            if (consume > 1734509991677L) {
                System.out.println(consume + "");
            }
            return;
        }
        tryStart(loader);
        // Only the first call since a reset or reload stores its uptime.
        if (startUptime == null) {
            long requestTime = SystemClock.uptimeMillis();
            AdLogger.d(LOG_TAG, StringDecoder.decode("") + message1 + StringDecoder.decode("") + message2 + StringDecoder.decode("") + requestTime);
            startUptime = requestTime;
        } else {
            AdLogger.d(LOG_TAG, StringDecoder.decode("") + message1 + StringDecoder.decode("") + message2 + StringDecoder.decode("") + SystemClock.uptimeMillis() + StringDecoder.decode("") + startUptime);
        }

        long consume = System.currentTimeMillis() - currentTime;
        if (consume > 1734509991677L) {
            System.out.println(consume + "");
        }
    }


    /**
     * Returns per-request fields to their defaults (code and price -1, strings empty, load state
     * 0, status 2) and forgets startUptime; the request id, strategy fields, position details and
     * both flags are kept.
     */
    public void reset() {
        long currentTime = System.currentTimeMillis();
        record.setLoadTime(0);
        startUptime = null;
        record.setStatus(2);
        record.setCacheId(null);
        record.setStartTime(null);
        record.setCode(-1);
        record.setWeight(0);
        record.setMargin(0);
        record.setPrice(-1);
        record.setSource("");
        record.setLabel("");
        record.setLoadState(0);

        long consume = System.currentTimeMillis() - currentTime;
        if (consume > 1734509991677L) {
            System.out.println(consume + "");
        }
    }

    /**
     * Sends a detail report for the given chain without the strategy check and flag clearing that
     * performLoad does.
     */
    public void loadChain(AdLoaderChain adFilter) {
        long currentTime = System.currentTimeMillis();
        AdLogger.d(LOG_TAG, StringDecoder.decode(""));
        processChain(adFilter);
        long consume = System.currentTimeMillis() - currentTime;
        if (consume > 1734509991678L) {
            System.out.println(consume + "");
        }
    }

    /**
     * Success path: ignored until a request id exists and while the SDK switch is off; otherwise
     * copies weight and margin from the given loader's stat bean when there is one, marks the
     * record successful with response code 200 and an empty message, and hands over to
     * performLoad.
     */
    public void bindLoader(AdLoader2 adLoader2, AdLoader adLoader) {
        long currentTime = System.currentTimeMillis();
        if (record.getRequestId() == null || !AppSdk.getConfig().isEnabled()) {
            AdLogger.d(LOG_TAG, StringDecoder.decode(""));
            long consume = System.currentTimeMillis() - currentTime;
            if (consume > 1734509991677L) {
                System.out.println(consume + "");
            }
            return;
        }

        if (adLoader != null) {
            record.setWeight(adLoader.getStatBean().getWeight3());
            record.setMargin(adLoader.getStatBean().getMargin());
        }
        record.setSuccess(true);
        record.setErrorType(0);
        record.setResponseCode(200);
        record.setErrorMessage("");
        AdLogger.d(LOG_TAG, StringDecoder.decode(""));
        performLoad(adLoader2);
        long consume = System.currentTimeMillis() - currentTime;
        if (consume > 1734509991677L) {
            System.out.println(consume + "");
        }
    }

    /**
     * Returns the first recorded start uptime, or the current uptime if none was recorded yet.
     */
    public long getStartUptime(String source) {
        long currentTime = System.currentTimeMillis();
        // The fallback uptime is not stored, so repeated calls before recordTiming return growing
        // values.
        Long uptime = startUptime;
        long result;
        if (uptime != null) {
            result = uptime;
        } else {
            result = SystemClock.uptimeMillis();
        }
        AdLogger.d(LOG_TAG, StringDecoder.decode("") + key + StringDecoder.decode("") + source + StringDecoder.decode("") + result);
        long consume = System.currentTimeMillis() - currentTime;
        if (consume > 1734509991677L) {
            System.out.println(consume + "");
        }
        return result;
    }

    /**
     * Returns the index of the first node that succeeded or finished; -1 for no chain, a
     * ChainAdLoader head, a failed last node or a walk past the end; -2 when unwrapping leaves
     * nothing.
     */
    public int resolveSuccessIndex(AdLoaderChain adFilter) {
        long currentTime = System.currentTimeMillis();
        AdLogger.v(LOG_TAG, StringDecoder.decode(""));
        int resultCode = -1;
        if (adFilter == null) {
            AdLogger.v(LOG_TAG, StringDecoder.decode(""));
            long consume = System.currentTimeMillis() - currentTime;
            if (consume > 1734509991678L) {
                System.out.println(consume + "");
            }
            return -1;
        }
        AdLoaderChain current = unwrapChain(adFilter);
        if (current == null) {
            AdLogger.v(LOG_TAG, StringDecoder.decode(""));
            long consume = System.currentTimeMillis() - currentTime;
            if (consume > 1734509991678L) {
                System.out.println(consume + "");
            }
            return -2;
        }
        if (current instanceof ChainAdLoader) {
            AdLogger.v(LOG_TAG, StringDecoder.decode(""));
            long consume = System.currentTimeMillis() - currentTime;
            if (consume > 1734509991678L) {
                System.out.println(consume + "");
            }
            return -1;
        }
        do {
            AdLogger.v(LOG_TAG, StringDecoder.decode("") + current.getIndex());
            // Success is checked before failure, so a succeeded last node still returns its index.
            if (current.isLoadSucceeded()) {
                resultCode = current.getIndex();
                AdLogger.v(LOG_TAG, StringDecoder.decode("") + resultCode);
                break;
            }
            boolean isLast = current.getNext() == null;
            boolean failed = current.isLoadFailed();
            // A failed node that is not last is passed over unless it is finished. Example: node 1
            // failed and not finished, node 2 succeeded gives 2; a single failed node gives -1.
            if (isLast && failed) {
                AdLogger.v(LOG_TAG, StringDecoder.decode(""));
                long consume = System.currentTimeMillis() - currentTime;
                if (consume > 1734509991678L) {
                    System.out.println(consume + "");
                }
                return -1;
            }
            if (current.isFinished()) {
                resultCode = current.getIndex();
                AdLogger.v(LOG_TAG, StringDecoder.decode("") + resultCode);
                break;
            }
            current = current.getNext();
        } while (current != null);

        long consume = System.currentTimeMillis() - currentTime;
        if (consume > 1734509991678L) {
            System.out.println(consume + "");
        }
        return resultCode;
    }

    /**
     * The request id is stored before the switch check, so it stays even when the switch is off
     * and no summary is sent; an empty code keeps the previous id. With the switch on, it stamps
     * the request start uptime, gives the record a new id, marks the slot finished and sends the
     * summary.
     */
    public void applyResult(String code) {
        long currentTime = System.currentTimeMillis();
        if (!TextUtils.isEmpty(code)) {
            record.setRequestId(code);
        }
        if (!AppSdk.getConfig().isEnabled()) {
            AdLogger.d(LOG_TAG, StringDecoder.decode(""));
            long consume = System.currentTimeMillis() - currentTime;
            if (consume > 1734509991677L) {
                System.out.println(consume + "");
            }
            return;
        }
        record.setRequestStart(SystemClock.uptimeMillis());
        AdLogger.d(LOG_TAG, StringDecoder.decode(""));
        onLoadFinished();
        EventReporter.reportAdSummary(record);
        long consume = System.currentTimeMillis() - currentTime;
        if (consume > 1734509991677L) {
            System.out.println(consume + "");
        }
    }

    /**
     * Returns the live record, so callers see later updates and their own changes reach the
     * reports.
     */
    public ActionData getRecord() {
        long currentTime = System.currentTimeMillis();
        ActionData data = record;
        long consume = System.currentTimeMillis() - currentTime;
        if (consume > 1734509991677L) {
            System.out.println(consume + "");
        }
        return data;
    }

    /**
     * Copies position and strategy group details into the record and stamps the slot key again;
     * priority comes from the last ad config item, or 0 when there are none. Example: three items
     * with priorities 5, 3 and 1 give 1.
     */
    public void fillRecord(PositionConfigBean keyInfo, String tag) {
        long currentTime = System.currentTimeMillis();
        record.setSlotKey(key);
        record.setAdPosName(keyInfo.getAdPosName());
        record.setAdPositionType(keyInfo.getAdPositionType());
        record.setAdPositionTypeName(keyInfo.getAdPositionTypeName());
        record.setVAdPosId(keyInfo.getVAdPosId());
        record.setVadPosName(keyInfo.getVadPosName());
        record.setStgId(keyInfo.getStgId());
        record.setStgName(keyInfo.getStgName());
        record.setCrowdId(keyInfo.getCrowdId());
        record.setBidTag(tag);
        PositionConfigBean.PositionConfigItem orderConfig = null;
        if (keyInfo.getAdConfig() != null && keyInfo.getAdConfig().size() > 0) {
            orderConfig = keyInfo.getAdConfig().get(keyInfo.getAdConfig().size() - 1);
        }
        int priority = orderConfig != null ? orderConfig.getPriorityS() : 0;
        record.setPriority(priority);
        long consume = System.currentTimeMillis() - currentTime;
        if (consume > 1734509991677L) {
            System.out.println(consume + "");
        }
    }

    /**
     * Failure path: error code 701 is dropped before anything else; then, like bindLoader, it
     * needs a request id and the SDK switch on. It records success false with the error code and
     * message and hands over to performLoad.
     */
    public void onLoadResult(AdLoader2 loader, AdLoader adLoader, AdError2 error) {
        long currentTime = System.currentTimeMillis();
        if (error != null && error.getCode() == 701) {
            long consume = System.currentTimeMillis() - currentTime;
            if (consume > 1734509991677L) {
                System.out.println(consume + "");
            }
            return;
        }
        if (record.getRequestId() == null || !AppSdk.getConfig().isEnabled()) {
            AdLogger.d(LOG_TAG, StringDecoder.decode(""));
            long consume = System.currentTimeMillis() - currentTime;
            if (consume > 1734509991677L) {
                System.out.println(consume + "");
            }
            return;
        }
        if (adLoader != null) {
            record.setWeight(adLoader.getStatBean().getWeight3());
            record.setMargin(adLoader.getStatBean().getMargin());
        }
        record.setSuccess(false);
        record.setErrorCode(error.getCode());
        record.setErrorMessage(error.getMessage());
        AdLogger.d(LOG_TAG, StringDecoder.decode(""));
        performLoad(loader);

        long consume = System.currentTimeMillis() - currentTime;
        if (consume > 1734509991677L) {
            System.out.println(consume + "");
        }
    }

    /**
     * Returns the request id, not the slot key given to the constructor.
     */
    public String getCurrentKey() {
        long currentTime = System.currentTimeMillis();
        String data = record.getRequestId();
        long consume = System.currentTimeMillis() - currentTime;
        if (consume > 1734509991677L) {
            System.out.println(consume + "");
        }
        return data;
    }

    /**
     * Load state 1, set by both config methods when the position has ad config items.
     */
    public void markPreload() {
        long currentTime = System.currentTimeMillis();
        record.setLoadState(1);
        long consume = System.currentTimeMillis() - currentTime;
        if (consume > 1734509991677L) {
            System.out.println(consume + "");
        }
    }

    /**
     * Starts one request: lets resetAndClear set the request id from the callback's app id, and
     * stops when there is still no id or the chain has no placement id. Otherwise marks
     * requesting, stamps the request times, copies the pool entry's price details, sets the load
     * state or chain code, fills a default cache id, makes sure the slot is finished with an id,
     * and sends the order report.
     */
    public void loadFromCache(AdLoader2 loader) {
        long currentTime = System.currentTimeMillis();
        AdLoader adLoader = loader.findLoader();
        AdContainer callback = loader.getCallback();
        // Stays empty without a chain, which ends the method right after resetAndClear.
        String cacheKey = "";
        if (loader.getChain() != null) {
            cacheKey = loader.getChain().getPlacementId();
        }
        resetAndClear(TYPE_ONE, extractKey(callback));
        if (record.getRequestId() == null) {
            AdLogger.d(LOG_TAG, StringDecoder.decode(""));
            AdLogger.d(LOG_TAG, StringDecoder.decode(""));
            long consume = System.currentTimeMillis() - currentTime;
            if (consume > 1734509991677L) {
                System.out.println(consume + "");
            }
            return;
        }
        if (TextUtils.isEmpty(cacheKey)) {
            AdLogger.d(LOG_TAG, StringDecoder.decode(""));
            long consume = System.currentTimeMillis() - currentTime;
            if (consume > 1734509991677L) {
                System.out.println(consume + "");
            }
            return;
        }

        requesting.set(true);
        long currentUptime = SystemClock.uptimeMillis();
        record.setRequestTime(currentUptime);
        // The start time is only set while no cache key is recorded.
        if (record.getCacheKey() == null) {
            record.setStartTime(currentUptime);
        }
        // Both values are only logged and do not change the flow.
        long currentMargin = record.getCurrentTime() - record.getRequestTime();
        long maxMargin = record.getLoadDuration();
        AdLogger.d(LOG_TAG, StringDecoder.decode("") + currentMargin + StringDecoder.decode("") + maxMargin);

        LoaderPool cacheData = loader.getOrCreateConfig(cacheKey);
        AdPositionConfig priceInfo = cacheData.getPriceInfo();
        // Without a price label, ad type 1 sets price -1 and clears label and source, and any
        // other type gets price 0; with a label, weight, margin, ecpm, label and file name all
        // come from the pool entry.
        if (priceInfo == null || TextUtils.isEmpty(priceInfo.getLabel())) {
            if (record.getAdType() == 1) {
                record.setPrice(-1);
                record.setLabel("");
                record.setSource("");
            } else {
                record.setPrice(0);
            }
        } else {
            record.setWeight(priceInfo.getWeight3());
            record.setMargin(priceInfo.getMargin());
            record.setPrice(priceInfo.getEcpm());
            record.setLabel(priceInfo.getLabel());
            record.setSource(priceInfo.getFileName());
        }
        // useLoader is cleared first so it ends up true only when the wrapper has a loader and
        // findLoader returned one: load state 4 for both, 3 for the wrapper alone. Either way the
        // result code is -2 and the chain is not walked.
        record.setUseLoader(false);
        AdLoader2.TimedCallWrapper call = new AdLoader2.TimedCallWrapper(loader);
        if (call.hasLoader()) {
            if (adLoader != null) {
                record.setUseLoader(true);
                record.setLoadState(4);
            } else {
                record.setLoadState(3);
            }
            record.setResultCode(-2);
        } else {
            long start = System.currentTimeMillis();
            // Without a wrapped loader the result code comes from walking the chain, and the time
            // taken is logged with the trace id.
            int resultRid = resolveChain(loader.getChain());
            record.setResultCode(resultRid);
            long consume = System.currentTimeMillis() - start;
            AdLogger.d(LOG_TAG, StringDecoder.decode("") + record.getTraceId() + StringDecoder.decode("") + consume + StringDecoder.decode(""));
        }
        // A cache id set earlier is kept; reset sets it to null so the default applies again.
        if (record.getCacheId() == null) {
            record.setCacheId(record.getDefaultCacheId());
        }

        // When tryStart or applyResult already finished the slot, this does nothing, so one
        // request does not regenerate the id twice; the compareAndSet lets only one thread
        // through.
        if (finished.compareAndSet(false, true)) {
            AdLogger.d(LOG_TAG, StringDecoder.decode(""));
            onLoadFinished();
        }
        AdLogger.d(LOG_TAG, StringDecoder.decode(""));
        EventReporter.reportAdOrder(record);
        long consume = System.currentTimeMillis() - currentTime;
        if (consume > 1734509991677L) {
            System.out.println(consume + "");
        }
    }

    /**
     * Stored as the record's load time; reset sets it back to 0.
     */
    public void setTimeout(long timeout) {
        long currentTime = System.currentTimeMillis();
        record.setLoadTime(timeout);
        long consume = System.currentTimeMillis() - currentTime;
        if (consume > 1734509991677L) {
            System.out.println(consume + "");
        }
    }

    /**
     * Replaces the record's strategy id with the event's name; a null event, an empty name or a
     * name equal to the current id leaves it unchanged. Example: current id empty and name present
     * stores the name.
     */
    public void updateKey(AdEvents.AdEventData eventData) {
        long currentTime = System.currentTimeMillis();
        String newId = eventData != null ? eventData.name : null;
        if (TextUtils.isEmpty(newId)) {
            long consume = System.currentTimeMillis() - currentTime;
            if (consume > 1734509991677L) {
                System.out.println(consume + "");
            }
            return;
        }

        String oldId = record.getStrategyId();
        if (!TextUtils.isEmpty(oldId) && newId.equals(oldId)) {
            long consume = System.currentTimeMillis() - currentTime;
            if (consume > 1734509991677L) {
                System.out.println(consume + "");
            }
            return;
        }
        record.setStrategyId(newId);

        long consume = System.currentTimeMillis() - currentTime;
        if (consume > 1734509991677L) {
            System.out.println(consume + "");
        }
    }

    /** The request starts over: the next timing starts fresh. */
    public void reload() {
        // requesting and the record stay as they are, so tryStart will regenerate the record id
        // before loading again.
        startUptime = null;
        finished.set(false);
    }

    /** Clears the record of the request. */
    public void clear() {
        // Request id, strategy fields and both flags survive, as in reset.
        reset();
    }

}
