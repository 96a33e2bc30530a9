/*
 * Wraps one AdLoader as both head and tail of an AdLoaderChain and reports whether an ad is
 * available, then decides at show time which loader actually displays. create attaches the loader;
 * doLoad posts a task that runs onLoaderRemoved on the head, and that leads into loadAd. loadAd
 * sets the shared isLoaded flag from the loader's bidRequired value and posts a loaded or failed
 * callback to the reporter. pollLoader, isReadyToShow and show read isLoaded and the chain order,
 * and may move the current loader to the head and insert a replacement before retrying. The
 * intended order is create, then doLoad, and only after the callback isReadyToShow or show.
 */
package unnamed;

import android.app.Activity;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * A chain holding a single ad loader, with replacement loaders taken from the parent chain when
 * the current one cannot be shown.
 */
public class ChainAdLoader extends AdLoaderChain {

    /**
     * networkName and index are read after super(config) has run, so the prefix holds whatever
     * values the parent leaves in them; only the suffix depends on whether AppSdk reports a debug
     * build.
     */
    public ChainAdLoader(ReaderConfig config) {
        super(config);
        String suffix;
        String str = StringDecoder.decode("");
        if (AppSdk.isDebug()) {
            suffix = StringDecoder.decode("");
        } else {
            suffix = str;
        }
        this.logPrefix = StringDecoder.decode("") + this.networkName + StringDecoder.decode("") + config.getHost() + StringDecoder.decode("") + this.index + StringDecoder.decode("") + suffix + StringDecoder.decode("");
    }

