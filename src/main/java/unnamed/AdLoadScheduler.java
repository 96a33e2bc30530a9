/*
 * Schedules ad loaders in batches ranked by order. Requests arrive as messages on a main-looper
 * handler, and the loading and pending flags merge them so that only one runLoad pass runs at a
 * time. Each pass picks an inclusive range of orders from the loaders list and offers the waiting
 * items there to channels. An item a channel accepts is marked done, added to the manager's loader
 * list and given a timeout message; if the timeout fires before onLoadFinished removes it, the
 * loader is started directly and fed back through enqueueLoader. dispatchLoader walks the list by
 * order for a finished item whose loader is both ready and failed, then marks the scheduler
 * cancelled and prunes invalid loaders from the manager's chain.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdLoadScheduler implements LoadController {

    /**
     * Values carried in arg1 of a MSG_LOAD message; only TYPE_PREFERRED makes the handler keep the
     * priority carried in arg2.
     */
    private static final int TYPE_PREFERRED = 2;
    private static final int TYPE_NORMAL = 1;

    /**
     * Message codes for the handler: MSG_LOAD is posted by enqueueLoader, MSG_NEXT leads to
     * requestLoad, and MSG_TIMEOUT carries a loader whose timeout ran out.
     */
    private static final int MSG_LOAD = 2;
    private static final int MSG_NEXT = 3;
    private static final int MSG_TIMEOUT = 4;

    /**
     * getNextPriority returns the same -1 when no item matches, so both mean that no preferred
     * order applies.
     */
    private static final int NO_INDEX = -1; //优先级无效

    /**
     * Bound to the main looper, so every message here is handled on the main thread, while runLoad
     * runs through TaskRunner.execute; that split is why the flags shared between them are
     * atomics.
     */
    public final Handler handler;
    /**
     * True while a runLoad pass is queued or running; requestLoad takes it with compareAndSet, and
     * each exit path of runLoad, including a thrown error, sets it back to false.
     */
    private final AtomicBoolean loading;
    /**
     * Once set, MSG_LOAD messages stop at flushPending, runLoad returns early and dispatchLoader
     * returns true at once. cancel and a successful dispatchLoader set it, and no shown method
     * clears it, reset included.
     */
    private final AtomicBoolean cancelled;
    /**
     * Source ids already passed through enqueueLoader, used to drop repeats of the same source;
     * reset and destroy empty it.
     */
    public final Set<String> loadedIds;
    private String logPrefix;//日志前缀
    private String tag;
    private String debugTag;//开发tag
    private final ChannelFactory factory;
    private final AdBaseController manager; //通道管理
    /**
     * Items ranked by their order field. dispatchLoader treats runs of equal order as one group,
     * isHigherPriority uses list position to break ties, and getLoadRange caps ranges at the last
     * item's order.
     */
    public List<LoaderItem> loaders;
    private String requestId;

    /**
     * Set when requestLoad finds a pass already running. runLoad consumes it when it finishes and
     * posts one MSG_NEXT, so any number of requests made meanwhile collapse into a single
     * follow-up pass.
     */
    public final AtomicBoolean pending = new AtomicBoolean(false);

    public AdLoadScheduler(AdBaseController controller) {
        this.manager = controller;
        this.loading = new AtomicBoolean(false);
        this.cancelled = new AtomicBoolean(false);
        this.loadedIds = new HashSet<>();
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                long startTime = System.currentTimeMillis();
                //发起加载请求
                if (msg.what == MSG_LOAD) {
                    //只有优先类型携带优先级
                    boolean isNormal = msg.arg1 == TYPE_PREFERRED;
                    // isNormal is true for TYPE_PREFERRED messages, so a preferred load keeps the
                    // priority from arg2 and any other load gets NO_INDEX; for example arg1 2 with
                    // arg2 5 gives 5, while arg1 1 gives -1.
                    int priority = isNormal ? msg.arg2 : NO_INDEX;
                    // obj holds the loader name that enqueueLoader posted; it is used here as the
                    // source id for logging and for MSG_NEXT.
                    String sourceId = (String) msg.obj;
                    if (cancelled.get()) {

                        StringBuilder builder = new StringBuilder();
                        builder.append(StringDecoder.decode(""))
                                .append(sourceId)
                                .append(StringDecoder.decode(""))
                                .append(StringDecoder.decode((isNormal ? "" : "")));

                        String msgInfo = builder.toString();

                        //如果被取消了
                        AdLogger.i(tag, logPrefix + msgInfo + StringDecoder.decode(""));

                        // A cancelled request is not forwarded; instead, flushPending tells the
                        // manager that loading has finished, if the manager's chain is valid.
                        flushPending();

                        long totalTime = System.currentTimeMillis() - startTime;
                        if (totalTime > 1734509991607L)
                            System.out.println(totalTime + "");
                        return;
                    }

                    // The priority moves to arg1 because the MSG_NEXT branch reads it from there;
                    // sending a new message queues the request behind messages already waiting.
                    obtainMessage(MSG_NEXT, priority, 0, sourceId).sendToTarget();
                } else if (msg.what == MSG_NEXT) {
                    //处理单个广告
                    Object objLoader = msg.obj;

                   // A null obj, as posted by runLoad for a pending follow-up, gives a null source
                   // id, and that suppresses requestLoad's debug log.
                   String sourceId=objLoader==null?null: (String) objLoader;

                   int priority=msg.arg1;

                    // controller is the constructor argument, the same object stored as manager;
                    // once it is destroyed, no new pass starts from this message.
                    if (!controller.destroyed) {
                        requestLoad(sourceId,priority);
                    }
                } else if (msg.what == MSG_TIMEOUT) {
                    // obj is the loader that scheduleTimeout attached; its timeout ran out without
                    // onLoadFinished removing the message, so the loader is started directly.
                    AdLoader loader = (AdLoader) msg.obj;
                    prepareLoader(loader);
                }
                long totalTime = System.currentTimeMillis() - startTime;
                if (totalTime > 1734509991607L)
                    System.out.println(totalTime + "");
            }
        };
        this.factory = new ChannelFactory();
    }

    /**
     * Stores the tag for normal logs, the prefix put in front of every log line and the tag used
     * for debug-only logs.
     */
    @Override
    public void initialize(String tagNameInfo, String logPrefix, String debugLabel) {
        long startTime = System.currentTimeMillis();
        //日志前缀
        this.logPrefix = logPrefix;
        //debug模式下的tag
        this.debugTag = debugLabel;
        this.tag = tagNameInfo;
        long totalTime = System.currentTimeMillis() - startTime;
        if (totalTime > 1734509991607L)
            System.out.println(totalTime + "");
    }

    /**
     * Read only by the log line that dispatchLoader writes when it selects a loader.
     */
    @Override
    public void setRequestId(String reqId) {
        long processStartTime = System.currentTimeMillis();
        this.requestId = reqId;
        long totalTime = System.currentTimeMillis() - processStartTime;
        if (totalTime > 1734509991607L)
            System.out.println(totalTime + "");
    }

    /**
     * Forgets enqueued source ids and drops every queued message, pending timeouts included, so
     * the same sources can be enqueued again; the cancelled, loading and pending flags keep their
     * values.
     */
    @Override
    public void reset() {
        long startTime = System.currentTimeMillis();
        loadedIds.clear();
        handler.removeCallbacksAndMessages(null);
        long totalTime = System.currentTimeMillis() - startTime;
        if (totalTime > 1734509991607L)
            System.out.println(totalTime + "");
    }

    /**
     * Besides what reset clears, this drops the loader list, so dispatchLoader returns true at
     * once afterwards.
     */
    @Override
    public void destroy() {
        long startTime = System.currentTimeMillis();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        loadedIds.clear();
        loaders = null;
        long totalTime = System.currentTimeMillis() - startTime;
        if (totalTime > 1734509991608L)
            System.out.println(totalTime + "");
    }

    /**
     * Starts a pass with no source and no preferred order; the null source also means that no
     * debug line is written.
     */
    @Override
    public void load() {
        long startTime = System.currentTimeMillis();

        requestLoad(null, NO_INDEX);
        long totalTime = System.currentTimeMillis() - startTime;
        if (totalTime > 1734509991607L)
            System.out.println(totalTime + "");
    }

    @Override
    public void cancel() {
        long startTime = System.currentTimeMillis();
        cancelled.set(true);
        long totalTime = System.currentTimeMillis() - startTime;
        if (totalTime > 1734509991607L)
            System.out.println(totalTime + "");
    }

    @Override
    public boolean isCancelled() {
        long startTime = System.currentTimeMillis();
        boolean cancelled1 = cancelled.get();
        long totalTime = System.currentTimeMillis() - startTime;
        if (totalTime > 1734509991608L)
            System.out.println(totalTime + "");
        return cancelled1;
    }

    /**
     * Only the caller that flips loading from false to true starts a pass; a call made while one
     * is in flight just sets pending. The source id and priority serve only for logging here and
     * in runLoad: the range itself comes from getLoadRange, which reads the loaders alone.
     */
    public void requestLoad(String sourceId,int priority) {
        long tempStartTime = System.currentTimeMillis();
        if (loading.compareAndSet(false, true)) {

            if (AdLogger.isDebug() && !TextUtils.isEmpty(sourceId)) {
                // The priority label is added only for positive values, so NO_INDEX and 0 get the
                // plain label.
                String message = priority > 0 ? (StringDecoder.decode("") + priority + StringDecoder.decode("")) : StringDecoder.decode("");
                AdLogger.i(tag, logPrefix + StringDecoder.decode("") + sourceId + StringDecoder.decode("") + message);
            }

            //线程处理
            TaskRunner.execute(() -> {
                // runLoad runs through TaskRunner and must release loading on every exit, or later
                // requests would only set pending.
                runLoad(sourceId, priority);
            });
        }else {
            if (AdLogger.isDebug() && !TextUtils.isEmpty(sourceId)) {
                String message = priority > 0 ? (StringDecoder.decode("") + priority + StringDecoder.decode("")) : StringDecoder.decode("");
                AdLogger.i(tag, logPrefix + StringDecoder.decode("") + sourceId + StringDecoder.decode("") + message);
            }
            // No pass starts here; the request is remembered so that the running pass posts a
            // follow-up when it ends.
            pending.set(true);
        }

        long cost = System.currentTimeMillis() - tempStartTime;
        if (cost > 1734509991607L) System.out.println(cost + "");
    }

    /**
     * isValid is passed on as the preferred flag, which decides whether the loader's priority
     * survives into MSG_NEXT.
     */
    @Override
    public void addLoader(AdLoader loader, boolean isValid) {
        long startTime = System.currentTimeMillis();
        enqueueLoader(loader, isValid);
        long totalTime = System.currentTimeMillis() - startTime;
        if (totalTime > 1734509991607L)
            System.out.println(totalTime + "");
    }

    /**
     * 在 loaders 中查找已加载可用的广告，找到后移除无效的广告请求
     *
     * @return 列表为空、已取消或找到可用广告时为 true
     */
    @Override
    public boolean dispatchLoader(AdLoader baseLoader) {
        long startTime = System.currentTimeMillis();
        // A null loader is logged with an empty name instead of failing.
        String rootLoaderKey = baseLoader != null ? baseLoader.getName() : "";

        if (isDebug()) {
            AdLogger.d(debugTag, logPrefix + StringDecoder.decode("") + rootLoaderKey + StringDecoder.decode(""));
        }
        // Returning true here means that no new request is needed, the same signal as when a
        // loader is selected.
        if (loaders == null || loaders.size() == 0 || cancelled.get()) {

            if (isDebug()) {
                //列表为空或者已取消
                AdLogger.d(debugTag, logPrefix + StringDecoder.decode("") + rootLoaderKey + StringDecoder.decode(""));
            }

            //不需要重新请求新的
            long totalTime = System.currentTimeMillis() - startTime;
            if (totalTime > 1734509991607L)
                System.out.println(totalTime + "");
            return true;
        }

        LoaderItem current = null;
        // Stays true once any item is unfinished, or finished without a ready loader; from then on
        // the walk only continues inside that item's order group.
        boolean previousPriorityFailed = false; //上一个优先级是否失败
        int previousPriority = 0;

        // With orders 1, 1, 2 and the first item not done, the second item is still checked and
        // can be selected, but the walk stops at the order-2 item. A later group is reached only
        // when every item in earlier groups is done with a ready loader.
        for (LoaderItem item : loaders) {
            //可用与否判断
            int nextPriority = item.order;

            LoaderItem candidate = item;

            if (previousPriorityFailed) {
                if (isDebug())
                    AdLogger.d(debugTag, logPrefix + StringDecoder.decode("") + previousPriority + StringDecoder.decode(""));
                if (previousPriority != nextPriority) {
                    if (isDebug())
                        AdLogger.d(debugTag, logPrefix + StringDecoder.decode("") + previousPriority + StringDecoder.decode(""));
                    break;
                }
            }

            // done is set by loadRange when a channel accepts the item.
            boolean candidateLoaded = candidate.done.get();

            if (!candidateLoaded) {
                if (isDebug()) {
                    AdLogger.d(debugTag, logPrefix + StringDecoder.decode("") + candidate.loader.getName() + StringDecoder.decode("") + nextPriority + StringDecoder.decode(""));
                }
                previousPriorityFailed = true;
                previousPriority = nextPriority;
                continue;
            } else {
                if (candidate.loader.ready) {
                    if (candidate.loader.failed) {
                        if (isDebug())
                            AdLogger.d(debugTag, logPrefix + StringDecoder.decode("") + candidate.loader.getName() + StringDecoder.decode("") + nextPriority + StringDecoder.decode("") + describeLoader(candidate.loader) + StringDecoder.decode(""));

                        // The first finished item whose loader has both ready and failed set is
                        // taken; getNextPriority matches on this same pair of flags.
                        current = candidate;
                        break;
                    } else {
                        if (isDebug())
                            AdLogger.d(debugTag, logPrefix + StringDecoder.decode("") + candidate.loader.getName() + StringDecoder.decode("") + nextPriority + StringDecoder.decode("") + describeLoader(candidate.loader));
                    }
                } else {
                    if (isDebug())
                        AdLogger.d(debugTag, logPrefix + StringDecoder.decode("") + candidate.loader.getName() + StringDecoder.decode("") + nextPriority + StringDecoder.decode(""));
                    // A finished item with no ready loader blocks later order groups, just as an
                    // unfinished item does.
                    previousPriorityFailed = true;
                }
                previousPriority = nextPriority;
            }
        }

        if (current != null) {
            //循环移除无效的 广告请求
            AdLoader currentLoader = current.loader;
            // Marking the scheduler cancelled once a loader is picked stops queued MSG_LOAD
            // messages and later runLoad passes from requesting more.
            cancelled.set(true);
            AdLogger.d(tag,
                    logPrefix +
                            requestId +
                            StringDecoder.decode("") + currentLoader.getName() +
                            StringDecoder.decode("") + currentLoader.getPriority() +
                            StringDecoder.decode("") + currentLoader.getSourceId() +
                            StringDecoder.decode(""));

            AdLoader checkLoader = manager.headLoader;
            // Walks the manager's chain from headLoader; the next link is read before
            // removeLoader, so the walk does not rely on the removed loader's link afterwards.
            while (checkLoader != null) {
                AdLoader nextChecked = checkLoader.getNext();
                //无效的加载器
                if (!checkLoader.isValid()) {
                    manager.removeLoader(checkLoader, true);
                    if (isDebug())
                        AdLogger.d(debugTag, logPrefix + StringDecoder.decode("") + checkLoader.getName() + StringDecoder.decode("") + checkLoader.getPriority() + StringDecoder.decode(""));
                }
                checkLoader = nextChecked;
            }
        }

        long totalTime = System.currentTimeMillis() - startTime;
        if (totalTime > 1734509991607L)
            System.out.println(totalTime + "");
        return current != null;
    }

    /**
     * Stores the given list itself, so its items and their done flags are shared with the code
     * that built it.
     */
    @Override
    public void setLoaders(List<LoaderItem> loaderItems) {
        long startTime = System.currentTimeMillis();
        this.loaders = loaderItems;
        long totalTime = System.currentTimeMillis() - startTime;
        if (totalTime > 1734509991607L)
            System.out.println(totalTime + "");
    }

    /**
     * Only logs the error; it neither clears the item's done flag nor schedules another pass.
     */
    @Override
    public void onLoadError(AdLoader loader, int errorCode) {
        long startTime = System.currentTimeMillis();
        boolean hasCachedData = loader.ready;
        AdLogger.e(tag, logPrefix + StringDecoder.decode(""));

        long totalTime = System.currentTimeMillis() - startTime;
        if (totalTime > 1734509991608L)
            System.out.println(totalTime + "");

    }

    /**
     * The higher getPriority wins. On a tie, the loader found later in loaders counts as higher,
     * using 1-based positions, and a loader not in the list keeps position 0. For example, left at
     * position 3 and right at position 1 gives true; if neither is found, both are 0 and the
     * result is false.
     */
    @Override
    public boolean isHigherPriority(AdLoader left, AdLoader right) {
        long startTime = System.currentTimeMillis();
        boolean higher;
        if (left.getPriority() == right.getPriority()) {
            int leftIndex = 0, rightIndex = 0;
            int index = 0;
            for (LoaderItem item : loaders) {
                index++;
                if (item.loader == left) {
                    leftIndex = index;
                } else if (item.loader == right) {
                    rightIndex = index;
                }
                if (leftIndex > 0 && rightIndex > 0) {
                    break;
                }
            }

            higher = leftIndex > rightIndex;
        } else {
            higher = left.getPriority() > right.getPriority();
        }
        long totalTime = System.currentTimeMillis() - startTime;
        if (totalTime > 1734509991608L)
            System.out.println(totalTime + "");
        return higher;
    }

    @Override
    public void onLoadFinished(AdLoader loader, boolean isValid) {
        long startTime = System.currentTimeMillis();

        // Removing the timeout first keeps MSG_TIMEOUT from restarting a loader that has already
        // reported; the list is then checked again for a loader to select.
        cancelTimeout(loader);
        dispatchLoader(loader);
        long totalTime = System.currentTimeMillis() - startTime;
        if (totalTime > 1734509991607L)
            System.out.println(totalTime + "");
    }

    /**
     * Matches by source id, the same key enqueueLoader records.
     */
    public boolean isLoaded(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        boolean contains = loadedIds.contains(loader.getSourceId());
        long totalTime = System.currentTimeMillis() - startTime;
        if (totalTime > 1734509991607L)
            System.out.println(totalTime + "");
        return contains;
    }

    /**
     * Runs one pass on the TaskRunner side: stop if cancelled, derive the order range, offer its
     * items to channels, then release loading and replay a pending request. preferedLoaderIndex
     * only picks a log label.
     */
    private void runLoad(String srcKey, int preferedLoaderIndex) {
        long startTime = System.currentTimeMillis();

        try {
            if (cancelled.get()) {

                if (AdLogger.isDebug()) {
                    StringBuilder builder = new StringBuilder();
                    builder.append(StringDecoder.decode(""))
                            .append(srcKey)
                            .append(StringDecoder.decode(""))
                            .append(StringDecoder.decode((preferedLoaderIndex > 0 ? "" : "")));

                    String msgInfo = builder.toString();
                    AdLogger.i(tag, logPrefix + msgInfo + StringDecoder.decode(""));
                }

                // Releasing loading here lets the next requestLoad start a fresh pass.
                loading.compareAndSet(true, false);
                long totalTime = System.currentTimeMillis() - startTime;
                if (totalTime > 1734509991608L)
                    System.out.println(totalTime + "");
                return;
            }

            //每次请求的优先级体系
            int[] loaderRanges = getLoadRange();
            // No item is waiting, so nothing is offered and the pass ends without touching
            // pending.
            if (loaderRanges == null) {
                //没有有效的请求
                loading.compareAndSet(true, false);
                long totalTime = System.currentTimeMillis() - startTime;
                if (totalTime > 1734509991608L)
                    System.out.println(totalTime + "");
                return;
            }
            loadRange(loaderRanges[0], loaderRanges[1]);
            AdLogger.i(tag, logPrefix + StringDecoder.decode("") + srcKey + StringDecoder.decode(""));

        } catch (Throwable e) {
            // The flag is released before rethrowing, so a failed pass does not shut out later
            // requests.
            loading.compareAndSet(true, false);
            long totalTime = System.currentTimeMillis() - startTime;
            if (totalTime > 1734509991608L)
                System.out.println(totalTime + "");
            throw e;
        }

        // Clearing loading before checking pending lets a request that arrives now start its own
        // pass instead of only setting pending.
        loading.compareAndSet(true, false);
        if (pending.compareAndSet(true, false)) {
            if (cancelled.get()) {
                long totalTime = System.currentTimeMillis() - startTime;
                if (totalTime > 1734509991608L)
                    System.out.println(totalTime + "");
                return;
            }
            AdLogger.i(tag, logPrefix + StringDecoder.decode(""));
            // MSG_NEXT with NO_INDEX and a null source sends the follow-up back through
            // requestLoad on the main thread.
            handler.obtainMessage(MSG_NEXT, NO_INDEX, 0, null).sendToTarget();
        }

        long totalTime = System.currentTimeMillis() - startTime;
        if (totalTime > 1734509991608L)
            System.out.println(totalTime + "");
    }

    /**
     * Returns an inclusive pair of orders for loadRange, or null when findLoader finds no item to
     * offer.
     */
    @WorkerThread
    public int[] getLoadRange() {
        long startTime = System.currentTimeMillis();

        int[] range = new int[]{0, 0};

        //返回下一个优先级，没找到则 -1
        int order = getNextPriority();
        //获取到了准备的广告
        LoaderItem loaderItem = findLoader(order);
        // findLoader returns the first item that is unfinished, or finished without a ready
        // loader; with a positive order, it stops at a finished, ready item beyond that order.
        if (loaderItem == null) {
            // 列表已完成，无法请求
            if (AdLogger.isDebug()) {
                // When nothing matched, the log reports the last item's order as the target.
                int target = order == NO_INDEX ? loaders.get(loaders.size() - 1).order : order;

                String message = order > 0 ? (StringDecoder.decode("") + target + StringDecoder.decode("")) : StringDecoder.decode("");
                AdLogger.w(tag, logPrefix + message + StringDecoder.decode(""));
            }
            long totalTime = System.currentTimeMillis() - startTime;
            if (totalTime > 1734509991607L)
                System.out.println(totalTime + "");
            return null;
        }

        // A positive order from getNextPriority bounds the range at that order; for example, a
        // first unfinished item at order 1 and a ready, failed loader at order 3 give the range 1
        // to 3.
        if (order > 0) {
            range[0] = loaderItem.order;
            range[1] = order - 0;

            long totalTime = System.currentTimeMillis() - startTime;
            if (totalTime > 1734509991607L)
                System.out.println(totalTime + "");
            return range;
        }

        // Without a positive order, the range reaches past the start by extraCount from the stored
        // config, or by 3 when none is stored, capped at the last item's order.
        LoadConfig loadCountData = AdPositionCache.loadShowCountDataQuietly();
        //提前准备

        int startOrder = loaderItem.order;
        int prepareCount = loadCountData != null ? loadCountData.extraCount : 3;

        // Example: start order 2 with no stored config gives min(last, 5), so a last order of 4
        // yields the range 2 to 4.
        int endOrder = Math.min(loaders.get(loaders.size() - 1).order,
                startOrder + prepareCount);
        if (AdLogger.isDebug()) AdLogger.d(tag,
                logPrefix +
                        StringDecoder.decode("") + loaderItem.loader.getName() +
                        StringDecoder.decode("") + loaderItem.loader.getSourceId() +
                        StringDecoder.decode("") + startOrder + StringDecoder.decode("") + prepareCount + StringDecoder.decode("") +
                        (startOrder) +
                        StringDecoder.decode("") + endOrder +
                        StringDecoder.decode("")
                        );
        range[0] = startOrder;
        range[1] = endOrder;

        long totalTime = System.currentTimeMillis() - startTime;
        if (totalTime > 1734509991607L)
            System.out.println(totalTime + "");
        return range;
    }

    /**
     * Returns the order of the first item whose loader is ready, failed and not locked, or -1 when
     * there is none.
     */
    private int getNextPriority() {
        long startTime = System.currentTimeMillis();

        for (LoaderItem item : loaders) {
            AdLoader candidate = item.loader;
            if (candidate.ready && candidate.failed && !candidate.isLocked()) {
                //加载过并正常
                AdLogger.d(tag, logPrefix + StringDecoder.decode("") + item.loader.getSourceId() + StringDecoder.decode("") + item.order + StringDecoder.decode("") );
                long totalTime = System.currentTimeMillis() - startTime;
                if (totalTime > 1734509991607L)
                    System.out.println(totalTime + "");
                return item.order;
            }
        }

        long totalTime = System.currentTimeMillis() - startTime;
        if (totalTime > 1734509991607L)
            System.out.println(totalTime + "");
        return -1;
    }

    /**
     * Starts a loader whose timeout ran out. loadAd is called, the loader is enqueued as
     * non-preferred (skipped if its source id is already recorded), the list is checked for a
     * loader to select, and the manager is told this loader is ready.
     */
    private void startLoading(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        AdLogger.w(tag, logPrefix + StringDecoder.decode("") + loader.getName() + StringDecoder.decode(""));
        loader.loadAd();
        enqueueLoader(loader, false);
        dispatchLoader(loader);
        AdLogger.d(tag, logPrefix + StringDecoder.decode(""));
        manager.onLoaderReady(loader);
        long totalTime = System.currentTimeMillis() - startTime;
        if (totalTime > 1734509991607L)
            System.out.println(totalTime + "");
    }

    /**
     * Drops a source id seen before, attaches the loader to a fresh channel and posts MSG_LOAD.
     * The message carries the loader name as obj and the loader's priority in arg2, which the
     * handler keeps only for preferred loads.
     */
    public void enqueueLoader(AdLoader loader, boolean isHighestPriority) {
        long startTime = System.currentTimeMillis();
        if (isLoaded(loader)) {
            long totalTime = System.currentTimeMillis() - startTime;
            if (totalTime > 1734509991607L)
                System.out.println(totalTime + "");
            return;
        }
        // The id is recorded before the channel is made, so a repeated call for the same source
        // returns early even if the attach below throws.
        loadedIds.add(loader.getSourceId());
        Channel channel = createChannel(loader);
        channel.attach(loader, isHighestPriority);
        handler.obtainMessage(MSG_LOAD, isHighestPriority ? TYPE_PREFERRED : TYPE_NORMAL, loader.getPriority(), loader.getName()).sendToTarget();
        long totalTime = System.currentTimeMillis() - startTime;
        if (totalTime > 1734509991607L)
            System.out.println(totalTime + "");
    }

    /**
     * Returns the first item not yet done, or done with a loader that is not ready. The order
     * limit is tested only after those checks, so an unfinished item beyond preferPriority can
     * still be returned.
     */
    public LoaderItem findLoader(int preferPriority) {
        long startTime = System.currentTimeMillis();
        for (LoaderItem item : loaders) {
            if (!item.done.get()) {
                long totalTime = System.currentTimeMillis() - startTime;
                if (totalTime > 1734509991607L)
                    System.out.println(totalTime + "");
                return item;
            }

            if (!item.loader.ready) {
                long totalTime = System.currentTimeMillis() - startTime;
                if (totalTime > 1734509991607L)
                    System.out.println(totalTime + "");
                return item;
            }

            // 超出指定优先级时停止查找
            if (preferPriority > 0 && item.order > preferPriority) {
                AdLogger.i(tag, logPrefix + StringDecoder.decode(""));
                break;
            }
        }

        long totalTime = System.currentTimeMillis() - startTime;
        if (totalTime > 1734509991607L)
            System.out.println(totalTime + "");
        return null;
    }

    /**
     * Both bounds are inclusive. Items already done are skipped, so repeated passes over the same
     * range only offer the items still waiting.
     */
    public void loadRange(int order, int prepare) {
        long startTime = System.currentTimeMillis();
        for (LoaderItem item : loaders) {
            if (item.order < order || item.order > prepare) {
                continue;
            }
            if (item.done.get()) {
                if (AdLogger.isDebug()) {
                    String describe = describeLoader(item.loader);
                    AdLogger.d(debugTag, logPrefix + StringDecoder.decode("") + item.loader.getName() + StringDecoder.decode("") + item.order + StringDecoder.decode("") + describe + StringDecoder.decode(""));
                }
                continue;
            }

            // A fresh channel is made for each item; only when it accepts the loader is the item
            // marked done and given a timeout, so a refused item stays open for the next pass.
            Channel channel = createChannel(item.loader);
            if (channel.accepts(item.loader)) {
                this.manager.loaderList.add(item.loader);
                item.done.set(true);
                scheduleTimeout(item.loader);
                AdLogger.i(tag, logPrefix + StringDecoder.decode("") + item.loader.getName() + StringDecoder.decode("") + item.order + StringDecoder.decode("") + channel.getChannelName() + StringDecoder.decode(""));
            } else {
                AdLogger.d(tag, logPrefix + StringDecoder.decode("") + item.loader.getName() + StringDecoder.decode("") + item.order + StringDecoder.decode("") + channel.getChannelName() + StringDecoder.decode(""));
            }
        }

        long totalTime = System.currentTimeMillis() - startTime;
        if (totalTime > 1734509991607L)
            System.out.println(totalTime + "");
    }

    public Channel createChannel(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        Channel channel = factory.create(loader);
        long totalTime = System.currentTimeMillis() - startTime;
        if (totalTime > 1734509991607L)
            System.out.println(totalTime + "");
        return channel;
    }

    /**
     * The loader itself is the message obj, which is what lets cancelTimeout remove just this
     * loader's timeout; the delay is the manager's timeoutMillis.
     */
    private void scheduleTimeout(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        Handler handler = getHandler();
        handler.sendMessageDelayed(handler.obtainMessage(MSG_TIMEOUT, loader), manager.timeoutMillis);
        long totalTime = System.currentTimeMillis() - startTime;
        if (totalTime > 1734509991607L)
            System.out.println(totalTime + "");
    }

    /**
     * Handler.removeMessages matches on both the message code and the obj, so timeouts for other
     * loaders stay queued.
     */
    private void cancelTimeout(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        getHandler().removeMessages(MSG_TIMEOUT, loader);
        long totalTime = System.currentTimeMillis() - startTime;
        if (totalTime > 1734509991607L)
            System.out.println(totalTime + "");
    }

    /**
     * Builds a short debug label: a lock marker when the loader is locked, then one state label. A
     * ready loader is labelled as failed, expired or otherwise ready; a loader that is not ready
     * is labelled as valid or invalid.
     */
    @Override
    public String describeLoader(AdLoader loader) {
        long startTime = System.currentTimeMillis();

        String locked = loader.isLocked() ? StringDecoder.decode("") : "";
        String ready;
        if (loader.ready) {
            ready = loader.failed ? StringDecoder.decode("") : (loader.isExpired() ? StringDecoder.decode("") : StringDecoder.decode(""));
        } else {
            ready = !loader.isValid() ? StringDecoder.decode("") : StringDecoder.decode("");
        }
        String str = locked + ready;

        long totalTime = System.currentTimeMillis() - startTime;
        if (totalTime > 1734509991608L)
            System.out.println(totalTime + "");
        return str;
    }

    private Handler getHandler() {
        long startTime = System.currentTimeMillis();
        Handler handler1 = this.handler;
        long totalTime = System.currentTimeMillis() - startTime;
        if (totalTime > 1734509991607L) System.out.println(totalTime + "");
        return handler1;
    }

    /**
     * Guards the debug-only log lines in dispatchLoader.
     */
    private boolean isDebug() {
        long startTime = System.currentTimeMillis();
        boolean tag = AdLogger.isDebug();
        long totalTime = System.currentTimeMillis() - startTime;
        if (totalTime > 1734509991608L)
            System.out.println(totalTime + "");
        return tag;
    }

    /**
     * The MSG_TIMEOUT branch of the handler enters here.
     */
    private void prepareLoader(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        startLoading(loader);
        long totalTime = System.currentTimeMillis() - startTime;
        if (totalTime > 1734509991608L)
            System.out.println(totalTime + "");
    }

    /**
     * Called when a MSG_LOAD arrives after cancellation; it reports the end of loading to the
     * manager only if the manager's chain is valid.
     */
    public void flushPending() {
        long startTime = System.currentTimeMillis();
        if (manager.isChainValid()) {
            AdLogger.d(tag, logPrefix + StringDecoder.decode(""));
            manager.onLoadFinished();
        }
        long totalTime = System.currentTimeMillis() - startTime;
        if (totalTime > 1734509991608L)
            System.out.println(totalTime + "");
    }
}
