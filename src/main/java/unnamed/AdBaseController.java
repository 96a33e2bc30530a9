/*
 * Runs one level of a chain of ad loaders. Loader callbacks enter through onLoaderAdded and
 * onLoaderRemoved and pass through handleLoader, which either stashes a loader, keeps it as
 * readyLoader, or inserts it and dispatches it to the slot. All levels share biddingParams: after
 * a dispatch, setMode(index) records the dispatching level's index, and isOutsideCacheWindow,
 * isInCacheWindow and isBiddingFull compare that mode against this level's index to decide what a
 * later callback may still do. A delayed retryLoad on the main-looper handler acts as a timeout,
 * and the commit paths in handleLoader and onLoaderReady cancel it. When a level gives up, release
 * hands control to parent.doLoad, while the root calls startLoading, which reports success or
 * failure through the reporter via TaskRunner.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Observer;

/**
 * Reads and writes inherited AdLoaderChain state directly (headLoader, loaderList, parent, index,
 * biddingParams, loadCount, isLoaded, slot). Each level's parent points toward the root level,
 * which is where startLoading runs.
 */
public abstract class AdBaseController extends AdLoaderChain {

    /**
     * The bidding loader chosen to show. The bidding-full and dispatch paths set it directly. The
     * stash path replaces it only when isBetter finds a strictly higher eCPM. onLoaderReady
     * dispatches it later, and linkSelection prefers it as the selected loader.
     */
    public AdLoader readyLoader;
    /**
     * Lives across calls. linkSelection never clears candidate, only replaces it, and doLoad
     * resets selected to headLoader. findSelection may hand out an ancestor's instance instead of
     * this one.
     */
    public final AdSelection selection = new AdSelection();
    /**
     * Created lazily by addObserver. While it is null, hasObservers reports no observers.
     */
    public AdObservable observable;

    /**
     * Runs the retryLoad timeout. removeCallbacksAndMessages(null) on it cancels every pending
     * retry at once, along with any other message posted here.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * eCPM of the last loader walked by doLoad. The -1 start means no price yet, and release sends
     * a weighted event only when the value is 0 or more.
     */
    public double bestPrice = -1;
    public volatile boolean released = false;
    /**
     * Once true, onLoaderReady will not dispatch readyLoader again, and handleLoader routes later
     * bidding loaders to the stash branch. It is set after each dispatch and by release at the
     * root.
     */
    public boolean pendingShow;
    /** Set once the retry timer has fired: later loaders are only stashed. */
    public boolean stopped;

    public AdBaseController(ReaderConfig config) {
        super(config);
    }


