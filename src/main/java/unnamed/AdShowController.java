/*
 * Decides which ad loader a controller shows and whether anything is ready to show. show passes
 * the controller to the static showAd. showAd polls a loader, checks whether it is ready, and may
 * swap in a higher-value or fallback loader. It then shows a copy, reports the loader as loaded,
 * delegates to a parent controller, or reports an error through the controller's reporter. Loaders
 * move through the inherited queue via addLoaderToHead, insertLoader and addLoader. The slot entry
 * under slotKey is removed whenever a loader is set aside. Both showAd and isReadyToShow can
 * re-enter themselves after re-queuing loaders.
 */
package unnamed;

import android.app.Activity;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.List;

public class AdShowController extends AdBaseController {
    /**
     * logPrefix reads networkName and index, so it is built only after super(config) has assigned
     * them; the host part comes from the config.
     */
    public AdShowController(ReaderConfig config) {
        super(config);

        logPrefix = StringDecoder.decode("") + networkName +
                StringDecoder.decode("") + config.getHost() +
                StringDecoder.decode("") + index +
                StringDecoder.decode("");
    }

    /**
     * Works on the controller's shared state: its loader queue, loaderList, slot, isLoaded flag
     * and reporter. It ends in one of five ways: showing a copy of a loader, re-entering
     * controller.show, notifying the reporter of a load, delegating to the parent, or reporting an
     * error.
     */
    public static void showAd(AdBaseController controller, Activity activity, int showType) {
        long startTime = System.currentTimeMillis();
        AdLogger.d(controller.logTag, controller.logPrefix + StringDecoder.decode(""));

        // The polled loader is the show candidate; pickBestLoader independently chooses the
        // highest-value entry still in loaderList as a possible replacement.
        AdLoader loader = controller.pollLoader(true);
        AdLoader requestLoader = pickBestLoader(controller.loaderList);

        // Any remaining list entries mean the slot's stored entry for this key is dropped before a
        // loader is chosen.
        if (controller.loaderList.size() > 0) {
            controller.getSlot().remove(controller.slotKey);
        }

        // With nothing queued, the first loader from the factory's selection for this network and
        // slot is used and queued, and isLoaded is set.
        if (loader == null) {
            AdLoader[] loaders = AdLoaderFactory2.selectBestLoaders(controller.networkName, controller.slot, null, true, false);
            if (loaders.length > 0) {
                loader = loaders[0];
            }
            if (loader != null) {
                controller.isLoaded = true;
                controller.insertLoader(loader);
            } else {
                AdLogger.d(controller.logTag, controller.logPrefix + StringDecoder.decode(""));
            }
        }

        if (loader != null) {
            loader.setController(controller);

            AdLogger.d(controller.logTag, controller.logPrefix + StringDecoder.decode(""));
            // A loader counts as usable if it is available itself or through the cache check;
            // otherwise a bid is tried only when the checker allows this SDK and ad type.
            boolean isReady = loader.isAvailable();
            boolean isCached = CachedAdLoader.isLoaderAvailable(loader);
            if (!isReady && !isCached) {
                boolean canBid = AdLoaderChecker.checkLoader(loader.getAdSource().getSdkName(), loader.getAdType(), loader.getPriority() == 0);
                if (canBid && controller.tryBidLoader(loader)) {
                    isReady = true;
                }
            }
            // For a usable loader, createError still builds an error object; its code and message
            // are used if no replacement is found.
            if (isReady || isCached) {
                AdError2 error = controller.createError(loader, isReady, isCached);
                AdLogger.d(controller.logTag, controller.logPrefix + error.getMessage() + StringDecoder.decode("") + loader.getDescription());

                // A list candidate wins directly and is taken out of loaderList; otherwise the
                // polled loader goes back to the head and the slot search runs.
                if (requestLoader != null) {
                    controller.loaderList.remove(requestLoader);
                    AdLogger.d(controller.logTag, controller.logPrefix + StringDecoder.decode("") + requestLoader.getDescription(), controller.preloaded);
                } else {
                    controller.addLoaderToHead(loader);
                    AdLoader selectedLoader = controller.findLoaderForSlot(loader.isBidding(), true);
                    // The search can return the very loader just re-queued, which must not count
                    // as a replacement.
                    if (selectedLoader == loader) {
                        selectedLoader = null;
                    }
                    requestLoader = selectedLoader;
                    if (selectedLoader != null) {
                        AdLogger.d(controller.logTag, controller.logPrefix + StringDecoder.decode("") + selectedLoader.getDescription(), controller.preloaded);
                    }
                }

                // With a replacement, the current loader is re-added, the replacement is queued,
                // and show re-enters showAd on the same controller.
                if (requestLoader != null) {
                    AdLogger.d(controller.logTag, controller.logPrefix + StringDecoder.decode("") + requestLoader.getDescription());
                    controller.logBuffer.append(StringDecoder.decode(""));
                    controller.addLoader(loader, false);
                    controller.insertLoader(requestLoader);
                    controller.show(activity, showType);
                } else {
                    // Without a replacement, show failure is signalled on the loader with code and
                    // message joined, and the same error reaches the reporter.
                    AdLogger.d(controller.logTag, controller.logPrefix + StringDecoder.decode(""));
                    loader.notifyShowFailed(controller.getSlot(), error.getCode() + StringDecoder.decode("") + error.getMessage());
                    if (controller.reporter != null) {
                        controller.reporter.onError(error);
                    }
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1734509991592L) {
                    System.out.println(elapsed + "");
                }
                return;
            }

            AdLogger.w(controller.logTag, controller.logPrefix + StringDecoder.decode("") + loader.getDescription());
            // The flag passed to the selectors is whether the loader is a bidding loader, despite
            // the variable name.
            boolean isLoaderCached = AdLoaderHelper.isBiddingLoader(loader);
            AdLoader fallbackLoader;
            // Untracked controllers use a single fallback; tracked ones get a pair of fallback and
            // an extra loader from selectLoaders.
            if (!controller.tracked) {
                fallbackLoader = controller.selectLoader(loader, isLoaderCached);
                if (fallbackLoader != null) {
                    controller.logBuffer.append(StringDecoder.decode(""));
                    // The unready loader is put back at the head and, unless it was already shown,
                    // recorded under slotKey while the slot entry is removed.
                    controller.addLoaderToHead(loader);
                    controller.insertLoader(fallbackLoader);
                    if (!loader.isShown()) {
                        controller.recordLoader(controller.slotKey, loader);
                        controller.getSlot().remove(controller.slotKey);
                    }
                    AdLogger.w(controller.logTag, controller.logPrefix + StringDecoder.decode("") + fallbackLoader.getEcpm() + StringDecoder.decode("") + loader.getEcpm() + StringDecoder.decode(""));
                    loader = fallbackLoader;
                } else if (AdLoaderHelper.isExhausted(loader)) {
                    StringDecoder.decode("");
                    AdLogger.d(controller.logTag, controller.logPrefix + StringDecoder.decode(""));
                    EventReporter.reportAdStatus(loader.getStatBean(), 1);
                    if (!loader.isShown()) {
                        controller.logBuffer.append(StringDecoder.decode(""));
                        controller.addLoaderToHead(loader);
                        controller.recordLoader(controller.slotKey, loader);
                        controller.getSlot().remove(controller.slotKey);
                    } else {
                        AdLogger.w(controller.logTag, controller.logPrefix + StringDecoder.decode(""));
                        loader.destroy();
                    }
                    controller.isLoaded = false;
                    if (controller.reporter != null) {
                        controller.reporter.onError(new AdError2(-500, StringDecoder.decode("")));
                    }
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1734509991592L) {
                        System.out.println(elapsed + "");
                    }
                    return;
                } else {
                    // Neither fallback nor exhausted: the unready loader itself continues to the
                    // final show step.
                    AdLogger.w(controller.logTag, controller.logPrefix + StringDecoder.decode(""));
                }
            } else {
                // Index 0 is the fallback and index 1 the extra loader later bound to it; both may
                // be null.
                AdLoader[] fallbackLoaders = controller.selectLoaders(loader, isLoaderCached);
                fallbackLoader = fallbackLoaders[0];
                AdLoader appOpenLoader = fallbackLoaders[1];
                if (fallbackLoader != null) {
                    // A shown loader is destroyed first. Because the later isShown check is made
                    // after the destroy, whether it is still recorded depends on what destroy does
                    // to that state.
                    if (loader.isShown()) {
                        loader.destroy();
                    }
                    controller.logBuffer.append(StringDecoder.decode(""));
                    controller.addLoaderToHead(loader);
                    controller.insertLoader(fallbackLoader);
                    if (!loader.isShown()) {
                        controller.recordLoader(controller.slotKey, loader);
                        controller.getSlot().remove(controller.slotKey);
                    }
                    if (AdLoaderHelper.isExhausted(loader)) {
                        EventReporter.reportAdStatus(loader.getStatBean(), 1);
                    }
                    AdLogger.w(controller.logTag, controller.logPrefix + StringDecoder.decode("") + fallbackLoader.getEcpm() + StringDecoder.decode("") + loader.getEcpm() + StringDecoder.decode(""));
                } else if (AdLoaderHelper.isExhausted(loader)) {
                    StringDecoder.decode("");
                    AdLogger.d(controller.logTag, controller.logPrefix + StringDecoder.decode(""));
                    EventReporter.reportAdStatus(loader.getStatBean(), 1);
                    if (!loader.isShown()) {
                        controller.logBuffer.append(StringDecoder.decode(""));
                        controller.addLoaderToHead(loader);
                        controller.recordLoader(controller.slotKey, loader);
                        controller.getSlot().remove(controller.slotKey);
                    } else {
                        AdLogger.w(controller.logTag, controller.logPrefix + StringDecoder.decode(""));
                        loader.destroy();
                    }
                    controller.isLoaded = false;
                    if (controller.reporter != null) {
                        controller.reporter.onError(new AdError2(-500, StringDecoder.decode("")));
                    }
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1734509991592L) {
                        System.out.println(elapsed + "");
                    }
                    return;
                } else {
                    AdLogger.w(controller.logTag, controller.logPrefix + StringDecoder.decode(""));
                    // No fallback and not exhausted, so the original loader stands in as its own
                    // fallback before binding.
                    fallbackLoader = loader;
                }

                // Binding the fallback with the original and extra loader happens only when the
                // slot exists and is not below its bid limit for the fallback.
                if (controller.getSlot() != null && !controller.getSlot().isBelowBidLimit(null, fallbackLoader)) {
                    LoaderHelper.bind(fallbackLoader, loader, appOpenLoader);
                }
                loader = fallbackLoader;
            }

