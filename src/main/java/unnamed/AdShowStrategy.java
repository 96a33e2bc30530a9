/*
 * Picks which ad loader of a queue to show and shows it, swapping in substitute loaders when the
 * head one cannot be shown directly. The loader queue, log buffer and reporter are shared with the
 * AdScheduler superclass; isReadyToShow and show both work on the head from getFirstLoader, and
 * addLoaderToHead / insertLoader reorder it. pollValidLoader prunes the queue while searching for
 * a substitute. switchLoader lets a shown loader hand its place back to a replacement after the
 * show.
 */
package unnamed;

import android.app.Activity;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Iterator;
import java.util.List;

public class AdShowStrategy extends AdScheduler {
    /**
     * Walks loaderList from the front, removing each entry it rejects, and returns the first one
     * kept. A null or empty list gives null.
     */
    private AdLoader pollValidLoader() {
        // Each method measures its own elapsed time the same way; the difference is printed only
        // when it exceeds the fixed threshold.
        long longStart = System.currentTimeMillis();
        if (loaderList == null || loaderList.size() == 0) {
            long longEnd = System.currentTimeMillis();
            long difValue = longEnd - longStart;
            if (difValue > 1734509991586L) {
                System.out.println(difValue + "");
            }
            return null;
        }
        Iterator<AdLoader> iterator = loaderList.iterator();
        AdLoader adLoader2 = null;
        try {
            // 移除不可用的加载器，返回第一个可用的
            while (iterator.hasNext()) {

                AdLoader nextLoader = iterator.next();

                // A loader that has failed is dropped from the list for good, not just skipped.
                if (nextLoader.failed) {
                    iterator.remove();
                    continue;
                }

                // A loader for which isLoaderAvailable returns true is also removed; show treats
                // the same condition on its head loader as a reason not to show it directly.
                if (CachedAdLoader.isLoaderAvailable(nextLoader)) {
                    iterator.remove();
                    continue;
                }

                adLoader2 = nextLoader;

                break;
            }
        } catch (Exception e) {
        }
        // An exception during the scan is swallowed, so the result is whatever loader was picked
        // before it, or null if none was.
        long longEnd = System.currentTimeMillis();
        //longEnd - longStart 每次执行时间
        long difValue = longEnd - longStart;
        if (difValue > 1734509991586L) {
            System.out.println(difValue + "");
        }
        return adLoader2;
    }


    /**
     * Builds the log prefix from the superclass fields networkName and index and the config host,
     * joined with decoded separators.
     */
    public AdShowStrategy(ReaderConfig config) {
        super(config);
        this.logPrefix = StringDecoder.decode("") + networkName
                + StringDecoder.decode("") + config.getHost() + StringDecoder.decode("")
                + index + StringDecoder.decode("");
    }

    @Override
    public boolean isReadyToShow() {
        long longStart = System.currentTimeMillis();
        // The head loader is ready at once if it is neither cached, bidding nor high priority, or
        // if it has not failed and isLoaderAvailable is false for it.
        AdLoader headLoader = getFirstLoader();
        if (headLoader != null) {
            // 可以直接展现
            if ((!headLoader.isCached() && !headLoader.isBidding() && !headLoader.isHighPriority())
                    || (!headLoader.failed && !CachedAdLoader.isLoaderAvailable(headLoader))) {
                long longEnd = System.currentTimeMillis();
                //longEnd - longStart 每次执行时间
                long difValue = longEnd - longStart;
                if (difValue > 1734509991586L) {
                    System.out.println(difValue + "");
                }
                return true;
            }
            // Otherwise looks for a substitute of the same priority class as the head.
            AdLoader safeLoader = peekLoader(headLoader.isHighPriority());
            if (safeLoader != null) {
                // 如果可以找到替代，就拿出来准备展现
                AdLogger.d(logTag, logPrefix + StringDecoder.decode("") + safeLoader.getPositionId(), preloaded);
                logBuffer.append(StringDecoder.decode(""));
                // 把要展现的广告位置换下去，用替代广告
                addLoaderToHead(headLoader);
                insertLoader(safeLoader);
                // The answer comes from rechecking the new head with the same rules.
                boolean readyToShow = isReadyToShow();
                long longEnd = System.currentTimeMillis();
                //longEnd - longStart 每次执行时间
                long difValue = longEnd - longStart;
                if (difValue > 1734509991586L) {
                    System.out.println(difValue + "");
                }
                return readyToShow;
            }
            long longEnd = System.currentTimeMillis();
            //longEnd - longStart 每次执行时间
            long difValue = longEnd - longStart;
            if (difValue > 1734509991586L) {
                System.out.println(difValue + "");
            }
            return false;
        }
        // With no head loader at all there is nothing to show.
        long longEnd = System.currentTimeMillis();
        //longEnd - longStart 每次执行时间
        long difValue = longEnd - longStart;
        if (difValue > 1734509991586L) {
            System.out.println(difValue + "");
        }
        return false;
    }

