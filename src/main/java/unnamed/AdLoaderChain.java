/*
 * Keeps one level of a fallback hierarchy of ad loaders: a doubly linked list of AdLoader objects
 * from headLoader to tailLoader that this chain owns, plus an optional parent chain of the same
 * class that getNext offers as the next level. Loaders join through appendLoaderToTail,
 * insertLoader or resetToHead, which set their owner and stored index, and leave through
 * removeLoader, which forwards to whichever chain owns them. Subclasses supply loading, showing
 * and the callbacks; postLoader and postStartLoader queue the start steps on TaskRunner, and the
 * started flag limits each loader's prepare to one call. applyBids turns a bid map into search
 * nodes shared up the parent path, tryRequestLoader can swap the whole list for a borrowed loader,
 * and destroy cuts off the reporter on this chain and every ancestor.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Observer;
import java.util.Set;

/**
 * Subclasses supply doLoad, release, show, isReadyToShow, pollLoader and the callbacks
 * onLoadFinished, onLoaderAdded and onLoaderRemoved; the list handling, bidding and fallback
 * helpers below are shared by all of them.
 */
public abstract class AdLoaderChain {
    /**
     * Receives onError from notifyReporter. destroy sets it to null, and after that notifyReporter
     * and the first step of notifyReporterLoad do nothing.
     */
    @Nullable
    public AdCallback reporter;
    /**
     * Key of this chain's placement, used by hasMatchingSlot, findLoaderByKey, dropLoader and
     * setParentCallback, and passed to applyConfigParams at the end of applyBids.
     */
    public String placementId;
    public final AdContainer strategy;
    public final int index;
    public final Context context;
    public final String networkName;
    /**
     * Passed as the third argument of TreeSearchHelper.findNode in applyBids; getCapacity exposes
     * it.
     */
    private final int capacity;
    public final String label;
    /**
     * Set by destroy; once it is true, addLoader(AdLoader) refuses new loaders. Nothing in this
     * class clears it again.
     */
    public boolean destroyed;
    public boolean requesting;
    public boolean exhausted;
    public final String slotKey;
    public boolean tracked;
    public String logPrefix;
    public String logTag;
    /**
     * Set by tryRequestLoader when the list is replaced by a borrowed default loader or a tracked
     * loader; isFinished reads it.
     */
    public boolean finished;
    public boolean paused;
    public boolean preloaded;
    public long timeoutMillis;
    public boolean skipped;
    public final AdLoader2 slot;
    /**
     * A chain of the same runtime class, which setParent enforces. getNext returns it as the
     * fallback level, destroy cascades into it, reportLoadResult fires only where it is null, and
     * applyBids walks up through it.
     */
    public AdLoaderChain parent;
    /**
     * Head and tail of a doubly linked list built with getNext and getPrev. An empty level has
     * headLoader null; tailLoader only means something while headLoader is set.
     */
    public AdLoader headLoader;
    public AdLoader tailLoader;
    public boolean autoRefresh;
    public List<AdLoader> loaderList;
    /**
     * Passed as the first argument of TreeSearchHelper.findNode in applyBids.
     */
    public final int maxRetry;
    /**
     * Diagnostic text appended by the list operations. isChainValid sends its whole content with
     * error code 1 when it finds a repeated loader. Nothing in this class clears it, so it grows
     * for the life of the chain.
     */
    public StringBuffer logBuffer;

    /**
     * Passed to findNode and SearchNode.create in applyBids and written into that method's log
     * lines.
     */
    @Nullable
    public final String adTypeName;
    public ReaderConfig.Handle biddingParams;
    /**
     * Bid id to search node map stored by applyBids on this chain and on the target chain and its
     * ancestors; it is null when applyBids got an empty map.
     */
    public Map<String, TreeSearchHelper.SearchNode> bidResults;
    public int loadCount;
    /**
     * When true, startLoaderWithReport records a load event through LoadEventTracker.
     */
    public boolean reportEnabled;
    /** Set once this chain has a loader to offer (the show side may take it). */
    public boolean isLoaded;
    /** Load rule of the position type (see AdPositionLoader.buildLoaderChain). */
    public int strategyType;

    /**
     * Copies every setting from the config. slotKey and logTag are read from the options object,
     * so config.getOptions() must not return null. tracked is read once from the AdConfigManager
     * singleton, and requesting and exhausted start out false.
     */
    public AdLoaderChain(ReaderConfig config) {
        this.slot = config.getOptions();
        this.placementId = config.getMimeType();
        this.index = config.getVersion();
        this.networkName = config.getToken();
        this.label = config.getPath();
        this.slotKey = slot.getPositionKey();
        this.reporter = config.getCallback();
        this.strategy = config.getLoader();
        this.context = config.getContext();
        this.capacity = config.getCount();
        this.biddingParams = config.getState();
        this.loadCount = config.getSize();
        this.requesting = false;
        this.logTag = slot.getLogTag() + StringDecoder.decode("");
        this.loaderList = new ArrayList<>();
        this.tracked = AdConfigManager.getInstance().isTrackingEnabled();
        this.logBuffer = new StringBuffer();
        this.skipped = config.isVisible();
        this.autoRefresh = config.isEnabled();
        this.adTypeName = config.getUrl();
        this.maxRetry = config.getIndex();
        this.exhausted = false;
    }


    public abstract void doLoad();

    /**
     * Stores the rule that getStrategy reads back; nothing else in this class branches on it.
     */
    public void setStrategy(int strategyType) {
        this.strategyType = strategyType;
    }

    public int getStrategy() {
        return strategyType;
    }