    /**
     * Factory that builds the chain and attaches the given loader. After it returns, headLoader
     * and tailLoader both refer to adRouter, whether or not the loader was actually added.
     */
    public static ChainAdLoader create(ReaderConfig config, AdLoader adRouter) {
        long startTime = System.currentTimeMillis();
        ChainAdLoader localAdChainProxy = new ChainAdLoader(config);
        localAdChainProxy.attachLoader(adRouter);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509991588L) {
            System.out.println(elapsed + "");
        }
        return localAdChainProxy;
    }

    /**
     * Head and tail are set before the owner check, so a loader already owned by another
     * ChainAdLoader is still referenced but is not added to the chain or re-attached. It is only
     * added and attached when it has no owner or its owner is some other kind of object.
     */
    private void attachLoader(AdLoader adRouter) {
        long startTime = System.currentTimeMillis();
        this.headLoader = adRouter;
        this.tailLoader = adRouter;
        if (adRouter.getOwner() == null || !(adRouter.getOwner() instanceof ChainAdLoader)) {
            this.logBuffer.append(StringDecoder.decode(""));
            addLoaderToHead(adRouter);
            this.headLoader = adRouter;
            this.tailLoader = adRouter;
            adRouter.attachTo(this);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509991588L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Decides the load outcome from adRouter.bidRequired alone. isLoaded is written at once,
     * before the callback is posted, so pollLoader and show see the new state even before the
     * listener hears about it. An empty chain returns early, leaving isLoaded as it was and
     * notifying no one.
     */
    private void loadAd(AdLoader adRouter) {
        long startTime = System.currentTimeMillis();
        if (isEmpty()) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1734509991588L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        if (adRouter.bidRequired) {
            this.isLoaded = true;
            String message = "";
            // The summary of the first loader is only built when one exists; otherwise an empty
            // message is logged.
            AdLoader loader = getFirstLoader();
            if (loader != null) {
                message = StringDecoder.decode("") + loader.getName() + StringDecoder.decode("") + loader.getName() + StringDecoder.decode("") + loader.getPriority() + StringDecoder.decode("");
            }
            AdLogger.d(this.logTag, this.logPrefix + StringDecoder.decode("") + adRouter.getSourceId() + StringDecoder.decode("") + adRouter.getName() + StringDecoder.decode("") + adRouter.getName(), this.preloaded);
            AdLogger.d(this.logTag, this.logPrefix + StringDecoder.decode("") + message, this.preloaded);
            // The callback goes through TaskRunner, so the listener runs wherever the runner
            // executes it rather than inside this call.
            TaskRunner.execute(() -> {
                notifyAdLoaded();
            });
        } else {
            this.isLoaded = false;
            TaskRunner.execute(() -> {
                notifyAdFailed();
            });
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509991588L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Feeds the current head through onLoaderRemoved, which ignores a null head and otherwise runs
     * loadAd.
     */
    private void doLoad2() {
        long startTime = System.currentTimeMillis();
        onLoaderRemoved(this.headLoader);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509991588L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Loading is asynchronous: this method only logs and posts doLoad2, and the result arrives
     * later through the reporter. An empty chain returns without any callback.
     */
    @Override
    public void doLoad() {
        long startTime = System.currentTimeMillis();
        if (isEmpty()) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1734509991588L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        AdLogger.d(this.logTag, this.logPrefix + StringDecoder.decode("") + this.headLoader.getLoaderName());
        TaskRunner.execute(() -> {
            doLoad2();
        }, false);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509991588L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * The checks run in a fixed order. If nothing is loaded it returns null. Otherwise an existing
     * head is returned unchanged. If there is no head and refresh is false it returns null. If
     * there is no head and refresh is true, a loader from peekLoader(false) is inserted and the
     * chain's first loader is returned. For example, with isLoaded true, headLoader null and
     * refresh true, a peeked loader B is inserted and getFirstLoader is returned.
     */
    @Override
    public AdLoader pollLoader(boolean refresh) {
        long startTime = System.currentTimeMillis();
        if (!this.isLoaded) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1734509991588L) {
                System.out.println(elapsed + "");
            }
            return null;
        } else if (this.headLoader != null) {
            AdLoader temp = this.headLoader;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1734509991588L) {
                System.out.println(elapsed + "");
            }
            return temp;
        } else if (!refresh) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1734509991588L) {
                System.out.println(elapsed + "");
            }
            return null;
        } else {
            AdLoader temp2 = peekLoader(false);
            if (temp2 == null) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1734509991588L) {
                    System.out.println(elapsed + "");
                }
                return null;
            }
            AdLogger.d(this.logTag, this.logPrefix + StringDecoder.decode("") + temp2.getName(), this.preloaded);
            insertLoader(temp2);
            AdLoader adRouter = getFirstLoader();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1734509991588L) {
                System.out.println(elapsed + "");
            }
            return adRouter;
        }
    }

    /**
     * The result is true whenever the first loader is not busy, or is busy but has neither a bid
     * nor a cached ad. A busy loader that does have a result triggers a swap and a recursive
     * check. For example, if A is loading with a bid and peekLoader returns B, A is moved to the
     * head, B is inserted, and B is then checked the same way. If no replacement exists, the
     * result is false.
     */
    @Override
    public boolean isReadyToShow() {
        long startTime = System.currentTimeMillis();
        AdLoader adRouter = getFirstLoader();
        if (adRouter == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1734509991588L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        if ((adRouter.isPreloading() || adRouter.isLoading() || adRouter.isClosed()) && (adRouter.hasBid() || CachedAdLoader.isLoaderAvailable(adRouter))) {
            // Whether the current loader is closed is passed to peekLoader, so closed and busy
            // loaders may get different replacements.
            AdLoader nextRouter = peekLoader(adRouter.isClosed());
            if (nextRouter != null) {
                AdLogger.d(this.logTag, this.logPrefix + StringDecoder.decode("") + nextRouter.getName(), this.preloaded);
                this.logBuffer.append(StringDecoder.decode(""));
                addLoaderToHead(adRouter);
                insertLoader(nextRouter);
                // The recursion ends once a loader fails the busy-with-result test or peekLoader
                // has nothing left to offer.
                boolean isReady = isReadyToShow();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1734509991588L) {
                    System.out.println(elapsed + "");
                }
                return isReady;
            }
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1734509991588L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509991588L) {
            System.out.println(elapsed + "");
        }
        return true;
    }

    @Override
    public void show(Activity activity, int i) {
        long startTime = System.currentTimeMillis();
        AdLogger.d(this.logTag, this.logPrefix + StringDecoder.decode(""), this.preloaded);
        // If the chain never reported a load, show fails at once with error -500 through
        // notifyReporter, and no loader is touched.
        if (!this.isLoaded) {
            AdLogger.d(this.logTag, this.logPrefix + StringDecoder.decode(""), this.preloaded);
            notifyReporter(new AdError2(-500, StringDecoder.decode("")));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1734509991588L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        AdLoader adRouter = getFirstLoader();
        // When there is no loader, a ready slot with a reporter gets error 506 directly through
        // onError. Every other case gets error 509 through notifyReporter.
        if (adRouter == null) {
            if (getSlot() != null && getSlot().isReady()) {
                AdCallback listener = this.reporter;
                if (listener != null) {
                    listener.onError(new AdError2(506, StringDecoder.decode("")));
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1734509991588L) {
                        System.out.println(elapsed + "");
                    }
                    return;
                }
            }
            AdLogger.d(this.logTag, this.logPrefix + StringDecoder.decode(""), this.preloaded);
            notifyReporter(new AdError2(509, StringDecoder.decode("")));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1734509991588L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        // The loader is attached to this chain before any checks, so later callbacks from it reach
        // this chain even on the failure paths.
        adRouter.attachTo(this);
        AdLogger.d(this.logTag, this.logPrefix + StringDecoder.decode(""), this.preloaded);
        boolean hasBid = adRouter.hasBid();
        boolean cached = CachedAdLoader.isLoaderAvailable(adRouter);
        // A bid is only attempted when the loader has neither a bid nor a cached ad and
        // AdLoaderChecker approves. The last argument is true only when the loader has no slot
        // keys. hasBid becomes true only if tryBidLoader succeeds.
        if (!hasBid && !cached
                && AdLoaderChecker.checkLoader(adRouter.getConfig().getAdPositionID(), adRouter.getSourceId(), adRouter.getAdSlotKeyCount() == 0)
                && tryBidLoader(adRouter)) {
            hasBid = true;
        }
        // A loader with a bid or cached ad is not shown directly. If findLoaderForSlot returns a
        // different loader, that one is inserted and show runs again. Otherwise the show fails,
        // with the code and message joined for onShowFailed.
        if (hasBid || cached) {
            AdError2 error2 = createError(adRouter, hasBid, cached);
            AdLogger.d(this.logTag, this.logPrefix + error2.getMessage() + StringDecoder.decode("") + adRouter.getName(), this.preloaded);
            addLoaderToHead(adRouter);
            AdLoader temp = findLoaderForSlot(adRouter.isClosed(), true);
            AdLoader initialLoader = null;
            // If findLoaderForSlot returns the same loader, it counts as no replacement, which
            // keeps show from recursing on the same loader forever.
            if (temp != adRouter) {
                initialLoader = temp;
            }
            if (initialLoader != null) {
                AdLogger.d(this.logTag, this.logPrefix + StringDecoder.decode("") + initialLoader.getName(), this.preloaded);
                this.logBuffer.append(StringDecoder.decode(""));
                addLoader(adRouter, false);
                insertLoader(initialLoader);
                show(activity, i);
            } else {
                AdLogger.d(this.logTag, this.logPrefix + StringDecoder.decode(""), this.preloaded);
                adRouter.onShowFailed(getSlot(), error2.getCode() + StringDecoder.decode("") + error2.getMessage());
                notifyReporter(error2);
            }
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1734509991588L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        AdLogger.i(this.logTag, this.logPrefix + StringDecoder.decode("") + adRouter.getName());
        // Whether the loader counts as a bidding one is passed to both selection paths below.
        boolean isBid = AdLoaderHelper.isBiddingLoader(adRouter);
        AdLoader nextRouter;
        // In tracked mode, selectLoaders returns a pair: index 0 is the loader to show and index 1
        // is a fallback that is used only for binding.
        if (this.tracked) {
            AdLoader[] loaders = selectLoaders(adRouter, isBid);
            nextRouter = loaders[0];
            AdLoader fallbackLoader = loaders[1];
            if (nextRouter != null) {
                // A loader that is still preloading is cancelled before it is moved aside for the
                // replacement.
                if (adRouter.isPreloading()) {
                    adRouter.cancel();
                }
                this.logBuffer.append(StringDecoder.decode(""));
                addLoaderToHead(adRouter);
                insertLoader(nextRouter);
                // Recording and slot status reporting are skipped when the loader is preloading at
                // this point.
                if (!adRouter.isPreloading()) {
                    recordLoader(this.slotKey, adRouter);
                    getSlot().reportAdStatus(this.slotKey);
                }
                if (AdLoaderHelper.isExhausted(adRouter)) {
                    EventReporter.reportAdStatus(adRouter.getStatBean(), 1);
                }
                AdLogger.i(this.logTag, this.logPrefix + StringDecoder.decode("") + nextRouter.getLoaderId() + StringDecoder.decode("") + adRouter.getLoaderId() + StringDecoder.decode(""));
            } else {
                // When there is no replacement and the loader is exhausted, the chain clears
                // isLoaded and sends error -500. Later show calls then stop at the first isLoaded
                // check.
                if (AdLoaderHelper.isExhausted(adRouter)) {
                    StringDecoder.decode("");
                    AdLogger.w(this.logTag, this.logPrefix + StringDecoder.decode(""));
                    if (adRouter.isPreloading()) {
                        AdLogger.i(this.logTag, this.logPrefix + StringDecoder.decode(""));
                        adRouter.cancel();
                    }
                    EventReporter.reportAdStatus(adRouter.getStatBean(), 1);
                    this.isLoaded = false;
                    AdCallback errorListener = this.reporter;
                    if (errorListener != null) {
                        errorListener.onError(new AdError2(-500, StringDecoder.decode("")));
                    }
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1734509991588L) {
                        System.out.println(elapsed + "");
                    }
                    return;
                }
                AdLogger.i(this.logTag, this.logPrefix + StringDecoder.decode(""));
                // When there is no replacement and the loader is not exhausted, the current loader
                // itself is the one shown.
                nextRouter = adRouter;
            }
            // Binding the shown loader, the original and the fallback happens only in tracked
            // mode, and only when the slot is not below its bid limit.
            if (this.slot != null && !this.slot.isBelowBidLimit(null, nextRouter)) {
                LoaderHelper.bind(nextRouter, adRouter, fallbackLoader);
            }
        } else {
            // In untracked mode, a single replacement comes from selectLoader, with no fallback
            // and no cancel before the swap.
            nextRouter = selectLoader(adRouter, isBid);
            if (nextRouter != null) {
                this.logBuffer.append(StringDecoder.decode(""));
                addLoaderToHead(adRouter);
                insertLoader(nextRouter);
                if (!adRouter.isPreloading()) {
                    recordLoader(this.slotKey, adRouter);
                    getSlot().reportAdStatus(this.slotKey);
                }
                AdLogger.i(this.logTag, this.logPrefix + StringDecoder.decode("") + nextRouter.getLoaderId() + StringDecoder.decode("") + adRouter.getLoaderId() + StringDecoder.decode(""));
            } else if (AdLoaderHelper.isExhausted(adRouter)) {
                StringDecoder.decode("");
                AdLogger.w(this.logTag, this.logPrefix + StringDecoder.decode(""));
                if (adRouter.isPreloading()) {
                    AdLogger.i(this.logTag, this.logPrefix + StringDecoder.decode(""));
                    adRouter.cancel();
                }
                EventReporter.reportAdStatus(adRouter.getStatBean(), 1);
                this.isLoaded = false;
                AdCallback errorListener = this.reporter;
                if (errorListener != null) {
                    errorListener.onError(new AdError2(-500, StringDecoder.decode("")));
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1734509991588L) {
                    System.out.println(elapsed + "");
                }
                return;
            } else {
                AdLogger.i(this.logTag, this.logPrefix + StringDecoder.decode(""));
                nextRouter = adRouter;
            }
        }
        // The same bid-limit test decides how the ad is delivered. Above the limit, a copy built
        // with this chain's context, slot, strategy, placement and reporter is attached here and
        // shown. Otherwise the loader is handed to notifyReporterLoad.
        if (this.slot != null && !this.slot.isBelowBidLimit(null, nextRouter)) {
            AdLoader displayLoader = nextRouter.copyWith(this.context, getSlot(), this.strategy, this.placementId, this.reporter);
            displayLoader.attachTo(this);
            displayLoader.show(activity, i);
        } else {
            notifyReporterLoad(nextRouter);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509991588L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Does nothing apart from timing; the chain's loaders are not released here.
     */
    @Override
    public void release() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509991588L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void onLoadFinished() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509991588L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Runs on TaskRunner after loadAd has cleared isLoaded. A null reporter means the failure is
     * dropped.
     */
    private void notifyAdFailed() {
        long startTime = System.currentTimeMillis();
        AdCallback listener = this.reporter;
        if (listener != null) {
            listener.onAdFailed(StringDecoder.decode(""));
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509991588L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Runs on TaskRunner after loadAd has set isLoaded. A null reporter means the success is
     * dropped.
     */
    private void notifyAdLoaded() {
        long startTime = System.currentTimeMillis();
        AdLogger.d(this.logTag, this.logPrefix + StringDecoder.decode(""), this.preloaded);
        AdCallback listener = this.reporter;
        if (listener != null) {
            listener.onAdLoaded();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509991588L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Goes through the same bidRequired decision as a removal. adRouter is used for logging before
     * anything else, so callers must pass a non-null loader.
     */
    @Override
    public void onLoaderAdded(AdLoader adRouter) {
        long startTime = System.currentTimeMillis();
        AdLogger.d(this.logTag, this.logPrefix + StringDecoder.decode("") + adRouter.getSourceId() + StringDecoder.decode("") + adRouter.getName() + StringDecoder.decode(""), this.preloaded);
        loadAd(adRouter);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509991588L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * A null loader is ignored, which covers doLoad2 running while headLoader is null.
     */
    @Override
    public void onLoaderRemoved(AdLoader adRouter) {
        long startTime = System.currentTimeMillis();
        if (adRouter == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1734509991588L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        AdLogger.d(this.logTag, this.logPrefix + StringDecoder.decode("") + adRouter.getSourceId() + StringDecoder.decode("") + adRouter.getName() + StringDecoder.decode(""), this.preloaded);
        loadAd(adRouter);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509991588L) {
            System.out.println(elapsed + "");
        }
    }
}
