/*
 * Chooses which ad loader in the scheduled chain is delivered to the slot. It weighs the chain's
 * own prices against a bid result from another chain, the next controller's top loaders, a slot
 * price floor and a floor price carried by events. Loader results arrive through onLoaderAdded,
 * onLoaderRemoved and loadAd and go to releaseLoadersSafe when tracked, otherwise to
 * onLoaderShowable; events arrive through update. These handlers schedule loadBestAvailable
 * (postCheck) or requestNextAd (postRefresh) on TaskRunner, and those insert the winner, notify
 * the reporter, set isShowing and dispatch the slot. Client-bidding secondary loaders may first
 * need a second load guarded by a main-thread timeout, tracked through loaderStates, pendingLoader
 * and lastShownLoader.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * 广告加载调度器：在加载链中挑选可展示的广告加载器并分发结果
 */
public abstract class AdScheduler extends AdLoaderChain implements Observer {

    /**
     * Initial value of floorPrice. loadBestAvailable treats a negative floorPrice as no floor
     * received, and applyFloorPrice never delivers for a negative price.
     */
    public static final int NO_VALUE = -1;
    public static final int FLAG_ONE = 1;
    /**
     * Cap on how many loaders allLoadersFailedLimited, hasReadyLoader and findNextLoader visit.
     * Reaching it logs an error with a stack trace in debug builds, and loaders past the 25th are
     * not examined.
     */
    private static final int MAX_DEPTH = 25;

    /**
     * 竞价链返回的第一个广告加载器
     */
    public AdLoader currentBid;

    /**
     * 竞价链没有返回广告加载器
     */
    public boolean noBidWinner;

    /**
     * 下一级控制器
     */
    public AdLoaderChain nextController;

    /**
     * 是否已收到竞价结果
     */
    public boolean biddingEnabled;

    /**
     * 是否使用并行策略
     */
    public boolean parallelMode;

    /**
     * 竞价结果所在的加载链
     */
    public AdBaseController bidChain;

    /**
     * 是否已分发广告
     */
    public boolean isShowing;

    /**
     * Supplied by setConfigSource rather than the constructor. doLoad, release and
     * releaseLoadersSafe dereference it, so it must be set before loading starts.
     */
    private AdConfigSource configSource;

    /**
     * 主线程的Handler，用于在主线程中执行任务
     */
    public final Handler mainHandler =  new Handler(Looper.getMainLooper());

