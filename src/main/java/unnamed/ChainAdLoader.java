package unnamed;

import android.app.Activity;

import com.talratra.guang.adcore.ad.loader.AdLoader;

public class ChainAdLoader extends AdLoaderChain {

    public ChainAdLoader(ReaderConfig config) {
        super(config);
        String suffix;
        String str = StringDecoder.decode("");
        if (AdLoaderHelper.isDebug()) {
            suffix = StringDecoder.decode("");
        } else {
            suffix = str;
        }
        this.logTag2 = StringDecoder.decode("") + this.networkName + StringDecoder.decode("") + config.getHost() + StringDecoder.decode("") + this.index + StringDecoder.decode("") + suffix + StringDecoder.decode("");
    }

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

    private void attachLoader(AdLoader adRouter) {
        long startTime = System.currentTimeMillis();
        this.currentLoader = adRouter;
        this.lastLoader = adRouter;
        if (adRouter.getOwner() == null || !(adRouter.getOwner() instanceof ChainAdLoader)) {
            this.log.append(StringDecoder.decode(""));
            addLoaderToHead(adRouter);
            this.currentLoader = adRouter;
            this.lastLoader = adRouter;
            adRouter.attachTo(this);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509991588L) {
            System.out.println(elapsed + "");
        }
    }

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
            this.loading = true;
            String message = "";
            AdLoader loader = getFirstLoader();
            if (loader != null) {
                message = StringDecoder.decode("") + loader.getName() + StringDecoder.decode("") + loader.getName() + StringDecoder.decode("") + loader.getPriority() + StringDecoder.decode("");
            }
            AdLogger.d(this.logTag, this.logTag2 + StringDecoder.decode("") + adRouter.getSourceId() + StringDecoder.decode("") + adRouter.getName() + StringDecoder.decode("") + adRouter.getName(), this.verbose);
            AdLogger.d(this.logTag, this.logTag2 + StringDecoder.decode("") + message, this.verbose);
            ExecutorTask.execute(() -> {
                notifyAdLoaded();
            });
        } else {
            this.loading = false;
            ExecutorTask.execute(() -> {
                notifyAdFailed();
            });
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509991588L) {
            System.out.println(elapsed + "");
        }
    }

    private void doLoad2() {
        long startTime = System.currentTimeMillis();
        onLoaderRemoved(this.currentLoader);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509991588L) {
            System.out.println(elapsed + "");
        }
    }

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
        AdLogger.d(this.logTag, this.logTag2 + StringDecoder.decode("") + this.currentLoader.getLoaderName());
        ExecutorTask.executeInBackground(() -> {
            doLoad2();
        }, false);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509991588L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public AdLoader pollLoader(boolean refresh) {
        long startTime = System.currentTimeMillis();
        if (!this.loading) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1734509991588L) {
                System.out.println(elapsed + "");
            }
            return null;
        } else if (this.currentLoader != null) {
            AdLoader temp = this.currentLoader.getNext();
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
            AdLogger.d(this.logTag, this.logTag2 + StringDecoder.decode("") + temp2.getName(), this.verbose);
            insertLoader(temp2);
            AdLoader adRouter = getFirstLoader();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1734509991588L) {
                System.out.println(elapsed + "");
            }
            return adRouter;
        }
    }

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
            AdLoader nextRouter = peekLoader(adRouter.isClosed());
            if (nextRouter != null) {
                AdLogger.d(this.logTag, this.logTag2 + StringDecoder.decode("") + nextRouter.getName(), this.verbose);
                this.log.append(StringDecoder.decode(""));
                addLoaderToHead(adRouter);
                insertLoader(nextRouter);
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
        AdLogger.d(this.logTag, this.logTag2 + StringDecoder.decode(""), this.verbose);
        if (!this.loading) {
            AdLogger.d(this.logTag, this.logTag2 + StringDecoder.decode(""), this.verbose);
            notifyReporter(new AdError2(-500, StringDecoder.decode("")));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1734509991588L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        AdLoader adRouter = getFirstLoader();
        if (adRouter == null) {
            if (getSlot() != null && getSlot().isReady()) {
                AdErrorListener listener = this.listener;
                if (listener != null) {
                    listener.onError(new AdError2(506, StringDecoder.decode("")));
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1734509991588L) {
                        System.out.println(elapsed + "");
                    }
                    return;
                }
            }
            AdLogger.d(this.logTag, this.logTag2 + StringDecoder.decode(""), this.verbose);
            notifyReporter(new AdError2(509, StringDecoder.decode("")));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1734509991588L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        adRouter.attachTo(this);
        AdLogger.d(this.logTag, this.logTag2 + StringDecoder.decode(""), this.verbose);
        boolean hasBid = adRouter.hasBid();
        boolean cached = CachedAdLoader.isLoaderAvailable(adRouter);
        if (!hasBid && !cached
                && AdLoaderChecker.check(adRouter.getConfig().getAdPositionID(), adRouter.getSourceId(), adRouter.getAdSlotKeyCount() == 0)
                && isLoaderShowable(adRouter)) {
            hasBid = true;
        }
        if (hasBid || cached) {
            AdError2 error2 = createError(adRouter, hasBid, cached);
            AdLogger.d(this.logTag, this.logTag2 + error2.getMessage() + StringDecoder.decode("") + adRouter.getName(), this.verbose);
            addLoaderToHead(adRouter);
            AdLoader temp = findLoaderForSlot(adRouter.isClosed(), true);
            AdLoader initialLoader = null;
            if (temp != adRouter) {
                initialLoader = temp;
            }
            if (initialLoader != null) {
                AdLogger.d(this.logTag, this.logTag2 + StringDecoder.decode("") + initialLoader.getName(), this.verbose);
                this.log.append(StringDecoder.decode(""));
                addLoader(adRouter, false);
                insertLoader(initialLoader);
                show(activity, i);
            } else {
                AdLogger.d(this.logTag, this.logTag2 + StringDecoder.decode(""), this.verbose);
                adRouter.onShowFailed(getSlot(), error2.getCode() + StringDecoder.decode("") + error2.getMessage());
                notifyReporter(error2);
            }
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1734509991588L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        AdLogger.i(this.logTag, this.logTag2 + StringDecoder.decode("") + adRouter.getName());
        boolean isBid = LoaderStateChecker.isBidLoader(adRouter);
        AdLoader nextRouter;
        if (this.batchMode) {
            AdLoader[] loaders = selectLoaders(adRouter, isBid);
            nextRouter = loaders[0];
            AdLoader fallbackLoader = loaders[1];
            if (nextRouter != null) {
                if (adRouter.isPreloading()) {
                    adRouter.cancel();
                }
                this.log.append(StringDecoder.decode(""));
                addLoaderToHead(adRouter);
                insertLoader(nextRouter);
                if (!adRouter.isPreloading()) {
                    recordLoader(this.eventKey, adRouter);
                    getSlot().reportAdStatus(this.eventKey);
                }
                if (LoaderStateChecker.isExhausted(adRouter)) {
                    EventReporter.reportAdStatus(adRouter.getStatBean(), 1);
                }
                AdLogger.i(this.logTag, this.logTag2 + StringDecoder.decode("") + nextRouter.getLoaderId() + StringDecoder.decode("") + adRouter.getLoaderId() + StringDecoder.decode(""));
            } else {
                if (LoaderStateChecker.isExhausted(adRouter)) {
                    StringDecoder.decode("");
                    AdLogger.w(this.logTag, this.logTag2 + StringDecoder.decode(""));
                    if (adRouter.isPreloading()) {
                        AdLogger.i(this.logTag, this.logTag2 + StringDecoder.decode(""));
                        adRouter.cancel();
                    }
                    EventReporter.reportAdStatus(adRouter.getStatBean(), 1);
                    this.loading = false;
                    AdErrorListener errorListener = this.listener;
                    if (errorListener != null) {
                        errorListener.onError(new AdError2(-500, StringDecoder.decode("")));
                    }
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1734509991588L) {
                        System.out.println(elapsed + "");
                    }
                    return;
                }
                AdLogger.i(this.logTag, this.logTag2 + StringDecoder.decode(""));
                nextRouter = adRouter;
            }
            if (this.positionLoader != null && !this.positionLoader.isBelowBidLimit(null, nextRouter)) {
                LoaderHelper.adjustLoaders(nextRouter, adRouter, fallbackLoader);
            }
        } else {
            nextRouter = selectLoader(adRouter, isBid);
            if (nextRouter != null) {
                this.log.append(StringDecoder.decode(""));
                addLoaderToHead(adRouter);
                insertLoader(nextRouter);
                if (!adRouter.isPreloading()) {
                    recordLoader(this.eventKey, adRouter);
                    getSlot().reportAdStatus(this.eventKey);
                }
                AdLogger.i(this.logTag, this.logTag2 + StringDecoder.decode("") + nextRouter.getLoaderId() + StringDecoder.decode("") + adRouter.getLoaderId() + StringDecoder.decode(""));
            } else if (LoaderStateChecker.isExhausted(adRouter)) {
                StringDecoder.decode("");
                AdLogger.w(this.logTag, this.logTag2 + StringDecoder.decode(""));
                if (adRouter.isPreloading()) {
                    AdLogger.i(this.logTag, this.logTag2 + StringDecoder.decode(""));
                    adRouter.cancel();
                }
                EventReporter.reportAdStatus(adRouter.getStatBean(), 1);
                this.loading = false;
                AdErrorListener errorListener = this.listener;
                if (errorListener != null) {
                    errorListener.onError(new AdError2(-500, StringDecoder.decode("")));
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1734509991588L) {
                    System.out.println(elapsed + "");
                }
                return;
            } else {
                AdLogger.i(this.logTag, this.logTag2 + StringDecoder.decode(""));
                nextRouter = adRouter;
            }
        }
        if (this.positionLoader != null && !this.positionLoader.isBelowBidLimit(null, nextRouter)) {
            AdLoader displayLoader = nextRouter.copyWith(this.positionKey, getSlot(), this.strategy, this.extraParams, this.listener);
            displayLoader.attachTo(this);
            displayLoader.show(activity, i);
        } else {
            reportFailure(nextRouter);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509991588L) {
            System.out.println(elapsed + "");
        }
    }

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

    private void notifyAdFailed() {
        long startTime = System.currentTimeMillis();
        AdListener2 listener = this.listener;
        if (listener != null) {
            listener.onAdFailed(StringDecoder.decode(""));
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509991588L) {
            System.out.println(elapsed + "");
        }
    }

    private void notifyAdLoaded() {
        long startTime = System.currentTimeMillis();
        AdLogger.d(this.logTag, this.logTag2 + StringDecoder.decode(""), this.verbose);
        AdListener2 listener = this.listener;
        if (listener != null) {
            listener.onAdLoaded();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509991588L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void onLoaderAdded(AdLoader adRouter) {
        long startTime = System.currentTimeMillis();
        AdLogger.d(this.logTag, this.logTag2 + StringDecoder.decode("") + adRouter.getSourceId() + StringDecoder.decode("") + adRouter.getName() + StringDecoder.decode(""), this.verbose);
        loadAd(adRouter);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509991588L) {
            System.out.println(elapsed + "");
        }
    }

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
        AdLogger.d(this.logTag, this.logTag2 + StringDecoder.decode("") + adRouter.getSourceId() + StringDecoder.decode("") + adRouter.getName() + StringDecoder.decode(""), this.verbose);
        loadAd(adRouter);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509991588L) {
            System.out.println(elapsed + "");
        }
    }
}