    /**
     * Shows the head loader, creating one from the factory when the queue is empty. A head that
     * failed or for which isLoaderAvailable is true is replaced by a substitute and show recurses;
     * otherwise a show loader is selected, the queue is reordered and records updated, and a copy
     * of the chosen loader is shown or a load is reported.
     */
    @Override
    public void show(Activity activity, int index) {
        long longStart = System.currentTimeMillis();
        AdLogger.d(logTag, logPrefix + StringDecoder.decode(""), preloaded);

        // 无加载器时首次创建
        AdLoader firstLoader = getFirstLoader();
        if (firstLoader == null) {
            // Only the first of the factory's best loaders is used; isLoaded is set only when one
            // exists.
            final AdLoader[] adLoaders = AdLoaderFactory2.selectBestLoaders(this.networkName, this.slot, null, true, false);
            firstLoader = adLoaders.length > 0 ? adLoaders[0] : null;
            if (firstLoader != null) {
                isLoaded = true;
                insertLoader(firstLoader);
            } else {
                AdLogger.e(logTag, logPrefix + StringDecoder.decode(""));
            }
        }

        // Called after the optional insert, so the scan can see the new loader; it also prunes
        // failed and isLoaderAvailable entries from the queue.
        AdLoader validLoader = pollValidLoader();

        if (firstLoader != null) {
            firstLoader.setStrategy(this);

            AdLogger.d(logTag, logPrefix + StringDecoder.decode(""), preloaded);

            // isNeedNet starts from the failed flag; a healthy, unavailable head still counts as
            // needing the network when the version check passes and tryBidLoader accepts it.
            boolean isNeedNet = firstLoader.failed;
            final boolean isCacheAvailable = CachedAdLoader.isLoaderAvailable(firstLoader);
            if (!isNeedNet && !isCacheAvailable) {
                final boolean isAppVersion = AdLoaderChecker.checkLoader(firstLoader.getAdSource().getSdkName(), firstLoader.getAdType(), firstLoader.getLoadMode() == 0);
                if (isAppVersion && tryBidLoader(firstLoader)) {
                    isNeedNet = true;
                }
            }
            if (isNeedNet || isCacheAvailable) {
                final AdError2 adError2 = createError(firstLoader, isNeedNet, isCacheAvailable);
                AdLogger.d(logTag, logPrefix + adError2.getMessage() + StringDecoder.decode("") + firstLoader.getPositionId(), preloaded);
                if (validLoader != null) {
                    AdLogger.d(logTag, logPrefix + StringDecoder.decode("") + validLoader.getPositionId(), preloaded);
                } else {
                    // 把要展现的广告位置换下去
                    addLoaderToHead(firstLoader);
                    // Without a polled substitute, asks for one of the same priority; getting the
                    // head itself back means there is none.
                    validLoader = findLoaderForSlot(firstLoader.isHighPriority(), true);
                    //没有替代优先级的
                    if (validLoader == firstLoader) {
                        validLoader = null;
                    }
                    if (validLoader != null) {
                        AdLogger.d(logTag, logPrefix + StringDecoder.decode("") + validLoader.getPositionId(), preloaded);
                    }
                }
                // 如果还有可以用的替代
                if (validLoader != null) {
                    logBuffer.append(StringDecoder.decode(""));
                    // 把要展现的广告位置换下去，用替代广告
                    addLoader(firstLoader, false);
                    insertLoader(validLoader);
                    // Recurses with the substitute at the head, so the whole decision runs again
                    // on it.
                    show(activity, index);

                } else {
                    AdLogger.d(logTag, logPrefix + StringDecoder.decode(""), preloaded);
                    // With no substitute the head gets onShowFailed with the error code and
                    // message, and the reporter gets code 503 with the same message.
                    final String msg = adError2.getCode() + StringDecoder.decode("") + adError2.getMessage();
                    firstLoader.onShowFailed(getSlot(), msg);
                    notifyReporter(new AdError2(503, adError2.getMessage()));
                }
                long longEnd = System.currentTimeMillis();
                //longEnd - longStart 每次执行时间
                long difValue = longEnd - longStart;
                if (difValue > 1734509991586L) {
                    System.out.println(difValue + "");
                }
                return;
            }

            AdLogger.d(logTag, logPrefix + StringDecoder.decode("") + firstLoader.getPositionId());
            final boolean biddingLoader = AdLoaderHelper.isBiddingLoader(firstLoader);

            AdLoader showLoader;
            // The untracked path picks a single show loader; the tracked path below also gets a
            // backup loader from selectLoaders.
            if (!tracked) {
                // If compareLoaders ranks the head below the polled substitute, the substitute
                // becomes the head used from here on.
                if (compareLoaders(firstLoader, validLoader) < 0) {
                    logBuffer.append(StringDecoder.decode(""));
                    addLoaderToHead(validLoader);
                    insertLoader(validLoader);
                    firstLoader = validLoader;
                }
                // A non-null result replaces the head for this show; a non-cached head is recorded
                // under slotKey and the slot marked used.
                showLoader = selectLoader(firstLoader, biddingLoader);
                if (showLoader != null) {
                    logBuffer.append(StringDecoder.decode(""));
                    addLoaderToHead(firstLoader);
                    insertLoader(showLoader);
                    if (!firstLoader.isCached()) {
                        recordLoader(slotKey, firstLoader);
                        getSlot().markUsed(slotKey);
                    }
                    AdLogger.d(logTag, logPrefix + StringDecoder.decode("") + showLoader.getName() + StringDecoder.decode("") + firstLoader.getName() + StringDecoder.decode(""));
                } else {
                    // With no replacement, an exhausted head ends the show: isLoaded goes false,
                    // status 1 is reported, the head is recorded or, if cached, destroyed, and the
                    // reporter gets error -500.
                    if (AdLoaderHelper.isExhausted(firstLoader)) {
                        StringDecoder.decode("");
                        AdLogger.w(logTag, logPrefix + StringDecoder.decode(""));
                        isLoaded = false;
                        EventReporter.reportAdStatus(firstLoader.getStatBean(), 1);
                        if (!firstLoader.isCached()) {
                            recordLoader(slotKey, firstLoader);
                            getSlot().markUsed(slotKey);
                        } else {
                            AdLogger.d(logTag, logPrefix + StringDecoder.decode(""));
                            firstLoader.destroy();
                        }
                        // 进行通知
                        if (reporter != null) {
                            reporter.onError(new AdError2(-500,
                                    StringDecoder.decode("")));
                        }
                        long longEnd = System.currentTimeMillis();
                        //longEnd - longStart 每次执行时间
                        long difValue = longEnd - longStart;
                        if (difValue > 1734509991586L) {
                            System.out.println(difValue + "");
                        }
                        return;
                    }
                    AdLogger.d(logTag, logPrefix + StringDecoder.decode(""));
                    // A head that is not exhausted is shown itself.
                    showLoader = firstLoader;
                }
            } else {
                // selectLoaders returns at least two entries: index 0 is the loader to show, index
                // 1 the backup.
                final AdLoader[] adLoaders = selectLoaders(firstLoader, biddingLoader);
                showLoader = adLoaders[0];
                final AdLoader backupLoader = adLoaders[1];
                if (showLoader != null) {
                    // A cached head is destroyed once a replacement exists, before it is pushed
                    // back into the queue.
                    if (firstLoader.isCached()) {
                        firstLoader.destroy();
                    }
                    logBuffer.append(StringDecoder.decode(""));
                    addLoaderToHead(firstLoader);
                    insertLoader(showLoader);
                    if (!firstLoader.isCached()) {
                        recordLoader(slotKey, firstLoader);
                        getSlot().markUsed(slotKey);
                    }
                    // Unlike the untracked path, status 1 is still reported for an exhausted head
                    // even when a replacement was found.
                    if (AdLoaderHelper.isExhausted(firstLoader)) {
                        EventReporter.reportAdStatus(firstLoader.getStatBean(), 1);
                    }
                    AdLogger.d(logTag, logPrefix + StringDecoder.decode("") + showLoader.getName() + StringDecoder.decode("") + firstLoader.getName() + StringDecoder.decode(""));
                } else {
                    if (AdLoaderHelper.isExhausted(firstLoader)) {
                        StringDecoder.decode("");
                        AdLogger.w(logTag, logPrefix + StringDecoder.decode(""));
                        isLoaded = false;
                        EventReporter.reportAdStatus(firstLoader.getStatBean(), 1);
                        if (!firstLoader.isCached()) {
                            recordLoader(slotKey, firstLoader);
                            getSlot().markUsed(slotKey);
                        } else {
                            AdLogger.d(logTag, logPrefix + StringDecoder.decode(""));
                            firstLoader.destroy();
                        }
                        // 进行通知
                        if (reporter != null) {
                            reporter.onError(new AdError2(-500,
                                    StringDecoder.decode("")));
                        }
                        long longEnd = System.currentTimeMillis();
                        //longEnd - longStart 每次执行时间
                        long difValue = longEnd - longStart;
                        if (difValue > 1734509991586L) {
                            System.out.println(difValue + "");
                        }
                        return;
                    }
                    AdLogger.d(logTag, logPrefix + StringDecoder.decode(""));
                    showLoader = firstLoader;
                }
                // Show, head and backup loaders are bound together only when the slot exists and
                // isBelowBidLimit is false for the show loader.
                if (this.slot != null && !this.slot.isBelowBidLimit(null, showLoader)) {
                    LoaderHelper.bind(showLoader, firstLoader, backupLoader);
                }
            }
            // The same condition decides between showing a copy of the chosen loader, bound to
            // this strategy, and only reporting it as loaded; a null slot always takes the report
            // path.
            if (this.slot != null && !this.slot.isBelowBidLimit(null, showLoader)) {
                // 复制加载器进行展现
                final AdLoader copiedLoader = showLoader.copy(this.context, getSlot(), strategy, this.placementId, this.reporter);
                copiedLoader.setStrategy(this);
                copiedLoader.show(activity, index);
            } else {
                notifyReporterLoad(showLoader);
            }
        } else {
            AdLogger.d(logTag, logPrefix + StringDecoder.decode(""), this.preloaded);
            this.isLoaded = false;
            // With no loader at all, isLoaded goes false and the error code is 509 when caching is
            // enabled for the placement, otherwise 500.
            if (getSlot().isCacheEnabled(this.placementId)) {
                notifyReporter(new AdError2(509,
                        StringDecoder.decode("")));
            } else {
                notifyReporter(new AdError2(500,
                        StringDecoder.decode("")));
            }
        }
        long longEnd = System.currentTimeMillis();
        //longEnd - longStart 每次执行时间
        long difValue = longEnd - longStart;
        if (difValue > 1734509991586L) {
            System.out.println(difValue + "");
        }
    }


    /**
     * Swaps a replacement in after a show. nowLoader is dereferenced without a null check, so
     * callers must pass one; safeLoader may be null.
     */
    @Override
    public void switchLoader(AdLoader nowLoader, AdLoader safeLoader) {
        long longStart = System.currentTimeMillis();
        if (safeLoader != null) {
            // safeLoader goes back to the head of its own scheduler's queue, which may differ from
            // this one.
            if (safeLoader.getScheduler() != null) {
                logBuffer.append(StringDecoder.decode(""));
                safeLoader.getScheduler().addLoaderToHead(safeLoader);
            }
            if (!safeLoader.isCached()) {
                recordLoader(slotKey, safeLoader);
            }
        }
        // Only a non-cached current loader is re-queued and recorded; a cached one is left out of
        // the queue.
        if (!nowLoader.isCached()) {
            logBuffer.append(StringDecoder.decode(""));
            addLoaderToHead(nowLoader);
            recordLoader(slotKey, nowLoader);
            insertLoader(nowLoader);
        }
        long longEnd = System.currentTimeMillis();
        //longEnd - longStart 每次执行时间
        long difValue = longEnd - longStart;
        if (difValue > 1734509991586L) {
            System.out.println(difValue + "");
        }
    }


}