    public abstract void release();

    public abstract void show(Activity activity, int i);

    public abstract boolean isReadyToShow();

    /**
     * isHeadLoader calls this with false and getFirstLoader calls it with true.
     */
    public abstract AdLoader pollLoader(boolean z);

    public abstract void onLoadFinished();

    public abstract void onLoaderRemoved(AdLoader adLoader);

    public abstract void onLoaderAdded(AdLoader adLoader);

    /**
     * Runs at most once per loader: the started flag guards prepare and onLoaderAdded, so a second
     * post of the same loader returns at once. The flag is set only after prepare, so a prepare
     * that throws leaves the loader unstarted.
     */
    private void startLoader(AdLoader adLoader) {
        long start = System.currentTimeMillis();

        if (adLoader.started) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1734509991566L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        adLoader.prepare();
        adLoader.started = true;
        onLoaderAdded(adLoader);

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509991566L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Unlinks the loader from whichever chain owns it. When this chain is the owner, the loader is
     * searched for from headLoader and spliced out, and it is destroyed when reportBid is true.
     * When another chain owns it, the call is forwarded there. With no owner it is only logged if
     * it still has links. A null loader is ignored.
     */
    public void removeLoader(AdLoader adLoader, boolean reportBid) {
        long start = System.currentTimeMillis();

        if (adLoader == null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1734509991565L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        AdLoaderChain owner = adLoader.getOwner();
        if (owner == this) {
            // A loader that is not the head is searched for by reference. The walk ends on null
            // when the loader is absent, and the head check turns the empty-list case, where the
            // walk stops on a null head, into "not found" as well.
            AdLoader current = headLoader;
            if (adLoader != current) {
                for (current = headLoader; current != null && current != adLoader; current = current.getNext()) {
                }
                if (current == headLoader) {
                    current = null;
                }
            }
            // Only a loader found in this list is relinked. A loader owned by this chain but
            // absent from the list keeps its links, and it is still destroyed when reportBid is
            // true.
            if (current != null) {
                // Removing the head only moves headLoader to its successor; the successor's prev
                // link and tailLoader are not touched on this path.
                if (current == headLoader) {
                    headLoader = current.getNext();
                } else if (current == tailLoader) {
                    tailLoader = current.getPrev();
                    if (current.getPrev() != null) {
                        current.getPrev().setNext(null);
                    }
                } else {
                    if (current.getPrev() != null) {
                        current.getPrev().setNext(current.getNext());
                    }
                    if (current.getNext() != null) {
                        current.getNext().setPrev(current.getPrev());
                    }
                }
                // Clearing both links leaves the removed loader free to be linked again by
                // insertLoader or appendLoaderToTail.
                current.setPrev(null);
                current.setNext(null);
            }
            if (reportBid) {
                adLoader.destroy();
            }
        } else if (owner != null) {
            owner.removeLoader(adLoader, reportBid);
        } else {
            // With no owner the loader is in no list, so nothing is unlinked; stray links are only
            // noted in logBuffer.
            if (adLoader.getPrev() != null || adLoader.getNext() != null) {
                logBuffer.append(StringDecoder.decode(""));
                logBuffer.append(StringDecoder.decode(""));
            }
        }

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509991565L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Uses the same once-only guard as startLoader, but calls onLoaderRemoved instead of
     * onLoaderAdded. When reportEnabled is true it also records a load event built from the
     * loader's stat bean, request id, name and eCPM, stamped with the current time.
     */
    private void startLoaderWithReport(AdLoader adLoader) {
        long start = System.currentTimeMillis();

        if (adLoader.started) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1734509991566L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        adLoader.prepare();
        adLoader.started = true;
        onLoaderRemoved(adLoader);
        if (reportEnabled) {
            LoadEventTracker.getInstance()
                    .trackLoad(false, adLoader.getStatBean().getAdType(),
                            adLoader.getRequestId(), adLoader.getStatBean().getPositionId(),
                            adLoader.getName(), adLoader.getEcpm(),
                            adLoader.getStatBean().getSourceId(),
                            adLoader.getStatBean().getStyleId(), false, System.currentTimeMillis());
        }

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509991566L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Puts the loader at the front of this list and makes this chain its owner. A loader that
     * already is the head is left untouched. Any other loader is first detached from its current
     * owner without being destroyed, so it never sits in two lists at once.
     */
    public void insertLoader(AdLoader adLoader) {
        long start = System.currentTimeMillis();

        logBuffer.append(StringDecoder.decode(""))
                .append(adLoader.getName()).append(StringDecoder.decode(""))
                .append(adLoader.getIndex()).append(StringDecoder.decode(""));
        if (adLoader == headLoader) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1734509991565L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        logBuffer.append(StringDecoder.decode(""));
        addLoader(adLoader, false);
        // For a non-empty list the new loader goes in front of the old head. An old head with no
        // successor was the only loader, so it becomes the tail: with list [B], inserting A gives
        // A<->B, head A, tail B.
        if (headLoader != null) {
            headLoader.setPrev(adLoader);
            adLoader.setNext(headLoader);
            if (headLoader.getNext() == null) {
                tailLoader = headLoader;
            }
        } else {
            adLoader.setPrev(null);
            adLoader.setNext(null);
            tailLoader = adLoader;
        }
        headLoader = adLoader;
        adLoader.setOwner(this);
        // The loader is now the head, so indexOf gives 0 here; the stored indexes of the loaders
        // behind it are not shifted.
        adLoader.setIndex(indexOf(adLoader));

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509991565L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Fires onLoadFinished only on the root chain, the one with no parent, and only when
     * isChainValid finds every loader it visits available. Any other call does nothing.
     */
    public void reportLoadResult() {
        long start = System.currentTimeMillis();

        if (parent == null && isChainValid()) {
            AdLogger.i(logTag, logPrefix + StringDecoder.decode(""));
            onLoadFinished();
        }

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509991565L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Picks the code by precedence. A loader of cached type 8 gives 605 whatever the flags are;
     * otherwise both flags false gives -500 and any other combination gives 503. For example,
     * fallbackFlag false and allowFallback true on an uncached loader gives 503. The message
     * depends only on fallbackFlag and the cached-type check.
     */
    public AdError2 createError(AdLoader adLoader, boolean fallbackFlag, boolean allowFallback) {
        long start = System.currentTimeMillis();

        String errorMsg = fallbackFlag
                ? (adLoader.isCachedType(8) ? StringDecoder.decode("") : StringDecoder.decode(""))
                : StringDecoder.decode("");
        int errorCode = adLoader.isCachedType(8) ? 605 : (!fallbackFlag && !allowFallback ? -500 : 503);

        AdError2 error = new AdError2(errorCode, errorMsg);

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509991566L) {
            System.out.println(elapsed + "");
        }
        return error;
    }

    public boolean isReportEnabled() {
        long start = System.currentTimeMillis();
        boolean result = reportEnabled;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509991565L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public long getTimeoutMillis() {
        long start = System.currentTimeMillis();
        long result = timeoutMillis;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509991564L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public void setTimeoutMillis(long timeout) {
        long start = System.currentTimeMillis();
        timeoutMillis = timeout;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509991565L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Accepts only a chain of exactly the same runtime class; a subclass or superclass instance
     * throws IllegalArgumentException and leaves parent unchanged. A null argument fails with
     * NullPointerException at getClass.
     */
    public void setParent(AdLoaderChain parent) {
        long start = System.currentTimeMillis();

        if (parent.getClass() != getClass()) {
            IllegalArgumentException ex = new IllegalArgumentException(StringDecoder.decode(""));
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1734509991565L) {
                System.out.println(elapsed + "");
            }
            throw ex;
        }
        this.parent = parent;

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509991565L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns true, and marks the loader with markShown(8) and bidded, only when its stat bean has
     * a non-empty keyword that AdLoaderChecker.checkAllowed accepts for the loader name. An empty
     * keyword or a refused check returns false and changes nothing on the loader.
     */
    public boolean tryBidLoader(AdLoader adLoader) {
        long start = System.currentTimeMillis();

        String strategyType = adLoader.getStatBean().getKeyword();
        // In debug builds a non-empty forcedKey replaces the keyword and is also written into the
        // loader's stat bean, so the change outlives this call.
        if (AppSdk.isDebug() && !TextUtils.isEmpty(AdLoaderChecker.forcedKey)) {
            adLoader.getStatBean().setKeyword(AdLoaderChecker.forcedKey);
            strategyType = AdLoaderChecker.forcedKey;
        }

        if (!TextUtils.isEmpty(strategyType)) {
            AdLogger.i(StringDecoder.decode(""),
                    StringDecoder.decode("") + adLoader.getName()
                    + StringDecoder.decode("") + adLoader.getName()
                    + StringDecoder.decode(""));
            if (AdLoaderChecker.checkAllowed(adLoader.getName(), strategyType)) {
                AdLogger.w(logTag,
                        StringDecoder.decode("") + adLoader.getName()
                        + StringDecoder.decode("") + strategyType
                        + StringDecoder.decode(""));
                adLoader.markShown(8);
                adLoader.setBidded(true);
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1734509991565L) {
                    System.out.println(elapsed + "");
                }
                return true;
            } else {
                AdLogger.i(StringDecoder.decode(""),
                        StringDecoder.decode("") + strategyType + StringDecoder.decode(""));
            }
        }

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509991566L) {
            System.out.println(elapsed + "");
        }
        return false;
    }

    // Detaches the loader from the chain that owns it; the flag also destroys it.
    public void addLoader(AdLoader adLoader, boolean fromHead) {
        long start = System.currentTimeMillis();

        logBuffer.append(StringDecoder.decode(""))
                .append(adLoader.getName()).append(StringDecoder.decode(""))
                .append(adLoader.getIndex()).append(StringDecoder.decode(""));
        removeLoader(adLoader, fromHead);

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509991565L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Queues startLoaderWithReport through TaskRunner.execute; the started flag inside means
     * repeated posts of the same loader start it only once.
     */
    public void postLoader(AdLoader adLoader) {
        long start = System.currentTimeMillis();
        TaskRunner.execute(() -> startLoaderWithReport(adLoader), false);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509991565L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Asks the subclass for its current loader with pollLoader(false) and compares by reference. A
     * null from pollLoader gives false even when the argument is null.
     */
    public boolean isHeadLoader(AdLoader adLoader) {
        long start = System.currentTimeMillis();
        boolean result = false;
        AdLoader head = pollLoader(false);
        if (head != null && head == adLoader) {
            result = true;
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509991565L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Marks this chain destroyed, drops the reporter and then destroys the parent recursively, so
     * destroying a child ends the whole upward fallback path. The loaders in the list are neither
     * destroyed nor unlinked here.
     */
    public void destroy() {
        long start = System.currentTimeMillis();
        destroyed = true;
        reporter = null;
        if (parent != null) {
            parent.destroy();
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509991565L) {
            System.out.println(elapsed + "");
        }
    }

    /** Appends the loader to this chain (false: the chain is given up). */
    public boolean addLoader(AdLoader adLoader) {
        // A destroyed chain or a null loader is refused, so no loader is linked into a chain that
        // has been given up.
        if (destroyed || adLoader == null) {
            return false;
        }
        appendLoaderToTail(adLoader);
        return true;
    }

    /**
     * Only detaches the loader from its owner without destroying it. Nothing is linked here, so
     * callers such as resetToHead set headLoader themselves.
     */
    public void addLoaderToHead(AdLoader adLoader) {
        long start = System.currentTimeMillis();
        addLoader(adLoader, false);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509991565L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Links the loader after the current tail and makes this chain its owner. It does not detach
     * the loader from a previous owner first, so the loader must be free. A non-empty list must
     * have tailLoader set. The stored index is the loader's position from the head, for example 2
     * after appending to a list holding A and B.
     */
    public void appendLoaderToTail(AdLoader adLoader) {
        long start = System.currentTimeMillis();

        logBuffer.append(StringDecoder.decode(""))
                .append(adLoader.getName()).append(StringDecoder.decode(""))
                .append(adLoader.getIndex()).append(StringDecoder.decode(""));
        if (headLoader == null) {
            headLoader = adLoader;
        } else {
            tailLoader.setNext(adLoader);
            adLoader.setPrev(tailLoader);
        }
        tailLoader = adLoader;
        adLoader.setOwner(this);
        adLoader.setIndex(indexOf(adLoader));

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509991565L) {
            System.out.println(elapsed + "");
        }
    }

    public String getNetworkName() {
        long start = System.currentTimeMillis();
        String result = networkName;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509991565L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * True only when every loader is valid and none is available, so an empty list also gives
     * true. Two valid, unavailable loaders give true; a single available loader gives false.
     * isLoadFailed returns this result.
     */
    public boolean allReady() {
        long start = System.currentTimeMillis();
        boolean result = true;
        for (AdLoader current = headLoader; current != null; current = current.getNext()) {
            if (!current.isValid()) {
                result = false;
                break;
            }
            if (current.isAvailable()) {
                result = false;
                break;
            }
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509991565L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public AdLoader2 getSlot() {
        long start = System.currentTimeMillis();
        AdLoader2 result = slot;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509991565L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public AdSelection getLastError() {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509991565L) {
            System.out.println(elapsed + "");
        }
        return null;
    }

    /**
     * Destroys the loader when its source id equals this chain's placementId and it holds no ads.
     * Null loaders and loaders from other placements are left alone.
     */
    public void setParentCallback(@Nullable AdLoader adLoader) {
        long start = System.currentTimeMillis();
        if (adLoader != null && getPlacementId().equals(adLoader.getSourceId())
                && adLoader.getAdCount() == 0) {
            adLoader.destroy();
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509991566L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Counts reference steps from headLoader to the loader. It returns -1 only for an empty list;
     * a loader that is not in the list gets the list length, for example 3 in a three-loader list.
     */
    public int indexOf(AdLoader adLoader) {
        long start = System.currentTimeMillis();
        int index = 0;
        if (headLoader == null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1734509991565L) {
                System.out.println(elapsed + "");
            }
            return -1;
        }
        for (AdLoader current = headLoader; current != null; current = current.getNext()) {
            if (current == adLoader) {
                break;
            }
            index++;
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509991565L) {
            System.out.println(elapsed + "");
        }
        return index;
    }

    /**
     * Points both head and tail at the given loader, which makes it the only member of this level.
     * The previous loaders leave the list without being destroyed, and the new loader's own links
     * are not cleared. Only a loader with no owner goes through addLoaderToHead, which takes the
     * logging-only path of removeLoader, and is then claimed; a loader owned by another chain
     * keeps that owner.
     */
    public void resetToHead(AdLoader adLoader) {
        long start = System.currentTimeMillis();

        logBuffer.append(StringDecoder.decode(""));
        headLoader = adLoader;
        tailLoader = adLoader;

        if (adLoader.getOwner() == null) {
            logBuffer.append(StringDecoder.decode(""));
            addLoaderToHead(adLoader);
            headLoader = adLoader;
            tailLoader = adLoader;
            adLoader.setOwner(this);
        }

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509991565L) {
            System.out.println(elapsed + "");
        }
    }

    public void addObserver(Observer o) {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509991565L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Counts by walking next links from the head, so the cost grows with the list length.
     */
    public int getLoaderCount() {
        long start = System.currentTimeMillis();

        int count = 0;
        for (AdLoader current = headLoader; current != null; current = current.getNext()) {
            count++;
        }

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509991565L) {
            System.out.println(elapsed + "");
        }
        return count;
    }

    public int getIndex() {
        long start = System.currentTimeMillis();
        int result = index;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509991565L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Delegates to the slot's findLoaderByPosition with ignoreLog fixed to false.
     */
    public AdLoader peekLoader(boolean checkAvailable) {
        long start = System.currentTimeMillis();
        AdLoader loader = findLoaderForSlot(checkAvailable, false);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509991565L) {
            System.out.println(elapsed + "");
        }
        return loader;
    }

    /**
     * False when there is no slot; otherwise the slot decides whether a loader for placementId can
     * be shown.
     */
    public boolean hasMatchingSlot() {
        long start = System.currentTimeMillis();
        boolean result = false;
        if (getSlot() != null) {
            result = getSlot().isLoaderShowable(placementId);
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509991565L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Delegates to AdLoaderFactory2 with this chain's network name and slot.
     */
    public AdLoader selectLoader(AdLoader adLoader, boolean ignoreLog) {
        long start = System.currentTimeMillis();
        AdLoader loader = AdLoaderFactory2.selectLoader(networkName, slot, adLoader, ignoreLog);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509991565L) {
            System.out.println(elapsed + "");
        }
        return loader;
    }

    /**
     * Sends a 515 error to the reporter before the null check, so a null loader still triggers it.
     * With a loader it also reports a 515 result for the loader's stat bean, passing the slot's
     * data provider when there is a slot and null otherwise.
     */
    public void notifyReporterLoad(AdLoader adLoader) {
        long start = System.currentTimeMillis();

        AdError2 error = new AdError2();
        error.setCode(515);
        error.setMessage(StringDecoder.decode(""));
        notifyReporter(error);

        if (adLoader == null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1734509991565L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        AdPositionConfig config = adLoader.getStatBean();
        AdLoader2 slotObj = slot;
        if (slotObj != null) {
            EventReporter.reportAdResult(config, slotObj.getDataProvider(), 515, StringDecoder.decode(""));
        } else {
            EventReporter.reportAdResult(config, null, 515, StringDecoder.decode(""));
        }

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509991565L) {
            System.out.println(elapsed + "");
        }
    }


    /**
     * Returns the first loader, counting from the head, whose isValid is false; null when all are
     * valid or the list is empty.
     */
    public AdLoader getFirstReadyLoader() {
        long start = System.currentTimeMillis();
        AdLoader result = null;
        for (AdLoader current = headLoader; current != null; current = current.getNext()) {
            if (!current.isValid()) {
                result = current;
                break;
            }
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509991565L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Delegates to selectBestLoaders with its last flag fixed to false.
     */
    public AdLoader[] selectLoaders(AdLoader adLoader, boolean ignoreLog) {
        long start = System.currentTimeMillis();
        AdLoader[] loaders = AdLoaderFactory2.selectBestLoaders(networkName, slot, adLoader, ignoreLog, false);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509991565L) {
            System.out.println(elapsed + "");
        }
        return loaders;
    }


    public boolean isEmpty() {
        long start = System.currentTimeMillis();
        boolean result = (headLoader == null);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509991565L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public boolean isPaused() {
        long start = System.currentTimeMillis();
        boolean result = paused;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509991565L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public int getCapacity() {
        long start = System.currentTimeMillis();
        int result = capacity;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509991565L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Queues startLoader through TaskRunner; the started flag limits onLoaderAdded to one call per
     * loader.
     */
    public void postStartLoader(AdLoader adLoader) {
        long start = System.currentTimeMillis();
        TaskRunner.execute(() -> startLoader(adLoader), false);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509991565L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Writes the names from fromLoader through toLoader inclusive into logBuffer, each followed by
     * a separator. If toLoader is never reached, the walk stops at the end of the list.
     * isChainValid uses it to record the path from the head to a repeated loader.
     */
    public void appendLoaderChain(AdLoader fromLoader, AdLoader toLoader) {
        long start = System.currentTimeMillis();

        AdLoader current = fromLoader;
        while (current != null) {
            logBuffer.append(current.getName());
            logBuffer.append(StringDecoder.decode(""));
            if (current == toLoader) {
                current = null;
            } else {
                current = current.getNext();
            }
        }

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509991565L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Forwards the error only while a reporter is set; after destroy the error is dropped.
     */
    public void notifyReporter(AdError2 error) {
        long start = System.currentTimeMillis();
        if (reporter == null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1734509991565L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        reporter.onError(error);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509991565L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * tryRequestLoader passes slotKey as the message when it detaches a loader of lower priority.
     */
    public void recordLoader(String message, AdLoader adLoader) {
        long start = System.currentTimeMillis();
        slot.recordEvent(message, adLoader);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509991565L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Delegates to the subclass's pollLoader with true.
     */
    public AdLoader getFirstLoader() {
        long start = System.currentTimeMillis();
        AdLoader loader = pollLoader(true);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509991565L) {
            System.out.println(elapsed + "");
        }
        return loader;
    }

    /**
     * Turns a bid map into search nodes. In the first pass over the non-negative bids, lowest ends
     * up holding the largest bid and bestId its key, while highest holds their average. For
     * example, {a:2.0, b:4.0, c:-1.0} gives lowest 4.0, bestId b and highest 3.0. The caller's map
     * is changed, since an extra entry holding the average is added.
     */
    public void applyBids(Map<String, Double> bids, AdLoaderChain targetChain) {
        long start = System.currentTimeMillis();

        Map<String, TreeSearchHelper.SearchNode> resultMap = null;
        double total = 0.0;
        double highest = 0.0;
        double lowest = 0.0;
        String bestId = StringDecoder.decode("");
        TreeSearchHelper.SearchNode topNode = null;
        AdLoader2.TimedCallWrapper wrapper = new AdLoader2.TimedCallWrapper(slot);

        if (bids.size() > 0) {
            resultMap = new HashMap<>();
            int bidCount = 0;

            for (Map.Entry<String, Double> entry : bids.entrySet()) {
                double bidValue = entry.getValue();
                String bidId = entry.getKey();

                // Negative bids are left out of the statistics, so a map with only negative bids
                // leaves lowest and highest at 0.0 and bestId at its initial value.
                if (bidValue < 0.0) {
                    continue;
                }

                bidCount++;
                if (lowest < bidValue) {
                    lowest = bidValue;
                    bestId = bidId;
                }
                total += bidValue;
            }

            // The guard avoids dividing by a bidCount of 0, and it leaves highest at 0.0 when
            // every counted bid is 0.0.
            if (total > 0.0) {
                highest = total / bidCount;
            }

            // The entry is added after the statistics are taken, so the average does not affect
            // lowest or bestId, but it gets its own node in the next loop.
            bids.put(StringDecoder.decode(""), highest);

            for (Map.Entry<String, Double> entry : bids.entrySet()) {
                String bidId = entry.getKey();
                String displayName = bidId;
                if (StringDecoder.decode("").equals(bidId)) {
                    displayName = StringDecoder.decode("");
                }

                TreeSearchHelper.SearchNode searchNode = null;
                // Without a target chain no node is looked up, so every bid id maps to null in
                // resultMap.
                if (targetChain != null) {
                    double bidValue = entry.getValue();
                    boolean markTag = false;
                    // A negative bid is looked up at the largest valid bid instead, and its node
                    // is tagged with bestId; with the example above, c:-1.0 is looked up at 4.0.
                    if (bidValue < 0.0) {
                        bidValue = lowest;
                        markTag = true;
                    }

                    AdLogger.d(logTag, logPrefix + StringDecoder.decode("")
                            + adTypeName + StringDecoder.decode("") + displayName
                            + StringDecoder.decode("") + bidValue
                            + StringDecoder.decode(""));
                    searchNode = TreeSearchHelper.findNode(maxRetry, adTypeName, capacity, bidValue, bidId);

                    // topNode is the first lookup result, replaced by the node for bestId when
                    // that key comes up; a null lookup can also be stored here.
                    if (topNode == null || bidId.equals(bestId)) {
                        topNode = searchNode;
                    }

                    // A failed lookup clears the config that AdConfigManager holds for the target
                    // chain's network.
                    if (searchNode == null) {
                        AdLogger.w(logTag, logPrefix + StringDecoder.decode("")
                                + adTypeName + StringDecoder.decode("") + displayName
                                + StringDecoder.decode("") + bidValue
                                + StringDecoder.decode(""));
                        AdConfigManager.getInstance().clearConfig(targetChain.getNetworkName());
                    } else {
                        // Each node found carries the statistics: scale is the largest valid bid,
                        // offset the average and description bestId.
                        searchNode.scale = lowest;
                        searchNode.offset = highest;
                        searchNode.description = bestId;
                        if (markTag) {
                            searchNode.tag = bestId;
                        }

                        AdLogger.d(logTag, logPrefix + StringDecoder.decode("")
                                + adTypeName + StringDecoder.decode("") + displayName
                                + StringDecoder.decode("") + bidValue
                                + StringDecoder.decode("")
                                + searchNode.describe());
                        wrapper.addAdListener(searchNode);
                    }
                }

                resultMap.put(bidId, searchNode);
            }

            // Only a chain with index 0 pushes nodes into its loaders. Each loader gets the node
            // stored under its name, or a new node built from the statistics when there is none.
            if (index == 0) {
                AdLoader loader = headLoader;
                while (loader != null) {
                    TreeSearchHelper.SearchNode node = resultMap.get(loader.getName());
                    if (node == null) {
                        node = TreeSearchHelper.SearchNode.create(adTypeName, lowest, highest, bestId);
                    }
                    loader.putLoader(node, null);
                    loader = loader.getNext();
                }
            }
        }

        bidResults = resultMap;
        // When no node was stored (empty map, no target chain or a null first lookup), one built
        // from the statistics is passed to applyConfigParams.
        if (topNode == null) {
            topNode = TreeSearchHelper.SearchNode.create(adTypeName, lowest, highest, bestId);
        }

        if (getSlot() != null) {
            getSlot().applyConfigParams(placementId, topNode);
        }

        // Walks from targetChain up through its parents and gives each one bidResults. bidNode is
        // set on the ancestors that are a ChainNode; the check runs after the step up, so
        // targetChain itself never gets bidNode here.
        AdLoaderChain current = targetChain;
        while (current != null) {
            current.bidResults = resultMap;
            current = current.parent;
            if (current instanceof ChainNode) {
                ((ChainNode) current).bidNode = topNode;
            }
        }

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509991565L) {
            System.out.println(elapsed + "");
        }
    }


    /**
     * Orders by priority and then by index: higher priority gives 1 and lower gives -1. On equal
     * priority a larger index gives 1 and anything else gives -1, so equal indexes never give 0.
     * For example, A(priority 3, index 1) against B(priority 3, index 4) gives -1. A non-null
     * loader sorts after null, and two nulls give 0.
     */
    public int compareLoaders(AdLoader loaderA, AdLoader loaderB) {
        long start = System.currentTimeMillis();
        int result;
        if (loaderA != null && loaderB != null) {
            if (loaderA.getPriority() == loaderB.getPriority()) {
                if (loaderA.getPriority() == loaderB.getPriority()) {
                    result = loaderA.getIndex() > loaderB.getIndex() ? 1 : -1;
                } else {
                    result = loaderA.getPriority() > loaderB.getPriority() ? 1 : -1;
                }
            } else {
                result = loaderA.getPriority() > loaderB.getPriority() ? 1 : -1;
            }

            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1734509991565L) {
                System.out.println(elapsed + "");
            }
            return result;
        } else if (loaderA != null && loaderB == null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1734509991565L) {
                System.out.println(elapsed + "");
            }
            return 1;
        } else if (loaderA == null && loaderB != null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1734509991565L) {
                System.out.println(elapsed + "");
            }
            return -1;
        } else {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1734509991565L) {
                System.out.println(elapsed + "");
            }
            return 0;
        }
    }


    public String getPlacementId() {
        long start = System.currentTimeMillis();
        String result = placementId;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509991565L) System.out.println(elapsed + "");
        return result;
    }

    /**
     * Walks from the head and returns false at the first loader that isLoaderReady rejects; an
     * empty list gives true. A loader seen twice means the next links form a loop. The walk then
     * logs the path, clears the next link of that loader's prev, reports error code 1 and stops,
     * and the result keeps the value reached so far.
     */
    public boolean isChainValid() {
        long start = System.currentTimeMillis();

        boolean valid = true;
        AdLoader loader = headLoader;
        Set<AdLoader> hosts = new HashSet<>();
        while (loader != null) {
            if (!isLoaderReady(loader)) {
                valid = false;
                break;
            }
            if (hosts.contains(loader)) {
                logBuffer.append(StringDecoder.decode(""));
                appendLoaderChain(headLoader, loader);
                logBuffer.append(StringDecoder.decode(""));
                AdLoader prev = loader.getPrev();
                if (prev != null) {
                    prev.setNext(null);
                }
                // The report carries all of logBuffer, including notes left by earlier list
                // operations.
                EventReporter.reportErrorCode(1, logBuffer.toString());
                loader = null;
            } else {
                hosts.add(loader);
                loader = loader.getNext();
            }
        }

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509991565L) System.out.println(elapsed + "");
        return valid;
    }

    public boolean isFinished() {
        long start = System.currentTimeMillis();
        boolean result = finished;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509991565L) System.out.println(elapsed + "");
        return result;
    }

    /**
     * Readiness here is just isAvailable; isChainValid relies on it.
     */
    public boolean isLoaderReady(AdLoader loader) {
        long start = System.currentTimeMillis();
        boolean result = loader.isAvailable();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509991565L) System.out.println(elapsed + "");
        return result;
    }

    /**
     * Delegates to the slot; peekLoader reaches it with ignoreLog false.
     */
    public AdLoader findLoaderForSlot(boolean checkAvailable, boolean ignoreLog) {
        long start = System.currentTimeMillis();
        AdLoader loader = slot.findLoaderByPosition(checkAvailable, ignoreLog);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509991565L) System.out.println(elapsed + "");
        return loader;
    }

    /**
     * Among the available loaders, takes the highest priority, and on equal priority the larger
     * index. For example, A(priority 2, index 0) and B(priority 2, index 3), both available, plus
     * C(priority 5, unavailable) gives B. It returns null for a null or empty list or when no
     * loader is available.
     */
    public AdLoader selectBestLoader(List<AdLoader> loaders) {
        long start = System.currentTimeMillis();
        AdLoader result = null;
        if (loaders == null || loaders.size() == 0) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1734509991565L) System.out.println(elapsed + "");
            return null;
        }
        for (AdLoader loader : loaders) {
            if (loader.isAvailable() &&
                    (result == null ||
                            result.getPriority() < loader.getPriority() ||
                            (result.getPriority() == loader.getPriority() &&
                                    (result.getPriority() < loader.getPriority() ||
                                            (result.getPriority() == loader.getPriority() && result.getIndex() < loader.getIndex()))))) {
                result = loader;
            }
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509991565L) System.out.println(elapsed + "");
        return result;
    }


    /**
     * Empties this level by dropping headLoader. With destroyFlag only the head loader is
     * destroyed, and tailLoader and the links between the loaders stay as they are.
     */
    public void clearLoaders(boolean destroyFlag) {
        long start = System.currentTimeMillis();
        if (headLoader == null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1734509991565L) System.out.println(elapsed + "");
            return;
        }
        if (destroyFlag) {
            headLoader.destroy();
        }
        headLoader = null;

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509991565L) System.out.println(elapsed + "");
    }

    /**
     * Acts only when a slot exists and sharing is enabled. It asks the primary provider for a
     * loader built from the slot's status text, placement id and last error. It returns true only
     * when this level's list was replaced by a borrowed loader.
     */
    public boolean tryRequestLoader(AdLoader adLoader) {
        long start = System.currentTimeMillis();
        boolean result = false;
        if (slot != null) {
            if (slot.isSharingEnabled()) {
                AdLoader targetLoader = LoaderCache.getPrimaryProvider().buildLoader(slot.getStatusText(), slot.getPlacementId(), slot.getLastError(), false);
                if (targetLoader != null) {
                    // A loader that belongs to another position loader can be borrowed; a loader
                    // owned by this slot only produces a log line.
                    if (targetLoader.getPositionLoader() != slot) {
                        AdLogger.d(logTag, logPrefix + StringDecoder.decode(""));
                        // With no current loader, a new uncached loader becomes the only loader
                        // and the chain is marked finished.
                        if (adLoader == null) {
                            AdLoader defaultLoader = LoaderCache.getPrimaryProvider().createLoaderNoCache(
                                    slot.getStatusText(), slot.getPlacementId(), slot.getLastError());
                            if (defaultLoader != null) {
                                AdLogger.d(logTag, logPrefix + StringDecoder.decode(""));
                                logBuffer.append(StringDecoder.decode(""));
                                resetToHead(defaultLoader);
                                finished = true;
                                result = true;
                            }
                        } else if (adLoader.getPriority() < targetLoader.getPriority()) {
                            AdLogger.d(logTag, logPrefix + StringDecoder.decode(""));
                            AdLoader defaultLoader = LoaderCache.getPrimaryProvider().createLoaderNoCache(
                                    slot.getStatusText(), slot.getPlacementId(), slot.getLastError());
                            if (defaultLoader != null) {
                                logBuffer.append(StringDecoder.decode(""));
                                addLoaderToHead(adLoader);
                                recordLoader(slotKey, adLoader);
                                if (adLoader.getPositionLoader() != null) {
                                    adLoader.getPositionLoader().putLoader(adLoader.getSourceId(), adLoader);
                                }
                                logBuffer.append(StringDecoder.decode(""));
                                resetToHead(defaultLoader);
                                result = true;
                            }
                        }
                    } else {
                        AdLogger.d(logTag, logPrefix + StringDecoder.decode(""));
                    }
                } else {
                    AdLogger.d(logTag, logPrefix + StringDecoder.decode(""));
                    // With no shared loader, the bottom pool decides whether this placement may
                    // load at all.
                    boolean available = BottomAdPoolManager.getInstance().canLoadPosition(slot.getPlacementId(), AdPositionCache.getPositionConfig(slot.getPlacementId()));
                    // Only with no current loader and the pool's consent does the tracked loader
                    // for the slot key become the only loader and finish the chain. A refusal from
                    // the pool only logs.
                    if (adLoader == null && available) {
                        AdLogger.d(logTag, logPrefix + StringDecoder.decode(""));
                        AdLoader trackedLoader = LoaderCache.getTrackerProvider().getLoader(slot.getSlotKey());
                        if (trackedLoader != null) {
                            AdLogger.d(logTag, logPrefix + StringDecoder.decode("") + trackedLoader.getName() + StringDecoder.decode("") + trackedLoader.getAdSourceType());
                            logBuffer.append(StringDecoder.decode(""));
                            resetToHead(trackedLoader);
                            finished = true;
                            result = true;
                        }
                    } else if (!available) {
                        AdLogger.i(logTag, StringDecoder.decode("") + slot.getPlacementId() + StringDecoder.decode(""));
                    }
                }
            } else {
                AdLogger.d(logTag, logPrefix + StringDecoder.decode(""));
            }
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509991565L) System.out.println(elapsed + "");
        return result;
    }


    /** This level has a loader to offer. */
    public boolean isLoadSucceeded() {
        return isLoaded;
    }

    /** Every loader of this level has answered and none has loaded. */
    public boolean isLoadFailed() {
        // allReady is also true for an empty list, so an empty level reports failure.
        return allReady();
    }

    /** A new config of the position arrived before this chain started: the chain is given up. */
    public void notifyBeanFailed(PositionConfigBean bean) {
        // destroy also cascades into every parent chain.
        destroy();
    }

    /** Detaches the loader from the chain that owns it without destroying it. */
    public void removeLoader(AdLoader adLoader) {
        removeLoader(adLoader, false);
    }

    /** Head loader of this level and its best loader that has already succeeded. */
    public TopLoaders getBestLoaders() {
        TopLoaders top = new TopLoaders();
        top.primaryLoader = headLoader;
        // The secondary loader is the succeeded loader after the head with the highest eCPM; on a
        // tie the earlier one stays. For example, B(succeeded, 1.5) and C(succeeded, 2.0) give C.
        // It stays null when no such loader exists.
        for (AdLoader current = headLoader; current != null; current = current.getNext()) {
            if (current != headLoader && current.succeeded
                    && (top.secondaryLoader == null || current.getEcpm() > top.secondaryLoader.getEcpm())) {
                top.secondaryLoader = current;
            }
        }
        return top;
    }

    /** Next chain to fall back to: the parent level. */
    public AdLoaderChain getNext() {
        return parent;
    }

    public AdLoaderChain getParent() {
        long start = System.currentTimeMillis();
        AdLoaderChain result = parent;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509991565L) System.out.println(elapsed + "");
        return result;
    }


    /**
     * Checks the loaders in front of the given one, returning false when one is invalid or is
     * available without showAllowed. The walk also ends, counting as true, at the end of the list
     * or at a loader whose index is larger than the given one's. A head equal to the argument
     * returns true at once. headLoader must not be null when the argument is not null.
     */
    public boolean isValidOrder(AdLoader adLoader) {
        long start = System.currentTimeMillis();
        boolean result = true;
        AdLoader current = headLoader;
        while (current != adLoader) {
            if (!current.isValid()) {
                result = false;
                break;
            }
            if (current.isAvailable() && !current.showAllowed) {
                result = false;
                break;
            }
            current = current.getNext();
            if (current == null || current.getIndex() > adLoader.getIndex()) {
                break;
            }
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509991565L) System.out.println(elapsed + "");
        return result;
    }


    /**
     * Looks the key up in the slot's cache for this chain's placementId and width.
     */
    public AdLoader findLoaderByKey(String adKey, int adWidth) {
        long start = System.currentTimeMillis();
        AdLoader loader = slot.findLoaderInCache(adKey, placementId, adWidth);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509991565L) System.out.println(elapsed + "");
        return loader;
    }


    public boolean isRequesting() {
        long start = System.currentTimeMillis();
        boolean result = requesting;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509991565L) System.out.println(elapsed + "");
        return result;
    }


    public boolean isExhausted() {
        long start = System.currentTimeMillis();
        boolean result = exhausted;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509991565L) System.out.println(elapsed + "");
        return result;
    }


    /**
     * Releases the slot's loader registered under this chain's placementId; the slot must not be
     * null.
     */
    public void dropLoader(AdLoader adLoader) {
        long start = System.currentTimeMillis();
        getSlot().releaseLoader(placementId);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509991565L) System.out.println(elapsed + "");
    }

}