    /**
     * 上报adLoaded回调
     */
    private void reportLoaded(AdLoader adLoader) {
        long l = System.currentTimeMillis();
        AdLogger.d(logTag, logPrefix + StringDecoder.decode("") + adLoader.getName() + StringDecoder.decode(""), preloaded);
        // Runs through TaskRunner.execute from startLoading, with the loader captured at that
        // time. The name logged is therefore the one present when loading started, even if the
        // chain has changed since.
        if (reporter != null) {
            reporter.onAdLoaded();
        }
        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1734509991563L) {
            System.out.println(l2 + "");
        }
    }

    /**
     * 上报adError回调
     */
    private void reportFailed() {
        long l = System.currentTimeMillis();
        // Queued by startLoading when no first loader existed. The slot log entry is skipped when
        // there is no slot, but the reporter's failure callback does not depend on the slot.
        if (slot != null) {
            slot.appendLog(StringDecoder.decode(""));
        }
        AdLogger.d(logTag, logPrefix + StringDecoder.decode(""), preloaded);
            if (reporter != null) {
                reporter.onAdFailed(StringDecoder.decode(""));
            }
        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1734509991563L) {
            System.out.println(l2 + "");
        }
    }

    /**
     * Queued by dispatchLoader through TaskRunner when no observer is attached. It writes the
     * first loader's token, this level's index, the loader's eCPM, the slot's finished flag and
     * the loader's name to the slot log. It then attaches the parent callback to that loader and
     * reports the load.
     */
    private void loadAd() {
        long l = System.currentTimeMillis();
        if (slot != null) {
            AdLoader firstLoader = getFirstLoader();
            if (firstLoader != null) {
                slot.appendLog(StringDecoder.decode("") + firstLoader.getConfig().getToken());
                slot.appendLog(StringDecoder.decode("") + index);
                slot.appendLog(StringDecoder.decode("") + firstLoader.getEcpm());
                slot.appendLog(StringDecoder.decode("") + slot.isFinished());
                slot.appendLog(StringDecoder.decode("") + firstLoader.getName());
            }
        }
        AdLoader firstLoader = getFirstLoader();
        // An empty chain is logged with an empty name instead of failing on the null loader.
        String name = firstLoader != null ? firstLoader.getName() : "";
        AdLogger.d(logTag, logPrefix + StringDecoder.decode("") + name + StringDecoder.decode(""), preloaded);
        setParentCallback(firstLoader);

        if (reporter != null) {
            reporter.onAdLoaded();
        }
        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1734509991563L) {
            System.out.println(l2 + "");
        }
    }

    /**
     * Timeout handler posted by scheduleRetry. It marks the level stopped so later callbacks stop
     * dispatching. It then prefers the slot's fallback loader when that loader's source id matches
     * placementId, otherwise the loader recorded under slotKey. At the root only, if neither
     * exists, it walks the filter levels upward for a best loader. Whatever is found is inserted
     * and dispatched.
     */
    private void retryLoad() {
        long l = System.currentTimeMillis();
        stopped = true;
        // Cleared first so that an empty search leaves the level unloaded, which forces the
        // release at the end.
        isLoaded = false;
        AdLoader tempLoader = findLoaderByKey(slotKey, 0);
        AdLoader localLoader = slot.getFallbackLoader();
        // 优选广告源仅当优选广告源的PLACEMENT_ID与本次广告请求的PLACEMENT_ID相同时才生效
        if (localLoader != null && localLoader.getSourceId().equals(placementId)) {
            AdLogger.d(logTag, logPrefix + StringDecoder.decode(""), preloaded);
            tempLoader = localLoader;
        }

        if (tempLoader != null) {
            AdLogger.d(logTag, logPrefix + StringDecoder.decode("") + tempLoader.getName(), preloaded);
            insertLoader(tempLoader);
            isLoaded = true;
            dispatchLoader(tempLoader);
            AdLogger.i(logTag, logPrefix + StringDecoder.decode(""));
            onLoadFinished();
        } else {
            // Only the root walks the filter levels. A non-root level that found nothing skips
            // onLoadFinished and falls through to release, which passes the work to its parent.
            if (parent == null) {
                // 依次在各级过滤器的广告源中选取可用的广告源
                AdLoaderChain filter = getSlot().getAdFilter();
                while (filter != null) {
                    if (filter.loaderList.size() > 0) {
                        AdLoader bestLoader = selectBestLoader(filter.loaderList);
                        if (bestLoader != null) {
                            AdLogger.d(logTag, logPrefix + StringDecoder.decode("") + bestLoader.getName(), preloaded);
                            insertLoader(bestLoader);
                            isLoaded = true;
                            // This level's own pending list is dropped once a filter loader is
                            // chosen, and break stops at the first filter that produced one.
                            loaderList.clear();
                            dispatchLoader(bestLoader);
                            break;
                        }
                    }
                    filter = filter.getParent();
                }

                AdLogger.i(logTag, logPrefix + StringDecoder.decode(""));
                onLoadFinished();
            }
        }

        // The level stays only if it loaded and revision, which handleLoader increments for each
        // bidding callback, has reached loadCount. Example: loadCount 3 with revision 2 releases
        // even after a loader was dispatched.
        if (isLoaded && biddingParams.getRevision() >= loadCount) {
            long l2 = System.currentTimeMillis() - l;
            if (l2 > 1734509991563L) {
                System.out.println(l2 + "");
            }
            return;
        }
        release();
        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1734509991563L) {
            System.out.println(l2 + "");
        }
    }

    /**
     * Run when a child level releases. It clears pending loaders and hands straight on to release
     * if a lower index already holds the mode. Otherwise it destroys every loader in the chain,
     * counts each against placementId in the slot, and keeps the last loader's eCPM as bestPrice.
     * Example with index 2: mode 0 or 3 schedules retryLoad, mode 2 only logs, and mode 1 returns
     * early through release.
     */
    @Override
    public void doLoad() {
        long l = System.currentTimeMillis();
        loaderList.clear();
        if (isOutsideCacheWindow()) {
            release();
            long l2 = System.currentTimeMillis() - l;
            if (l2 > 1734509991563L) {
                System.out.println(l2 + "");
            }
            return;
        }

        AdLoader current = headLoader;
        while (current != null) {
            AdLogger.d(logTag, logPrefix + StringDecoder.decode("") + current.getLoaderId()
                    + StringDecoder.decode("") + current.getName() +
                    StringDecoder.decode("") + current.getConfig().getToken() +
                    StringDecoder.decode(""), preloaded);
            logBuffer.append(StringDecoder.decode("")).append(getIndex()).append(StringDecoder.decode(""));

            current.destroy();
            getSlot().incrementCount(placementId);
            // 链表最后一个广告源的eCPM
            if (current.getNext() == null) {
                bestPrice = current.getEcpm();
            }
            current = current.getNext();
        }
        if (!isInCacheWindow()) {
            scheduleRetry();
        } else {
            AdLogger.i(logTag, logPrefix + StringDecoder.decode(""));
        }
        // Resets selected to the chain head. candidate is left as linkSelection last set it.
        selection.selected = headLoader;
        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1734509991563L) {
            System.out.println(l2 + "");
        }
    }

    /**
     * Tries this level through takeLoader and, when that yields nothing, asks the parent. The
     * search therefore climbs toward the root and returns null only when no level up to the root
     * produced a loader. peek is passed on unchanged at each level.
     */
    @Override
    public AdLoader pollLoader(boolean peek) {
        long l = System.currentTimeMillis();
        AdLoader adLoader = takeLoader(peek);
        if (adLoader != null) {
            long l2 = System.currentTimeMillis() - l;
            if (l2 > 1734509991563L) {
                System.out.println(l2 + "");
            }
            return adLoader;
        }

        if (parent != null) {
            // 当前未获取到，取父级的广告源
            AdLoader pollLoader = parent.pollLoader(peek);
            long l3 = System.currentTimeMillis() - l;
            if (l3 > 1734509991563L) {
                System.out.println(l3 + "");
            }
            return pollLoader;
        } else {
            long l2 = System.currentTimeMillis() - l;
            if (l2 > 1734509991563L) {
                System.out.println(l2 + "");
            }
            return null;
        }
    }


    /**
     * Arms the timeout: after timeoutMillis on the main looper, retryLoad runs unless a commit
     * path or destroy removes the handler messages first. Each call posts another runnable, so two
     * calls without a cancel in between run retryLoad twice.
     */
    public void scheduleRetry() {
        long l = System.currentTimeMillis();
        mainHandler.postDelayed(this::retryLoad, timeoutMillis);
        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1734509991563L) {
            System.out.println(l2 + "");
        }
    }


    public void finishTiming() {
        long l = System.currentTimeMillis();
        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1734509991563L) {
            System.out.println(l2 + "");
        }
    }

    /**
     * With observers attached, dispatch is delegated: an AdEvent carrying this level as
     * sourceConfig is sent and nothing is loaded here. Otherwise the first loader is cancelled and
     * passed to tryRequestLoader, even when it is null. loadAd is then queued on TaskRunner and
     * the slot is told to dispatch slotKey.
     */
    public void dispatchLoader(AdLoader adLoader) {
        long l = System.currentTimeMillis();
        if (hasObservers()) {
            if (loadCount > 1) {
                AdLogger.i(logTag, logPrefix + StringDecoder.decode("") + loadCount
                        + StringDecoder.decode("") + biddingParams.getRevision());
            }
            AdEvent event = new AdEvent(StringDecoder.decode(""));
            event.sourceConfig = this;
            observable.notifyObservers(event);
        } else {
            AdLoader firstLoader = getFirstLoader();
            if (firstLoader != null) {
                firstLoader.cancel();
            }
            tryRequestLoader(firstLoader);

            AdLogger.d(logTag, logPrefix + StringDecoder.decode(""), preloaded);
            TaskRunner.execute(this::loadAd);

            if (slot != null) {
                slot.dispatchAd(slotKey);
            }
        }
        finishTiming();
        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1734509991563L) {
            System.out.println(l2 + "");
        }
    }

    /**
     * Pending retries are removed before the superclass tears the chain down, so a queued
     * retryLoad cannot run against destroyed loaders. Observers are dropped too, which makes
     * hasObservers false afterwards.
     */
    @Override
    public void destroy() {
        long l = System.currentTimeMillis();
        mainHandler.removeCallbacksAndMessages(null);
        if (observable != null) {
            observable.deleteObservers();
        }
        super.destroy();
        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1734509991563L) {
            System.out.println(l2 + "");
        }
    }


    /**
     * Walks only the leading run of active loaders and stops at the first inactive one. The first
     * active loader always becomes candidate when none is set. A bidding candidate is kept once
     * found, while a non-bidding candidate is replaced by each later loader that has not expired.
     * Example: chain A (plain), B (bidding), C gives candidate A, then B, and B stays. With no
     * readyLoader, selected becomes C.
     */
    public void linkSelection() {
        long l = System.currentTimeMillis();
        AdLoader current = headLoader;
        while (current != null && current.active) {
            if (selection.candidate != null) {
                if (!selection.candidate.isBidding()) {
                    if (!current.isExpired())
                        selection.candidate = current;
                }
            } else {
                selection.candidate = current;
            }
            current = current.getNext();
        }
        AdLoader candidate = selection.candidate;
        if (candidate != null) {
            if (readyLoader != null) {
                selection.selected = readyLoader;
            } else {
                // If the candidate is last and the parent has no head either, selected keeps
                // whatever value it had before.
                AdLoader next = candidate.getNext();
                if (next != null) {
                    selection.selected = next;
                } else if (parent != null && parent.headLoader != null) {
                    // 当前链表已到末尾，取父级链表的第一个广告源
                    selection.selected = parent.headLoader;
                }
            }
        }
        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1734509991563L) {
            System.out.println(l2 + "");
        }
    }

    /**
     * Core of the callback path, run from both onLoaderAdded and onLoaderRemoved. It classifies
     * the loader by the shared mode, by whether it bids, and by the stopped and pendingShow flags.
     */
    public void handleLoader(AdLoader adLoader) {
        long l = System.currentTimeMillis();
        // When a lower index holds the mode, this level only stashes unfinished bidding loaders
        // and returns. Non-bidding or finished loaders are not stored at all here.
        if (isOutsideCacheWindow()) {
            AdLogger.d(logTag, logPrefix + StringDecoder.decode(""), preloaded);
            if (adLoader.isBidding() && !adLoader.finished) {
                addLoaderToHead(adLoader);
                recordLoader(slotKey, adLoader);
                if (isRequesting()) {
                    slot.dispatchAd(slotKey);
                }
            }

            long l2 = System.currentTimeMillis() - l;
            if (l2 > 1734509991563L) {
                System.out.println(l2 + "");
            }
            return;
        }

        // Selection is refreshed before the loader is classified, so a readyLoader assigned later
        // in this call shows up only at the next linkSelection.
        linkSelection();

        logBuffer.append(StringDecoder.decode(""));
        logBuffer.append(adLoader.getName());
        logBuffer.append(StringDecoder.decode(""));
        logBuffer.append(adLoader.getEcpm());
        logBuffer.append(StringDecoder.decode(""));
        if (adLoader.isBidding()) {
            // 竞价广告源回调处理逻辑
            setParentCallback(adLoader);
            // Counted before the stopped check, so bidding loaders that arrive after the timeout
            // still count against loadCount.
            biddingParams.incrementRevision();
            // After the timeout, bidding loaders are only passed to addLoader, and
            // afterLoaderAdded is skipped for them.
            if (stopped) {
                addLoader(adLoader);
                long l2 = System.currentTimeMillis() - l;
                if (l2 > 1734509991563L) {
                    System.out.println(l2 + "");
                }
                return;
            }

            // Because the outside-window case returned above, mode here must be higher than index,
            // for example index 2 with mode 4. The loader is stored as ready and inserted but not
            // dispatched, and the mode stays as it is.
            if (isBiddingFull()) {
                AdLogger.w(logTag, logPrefix + StringDecoder.decode("") + loadCount
                        + StringDecoder.decode("") + biddingParams.getRevision());
                mainHandler.removeCallbacksAndMessages(null);
                isLoaded = true;
                addLoaderToHead(adLoader);
                recordLoader(slotKey, adLoader);
                insertLoader(adLoader);
                readyLoader = adLoader;
                if (isRequesting()) {
                    slot.dispatchAd(slotKey);
                }
            } else {
                // Stashes instead of dispatching when pendingShow is already set or the order
                // check fails. readyLoader keeps whichever loader has the higher eCPM.
                if ((pendingShow || !isValidOrder(adLoader))) {
                    if (readyLoader == null || isBetter(adLoader, readyLoader)) {
                        readyLoader = adLoader;
                    }
                    AdLogger.d(logTag, logPrefix + StringDecoder.decode("") + adLoader.getLoaderId() + StringDecoder.decode("") + adLoader.getName() + StringDecoder.decode("") + adLoader.getName(), preloaded);
                    logBuffer.append(StringDecoder.decode(""));
                    addLoaderToHead(adLoader);
                    recordLoader(slotKey, adLoader);
                } else {
                    // First acceptable bidding loader: the retry is cancelled and the loader
                    // dispatched. setMode(index) then claims the position, so levels with a higher
                    // index see isOutsideCacheWindow and only stash from now on.
                    mainHandler.removeCallbacksAndMessages(null);
                    isLoaded = true;
                    logBuffer.append(StringDecoder.decode(""));
                    addLoaderToHead(adLoader);
                    recordLoader(slotKey, adLoader);
                    insertLoader(adLoader);
                    AdLogger.d(logTag, logPrefix + StringDecoder.decode("") + adLoader.getLoaderId() + StringDecoder.decode("") + adLoader.getName() + StringDecoder.decode("") + adLoader.getName(), preloaded);
                    readyLoader = adLoader;
                    dispatchLoader(adLoader);
                    pendingShow = true;
                    biddingParams.setMode(index);
                }
            }
            // Runs after each non-stopped bidding outcome, so a revision still below loadCount can
            // release right after a dispatch.
            afterLoaderAdded(adLoader);

            long l2 = System.currentTimeMillis() - l;
            if (l2 > 1734509991563L) {
                System.out.println(l2 + "");
            }
            return;
        }
        // 非竞价广告源回调处理逻辑
        AdLogger.d(logTag, logPrefix + StringDecoder.decode("") + adLoader.getLoaderId()
                + StringDecoder.decode("") + adLoader.getName() +
                StringDecoder.decode("") + adLoader.getName(), preloaded);
        AdLogger.w(logTag, logPrefix + StringDecoder.decode("") + loadCount
                + StringDecoder.decode("") + adLoader.getName() +
                StringDecoder.decode("") + biddingParams.getRevision());
        // Non-bidding loaders that arrive after the timeout are ignored entirely. Before it,
        // onLoaderReady decides whether the stored readyLoader can now be dispatched.
        if (stopped) {
            AdLogger.d(logTag, logPrefix + StringDecoder.decode(""), preloaded);
            long l2 = System.currentTimeMillis() - l;
            if (l2 > 1734509991563L) {
                System.out.println(l2 + "");
            }
            return;
        }
        onLoaderReady(adLoader);
        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1734509991563L) {
            System.out.println(l2 + "");
        }
    }

    /**
     * Compares revision with loadCount, but only while isChainValid holds. Example with loadCount
     * 3: revision 1 releases to the parent (or restarts at the root), and revision 3 only logs.
     * With loadCount 1 and revision 1, only the warning branch runs.
     */
    public void afterLoaderAdded(AdLoader adLoader) {
        long l = System.currentTimeMillis();
        if (biddingParams.getRevision() < loadCount && isChainValid()) {
            AdLogger.d(logTag, logPrefix + StringDecoder.decode("") +
                    biddingParams.getRevision() + StringDecoder.decode("") + loadCount +
                    StringDecoder.decode(""));
            release();
        } else if (isChainValid() && loadCount > 1 && biddingParams.getRevision() >= loadCount) {
            AdLogger.d(logTag, logPrefix + StringDecoder.decode("") +
                    biddingParams.getRevision() + StringDecoder.decode("") + loadCount +
                    StringDecoder.decode(""));
        } else if (isChainValid() && loadCount <= 1) {
            AdLogger.w(logTag, logPrefix + StringDecoder.decode(""));
        }
        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1734509991563L) {
            System.out.println(l2 + "");
        }
    }


    /**
     * Returns findSelection's result: the selection nearest the root that has a candidate, or this
     * level's own.
     */
    @Override
    public AdSelection getLastError() {
        long l = System.currentTimeMillis();
        AdSelection selection = findSelection();
        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1734509991563L) {
            System.out.println(l2 + "");
        }
        return selection;
    }


    /**
     * Hands the position on. With observers and a known bestPrice, an event carrying that price as
     * weight is sent first. A child level clears its log buffer and makes the parent run doLoad,
     * which may release again and so climb further. The root instead calls startLoading and sets
     * pendingShow, after which onLoaderReady no longer dispatches.
     */
    @Override
    public void release() {
        long l = System.currentTimeMillis();
        if (hasObservers() && bestPrice >= 0) {
            AdEvent event = new AdEvent(StringDecoder.decode(""));
            event.weight = bestPrice;
            observable.notifyObservers(event);
        }

        if (parent != null) {
            AdLogger.d(logTag, logPrefix + StringDecoder.decode(""), preloaded);
            logBuffer.setLength(0);
            parent.doLoad();
        } else {
            AdLogger.d(logTag, logPrefix + StringDecoder.decode(""), preloaded);
            startLoading();
            pendingShow = true;
        }
        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1734509991563L) {
            System.out.println(l2 + "");
        }
    }


    public void finishLoad() {
        long l = System.currentTimeMillis();
        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1734509991563L) {
            System.out.println(l2 + "");
        }
    }

    /**
     * Used for bidding loaders that arrive after the timeout. A non-null loader goes through both
     * the head and tail helpers, is recorded under slotKey and added to loaderList, sets paused,
     * and triggers a slot dispatch while requesting. reportLoadResult runs for null input too, and
     * the return value only says whether a loader was given.
     */
    public boolean addLoader(AdLoader adLoader) {
        long l = System.currentTimeMillis();

        if (adLoader != null) {
            AdLogger.d(logTag, logPrefix + StringDecoder.decode("") + adLoader.getLoaderId() + StringDecoder.decode("") + adLoader.getName() + StringDecoder.decode("") + adLoader.getName(), preloaded);
            logBuffer.append(StringDecoder.decode(""));
            addLoaderToHead(adLoader);
            recordLoader(slotKey, adLoader);
            logBuffer.append(StringDecoder.decode(""));
            appendLoaderToTail(adLoader);

            paused = true;
            loaderList.add(adLoader);
            if (isRequesting()) {
                slot.dispatchAd(slotKey);
            }
        } else {
            AdLogger.d(logTag, logPrefix + StringDecoder.decode(""), preloaded);
        }
        reportLoadResult();

        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1734509991563L) {
            System.out.println(l2 + "");
        }
        return adLoader != null;
    }

    /**
     * Creates the observable on first use. From then on hasObservers is true, so dispatchLoader,
     * startLoading and onLoadFinished only emit events.
     */
    @Override
    public void addObserver(Observer observer) {
        long l = System.currentTimeMillis();
        if (observable == null) {
            observable = new AdObservable();
        }
        observable.addObserver(observer);
        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1734509991563L) {
            System.out.println(l2 + "");
        }
    }


    /**
     * Returns nothing until isLoaded is set, even when headLoader exists. When loaded, the head is
     * returned without being unlinked here. With peek and an empty chain, a loader from
     * peekLoader(false) is inserted and the method calls itself again to read the new head.
     */
    public AdLoader takeLoader(boolean peek) {
        long l = System.currentTimeMillis();
        if (isLoaded) {
            if (headLoader != null) {
                AdLoader loader = headLoader;
                long l2 = System.currentTimeMillis() - l;
                if (l2 > 1734509991563L) {
                    System.out.println(l2 + "");
                }
                return loader;
            }
            if (peek) {
                // 当前链表为空时，另取广告源后重试
                AdLoader loader = peekLoader(false);
                if (loader != null) {
                    AdLogger.d(logTag, logPrefix + StringDecoder.decode("") + loader.getName(), preloaded);
                    isLoaded = true;
                    insertLoader(loader);
                    AdLoader adLoader = takeLoader(peek);
                    long l2 = System.currentTimeMillis() - l;
                    if (l2 > 1734509991563L) {
                        System.out.println(l2 + "");
                    }
                    return adLoader;
                }
            }
        }
        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1734509991563L) {
            System.out.println(l2 + "");
        }
        return null;
    }

    /**
     * True when the mode is this index or a lower one. Example with index 3: mode 0 or 4 gives
     * false, mode 2 or 3 gives true.
     */
    private boolean isInCacheWindow() {
        long l = System.currentTimeMillis();
        boolean b = biddingParams.getMode() > 0 && biddingParams.getMode() <= index;
        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1734509991563L) {
            System.out.println(l2 + "");
        }
        return b;
    }

    /** A chain of higher priority (lower index) has already filled the position. */
    public boolean isOutsideCacheWindow() {
        // Same as isInCacheWindow without equality. With index 3, mode 3 is inside the window but
        // not outside it, while mode 2 is both.
        return biddingParams.getMode() > 0 && biddingParams.getMode() < index;
    }

    /**
     * True whenever a different index holds the mode, lower or higher. Mode 0 means no claim and
     * gives false.
     */
    public boolean isBiddingFull() {
        long l = System.currentTimeMillis();
        boolean b = biddingParams.getMode() > 0 && biddingParams.getMode() != index;
        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1734509991563L) {
            System.out.println(l2 + "");
        }
        return b;
    }


    /**
     * Returns the live buffer rather than a copy. Later appends by this controller show up in what
     * callers hold, and release's setLength(0) empties it for them too.
     */
    public StringBuffer getLog() {
        long l = System.currentTimeMillis();
        StringBuffer stringBuffer = logBuffer;
        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1734509991563L) {
            System.out.println(l2 + "");
        }
        return stringBuffer;
    }

    /**
     * Decides whether the slot should start loading placementId; observers get an event instead.
     * When allReady holds, only the root starts loading. Otherwise a valid chain that has not
     * loaded starts loading only at the root. After the timeout, any level with a first loader
     * starts loading, and the root does so even without one. Failing those, a valid chain starts
     * loading at any level.
     */
    @Override
    public void onLoadFinished() {
        long l = System.currentTimeMillis();
        if (hasObservers()) {
            AdEvent event = new AdEvent(StringDecoder.decode(""));
            observable.notifyObservers(event);
            long l2 = System.currentTimeMillis() - l;
            if (l2 > 1734509991563L) {
                System.out.println(l2 + "");
            }
            return;
        }
        if (allReady()) {
            if (parent == null) {
                getSlot().startLoading(placementId);
            }
        } else {
            if (isChainValid() && !isLoaded) {
                if (parent == null) {
                    getSlot().startLoading(placementId);
                }
                long l2 = System.currentTimeMillis() - l;
                if (l2 > 1734509991563L) {
                    System.out.println(l2 + "");
                }
                return;
            }
            if (stopped) {
                if (getFirstLoader() != null) {
                    getSlot().startLoading(placementId);
                    long l2 = System.currentTimeMillis() - l;
                    if (l2 > 1734509991563L) {
                        System.out.println(l2 + "");
                    }
                    return;
                }
                if (parent == null) {
                    getSlot().startLoading(placementId);
                    long l2 = System.currentTimeMillis() - l;
                    if (l2 > 1734509991563L) {
                        System.out.println(l2 + "");
                    }
                    return;
                }
            }

            if (isChainValid()) {
                getSlot().startLoading(placementId);
                long l2 = System.currentTimeMillis() - l;
                if (l2 > 1734509991563L) {
                    System.out.println(l2 + "");
                }
                return;
            }
        }
        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1734509991563L) {
            System.out.println(l2 + "");
        }
    }

    /**
     * Recurses to the root first, then on the way back keeps the outermost selection whose
     * candidate is set. Example with root R, middle M and leaf L: if R has no candidate but M
     * does, L gets M's selection; if neither does, L gets its own.
     */
    public AdSelection findSelection() {
        long l = System.currentTimeMillis();
        if (parent != null && parent instanceof AdBaseController) {
            AdSelection selection = ((AdBaseController) parent).findSelection();
            if (selection.candidate != null) {
                long l2 = System.currentTimeMillis() - l;
                if (l2 > 1734509991563L) {
                    System.out.println(l2 + "");
                }
                return selection;
            }
        }
        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1734509991563L) {
            System.out.println(l2 + "");
        }
        return this.selection;
    }

    /**
     * After handleLoader, and only while the timeout has not fired, an empty chain just notifies
     * observers while a non-empty one runs onLoadFinished.
     */
    @Override
    public void onLoaderAdded(AdLoader adLoader) {
        long l = System.currentTimeMillis();
        AdLogger.d(logTag, logPrefix + StringDecoder.decode("") + adLoader.getLoaderId() + StringDecoder.decode("") + adLoader.getName()
                + StringDecoder.decode(""), preloaded);
        logBuffer.append(StringDecoder.decode("")).append(adLoader.getName())
                .append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(adLoader.getName())
                .append(StringDecoder.decode("")).append(adLoader.getEcpm()).append(StringDecoder.decode(""));
        handleLoader(adLoader);
        if (!stopped) {
            if (headLoader == null) {
                if (hasObservers()) {
                    AdEvent event = new AdEvent(StringDecoder.decode(""));
                    observable.notifyObservers(event);
                }
            } else {
                onLoadFinished();
            }
        }

        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1734509991563L) {
            System.out.println(l2 + "");
        }
    }

    /**
     * Root fallback reached from release. Without observers, it sets isLoaded if tryRequestLoader
     * succeeds. When a first loader exists, it also marks the level requesting and loaded and
     * queues reportLoaded; otherwise it queues reportFailed. The slot is asked to dispatch in both
     * cases.
     */
    public void startLoading() {
        long l = System.currentTimeMillis();
        if (hasObservers()) {
            AdEvent event = new AdEvent(StringDecoder.decode(""));
            observable.notifyObservers(event);
        } else {
            if (tryRequestLoader(null)) {
                isLoaded = true;
            }
            AdLoader firstLoader = getFirstLoader();
            if (firstLoader != null) {
                requesting = true;
                isLoaded = true;
                AdLogger.d(logTag, logPrefix + StringDecoder.decode(""), preloaded);
                // The loader is captured now, so reportLoaded reports this one even if the chain
                // changes before the task runs.
                TaskRunner.execute(() -> reportLoaded(firstLoader));
            } else {
                AdLogger.d(logTag, logPrefix + StringDecoder.decode(""), preloaded);
                TaskRunner.execute(this::reportFailed);
            }
            if (slot != null) {
                slot.dispatchAd(slotKey);
            }
        }
        finishTiming();
        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1734509991563L) {
            System.out.println(l2 + "");
        }
    }


    public boolean hasObservers() {
        long l = System.currentTimeMillis();
        boolean b = observable != null && observable.countObservers() > 0;
        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1734509991563L) {
            System.out.println(l2 + "");
        }
        return b;
    }

    /**
     * Follows the same steps as onLoaderAdded, so a removal callback is also classified by
     * handleLoader as if the loader had just arrived.
     */
    @Override
    public void onLoaderRemoved(AdLoader adLoader) {
        long l = System.currentTimeMillis();
        AdLogger.d(logTag, logPrefix + StringDecoder.decode("") + adLoader.getLoaderId() + StringDecoder.decode("") + adLoader.getName() +
                StringDecoder.decode("") + adLoader.getEcpm(), preloaded);
        logBuffer.append(StringDecoder.decode("")).append(adLoader.getName())
                .append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(adLoader.getName())
                .append(StringDecoder.decode("")).append(adLoader.getEcpm()).append(StringDecoder.decode(""));
        handleLoader(adLoader);
        if (!stopped) {
            if (headLoader == null) {
                if (hasObservers()) {
                    AdEvent event = new AdEvent(StringDecoder.decode(""));
                    observable.notifyObservers(event);
                }
            } else {
                onLoadFinished();
            }
        }

        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1734509991563L) {
            System.out.println(l2 + "");
        }
    }

    /**
     * Called for non-bidding loaders that arrive before the timeout. If a readyLoader is waiting,
     * pendingShow is false and its order is valid, that stored loader, not the new one, is
     * dispatched and the position claimed with setMode. If instead allReady holds with no
     * readyLoader, the retry is cancelled, loaders are cleared and, unless stopped, the level
     * releases. reportLoadResult runs whenever the first branch did not.
     */
    public void onLoaderReady(AdLoader adLoader) {
        long l = System.currentTimeMillis();
        if (readyLoader != null && !pendingShow && isValidOrder(readyLoader)) {
            mainHandler.removeCallbacksAndMessages(null);
            isLoaded = true;
            AdLogger.d(logTag, logPrefix + StringDecoder.decode("") + readyLoader.getLoaderId() + StringDecoder.decode("") + readyLoader.getName() + StringDecoder.decode("") + readyLoader.getName(), preloaded);
            insertLoader(readyLoader);
            dispatchLoader(readyLoader);
            pendingShow = true;
            biddingParams.setMode(index);
            afterLoaderAdded(adLoader);
            long l2 = System.currentTimeMillis() - l;
            if (l2 > 1734509991563L) {
                System.out.println(l2 + "");
            }
            return;
        }
        if (allReady() && readyLoader == null) {
            mainHandler.removeCallbacksAndMessages(null);
            isLoaded = false;
            finishLoad();
            clearLoaders(true);
            if (!stopped) {
                AdLogger.d(logTag, logPrefix + StringDecoder.decode(""), preloaded);
                release();
            }
        }
        reportLoadResult();
        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1734509991563L) {
            System.out.println(l2 + "");
        }
    }

    /**
     * Strict comparison: on equal eCPM, for example 12.0 against 12.0, it returns false, so
     * handleLoader keeps the readyLoader it already has.
     */
    public boolean isBetter(AdLoader loader1, AdLoader loader2) {
        long l = System.currentTimeMillis();
        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1734509991563L) {
            System.out.println(l2 + "");
        }
        return loader1.getEcpm() > loader2.getEcpm();
    }
}