            // Above the bid limit, a copy built with this controller's context, slot, strategy,
            // placement and reporter is shown instead of the queued loader. Otherwise the reporter
            // is only notified that the loader loaded.
            if (controller.getSlot() != null && !controller.getSlot().isBelowBidLimit(null, loader)) {
                AdLoader wrappedLoader = loader.copy(controller.context, controller.getSlot(), controller.strategy, controller.placementId, controller.reporter);
                wrappedLoader.setController(controller);
                wrappedLoader.show(activity, showType);
            } else {
                controller.notifyReporterLoad(loader);
            }
        } else if (controller.parent != null) {
            AdLogger.d(controller.logTag, controller.logPrefix + StringDecoder.decode(""));
            controller.parent.show(activity, showType);
        } else {
            AdLogger.d(controller.logTag, controller.logPrefix + StringDecoder.decode(""));
            controller.isLoaded = false;
            int errorCode;
            String errorMessage;
            // Error 509 is reported when the slot has caching enabled for this placement, 500
            // otherwise; isLoaded is cleared in both cases.
            if (controller.getSlot().isCacheEnabled(controller.placementId)) {
                errorCode = 509;
                errorMessage = StringDecoder.decode("");
            } else {
                errorCode = 500;
                errorMessage = StringDecoder.decode("");
            }
            if (controller.reporter != null) {
                controller.reporter.onError(new AdError2(errorCode, errorMessage));
            }
        }
        // Elapsed wall-clock time since entry is printed only when it exceeds the fixed threshold;
        // the same check precedes every return in this class.
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509991592L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns null for an empty list, otherwise the loader with the highest eCPM.
     */
    private static AdLoader pickBestLoader(List<AdLoader> loaders) {
        long startTime = System.currentTimeMillis();
        AdLoader bestLoader = null;
        for (AdLoader loader : loaders) {
            if (bestLoader == null) {
                bestLoader = loader;
            } else if (bestLoader.getEcpm() == loader.getEcpm()) {
                if (bestLoader.getPriority() == loader.getPriority()) {
                    if (bestLoader.getPriority() < loader.getPriority()) {
                        bestLoader = loader;
                    }
                } else if (bestLoader.getPriority() < loader.getPriority()) {
                    bestLoader = loader;
                }
            } else if (bestLoader.getEcpm() < loader.getEcpm()) {
                bestLoader = loader;
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509991592L) {
            System.out.println(elapsed + "");
        }
        return bestLoader;
    }

    @Override
    public boolean isReadyToShow() {
        long startTime = System.currentTimeMillis();
        // Readiness is judged on the loader taken from the queue; a parent is consulted only when
        // there is none.
        AdLoader loader = takeLoader(true);
        if (loader != null) {
            // A loader that is neither shown, expired nor bidding reports ready at once. So does
            // one that fails both availability checks. Only a shown, expired or bidding loader
            // that is still available looks for a successor.
            if ((loader.isShown() || loader.isExpired() || loader.isBidding()) && (loader.isAvailable() || CachedAdLoader.isLoaderAvailable(loader))) {
                AdLoader nextLoader = peekLoader(loader.isBidding());
                if (nextLoader != null) {
                    AdLogger.d(logTag, logPrefix + StringDecoder.decode("") + nextLoader.getDescription(), preloaded);
                    logBuffer.append(StringDecoder.decode(""));
                    // The checked loader is re-queued at the head and the successor inserted, then
                    // the check recurses on the new queue state.
                    addLoaderToHead(loader);
                    insertLoader(nextLoader);
                    boolean ready = isReadyToShow();
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1734509991592L) {
                        System.out.println(elapsed + "");
                    }
                    return ready;
                } else {
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1734509991592L) {
                        System.out.println(elapsed + "");
                    }
                    // A shown, expired or bidding loader with no successor means nothing fresh is
                    // ready.
                    return false;
                }
            } else {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1734509991592L) {
                    System.out.println(elapsed + "");
                }
                return true;
            }
        } else if (parent != null) {
            boolean ready = parent.isReadyToShow();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1734509991592L) {
                System.out.println(elapsed + "");
            }
            return ready;
        } else {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1734509991592L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
    }

    @Override
    public void show(Activity activity, int index) {
        long startTime = System.currentTimeMillis();
        AdShowController.showAd(this, activity, index);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509991592L) {
            System.out.println(elapsed + "");
        }
    }
}