    /**
     * 主线程的Handler，用于处理二次加载超时消息
     */
    public final Handler messageHandler = new Handler(Looper.getMainLooper()) {
        // Handles the what == 1 messages posted by scheduleSecondaryTimeout, whose obj is the
        // loader waiting for its second load. releaseLoadersSafe removes that message by loader
        // when the loader reports back in time.
        @Override
        public void handleMessage(@NonNull Message msg) {
            long startTime = System.currentTimeMillis();
            if (msg.what == 1) {
                AdLoader loader = (AdLoader) msg.obj;
                // Marking the loader TRUE lets hasReadyLoader count it as ready even though its
                // second load has not returned. It also lets releaseLoadersSafe move a late
                // success straight to the head of the chain.
                AdScheduler.getLoaderStates(AdScheduler.this).put(loader, Boolean.TRUE);
                AdLogger.d(AdScheduler.this.logTag,
                        AdScheduler.this.logPrefix + StringDecoder.decode("")
                            + loader.getAdSource().getSdkName()
                            + StringDecoder.decode("")
                            + loader.getPositionId()
                            + StringDecoder.decode(""),
                        AdScheduler.this.preloaded);
            }
            // Measures the elapsed time of this handler and prints it only past a fixed threshold.
            // The same timing pattern wraps the methods below and does not change their results.
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1734509991558L) {
                System.out.println(endTime + "");
            }
        }
    };

    /**
     * 二次加载等待已结束
     */
    private boolean releasedAll;

    /**
     * 其余竞价加载器是否已处理
     */
    private boolean othersSettled = false;

    /**
     * 二次加载的状态，完成后为 true
     */
    private final Map<AdLoader, Boolean> loaderStates = new HashMap<>();

    /**
     * 底价
     */
    private double floorPrice = NO_VALUE;

    public boolean interrupted = false;

    /**
     * 等待二次加载的最优加载器
     */
    private AdLoader lastShownLoader;

    /**
     * 等待二次加载的最高出价加载器
     */
    private AdLoader pendingLoader;

    /**
     * 选出的加载器需要等待二次加载
     */
    private boolean isLoading;

    /**
     * 二次加载等待已超时
     */
    public boolean hasPendingShow;
    /** The config source is a remote or local one (not a load strategy of its own). */
    public boolean alternateSource;

    /**
     * Only forwards the builder. configSource and nextController start null and are wired in
     * afterwards through setConfigSource and setNextController.
     */
    public AdScheduler(ReaderConfig builder) {
        super(builder);
    }

    /**
     * Run on TaskRunner by requestNextAd after delivery. Adds five trace entries about the current
     * first loader to the slot, but only when both slot and loader exist. It then logs the
     * loader's position id, or an empty one, and tells the reporter the ad loaded.
     */
    private void notifyBestLoaded() {
        long position = System.currentTimeMillis();
        AdLoader loader = getFirstLoader();
        AdLoader2 currentSlot = slot;
        if (currentSlot != null && loader != null) {
            currentSlot.addTrace(StringDecoder.decode("")
                    + loader.getAdSource().getSdkName());
            slot.addTrace(StringDecoder.decode("")
                    + loader.getRequestId());
            slot.addTrace(StringDecoder.decode("")
                    + loader.getLoadFailMessage());
            slot.addTrace(StringDecoder.decode("")
                    + slot.getSlotName());
            slot.addTrace(StringDecoder.decode("")
                    + loader.getPositionId());
        }
        String positionId = loader != null ? loader.getPositionId() : "";
        AdLogger.d(logTag,
                logPrefix + StringDecoder.decode("") + positionId
                        + StringDecoder.decode(""), preloaded);
        AdCallback listener = reporter;
        if (listener != null) {
            listener.onAdLoaded();
        }
        long result = System.currentTimeMillis() - position;
        if (result > 1734509991560L) {
            System.out.println(result + "");
        }
    }

    /**
     * Same reporting as notifyBestLoaded, used after a pending second load succeeds in
     * onLoaderShowable. Here the log line and the onAdLoaded call are both skipped when no
     * reporter is set.
     */
    private void notifyPendingLoaded() {
        long position = System.currentTimeMillis();
        if (slot != null) {
            AdLoader loader = getFirstLoader();
            if (loader != null) {
                slot.addTrace(StringDecoder.decode("")
                        + loader.getAdSource().getSdkName());
                slot.addTrace(StringDecoder.decode("")
                        + loader.getRequestId());
                slot.addTrace(StringDecoder.decode("")
                        + loader.getLoadFailMessage());
                slot.addTrace(StringDecoder.decode("")
                        + slot.getSlotName());
                slot.addTrace(StringDecoder.decode("")
                        + loader.getPositionId());
            }
        }
        if (reporter != null) {
            AdLoader loader = getFirstLoader();
            String positionId = loader != null ? loader.getPositionId() : "";
            AdLogger.d(logTag,
                    logPrefix + StringDecoder.decode("") + positionId
                            + StringDecoder.decode(""), preloaded);
            reporter.onAdLoaded();
        }
        long result = System.currentTimeMillis() - position;
        if (result > 1734509991560L) {
            System.out.println(result + "");
        }
    }

    /**
     * Run on TaskRunner from update; the event's weight field is the price handed to
     * applyFloorPrice.
     */
    private void handlePriceEvent(AdEvent event) {
        long position = System.currentTimeMillis();
        applyFloorPrice(event.weight);
        long result = System.currentTimeMillis() - position;
        if (result > 1734509991560L) {
            System.out.println(result + "");
        }
    }

    /**
     * Posted on mainHandler by requestNextAd when the bid winner outprices the chain and the
     * chain's unfinished client-bidding secondary loader starts its second load. Setting
     * hasPendingShow lets the next requestNextAd pass its isChainValid gate. finishSecondaryWait
     * then returns the loader to the head and reruns selection. onLoaderShowable cancels this
     * timeout by clearing mainHandler once the loader succeeds.
     */
    private void onSecondaryTimeout(AdLoader loader) {
        long position = System.currentTimeMillis();
        hasPendingShow = true;
        AdLogger.d(logTag, logPrefix + StringDecoder.decode(""), preloaded);
        finishSecondaryWait(loader);
        long result = System.currentTimeMillis() - position;
        if (result > 1734509991560L) {
            System.out.println(result + "");
        }
    }

    /**
     * 在最多 MAX_DEPTH 个加载器内检查是否全部已结束且失败
     */
    private boolean allLoadersFailedLimited() {
        // Returns false at the first loader that is unfinished or finished with success, and true
        // otherwise, so an empty chain gives true. Example: five finished failed loaders give
        // true; adding a sixth that is still loading gives false. With more than MAX_DEPTH failed
        // loaders the walk stops at 25 and still returns true without looking at the rest.
        long position = System.currentTimeMillis();
        AdLoader loader = headLoader;
        int remaining = MAX_DEPTH;
        while (loader != null && remaining > 0) {
            if (loader.finished) {
                if (loader.succeeded) {
                    long result = System.currentTimeMillis() - position;
                    if (result > 1734509991560L) {
                        System.out.println(result + "");
                    }
                    return false;
                }
                remaining--;
                loader = loader.getNext();
                continue;
            }
            long result = System.currentTimeMillis() - position;
            if (result > 1734509991560L) {
                System.out.println(result + "");
            }
            return false;
        }
        if (remaining == 0 && AdLogger.isDebug()) {
            AdLogger.e(logTag,
                    logPrefix + StringDecoder.decode(""),
                    new Throwable());
        }
        long result = System.currentTimeMillis() - position;
        if (result > 1734509991560L) {
            System.out.println(result + "");
        }
        return true;
    }

    /**
     * Applies a floor price from an event. It delivers the chain's best finished loader at once
     * when that loader meets the price and nothing has been shown yet.
     */
    private void applyFloorPrice(double price) {
        long position = System.currentTimeMillis();
        // floorPrice is stored before any check. A price that arrives while showing, in parallel
        // mode or before the chain is ready is therefore still used later by loadBestAvailable.
        floorPrice = price;
        if (isShowing) {
            AdLogger.i(logTag, logPrefix + StringDecoder.decode("") + price
                    + StringDecoder.decode(""));
            long result = System.currentTimeMillis() - position;
            if (result > 1734509991560L) {
                System.out.println(result + "");
            }
            return;
        }
        if (parallelMode) {
            AdLogger.i(logTag, logPrefix + StringDecoder.decode("") + price
                    + StringDecoder.decode(""));
            long result = System.currentTimeMillis() - position;
            if (result > 1734509991560L) {
                System.out.println(result + "");
            }
            return;
        }
        if (!hasReadyLoader()) {
            AdLogger.i(logTag, logPrefix + StringDecoder.decode("") + price
                    + StringDecoder.decode(""));
            long result = System.currentTimeMillis() - position;
            if (result > 1734509991560L) {
                System.out.println(result + "");
            }
            return;
        }
        // findNextLoader picks the highest bidPrice among finished, succeeded loaders. Example: a
        // price of 3.0 and an eCPM of 3.5 insert and deliver that loader through
        // deliverParallelResult; an eCPM of 2.9 or a negative price only logs.
        AdLoader loader = findNextLoader();
        if (loader != null) {
            if (loader.getEcpm() >= price && price >= 0.0) {
                AdLogger.i(logTag, logPrefix + StringDecoder.decode("") + price
                        + StringDecoder.decode("") + loader.getEcpm()
                        + StringDecoder.decode(""));
                insertLoader(loader);
                deliverParallelResult();
            } else {
                AdLogger.i(logTag, logPrefix + StringDecoder.decode("") + price
                        + StringDecoder.decode("") + loader.getEcpm()
                        + StringDecoder.decode(""));
            }
        } else {
            AdLogger.i(logTag, logPrefix + StringDecoder.decode("") + price
                    + StringDecoder.decode(""));
        }
        long result = System.currentTimeMillis() - position;
        if (result > 1734509991560L) {
            System.out.println(result + "");
        }
    }

    /**
     * Static accessor used by the anonymous messageHandler. It returns the scheduler's own map
     * rather than a copy, so puts through it change loaderStates directly.
     */
    public static Map getLoaderStates(AdScheduler scheduler) {
        long position = System.currentTimeMillis();
        Map<AdLoader, Boolean> states = scheduler.loaderStates;
        long result = System.currentTimeMillis() - position;
        if (result > 1734509991560L) {
            System.out.println(result + "");
        }
        return states;
    }

    /**
     * Selection for the untracked path, run on TaskRunner via postRefresh. It waits until the
     * chain is ready, then compares the chain's best candidate with the next controller's top
     * loaders while no bid result exists, then with the slot floor and the bid winner. It settles
     * losing bidders, may start a second load, and finally delivers the first loader to the slot.
     */
    private void requestNextAd() {
        long position = System.currentTimeMillis();
        // Once something is shown, a bid winner that is not already first is handed back to its
        // owner chain. That chain records it and lets its position loader dispatch; nothing else
        // is reselected.
        if (isShowing) {
            if (currentBid != null) {
                AdLoader firstLoader = getFirstLoader();
                if (firstLoader != null && firstLoader == currentBid) {
                    long result = System.currentTimeMillis() - position;
                    if (result > 1734509991560L) {
                        System.out.println(result + "");
                    }
                    return;
                }
                if (currentBid.getOwner() != null) {
                    currentBid.getOwner().recordLoader(slotKey, currentBid);
                    if (currentBid.getPositionLoader() != null) {
                        currentBid.getPositionLoader().dispatchAd(slotKey);
                    }
                }
            }
            long result = System.currentTimeMillis() - position;
            if (result > 1734509991560L) {
                System.out.println(result + "");
            }
            return;
        }
        // hasPendingShow, set by a second-load timeout, lets selection go ahead even when the
        // chain is not yet valid.
        if (!parallelMode && !hasPendingShow && !isChainValid()) {
            AdLogger.d(logTag, logPrefix + StringDecoder.decode(""), preloaded);
            long result = System.currentTimeMillis() - position;
            if (result > 1734509991560L) {
                System.out.println(result + "");
            }
            return;
        }
        AdLogger.d(logTag, logPrefix + StringDecoder.decode(""));
        AdLoader bestLoader;
        // After a second-load wait has ended, the chain's own candidates are ignored, so the code
        // falls through to fallbackToBidWinner.
        if (releasedAll) {
            bestLoader = null;
        } else {
            bestLoader = findBestLoader();
        }
        if (bestLoader == null) {
            AdLogger.d(logTag, logPrefix + StringDecoder.decode(""));
        } else {
            AdLogger.d(logTag, logPrefix + StringDecoder.decode("")
                    + bestLoader.getPositionId() + StringDecoder.decode("")
                    + bestLoader.getEcpm());
        }
        AdLoader rival;
        boolean beatsNextTier;
        // Without a bid result, the best candidate must beat the next controller before anything
        // is delivered. Example: a best of 5.0 passes against an unsucceeded primary at 6.0 and a
        // secondary at 4.0, with the secondary as rival. A primary at 6.0 that has already
        // succeeded makes this method return and wait.
        if (!biddingEnabled) {
            AdLogger.d(logTag, logPrefix + StringDecoder.decode(""), preloaded);
            if (bestLoader != null) {
                AdLoaderChain chain = nextController;
                if (chain != null) {
                    TopLoaders topLoaders = chain.getBestLoaders();
                    AdLoader primary = topLoaders.primaryLoader;
                    rival = topLoaders.secondaryLoader;
                    double price = bestLoader.getEcpm();
                    if (primary != null) {
                        double primaryPrice = primary.getEcpm();
                        AdLogger.d(logTag, logPrefix + StringDecoder.decode("")
                                + primary.getPositionId() + StringDecoder.decode("") + primaryPrice);
                        // The negated comparison also treats a NaN price as below the primary.
                        if (!(price >= primaryPrice)) {
                            if (!primary.succeeded) {
                                if (rival == null) {
                                    AdLogger.d(logTag, logPrefix + StringDecoder.decode(""));
                                    primary = null;
                                    beatsNextTier = true;
                                } else {
                                    double secondaryPrice = rival.getEcpm();
                                    AdLogger.d(logTag, logPrefix + StringDecoder.decode("")
                                            + rival.getPositionId() + StringDecoder.decode("")
                                            + secondaryPrice);
                                    if (price >= secondaryPrice) {
                                        AdLogger.d(logTag, logPrefix + StringDecoder.decode(""));
                                        primary = rival;
                                        beatsNextTier = true;
                                    } else {
                                        primary = null;
                                        beatsNextTier = false;
                                    }
                                }
                            } else {
                                primary = null;
                                beatsNextTier = false;
                            }
                        } else {
                            AdLogger.d(logTag, logPrefix + StringDecoder.decode(""));
                            beatsNextTier = true;
                        }
                        // primary now holds the loader that was beaten, or null. It becomes the
                        // rival used for the competitor below.
                        rival = primary;
                    } else if (rival != null) {
                        double secondaryPrice = rival.getEcpm();
                        AdLogger.d(logTag, logPrefix + StringDecoder.decode("")
                                + rival.getPositionId() + StringDecoder.decode("") + secondaryPrice);
                        if (price >= secondaryPrice) {
                            AdLogger.d(logTag, logPrefix + StringDecoder.decode(""));
                            beatsNextTier = true;
                        } else {
                            rival = null;
                            beatsNextTier = false;
                        }
                    } else {
                        rival = null;
                        beatsNextTier = false;
                    }
                } else {
                    rival = null;
                    beatsNextTier = false;
                }
            } else {
                rival = null;
                beatsNextTier = false;
            }
            // There is no win over the next tier and no bid result yet, so nothing is delivered
            // now; a later event or loader result reruns selection.
            if (!beatsNextTier) {
                long result = System.currentTimeMillis() - position;
                if (result > 1734509991560L) {
                    System.out.println(result + "");
                }
                return;
            }
        } else {
            // With a bid result the next-tier comparison is skipped and beatsNextTier stays false.
            beatsNextTier = false;
            rival = null;
        }
        if (bestLoader != null) {
            AdLogger.d(logTag, logPrefix + StringDecoder.decode(""), preloaded);
            // checkBid starts true when the slot has no floor. With a floor it becomes true when
            // the floor is null or the candidate reaches it. Below the floor, bidders from the
            // candidate onward are told they lost, the chain is cleared and the bid winner is
            // inserted.
            boolean checkBid = !slot.hasPriceFloor();
            boolean hasFloor = slot.hasPriceFloor();
            Double floor = slot.getPriceFloor();
            if (hasFloor) {
                if (floor != null && bestLoader.getEcpm() < floor) {
                    AdLogger.w(logTag, logPrefix + StringDecoder.decode("")
                            + bestLoader.bidPrice + StringDecoder.decode("")
                            + slot.getPriceFloor()
                            + StringDecoder.decode(""));
                    // abandonLoaders walks from bestLoader down the chain, so loaders before it
                    // get no failure notice from this call.
                    abandonLoaders(bestLoader, bestLoader, false);
                    // fallbackToBidWinner returns true after delivering through deliverFallback
                    // when the bid chain had no winner. Otherwise the bid winner is inserted and
                    // execution continues with checkBid false.
                    if (fallbackToBidWinner()) {
                        long result = System.currentTimeMillis() - position;
                        if (result > 1734509991560L) {
                            System.out.println(result + "");
                        }
                        return;
                    }
                } else {
                    AdLogger.d(logTag, logPrefix + StringDecoder.decode("")
                            + slot.getPriceFloor(), preloaded);
                    checkBid = true;
                }
            }
            if (checkBid) {
                // Checking the cases: with biddingEnabled false, execution gets here only when
                // beatsNextTier is true, and with biddingEnabled true, beatsNextTier is false. So
                // this branch runs exactly when a bid result arrived with a winner. The else
                // branch covers a win over the next tier or an empty bid result.
                if (!beatsNextTier && (!biddingEnabled || !noBidWinner)) {
                    AdLogger.d(logTag, logPrefix + StringDecoder.decode("")
                            + bestLoader.getEcpm() + StringDecoder.decode("")
                            + currentBid.getEcpm(), preloaded);
                    // Ties go to the chain's candidate. Example: a candidate at 5.0, a bid at 3.0
                    // and another loader at 4.0 make the other loader the competitor. Another
                    // loader at 2.0 leaves the bid winner as competitor.
                    if (bestLoader.getEcpm() >= currentBid.getEcpm()) {
                        AdLogger.d(logTag, logPrefix + StringDecoder.decode(""), preloaded);
                        AdLoader otherLoader = findBestOtherLoader(bestLoader);
                        AdLoader bid = currentBid;
                        bestLoader.setCompetitor(otherLoader == null || !(otherLoader.getEcpm()
                                > currentBid.getEcpm()) ? bid : otherLoader);
                        // A client-bidding winner still needs its second load; isLoading sends it
                        // to the pending path after settleOtherLoaders.
                        if (bestLoader.isBidding() && bestLoader.isClientBidding()) {
                            isLoading = true;
                        }
                        insertLoader(bestLoader);
                    } else {
                        // The bid winner is higher. The chain's candidate is kept only if it meets
                        // a slot floor. In that case an unfinished client-bidding secondary loader
                        // starts a second load guarded by onSecondaryTimeout, or a finished
                        // non-client one is recorded and removed. The bid winner is then moved
                        // into its owner chain and inserted here.
                        AdLogger.d(logTag, logPrefix + StringDecoder.decode(""), preloaded);
                        isLoaded = true;
                        if (slot.hasPriceFloor()
                                && slot.getPriceFloor() != null
                                && bestLoader.getEcpm() >= slot.getPriceFloor()) {
                            AdLogger.d(logTag, logPrefix + StringDecoder.decode("")
                                    + slot.getPriceFloor(), preloaded);
                            logBuffer.append(StringDecoder.decode(""));
                            addLoader(bestLoader, false);
                            bestLoader.setCompetitor(null);
                            if (bestLoader.isClientBidding()) {
                                if (!bestLoader.succeeded && bestLoader instanceof SecondaryAdLoader) {
                                    // Setting isShowing here makes later requestNextAd calls take
                                    // the early path while the second load runs. lastShownLoader
                                    // lets onLoaderShowable recognise that loader's result.
                                    isShowing = true;
                                    lastShownLoader = bestLoader;
                                    AdLoader waitingLoader = bestLoader;
                                    mainHandler.postDelayed(() -> onSecondaryTimeout(waitingLoader),
                                            timeoutMillis);
                                    ((SecondaryAdLoader) bestLoader).startSecondaryLoad();
                                }
                            } else if (bestLoader.succeeded) {
                                AdLogger.d(logTag, logPrefix + StringDecoder.decode(""), preloaded);
                                recordLoader(slotKey, bestLoader);
                                removeLoader(bestLoader);
                            }
                        }
                        AdLoader bid = currentBid;
                        if (bid != null) {
                            AdLoaderChain chain = bid.getOwner();
                            if (chain != null) {
                                logBuffer.append(StringDecoder.decode(""));
                                chain.addLoader(currentBid, false);
                            }
                        }
                        insertLoader(currentBid);
                    }
                } else {
                    if (beatsNextTier) {
                        AdLogger.d(logTag, logPrefix + StringDecoder.decode(""), preloaded);
                    }
                    if (biddingEnabled && noBidWinner) {
                        AdLogger.d(logTag, logPrefix + StringDecoder.decode(""), preloaded);
                    }
                    // The rival from the next tier becomes the competitor only when it has
                    // finished with success and either no other loader exists or the rival's eCPM
                    // is strictly higher. Otherwise the best other loader is used, which may be
                    // null. Example: a succeeded rival at 4.0 against another loader at 3.5 gives
                    // the rival.
                    AdLoader otherLoader = findBestOtherLoader(bestLoader);
                    bestLoader.setCompetitor(rival == null || !rival.finished
                            || !rival.succeeded || otherLoader != null
                            && !(rival.getEcpm() > otherLoader.getEcpm())
                            ? otherLoader : rival);
                    if (bestLoader.isBidding() && bestLoader.isClientBidding()) {
                        isLoading = true;
                    }
                    insertLoader(bestLoader);
                }
            }
        } else if (fallbackToBidWinner()) {
            long result = System.currentTimeMillis() - position;
            if (result > 1734509991560L) {
                System.out.println(result + "");
            }
            return;
        }
        // Losing bidders are notified and the chain is reduced to its top loader before any second
        // load or delivery.
        settleOtherLoaders();
        // When the top loader is a client-bidding secondary loader that has not yet succeeded, its
        // second load starts under onPendingTimeout and this method returns. Delivery then happens
        // in onLoaderShowable when that loader reports.
        if (isLoading) {
            AdLogger.d(logTag, logPrefix + StringDecoder.decode(""), preloaded);
            AdLoader topLoader = getTopLoader();
            // getTopLoader returns null unless isLoaded is set.
            if (topLoader == null) {
                if (!isLoaded) {
                    AdLogger.w(logTag, logPrefix + StringDecoder.decode(""));
                }
            } else {
                topLoader.markSelected();
            }
            if (topLoader instanceof SecondaryAdLoader && topLoader.isBidding() && topLoader.isClientBidding()
                    && !topLoader.succeeded) {
                AdLogger.d(logTag, logPrefix + StringDecoder.decode(""), preloaded);
                pendingLoader = topLoader;
                isShowing = true;
                mainHandler.postDelayed(() -> onPendingTimeout(), timeoutMillis);
                ((SecondaryAdLoader) pendingLoader).startSecondaryLoad();
                pendingLoader.timing.markStart(SystemClock.uptimeMillis());
                long result = System.currentTimeMillis() - position;
                if (result > 1734509991560L) {
                    System.out.println(result + "");
                }
                return;
            }
        }
        // Delivery starts here. Bidding winners are first paired with the bid winner through
        // switchLoader. The reporter is notified on TaskRunner, and isShowing is set before the
        // slot dispatches so that a rerun only re-dispatches.
        AdLoader selected = getFirstLoader();
        if (selected != null) {
            if (selected.isBidding() || selected.isServerBidding()) {
                switchLoader(selected, currentBid);
            }
            selected.markSelected();
        }
        onLoadFinished();
        String info = selected != null
                ? StringDecoder.decode("") + selected.getSourceId() + StringDecoder.decode("")
                + selected.getPositionId() + StringDecoder.decode("")
                + selected.getEcpm() + StringDecoder.decode("") : "";
        AdLogger.d(logTag, logPrefix + StringDecoder.decode("") + info, preloaded);
        AdLogger.d(logTag, logPrefix + StringDecoder.decode(""), preloaded);
        tryRequestLoader(selected);
        AdLoader requested = getFirstLoader();
        String info2 = requested != null
                ? StringDecoder.decode("") + requested.getSourceId() + StringDecoder.decode("")
                + requested.getPositionId() + StringDecoder.decode("")
                + requested.getEcpm() + StringDecoder.decode("") : "";
        AdLogger.d(logTag, logPrefix + StringDecoder.decode("") + info2, preloaded);
        TaskRunner.execute(() -> notifyBestLoaded(), false);
        isShowing = true;
        AdLoader2 currentSlot = slot;
        if (currentSlot != null) {
            currentSlot.dispatchAd(slotKey);
        }
        long result = System.currentTimeMillis() - position;
        if (result > 1734509991560L) {
            System.out.println(result + "");
        }
    }

    /**
     * 通知其余竞价加载器竞价失败，只执行一次
     */
    private void settleOtherLoaders() {
        // othersSettled is set only after the loop runs, so an early return with an empty chain or
        // no top loader lets a later call try again. Client-bidding loaders are told they lost
        // whether or not they finished; other bidding loaders are told only when they finished
        // with success.
        long position = System.currentTimeMillis();
        if (othersSettled) {
            long result = System.currentTimeMillis() - position;
            if (result > 1734509991560L) {
                System.out.println(result + "");
            }
            return;
        }
        AdLogger.d(logTag, logPrefix + StringDecoder.decode(""));
        if (headLoader == null) {
            long result = System.currentTimeMillis() - position;
            if (result > 1734509991560L) {
                System.out.println(result + "");
            }
            return;
        }
        AdLoader topLoader = getTopLoader();
        if (topLoader == null) {
            long result = System.currentTimeMillis() - position;
            if (result > 1734509991560L) {
                System.out.println(result + "");
            }
            return;
        }
        for (AdLoader loader = headLoader; loader != null; loader = loader.getNext()) {
            if (loader != topLoader && loader.isBidding()) {
                if (loader.isClientBidding()) {
                    loader.sendBiddingFail(topLoader);
                } else if (loader.finished && loader.succeeded) {
                    loader.sendBiddingFail(topLoader);
                }
            }
        }
        // clearLoaders(false) followed by insertLoader leaves the top loader as the chain's sole
        // entry.
        clearLoaders(false);
        insertLoader(topLoader);
        AdLogger.d(logTag, logPrefix + StringDecoder.decode(""));
        othersSettled = true;
        long result = System.currentTimeMillis() - position;
        if (result > 1734509991560L) {
            System.out.println(result + "");
        }
    }

    /**
     * 检查是否所有加载器都已结束且失败
     */
    private boolean allLoadersFailed() {
        // Unlike allLoadersFailedLimited, this walks the whole chain. It returns false for a
        // client-bidding loader holding a valid price even if that loader has not finished. An
        // empty chain returns true.
        long position = System.currentTimeMillis();
        AdLoader loader = headLoader;
        while (loader != null) {
            if (loader.isBidding() && loader.isClientBidding() && loader.isPriceValid()) {
                long result = System.currentTimeMillis() - position;
                if (result > 1734509991560L) {
                    System.out.println(result + "");
                }
                return false;
            }
            if (loader.finished) {
                if (loader.succeeded) {
                    long result = System.currentTimeMillis() - position;
                    if (result > 1734509991560L) {
                        System.out.println(result + "");
                    }
                    return false;
                }
                loader = loader.getNext();
                continue;
            }
            long result = System.currentTimeMillis() - position;
            if (result > 1734509991560L) {
                System.out.println(result + "");
            }
            return false;
        }
        long result = System.currentTimeMillis() - position;
        if (result > 1734509991560L) {
            System.out.println(result + "");
        }
        return true;
    }

    private void appendBidLog(AdBaseController chain) {
        // Copies the bid chain's log into logBuffer between two markers; a null chain or a null
        // log adds nothing. update calls it just before applyBidResult.
        long position = System.currentTimeMillis();
        StringBuffer buffer;
        if (chain != null) {
            buffer = chain.getLog();
        } else {
            buffer = null;
        }
        if (buffer != null) {
            logBuffer.append(StringDecoder.decode(""));
            logBuffer.append(buffer);
            logBuffer.append(StringDecoder.decode(""));
        }
        long result = System.currentTimeMillis() - position;
        if (result > 1734509991560L) {
            System.out.println(result + "");
        }
    }

    private void deliverParallelResult() {
        // Delivery used by loadBestAvailable and applyFloorPrice. Unlike the tail of
        // requestNextAd, it does not call settleOtherLoaders, and it reports through
        // notifyParallelLoaded. isShowing is set before dispatching, so later selections only
        // re-dispatch.
        long position = System.currentTimeMillis();
        AdLoader loader = getFirstLoader();
        if (loader != null) {
            if (loader.isBidding() || loader.isServerBidding()) {
                switchLoader(loader, currentBid);
            }
            loader.markSelected();
        }
        String empty = "";
        String info = loader != null
                ? StringDecoder.decode("") + loader.getSourceId() + StringDecoder.decode("")
                + loader.getPositionId() + StringDecoder.decode("") + loader.getEcpm()
                + StringDecoder.decode("") : "";
        AdLogger.d(logTag, logPrefix + StringDecoder.decode("") + info, preloaded);
        AdLogger.d(logTag, logPrefix + StringDecoder.decode(""), preloaded);
        onLoadFinished();
        tryRequestLoader(loader);
        AdLoader requested = getFirstLoader();
        String info2 = requested != null
                ? StringDecoder.decode("") + requested.getSourceId() + StringDecoder.decode("")
                + requested.getPositionId() + StringDecoder.decode("")
                + requested.getEcpm() + StringDecoder.decode("") : "";
        AdLogger.d(logTag, logPrefix + StringDecoder.decode("") + info2, preloaded);
        TaskRunner.execute(() -> notifyParallelLoaded(), false);
        isShowing = true;
        AdLoader2 currentSlot = slot;
        if (currentSlot != null) {
            currentSlot.dispatchAd(slotKey);
        }
        AdLoader shown = getFirstLoader();
        String positionId = shown != null ? shown.getPositionId() : empty;
        AdLogger.d(logTag, logPrefix + StringDecoder.decode("") + positionId
                + StringDecoder.decode(""), preloaded);
        long result = System.currentTimeMillis() - position;
        if (result > 1734509991559L) {
            System.out.println(result + "");
        }
    }

    private void scheduleSecondaryTimeout(AdLoader loader) {
        // Sends a what == 1 message carrying the loader to messageHandler after timeoutMillis.
        // releaseLoadersSafe removes it by loader when the second load reports first, and destroy
        // clears it.
        long position = System.currentTimeMillis();
        Message message = Message.obtain(messageHandler, 1, loader);
        messageHandler.sendMessageDelayed(message, timeoutMillis);
        long result = System.currentTimeMillis() - position;
        if (result > 1734509991560L) {
            System.out.println(result + "");
        }
    }

    private void finishSecondaryWait(AdLoader loader) {
        // Ends a second-load wait. A non-null loader goes back to the head, and isShowing and
        // isLoaded are cleared so selection can run again. releasedAll makes requestNextAd skip
        // the chain's own candidates and fall back to the bid winner. The rerun goes through
        // postCheck or postRefresh depending on tracked.
        long position = System.currentTimeMillis();
        if (loader != null) {
            logBuffer.append(StringDecoder.decode(""));
            addLoaderToHead(loader);
        }
        isShowing = false;
        isLoaded = false;
        releasedAll = true;
        if (tracked) {
            postCheck();
        } else {
            postRefresh();
        }
        long result = System.currentTimeMillis() - position;
        if (result > 1734509991560L) {
            System.out.println(result + "");
        }
    }

    private void reportAll() {
        // Tracked form of onLoadFinished. Status is reported only when the chain is ready
        // (parallel mode or hasReadyLoader) and one of three holds: no next controller, a bid
        // result that came without a chain, or a bid chain that is valid or empty. Example: with a
        // next controller set, no bid result and no bid chain, nothing is reported.
        long position = System.currentTimeMillis();
        AdLogger.i(logTag, logPrefix + StringDecoder.decode(""));
        boolean ready = parallelMode || hasReadyLoader();
        boolean noNext = nextController == null;
        boolean bidMissing = biddingEnabled && bidChain == null;
        AdLoaderChain chain = bidChain;
        boolean bidDone = chain != null && (chain.isChainValid() || bidChain.isEmpty());
        boolean canReport = noNext || bidMissing || bidDone;
        AdLogger.i(logTag, logPrefix + StringDecoder.decode("")
                + ready + StringDecoder.decode("") + canReport);
        if (ready && canReport) {
            getSlot().reportStatus(placementId);
            AdLogger.i(logTag, logPrefix + StringDecoder.decode(""));
        }
        long result = System.currentTimeMillis() - position;
        if (result > 1734509991560L) {
            System.out.println(result + "");
        }
    }

    private void markLoaderExpired(AdLoader loader) {
        // Called from loadAd, and from onLoaderRemoved after the loader has been routed.
        long position = System.currentTimeMillis();
        loader.setExpired(true);
        long result = System.currentTimeMillis() - position;
        if (result > 1734509991559L) {
            System.out.println(result + "");
        }
    }

    private void notifyParallelLoaded() {
        // Same trace and log as notifyBestLoaded. It also calls setParentCallback with the first
        // loader, which may be null, before onAdLoaded.
        long position = System.currentTimeMillis();
        AdLoader loader = getFirstLoader();
        AdLoader2 currentSlot = slot;
        if (currentSlot != null && loader != null) {
            currentSlot.addTrace(StringDecoder.decode("")
                    + loader.getAdSource().getSdkName());
            slot.addTrace(StringDecoder.decode("")
                    + loader.getRequestId());
            slot.addTrace(StringDecoder.decode("")
                    + loader.getLoadFailMessage());
            slot.addTrace(StringDecoder.decode("")
                    + slot.getSlotName());
            slot.addTrace(StringDecoder.decode("")
                    + loader.getPositionId());
        }
        String positionId = loader != null ? loader.getPositionId() : "";
        AdLogger.d(logTag,
                logPrefix + StringDecoder.decode("") + positionId
                        + StringDecoder.decode(""), preloaded);
        setParentCallback(loader);
        AdCallback listener = reporter;
        if (listener != null) {
            listener.onAdLoaded();
        }
        long result = System.currentTimeMillis() - position;
        if (result > 1734509991560L) {
            System.out.println(result + "");
        }
    }

    /**
     * 找到出价最高的有效广告加载器
     */
    private AdLoader findBestLoader() {
        // Picks the highest bidPrice among loaders accepted by isLoaderValid, which includes
        // unfinished client-bidding loaders with a valid price. A loader becomes best only with a
        // non-null bidPrice, so best.bidPrice is never null when compared, and ties keep the
        // earlier loader. Example: prices 3.0, null, 5.0, 5.0 return the first 5.0 loader. The
        // whole chain is walked, with no MAX_DEPTH cap.
        long position = System.currentTimeMillis();
        AdLoader loader = headLoader;
        AdLoader best = null;
        if (loader == null) {
            long result = System.currentTimeMillis() - position;
            if (result > 1734509991560L) {
                System.out.println(result + "");
            }
            return null;
        }
        for (; loader != null; loader = loader.getNext()) {
            if (isLoaderValid(loader)) {
                if (best != null || loader.bidPrice == null) {
                    Double price = loader.bidPrice;
                    if (price == null || !(price > best.bidPrice)) {
                        continue;
                    }
                }
                best = loader;
            }
        }
        long result = System.currentTimeMillis() - position;
        if (result > 1734509991560L) {
            System.out.println(result + "");
        }
        return best;
    }

    private boolean fallbackToBidWinner() {
        // Returns true after deliverFallback when the bid chain returned no winner, so callers
        // stop. Otherwise it marks the chain loaded, adds the bid winner to its owner chain if it
        // has one, inserts it here and returns false so the caller goes on to deliver.
        long position = System.currentTimeMillis();
        AdLogger.d(logTag, logPrefix + StringDecoder.decode(""), preloaded);
        if (noBidWinner) {
            deliverFallback();
            long result = System.currentTimeMillis() - position;
            if (result > 1734509991559L) {
                System.out.println(result + "");
            }
            return true;
        }
        AdLogger.d(logTag, logPrefix + StringDecoder.decode("")
                + noBidWinner, preloaded);
        isLoaded = true;
        AdLoader bid = currentBid;
        if (bid != null) {
            AdLoaderChain chain = bid.getOwner();
            if (chain != null) {
                logBuffer.append(StringDecoder.decode(""));
                chain.addLoader(currentBid, false);
            }
        }
        insertLoader(currentBid);
        long result = System.currentTimeMillis() - position;
        if (result > 1734509991559L) {
            System.out.println(result + "");
        }
        return false;
    }

    private void abandonLoaders(AdLoader loader, AdLoader winner, boolean signal) {
        // Walks from the given loader to the end of the chain, telling bidders they lost to
        // winner: client-bidding ones unconditionally, others only if finished with success. It
        // then clears the chain, sets isLoaded to signal and drops any planned second load by
        // clearing isLoading. The bid winner, when present, is then moved into its owner chain and
        // inserted.
        long position = System.currentTimeMillis();
        for (; loader != null; loader = loader.getNext()) {
            if (loader.isBidding()) {
                if (loader.isClientBidding()) {
                    loader.sendBiddingFail(winner);
                } else if (loader.finished && loader.succeeded) {
                    loader.sendBiddingFail(winner);
                }
            }
        }
        clearLoaders(false);
        isLoaded = signal;
        isLoading = false;
        AdLoader bid = currentBid;
        if (bid != null) {
            AdLoaderChain chain = bid.getOwner();
            if (chain != null) {
                logBuffer.append(StringDecoder.decode(""));
                chain.addLoader(currentBid, false);
            }
            insertLoader(currentBid);
        }
        long result = System.currentTimeMillis() - position;
        if (result > 1734509991559L) {
            System.out.println(result + "");
        }
    }

    private void loadNextFallback() {
        // Run on TaskRunner by deliverFallback when nothing is left to deliver. Adds a trace entry
        // and reports failure to the reporter.
        long position = System.currentTimeMillis();
        AdLoader2 currentSlot = slot;
        if (currentSlot != null) {
            currentSlot.addTrace(StringDecoder.decode(""));
        }
        AdLogger.d(logTag, logPrefix + StringDecoder.decode(""), preloaded);
        AdCallback listener = reporter;
        if (listener != null) {
            listener.onAdFailed(StringDecoder.decode(""));
        }
        long result = System.currentTimeMillis() - position;
        if (result > 1734509991560L) {
            System.out.println(result + "");
        }
    }

    private void onPendingTimeout() {
        // Posted by requestNextAd when the top loader's second load starts. With hasPendingShow
        // set, onLoaderShowable ignores a late result from pendingLoader, except that a successful
        // one is added to loaderList. finishSecondaryWait then reruns selection without the
        // chain's own candidates.
        long position = System.currentTimeMillis();
        hasPendingShow = true;
        AdLogger.d(logTag, logPrefix + StringDecoder.decode(""), preloaded);
        finishSecondaryWait(pendingLoader);
        long result = System.currentTimeMillis() - position;
        if (result > 1734509991560L) {
            System.out.println(result + "");
        }
    }

    /**
     * 找到除指定加载器外出价最高的竞价加载器
     */
    private AdLoader findBestOtherLoader(AdLoader excluded) {
        // Finds the highest bidPrice among loaders other than excluded. Client-bidding loaders
        // qualify by price alone; one that does not beat the current best still gets the
        // finished-and-succeeded check, which other loaders must pass. Null prices are skipped and
        // ties keep the earlier loader. Returns null for an empty chain or when nothing matches.
        long position = System.currentTimeMillis();
        AdLoader loader = headLoader;
        AdLoader best = null;
        if (loader == null) {
            long result = System.currentTimeMillis() - position;
            if (result > 1734509991560L) {
                System.out.println(result + "");
            }
            return null;
        }
        for (; loader != null; loader = loader.getNext()) {
            if (loader != excluded) {
                if (loader.isBidding() && loader.isClientBidding()) {
                    if (best == null && loader.bidPrice != null) {
                        best = loader;
                        continue;
                    }
                    Double price = loader.bidPrice;
                    if (price != null && price > best.bidPrice) {
                        best = loader;
                        continue;
                    }
                }
                if (loader.finished && loader.succeeded) {
                    if (best != null || loader.bidPrice == null) {
                        Double price = loader.bidPrice;
                        if (price != null && price > best.bidPrice) {
                            best = loader;
                        }
                    } else {
                        best = loader;
                    }
                }
            }
        }
        long result = System.currentTimeMillis() - position;
        if (result > 1734509991560L) {
            System.out.println(result + "");
        }
        return best;
    }

    private void loadLoader(AdLoader loader) {
        // Run on TaskRunner by deliverFallback when a first loader exists. Logs its position id
        // and reports success.
        long position = System.currentTimeMillis();
        AdLogger.d(logTag, logPrefix + StringDecoder.decode("")
                + loader.getPositionId() + StringDecoder.decode(""), preloaded);
        AdCallback listener = reporter;
        if (listener != null) {
            listener.onAdLoaded();
        }
        long result = System.currentTimeMillis() - position;
        if (result > 1734509991560L) {
            System.out.println(result + "");
        }
    }

    private void applyBidResult(AdBaseController chain) {
        // Records a bid result. biddingEnabled is set even for a null chain, and noBidWinner is
        // true when the chain is null or its first loader is null. Example: a non-null chain with
        // no loaders gives a null currentBid and a true noBidWinner. Selection is scheduled right
        // away only if this chain is valid or in parallel mode; otherwise the next loader result
        // triggers it.
        long position = System.currentTimeMillis();
        bidChain = chain;
        biddingEnabled = true;
        if (chain == null) {
            noBidWinner = true;
        } else {
            currentBid = chain.getFirstLoader();
            noBidWinner = currentBid == null;
        }
        if (!isChainValid() && !parallelMode) {
            AdLogger.d(logTag, logPrefix + StringDecoder.decode(""), preloaded);
        } else if (tracked) {
            postCheck();
        } else {
            postRefresh();
        }
        long result = System.currentTimeMillis() - position;
        if (result > 1734509991560L) {
            System.out.println(result + "");
        }
    }

    private void loadBestAvailable() {
        // Tracked counterpart of requestNextAd, run on TaskRunner via postCheck. It compares the
        // best valid candidate (findBestLoader) and the best finished one (findNextLoader) with
        // floorPrice or the bid winner. It then inserts the winner and delivers through
        // deliverParallelResult.
        long position = System.currentTimeMillis();
        // Once something is shown, a rerun only dispatches the slot again.
        if (isShowing) {
            AdLogger.d(logTag, logPrefix + StringDecoder.decode(""));
            if (getSlot() != null) {
                getSlot().dispatchAd(slotKey);
            }
            long result = System.currentTimeMillis() - position;
            if (result > 1734509991560L) {
                System.out.println(result + "");
            }
            return;
        }
        if (!parallelMode && !isChainValid()) {
            AdLogger.d(logTag, logPrefix + StringDecoder.decode(""), preloaded);
            long result = System.currentTimeMillis() - position;
            if (result > 1734509991560L) {
                System.out.println(result + "");
            }
            return;
        }
        AdLogger.d(logTag, logPrefix + StringDecoder.decode(""));
        AdLoader bestLoader = findBestLoader();
        AdLoader nextLoader = findNextLoader();
        if (nextLoader == null) {
            AdLogger.d(logTag, logPrefix + StringDecoder.decode(""));
        } else {
            AdLogger.d(logTag, logPrefix + StringDecoder.decode("")
                    + nextLoader.getPositionId() + StringDecoder.decode("")
                    + nextLoader.getEcpm());
        }
        boolean reachedFloor;
        boolean bidHigher;
        // Without a bid result, the finished candidate is delivered only against a floor price
        // from an event. Example: a floorPrice of 2.0 and an eCPM of 2.5 deliver; a floorPrice
        // still at NO_VALUE, or no finished loader, returns and waits.
        if (!biddingEnabled) {
            AdLogger.i(logTag, logPrefix + StringDecoder.decode(""));
            double ecpm;
            if (floorPrice >= 0.0 && nextLoader != null
                    && (ecpm = nextLoader.getEcpm()) >= floorPrice) {
                AdLogger.d(logTag, logPrefix + StringDecoder.decode("") + ecpm
                        + StringDecoder.decode("") + floorPrice + StringDecoder.decode(""));
                reachedFloor = true;
            } else {
                reachedFloor = false;
            }
            if (!reachedFloor) {
                AdLogger.i(logTag, logPrefix + StringDecoder.decode(""));
                long result = System.currentTimeMillis() - position;
                if (result > 1734509991560L) {
                    System.out.println(result + "");
                }
                return;
            }
            bidHigher = false;
        } else {
            boolean hasBest = bestLoader != null;
            // The bid winner wins outright when it is priced strictly above the best valid
            // candidate, which may be an unfinished client bidder. Equal prices leave the chain's
            // loader in play.
            bidHigher = hasBest && !noBidWinner
                    && currentBid.getEcpm() > bestLoader.getEcpm();
            if (bidHigher) {
                AdLogger.d(logTag, logPrefix + StringDecoder.decode("")
                        + currentBid.getEcpm() + StringDecoder.decode("")
                        + bestLoader.getEcpm() + StringDecoder.decode(""), preloaded);
            } else if (!hasBest) {
                AdLogger.i(logTag, logPrefix + StringDecoder.decode(""));
            }
            reachedFloor = false;
        }
        if (bidHigher) {
            AdLogger.d(logTag, logPrefix + StringDecoder.decode("")
                    + currentBid.getEcpm() + StringDecoder.decode("")
                    + bestLoader.getEcpm() + StringDecoder.decode(""), preloaded);
            isLoaded = true;
            AdLoaderChain chain = currentBid.getOwner();
            if (chain != null) {
                logBuffer.append(StringDecoder.decode(""));
                chain.addLoader(currentBid, false);
            }
            insertLoader(currentBid);
        } else if (reachedFloor) {
            if (nextLoader.isBidding() && nextLoader.isClientBidding()) {
                isLoading = true;
            }
            insertLoader(nextLoader);
        } else {
            // Not every loader has finished or reached its second-load timeout, so this waits
            // unless in parallel mode.
            if (!hasReadyLoader() && !parallelMode) {
                AdLogger.d(logTag, logPrefix + StringDecoder.decode(""), preloaded);
                long result = System.currentTimeMillis() - position;
                if (result > 1734509991560L) {
                    System.out.println(result + "");
                }
                return;
            }
            if (nextLoader != null) {
                AdLogger.d(logTag, logPrefix + StringDecoder.decode(""), preloaded);
                // With an empty bid result the finished candidate is delivered as is. Otherwise it
                // must reach the bid winner's eCPM, and a tie goes to the candidate. Example: a
                // candidate at 2.0 and a bid at 2.0 deliver the candidate; a candidate at 1.9
                // delivers the bid winner.
                if (biddingEnabled && noBidWinner) {
                    AdLogger.d(logTag, logPrefix + StringDecoder.decode(""), preloaded);
                    if (nextLoader.isBidding() && nextLoader.isClientBidding()) {
                        isLoading = true;
                    }
                    insertLoader(nextLoader);
                } else {
                    AdLogger.d(logTag, logPrefix + StringDecoder.decode("")
                            + nextLoader.getEcpm() + StringDecoder.decode("")
                            + currentBid.getEcpm(), preloaded);
                    if (nextLoader.getEcpm() >= currentBid.getEcpm()) {
                        AdLogger.d(logTag, logPrefix + StringDecoder.decode(""), preloaded);
                        if (nextLoader.isBidding() && nextLoader.isClientBidding()) {
                            isLoading = true;
                        }
                        insertLoader(nextLoader);
                    } else {
                        AdLogger.d(logTag, logPrefix + StringDecoder.decode(""), preloaded);
                        isLoaded = true;
                        AdLoader bid = currentBid;
                        if (bid != null) {
                            AdLoaderChain chain = bid.getOwner();
                            if (chain != null) {
                                logBuffer.append(StringDecoder.decode(""));
                                chain.addLoader(currentBid, false);
                            }
                        }
                        insertLoader(currentBid);
                    }
                }
            } else if (fallbackToBidWinner()) {
                long result = System.currentTimeMillis() - position;
                if (result > 1734509991560L) {
                    System.out.println(result + "");
                }
                return;
            }
        }
        // On this path isLoading only records pendingLoader and sets isLoaded from whether a
        // finished candidate exists. No second load is started, and delivery follows directly.
        if (isLoading) {
            isLoaded = findNextLoader() != null;
            AdLoader topLoader = getTopLoader();
            if (topLoader instanceof SecondaryAdLoader && topLoader.isBidding() && topLoader.isClientBidding()) {
                pendingLoader = topLoader;
            }
        }
        deliverParallelResult();
        long result = System.currentTimeMillis() - position;
        if (result > 1734509991560L) {
            System.out.println(result + "");
        }
    }

    /**
     * Starts a round. It clears loaderList and stops if configSource is not ready. Otherwise it
     * prepares each loader in the chain and resets the slot status for the placement once per
     * loader, then reloads a TimedCallWrapper around the slot.
     */
    @Override
    public void doLoad() {
        long position = System.currentTimeMillis();
        loaderList.clear();
        if (!configSource.isReady()) {
            long result = System.currentTimeMillis() - position;
            if (result > 1734509991559L) {
                System.out.println(result + "");
            }
            return;
        }
        AdLoader headLoader = this.headLoader;
        AdLogger.d(logTag, logPrefix + StringDecoder.decode("")
                + StringDecoder.decode(tracked ? "" : ""));
        while (headLoader != null) {
            String statusError = StringDecoder.decode(headLoader.isServerBidding() ? "" :
                    (headLoader.isClientBidding() ? "" : (headLoader.isBidding() ? "" : "")));
            AdLogger.d(logTag, logPrefix + StringDecoder.decode("")
                            + headLoader.getIndex() + StringDecoder.decode("")
                            + headLoader.getPositionId() + StringDecoder.decode("")
                            + headLoader.getAdSource().getSdkName() + StringDecoder.decode("")
                            + statusError + StringDecoder.decode(""),
                    preloaded);
            headLoader.prepare();
            getSlot().resetStatus(placementId);
            headLoader = headLoader.getNext();
        }
        // The config source's reload task fires after timeoutMillis unless an earlier
        // removeCallbacksAndMessages(null) on mainHandler drops it, as the result handlers do once
        // loaders settle.
        mainHandler.postDelayed(configSource.getReloadTask(), timeoutMillis);
        AdLoader2.TimedCallWrapper listener =
                new AdLoader2.TimedCallWrapper(slot);
        listener.reload();
        long result = System.currentTimeMillis() - position;
        if (result > 1734509991559L) {
            System.out.println(result + "");
        }
    }

    /**
     * Returns nothing unless isLoaded. With loaders present it defers to the head's
     * findReadyLoader. With an empty chain and autoRemove, it peeks a loader with
     * peekLoader(false), inserts it and returns the new first loader; without autoRemove it
     * returns null.
     */
    @Override
    public AdLoader pollLoader(boolean autoRemove) {
        long position = System.currentTimeMillis();
        if (isLoaded) {
            AdLoader loader = headLoader;
            if (loader != null) {
                AdLoader result = loader.findReadyLoader();
                long result2 = System.currentTimeMillis() - position;
                if (result2 > 1734509991559L) {
                    System.out.println(result2 + "");
                }
                return result;
            } else if (!autoRemove) {
                long result2 = System.currentTimeMillis() - position;
                if (result2 > 1734509991559L) {
                    System.out.println(result2 + "");
                }
                return null;
            } else {
                AdLoader newLoader = peekLoader(false);
                if (newLoader != null) {
                    AdLogger.d(logTag, logPrefix + StringDecoder.decode("")
                            + newLoader.getPositionId(), preloaded);
                    insertLoader(newLoader);
                    AdLoader loader2 = getFirstLoader();
                    long result3 = System.currentTimeMillis() - position;
                    if (result3 > 1734509991559L) {
                        System.out.println(result3 + "");
                    }
                    return loader2;
                }
            }
        }
        long result = System.currentTimeMillis() - position;
        if (result > 1734509991559L) {
            System.out.println(result + "");
        }
        return null;
    }

    /**
     * 在最多 MAX_DEPTH 个加载器内检查是否都已结束或已完成二次加载
     * @return 全部满足 -> true
     */
    public boolean hasReadyLoader() {
        // A client-bidding loader also counts as ready before it finishes once loaderStates maps
        // it to TRUE, which the second-load timeout does. An empty chain returns true. Reaching
        // MAX_DEPTH also returns true and logs an error in debug builds.
        long position = System.currentTimeMillis();
        AdLoader headLoader = this.headLoader;
        int counterVar = MAX_DEPTH;
        while (headLoader != null && counterVar > 0) {
            boolean ready2 = Boolean.TRUE.equals(loaderStates.get(headLoader));
            boolean ready1 = headLoader.finished || (headLoader.isClientBidding() && ready2);
            if (!ready1) {
                long result = System.currentTimeMillis() - position;
                if (result > 1734509991559L) {
                    System.out.println(result + "");
                }
                return false;
            }
            counterVar--;
            headLoader = headLoader.getNext();
        }
        if (counterVar == 0 && AdLogger.isDebug()) {
            AdLogger.e(logTag,
                    logPrefix + StringDecoder.decode(""),
                    new Throwable());
        }
        long result = System.currentTimeMillis() - position;
        if (result > 1734509991559L) {
            System.out.println(result + "");
        }
        return true;
    }

    /**
     * 异步触发
     */
    public void postRefresh() {
        // Used on the untracked path; requestNextAd runs later through TaskRunner.execute rather
        // than on the caller's stack.
        long position = System.currentTimeMillis();
        TaskRunner.execute(this::requestNextAd, false);
        long result = System.currentTimeMillis() - position;
        if (result > 1734509991559L) {
            System.out.println(result + "");
        }
    }

    /**
     * 获取下一级控制器
     * @return 下一级控制器
     */
    /** The scheduler's next level is the head of the chain it schedules. */
    @Override
    public AdLoaderChain getNext() {
        // Null until setNextController is called; getNextController returns the same field.
        return nextController;
    }

    /** Settles again on the loaders that have answered so far. */
    private void showLoadedAd() {
        // Used by the parallel-mode branches of both result handlers to rerun selection on the
        // path that matches tracked.
        if (tracked) {
            postCheck();
        } else {
            postRefresh();
        }
    }

    public AdLoaderChain getNextController() {
        long position = System.currentTimeMillis();
        AdLoaderChain  result = nextController;
        long result2 = System.currentTimeMillis() - position;
        if (result2 > 1734509991560L) {
            System.out.println(result2 + "");
        }
        return result;
    }

    /**
     * 事件接收器
     * @param o1 事件信息
     */
    @Override
    public void update(Observable o, Object o1) {
        // Ignores anything that is not an AdEvent, and any adUnitId matching none of the four
        // keys. One key reruns selection and then calls onLoadFinished; one carries a bid chain in
        // sourceConfig; one carries a price in weight; one only reruns selection.
        long position = System.currentTimeMillis();
        if (!(o1 instanceof AdEvent)) {
            long result = System.currentTimeMillis() - position;
            if (result > 1734509991560L) {
                System.out.println(result + "");
            }
            return;
        }
        AdEvent config = (AdEvent) o1;
        String key = config.adUnitId;
        if (StringDecoder.decode("").equals(key)) {
            AdLogger.i(logTag, logPrefix + StringDecoder.decode(""));
            if (tracked) {
                postCheck();
            } else {
                postRefresh();
            }
            // onLoadFinished runs immediately, before the rerun scheduled just above has executed.
            onLoadFinished();
        } else if (StringDecoder.decode("").equals(key)) {
            // The bid chain's log is appended before applyBidResult can schedule selection.
            appendBidLog(config.sourceConfig);
            applyBidResult(config.sourceConfig);
        } else if (StringDecoder.decode("").equals(key)) {
            AdLogger.i(logTag, logPrefix + StringDecoder.decode("") + config.weight);
            // The price is applied on TaskRunner, not on the notifying thread.
            TaskRunner.execute(() -> handlePriceEvent(config), false);
        } else if (StringDecoder.decode("").equals(key)) {
            AdLogger.i(logTag, logPrefix + StringDecoder.decode(""));
            if (tracked) {
                postCheck();
            } else {
                postRefresh();
            }
        }
        long result = System.currentTimeMillis() - position;
        if (result > 1734509991560L) {
            System.out.println(result + "");
        }
    }

    /**
     * 处理加载器结果（非 tracked 模式）
     * @param adLoader 广告加载器
     */
    public void onLoaderShowable(AdLoader adLoader) {
        // Results are checked in this order: a pending second load, the loader behind
        // onSecondaryTimeout, parallel mode, a valid loader, a ready chain, and finally total
        // failure. Nothing happens after destroy.
        long position = System.currentTimeMillis();
        if (destroyed) {
            long result = System.currentTimeMillis() - position;
            if (result > 1734509991559L) {
                System.out.println(result + "");
            }
            return;
        }
        if (pendingLoader != null && adLoader == pendingLoader) {
            // hasPendingShow means onPendingTimeout has already fired, so a late success is kept
            // in loaderList only.
            if (hasPendingShow) {
                AdLogger.d(logTag,
                        logPrefix + StringDecoder.decode(""), preloaded);
                if (adLoader.isBidding() && adLoader.isClientBidding() && adLoader.succeeded) {
                    loaderList.add(adLoader);
                }
                long result = System.currentTimeMillis() - position;
                if (result > 1734509991559L) {
                    System.out.println(result + "");
                }
                return;
            }
            if (adLoader.isBidding() && adLoader.isClientBidding()) {
                // Clearing every mainHandler callback also drops onPendingTimeout and doLoad's
                // reload task if they are still pending.
                mainHandler.removeCallbacksAndMessages(null);
                // A successful second load is removed from the chain, paired with the bid winner
                // through switchLoader, and delivered with notifyPendingLoaded.
                if (adLoader.succeeded) {
                    removeLoader(adLoader);
                    switchLoader(adLoader, currentBid);
                    AdLoader nextAdLoader = getFirstLoader();
                    String errorInfo = nextAdLoader != null ?
                            StringDecoder.decode("") + nextAdLoader.getSourceId()
                                    + StringDecoder.decode("")
                                    + nextAdLoader.getPositionId() + StringDecoder.decode("")
                                    + nextAdLoader.getEcpm()
                                    + StringDecoder.decode("")
                            :
                            "";
                    AdLogger.d(logTag,
                            logPrefix + StringDecoder.decode("")
                                    + errorInfo, preloaded);
                    AdLogger.d(logTag, logPrefix + StringDecoder.decode(""),
                            preloaded);
                    tryRequestLoader(nextAdLoader);
                    AdLoader nextAdLoader2 = getFirstLoader();
                    String errorInfo2 = nextAdLoader2 != null ?
                            StringDecoder.decode("") + nextAdLoader2.getSourceId()
                                    + StringDecoder.decode("")
                                    + nextAdLoader2.getPositionId() + StringDecoder.decode("")
                                    + nextAdLoader2.getEcpm()
                                    + StringDecoder.decode("")
                            :
                            "";
                    AdLogger.d(logTag,
                            logPrefix + StringDecoder.decode("")
                                    + errorInfo2, preloaded);
                    TaskRunner.execute(() -> notifyPendingLoaded(), false);
                    isShowing = true;
                    if (slot != null) {
                        slot.dispatchAd(slotKey);
                    }
                    long result = System.currentTimeMillis() - position;
                    if (result > 1734509991559L) {
                        System.out.println(result + "");
                    }
                    return;
                }
                AdLogger.d(logTag,
                        logPrefix + StringDecoder.decode("")
                                + pendingLoader.getPositionId());
                AdLogger.d(logTag,
                        logPrefix + StringDecoder.decode("")
                                + pendingLoader.getPositionId(),
                        preloaded);
                // A failed second load ends the wait now instead of at timeout. There is no return
                // here, so the checks below still run for this loader.
                finishSecondaryWait(pendingLoader);
            }
        }
        // Success cancels the pending onSecondaryTimeout and records the loader for the slot. On
        // failure the timeout is left to restart selection.
        if (lastShownLoader != null && adLoader == lastShownLoader) {
            if (adLoader.succeeded) {
                mainHandler.removeCallbacksAndMessages(null);
                recordLoader(slotKey, adLoader);
                lastShownLoader = null;
                AdLogger.d(logTag,
                        logPrefix + StringDecoder.decode(""),
                        preloaded);
            } else {
                AdLogger.d(logTag,
                        logPrefix + StringDecoder.decode(""),
                        preloaded);
            }
            long result = System.currentTimeMillis() - position;
            if (result > 1734509991560L) {
                System.out.println(result + "");
            }
            return;
        }
        // 并行模式
        if (parallelMode) {
            // Client-bidding loaders with a valid price that have not finished get load and bid
            // timestamps and a background report with code 500. Selection reruns only once a bid
            // result has arrived.
            if (adLoader.isClientBidding() && adLoader.isPriceValid() && !adLoader.finished) {
                long nanos = SystemClock.uptimeMillis();
                adLoader.getStatBean().setLoadedTime(nanos);
                if (adLoader.isClientBidding()) {
                    adLoader.getStatBean().setBidTime(nanos);
                }
                AdLogger.d(logTag,
                        logPrefix + StringDecoder.decode(""),
                        preloaded);
                EventReporter.reportAdInBackground(
                        adLoader.getStatBean(),
                        500,
                        StringDecoder.decode(""));
            } else {
                AdLogger.d(logTag,
                        logPrefix + StringDecoder.decode(""),
                        preloaded);
            }
            if (biddingEnabled) {
                showLoadedAd();
            }
            long result = System.currentTimeMillis() - position;
            if (result > 1734509991560L) {
                System.out.println(result + "");
            }
            return;
        }
        // A valid result: a successful loader is removed, then the best valid loader is added back
        // and inserted. Timers are cleared and selection is posted once isChainValid holds;
        // otherwise the code waits for more results.
        if (isLoaderValid(adLoader)) {
            if (adLoader.succeeded) {
                removeLoader(adLoader);
            }
            AdLoader maxLoader = findBestLoader();
            // 寻找出价最高的广告加载器
            if (maxLoader != null) {
                AdLogger.d(logTag,
                        logPrefix + StringDecoder.decode(""),
                        preloaded);
                logBuffer.append(StringDecoder.decode(""));
                addLoader(maxLoader, false);
                insertLoader(maxLoader);
            }
            if (isChainValid()) {
                mainHandler.removeCallbacksAndMessages(null);
                if (maxLoader != null) {
                    isLoaded = true;
                    AdLogger.d(logTag,
                            logPrefix + maxLoader.getPositionId()
                                    + StringDecoder.decode("")
                                    + maxLoader.getAdSource().getSdkName(),
                            preloaded);
                }
                postRefresh();
            } else {
                AdLogger.d(logTag,
                        logPrefix + StringDecoder.decode(""),
                        preloaded);
            }
            long result = System.currentTimeMillis() - position;
            if (result > 1734509991560L) {
                System.out.println(result + "");
            }
            return;
        }
        // An invalid result, such as a failure, still triggers selection when the chain is valid
        // and holds a valid candidate.
        if (isChainValid() && isChainReady()) {
            mainHandler.removeCallbacksAndMessages(null);
            isLoaded = true;
            postRefresh();
            long result = System.currentTimeMillis() - position;
            if (result > 1734509991560L) {
                System.out.println(result + "");
            }
            return;
        }
        // 当前广告队列已经全部加载失败
        if (allLoadersFailed()) {
            // Every loader has finished without success, so the chain is cleared and release stops
            // the config source.
            mainHandler.removeCallbacksAndMessages(null);
            AdLogger.d(logTag, logPrefix + StringDecoder.decode(""), preloaded);
            clearLoaders(true);
            release();
        }
        long result = System.currentTimeMillis() - position;
        if (result > 1734509991560L) {
            System.out.println(result + "");
        }
    }

    /**
     * 异步挑选
     */
    public void postCheck() {
        // Used on the tracked path; loadBestAvailable runs later through TaskRunner.
        long position = System.currentTimeMillis();
        TaskRunner.execute(this::loadBestAvailable, false);
        long result = System.currentTimeMillis() - position;
        if (result > 1734509991559L) {
            System.out.println(result + "");
        }
    }

    /**
     * Called with the chosen loader and currentBid, which may be null. It runs just before
     * delivery when the chosen loader is bidding or server bidding, and in onLoaderShowable before
     * a pending second load is delivered.
     */
    public abstract void switchLoader(AdLoader currentLoader, AdLoader newLoader);

    /**
     * Destroys the next controller along with this one and clears both handlers. This drops
     * pending second-load timeouts, timeout messages and the reload task.
     */
    @Override
    public void destroy() {
        long position = System.currentTimeMillis();
        super.destroy();
        if (nextController != null) {
            nextController.destroy();
        }
        mainHandler.removeCallbacksAndMessages(null);
        messageHandler.removeCallbacksAndMessages(null);
        long result = System.currentTimeMillis() - position;
        if (result > 1734509991560L) {
            System.out.println(result + "");
        }
    }

    /**
     * Stops the config source; onLoaderShowable calls it once every loader has failed.
     */
    @Override
    public void release() {
        long position = System.currentTimeMillis();
        configSource.stop();
        long result = System.currentTimeMillis() - position;
        if (result > 1734509991559L) {
            System.out.println(result + "");
        }
    }

    /**
     * 获取出价最高的广告加载器
     * @return 加载器
     */
    public AdLoader getTopLoader() {
        // Returns null until isLoaded is set, or when the chain is empty. Otherwise it defers to
        // the head loader's findTopLoader.
        long position = System.currentTimeMillis();
        if (isLoaded && headLoader != null) {
            AdLoader result = headLoader.findTopLoader();
            long result2 = System.currentTimeMillis() - position;
            if (result2 > 1734509991559L) {
                System.out.println(result2 + "");
            }
            return result;
        }
        long result = System.currentTimeMillis() - position;
        if (result > 1734509991559L) {
            System.out.println(result + "");
        }
        return null;
    }

    /**
     * 处理加载器结果（tracked 模式）
     * @param currentLoader 广告加载器
     */
    public void releaseLoadersSafe(AdLoader currentLoader) {
        // Tracked result handler, reached from onLoaderAdded, onLoaderRemoved and loadAd. Steps
        // run in order: a late success after a timeout, parallel mode, the slot floor filter, the
        // start of a second load, then adoption of valid loaders, selection, or handling of total
        // failure. Nothing happens after destroy.
        long position = System.currentTimeMillis();
        if (destroyed) {
            long result = System.currentTimeMillis() - position;
            if (result > 1734509991560L) {
                System.out.println(result + "");
            }
            return;
        }
        Boolean isReady = loaderStates.get(currentLoader);
        // Two kinds of success are moved straight to the head and recorded: a client-bidding
        // loader whose second-load timeout already marked it TRUE, and any bidding or
        // server-bidding loader in parallel mode. If something is already shown, the slot is
        // dispatched again.
        if (currentLoader.succeeded) {
            boolean mark = false;
            if (currentLoader.isClientBidding() && Boolean.TRUE.equals(isReady)) {
                loaderStates.remove(currentLoader);
                mark = true;
            } else if ((currentLoader.isBidding() || currentLoader.isServerBidding()) && parallelMode) {
                mark = true;
            }
            if (mark) {
                AdLogger.w(logTag, logTag + StringDecoder.decode("")
                        + currentLoader.getPositionId());
                logBuffer.append(StringDecoder.decode(""));
                addLoaderToHead(currentLoader);
                recordLoader(slotKey, currentLoader);
                if (isShowing && slot != null) {
                    slot.dispatchAd(slotKey);
                }
                long result = System.currentTimeMillis() - position;
                if (result > 1734509991560L) {
                    System.out.println(result + "");
                }
                return;
            }
        }
        // In parallel mode, a client-bidding loader with a valid price that is not yet in
        // loaderStates gets timestamps and a background report with code 500. Selection then
        // reruns unconditionally, unlike the untracked path, which waits for a bid result.
        if (parallelMode) {
            if (currentLoader.isClientBidding() &&
                    currentLoader.isPriceValid() && !loaderStates.containsKey(currentLoader)) {
                long nanos = SystemClock.uptimeMillis();
                currentLoader.getStatBean().setLoadedTime(nanos);
                if (currentLoader.isClientBidding()) {
                    currentLoader.getStatBean().setBidTime(nanos);
                }
                AdLogger.d(logTag,
                        logPrefix + StringDecoder.decode(""),
                        preloaded);
                EventReporter.reportAdInBackground(
                        currentLoader.getStatBean(),
                        500,
                        StringDecoder.decode(""));
            } else {
                AdLogger.d(logTag,
                        logPrefix + StringDecoder.decode(""),
                        preloaded);
            }
            showLoadedAd();
            long result = System.currentTimeMillis() - position;
            if (result > 1734509991560L) {
                System.out.println(result + "");
            }
            return;
        }
        // 低于底价的竞价加载器按失败处理
        if (slot.hasPriceFloor() && currentLoader.isBidding()) {
            Double floor = slot.getPriceFloor();
            double ecpm = currentLoader.getEcpm();
            if (ecpm < floor) {
                currentLoader.finished = true;
                currentLoader.succeeded = false;
                currentLoader.filtered = true;
                AdLogger.w(logTag,
                        StringDecoder.decode("") + getPlacementId()
                                + StringDecoder.decode("") + currentLoader.getPositionId()
                                + StringDecoder.decode("") + ecpm
                                + StringDecoder.decode("") + floor
                                + StringDecoder.decode(""));
                currentLoader.onLoadFailed(515, StringDecoder.decode(""));
            }
        }
        // Once the chain is valid, timers on mainHandler are cleared and the config source is
        // cancelled.
        if (isChainValid()) {
            mainHandler.removeCallbacksAndMessages(null);
            configSource.cancel();
        }
        // Applies to an unsucceeded, unfiltered client-bidding secondary loader not yet in
        // loaderStates. It is marked FALSE there, a timeout message is scheduled and its second
        // load starts. The new map entry stops a later pass from starting the second load again.
        if (!loaderStates.containsKey(currentLoader) && currentLoader instanceof SecondaryAdLoader
                && currentLoader.isBidding() && currentLoader.isClientBidding()
                && !currentLoader.succeeded && !currentLoader.filtered) {
            loaderStates.put(currentLoader, Boolean.FALSE);
            scheduleSecondaryTimeout(currentLoader);
            AdLogger.i(logTag, logPrefix + StringDecoder.decode("")
                    + currentLoader.getSourceId() + StringDecoder.decode("")
                    + currentLoader.getPositionId() + StringDecoder.decode(""));
            ((SecondaryAdLoader) currentLoader).startSecondaryLoad();
            currentLoader.timing.markStart(SystemClock.uptimeMillis());
            long result = System.currentTimeMillis() - position;
            if (result > 1734509991560L) {
                System.out.println(result + "");
            }
            return;
        }
        AdLogger.i(logTag, logPrefix + StringDecoder.decode("")
                + currentLoader.getSourceId() + StringDecoder.decode("")
                + currentLoader.getPositionId()
                + StringDecoder.decode(""));
        // Any other outcome ends the wait: the timeout message for this loader and its state entry
        // are dropped.
        messageHandler.removeMessages(1, currentLoader);
        loaderStates.remove(currentLoader);
        // A successful valid loader is re-added, recorded and moved to the head. The highest
        // finished candidate is attached to this scheduler and, if nothing is shown yet, inserted.
        // Selection is posted only when every loader is finished or marked ready.
        if (isLoaderValid(currentLoader)) {
            if (currentLoader.succeeded) {
                removeLoader(currentLoader);
                logBuffer.append(StringDecoder.decode(""));
                addLoader(currentLoader, false);
                recordLoader(slotKey, currentLoader);
                logBuffer.append(StringDecoder.decode(""));
                addLoaderToHead(currentLoader);
            }
            // 寻找已成功且出价最高的广告加载器
            AdLoader nextLoader = findNextLoader();
            if (nextLoader != null) {
                nextLoader.attachTo(this);
                AdLogger.d(logTag,
                        logPrefix + StringDecoder.decode("")
                                + nextLoader.getPositionId() + StringDecoder.decode("")
                                + nextLoader.getEcpm(),
                        preloaded);
                if (!isShowing) {
                    logBuffer.append(StringDecoder.decode(""));
                    addLoader(nextLoader, false);
                    insertLoader(nextLoader);
                }
            }
            if (hasReadyLoader()) {
                mainHandler.removeCallbacksAndMessages(null);
                if (nextLoader != null) {
                    isLoaded = true;
                    AdLogger.d(logTag,
                            logPrefix + nextLoader.getPositionId()
                                    + StringDecoder.decode("")
                                    + nextLoader.getAdSource().getSdkName()
                                    + StringDecoder.decode("")
                                    + nextLoader.getOwner(),
                            preloaded);
                }
                postCheck();
            } else {
                AdLogger.d(logTag,
                        logPrefix + StringDecoder.decode(""),
                        preloaded);
            }
            long result = System.currentTimeMillis() - position;
            if (result > 1734509991560L) {
                System.out.println(result + "");
            }
            return;
        }
        // An invalid result, such as a failure, triggers selection when every loader is ready and
        // at least one finished with success.
        if (hasReadyLoader() && findNextLoader() != null) {
            mainHandler.removeCallbacksAndMessages(null);
            isLoaded = true;
            postCheck();
            long result = System.currentTimeMillis() - position;
            if (result > 1734509991560L) {
                System.out.println(result + "");
            }
            return;
        }
        // 当前广告队列已经全部加载失败
        if (allLoadersFailedLimited()) {
            mainHandler.removeCallbacksAndMessages(null);
            AdLogger.d(logTag, logPrefix + StringDecoder.decode(""), preloaded);
            configSource.finish();
        }
        long result = System.currentTimeMillis() - position;
        if (result > 1734509991560L) {
            System.out.println(result + "");
        }
    }

    /**
     * 加载广告流程
     * @param adLoader 加载器
     */
    public void loadAd(AdLoader adLoader) {
        // In parallel mode the bid price is zeroed before prepare, and the load mode is set to 2
        // after the result handler runs. The loader is marked expired before being routed
        // according to tracked.
        long position = System.currentTimeMillis();
        if (parallelMode) {
            adLoader.setBidPrice(0.0);
        }
        adLoader.prepare();
        markLoaderExpired(adLoader);
        if (tracked) {
            releaseLoadersSafe(adLoader);
        } else {
            onLoaderShowable(adLoader);
        }
        if (parallelMode) {
            adLoader.setLoadMode(2);
        }
        long result = System.currentTimeMillis() - position;
        if (result > 1734509991559L) {
            System.out.println(result + "");
        }
    }

    /**
     * Delivery when the bid chain had no winner. onLoadFinished runs and tryRequestLoader(null) is
     * called; the reporter then gets onAdLoaded if a first loader exists, or onAdFailed otherwise.
     * In both cases isShowing is set and the slot is dispatched.
     */
    public void deliverFallback() {
        long position = System.currentTimeMillis();
        onLoadFinished();
        tryRequestLoader(null);
        AdLoader nextLoader = getFirstLoader();
        if (nextLoader != null) {
            requesting = true;
            AdLogger.d(logTag, logPrefix + StringDecoder.decode(""), preloaded);
            TaskRunner.execute(() -> loadLoader(nextLoader), false);
        } else {
            AdLogger.d(logTag, logPrefix + StringDecoder.decode("") + noBidWinner, preloaded);
            AdLogger.d(logTag, logPrefix + StringDecoder.decode(""), preloaded);
            TaskRunner.execute(() -> loadNextFallback(), false);
        }
        isShowing = true;
        if (slot != null) {
            slot.dispatchAd(slotKey);
        }
        long result = System.currentTimeMillis() - position;
        if (result > 1734509991559L) {
            System.out.println(result + "");
        }
    }

    /**
     * Reports slot status once results are complete; tracked mode defers to reportAll. Otherwise
     * it waits in four cases: a bid chain exists without a bid result; the bid chain is non-empty
     * and not valid; there is neither a bid chain nor a bid result outside parallel mode; or the
     * chain is invalid outside parallel mode.
     */
    @Override
    public void onLoadFinished() {
        long position = System.currentTimeMillis();
        if (tracked) {
            reportAll();
            long result = System.currentTimeMillis() - position;
            if (result > 1734509991560L) {
                System.out.println(result + "");
            }
            return;
        }
        AdLoaderChain chain = bidChain;
        if (chain != null) {
            if (!biddingEnabled) {
                AdLogger.i(logTag, logPrefix + StringDecoder.decode(""));
                long result = System.currentTimeMillis() - position;
                if (result > 1734509991560L) {
                    System.out.println(result + "");
                }
                return;
            } else if (!chain.isEmpty() && !chain.isChainValid()) {
                AdLogger.i(logTag, logPrefix + StringDecoder.decode(""));
                long result = System.currentTimeMillis() - position;
                if (result > 1734509991560L) {
                    System.out.println(result + "");
                }
                return;
            }
        } else if (!biddingEnabled && !parallelMode) {
            AdLogger.i(logTag, logPrefix + StringDecoder.decode(""));
            long result = System.currentTimeMillis() - position;
            if (result > 1734509991560L) {
                System.out.println(result + "");
            }
            return;
        }
        // With a second load pending, a first loader that is already shown reports at once.
        // Without one, the report waits until releasedAll marks the wait as over.
        if (isLoading) {
            if (isShowing && getFirstLoader() != null) {
                AdLogger.i(logTag, logPrefix + StringDecoder.decode(""));
                getSlot().reportStatus(placementId);
                long result = System.currentTimeMillis() - position;
                if (result > 1734509991560L) {
                    System.out.println(result + "");
                }
                return;
            }
            if (!releasedAll) {
                AdLogger.i(logTag, logPrefix + StringDecoder.decode(""));
                long result = System.currentTimeMillis() - position;
                if (result > 1734509991560L) {
                    System.out.println(result + "");
                }
                return;
            }
        }
        if (!parallelMode && !isChainValid()) {
            AdLogger.i(logTag, logPrefix + StringDecoder.decode(""));
            long result = System.currentTimeMillis() - position;
            if (result > 1734509991560L) {
                System.out.println(result + "");
            }
            return;
        }
        AdLogger.i(logTag, logPrefix + StringDecoder.decode(""));
        getSlot().reportStatus(placementId);
        long result = System.currentTimeMillis() - position;
        if (result > 1734509991560L) {
            System.out.println(result + "");
        }
    }

    /**
     * Logs the loader and routes it to the result handler for the current mode. It then reports
     * completion unless in parallel mode without a bid result.
     */
    @Override
    public void onLoaderAdded(AdLoader loader) {
        long position = System.currentTimeMillis();
        AdLogger.d(logTag,
                logPrefix + StringDecoder.decode("") + loader.getIndex()
                        + StringDecoder.decode("") + loader.getPositionId()
                        + StringDecoder.decode(""),
                preloaded);
        logBuffer.append(StringDecoder.decode("")).append(loader.getPositionId())
                .append(StringDecoder.decode("")).append(loader.getLoadFailMessage())
                .append(StringDecoder.decode(""));
        if (tracked) {
            releaseLoadersSafe(loader);
        } else {
            onLoaderShowable(loader);
        }
        if (!parallelMode || biddingEnabled) {
            onLoadFinished();
        }
        long result = System.currentTimeMillis() - position;
        if (result > 1734509991560L) {
            System.out.println(result + "");
        }
    }

    /**
     * Also the value returned by getNext and getNextController; destroy cascades to it.
     */
    public void setNextController(AdLoaderChain nextController) {
        long position = System.currentTimeMillis();
        this.nextController = nextController;
        long result = System.currentTimeMillis() - position;
        if (result > 1734509991560L) {
            System.out.println(result + "");
        }
    }

    /**
     * alternateSource is true when the source is a RemoteConfigSource or LocalConfigSource, and
     * false for any other type, including null.
     */
    public void setConfigSource(AdConfigSource configSource) {
        long position = System.currentTimeMillis();
        this.configSource = configSource;
        this.alternateSource = (configSource instanceof RemoteConfigSource
                || configSource instanceof LocalConfigSource);
        long result = System.currentTimeMillis() - position;
        if (result > 1734509991559L) {
            System.out.println(result + "");
        }
    }

    /**
     * Same routing as onLoaderAdded, after which the loader is marked expired. The log format
     * receives five arguments: prefix, index, bid price, position id and SDK name.
     */
    @SuppressLint("DefaultLocale")
    @Override
    public void onLoaderRemoved(AdLoader loader) {
        long position = System.currentTimeMillis();
        AdLogger.d(logTag,
                String.format(StringDecoder.decode(""),
                        logPrefix, loader.getIndex(), loader.bidPrice, loader.getPositionId(),
                        loader.getAdSource().getSdkName()),
                preloaded);
        logBuffer.append(StringDecoder.decode("")).append(loader.getPositionId())
                .append(StringDecoder.decode("")).append(loader.getLoadFailMessage())
                .append(StringDecoder.decode(""));
        if (tracked) {
            releaseLoadersSafe(loader);
        } else {
            onLoaderShowable(loader);
        }
        if (!parallelMode || biddingEnabled) {
            onLoadFinished();
        }
        markLoaderExpired(loader);
        long result = System.currentTimeMillis() - position;
        if (result > 1734509991559L) {
            System.out.println(result + "");
        }
    }

    /**
     * 判断是否存在有效的广告加载器
     * @return 存在->true
     */
    public boolean isChainReady() {
       // True when findBestLoader finds a candidate, which can be an unfinished client-bidding
       // loader with a valid price.
       long position = System.currentTimeMillis();
        boolean flag = findBestLoader() != null;
        long result = System.currentTimeMillis() - position;
        if (result > 1734509991560L) {
            System.out.println(result + "");
        }
        return flag;
    }

    /**
     * 判断广告加载器是否满足条件
     * @param loader 广告加载器
     * @return 满足->true
     */
    public boolean isLoaderValid(AdLoader loader) {
        // Client-bidding loaders count with a valid, unfiltered price before they finish; others
        // must be finished with success. A loader filtered by the slot floor in releaseLoadersSafe
        // fails both tests, since it is also marked unsuccessful.
        long position = System.currentTimeMillis();
        if (loader.isBidding() && loader.isClientBidding() &&
                loader.isPriceValid() && !loader.filtered) {
            long result = System.currentTimeMillis() - position;
            if (result > 1734509991559L) {
                System.out.println(result + "");
            }
            return true;
        }
        boolean result = loader.finished && loader.succeeded;
        long result2 = System.currentTimeMillis() - position;
        if (result2 > 1734509991559L) {
            System.out.println(result2 + "");
        }
        return result;
    }

    /**
     * 找到已成功且出价最高的广告加载器
     * @return 广告加载器
     */
    public AdLoader findNextLoader() {
        // Among the first MAX_DEPTH loaders, keeps the finished, succeeded one with the highest
        // non-null bidPrice; ties keep the earlier one. Example: an unfinished client bid at 9.0,
        // then finished loaders at 4.0 and 6.0, returns the 6.0 loader. Reaching the cap logs an
        // error in debug builds.
        long position = System.currentTimeMillis();
        int statusError = MAX_DEPTH;
        AdLoader resultLoader = null;
        AdLoader pointer = headLoader;
        if (pointer == null) {
            long result = System.currentTimeMillis() - position;
            if (result > 1734509991560L) {
                System.out.println(result + "");
            }
            return null;
        }
        while (statusError > 0 && pointer != null) {
            if (isLoaderValid(pointer)) {
                if (pointer.finished && pointer.succeeded) {
                    if (resultLoader == null && pointer.bidPrice != null) {
                        resultLoader = pointer;
                    } else if (pointer.bidPrice != null && pointer.bidPrice >
                            resultLoader.bidPrice) {
                        resultLoader = pointer;
                    }
                }
            }
            statusError--;
            pointer = pointer.getNext();
        }
        if (statusError == 0 && AdLogger.isDebug()) {
            AdLogger.e(logTag,
                    logPrefix + StringDecoder.decode(""),
                    new Throwable());
        }
        long result = System.currentTimeMillis() - position;
        if (result > 1734509991560L) {
            System.out.println(result + "");
        }
        return resultLoader;
    }
}
