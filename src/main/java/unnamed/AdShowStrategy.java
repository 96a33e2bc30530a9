package unnamed;

import android.app.Activity;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Iterator;
import java.util.List;

public class AdShowStrategy extends AdScheduler {
    private AdLoader pollValidLoader() {
        long longStart = System.currentTimeMillis();
        if (loaderQueue == null || loaderQueue.size() == 0) {
            long longEnd = System.currentTimeMillis();
            long difValue = longEnd - longStart;
            if (difValue > 1734509991586L) {
                System.out.println(difValue + "");
            }
            return null;
        }
        Iterator<AdLoader> iterator = loaderQueue.iterator();
        AdLoader adLoader2 = null;
        try {
            // 移除不可用的加载器，返回第一个可用的
            while (iterator.hasNext()) {

                AdLoader nextLoader = iterator.next();

                if (nextLoader.failed) {
                    iterator.remove();
                    continue;
                }

                if (CachedAdLoader.isLoaderAvailable(nextLoader)) {
                    iterator.remove();
                    continue;
                }

                adLoader2 = nextLoader;

                break;
            }
        } catch (Exception e) {
        }
        long longEnd = System.currentTimeMillis();
        //longEnd - longStart 每次执行时间
        long difValue = longEnd - longStart;
        if (difValue > 1734509991586L) {
            System.out.println(difValue + "");
        }
        return adLoader2;
    }


    public AdShowStrategy(ReaderConfig config) {
        super(config);
        this.tagPrefix = StringDecoder.decode("") + loaders
                + StringDecoder.decode("") + config.getHost() + StringDecoder.decode("")
                + adPosition + StringDecoder.decode("");
    }

    @Override
    public boolean isReadyToShow() {
        long longStart = System.currentTimeMillis();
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
            AdLoader safeLoader = findLoader(headLoader.isHighPriority());
            if (safeLoader != null) {
                // 如果可以找到替代，就拿出来准备展现
                AdLogger.d(logTag, tagPrefix + StringDecoder.decode("") + safeLoader.getPositionId(), logLevel);
                logBuilder.append(StringDecoder.decode(""));
                // 把要展现的广告位置换下去，用替代广告
                detachLoader(headLoader);
                attachLoader(safeLoader);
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
        long longEnd = System.currentTimeMillis();
        //longEnd - longStart 每次执行时间
        long difValue = longEnd - longStart;
        if (difValue > 1734509991586L) {
            System.out.println(difValue + "");
        }
        return false;
    }

    @Override
    public void show(Activity activity, int index) {
        long longStart = System.currentTimeMillis();
        AdLogger.d(logTag, tagPrefix + StringDecoder.decode(""), logLevel);

        // 无加载器时首次创建
        AdLoader firstLoader = getFirstLoader();
        if (firstLoader == null) {
            final AdLoader[] adLoaders = AdLoaderFactory2.createLoaders(this.loaders, this.statsReporter, null, true, false);
            firstLoader = adLoaders.length > 0 ? adLoaders[0] : null;
            if (firstLoader != null) {
                loading = true;
                attachLoader(firstLoader);
            } else {
                AdLogger.e(logTag, tagPrefix + StringDecoder.decode(""));
            }
        }

        AdLoader validLoader = pollValidLoader();

        if (firstLoader != null) {
            firstLoader.setStrategy(this);

            AdLogger.d(logTag, tagPrefix + StringDecoder.decode(""), logLevel);

            boolean isNeedNet = firstLoader.failed;
            final boolean isCacheAvailable = CachedAdLoader.isLoaderAvailable(firstLoader);
            if (!isNeedNet && !isCacheAvailable) {
                final boolean isAppVersion = AdLoaderChecker.isLoaderValid(firstLoader.getAdSource().getSdkName(), firstLoader.getAdType(), firstLoader.getLoadMode() == 0);
                if (isAppVersion && shouldReload(firstLoader)) {
                    isNeedNet = true;
                }
            }
            if (isNeedNet || isCacheAvailable) {
                final AdError2 adError2 = buildError(firstLoader, isNeedNet, isCacheAvailable);
                AdLogger.d(logTag, tagPrefix + adError2.getMessage() + StringDecoder.decode("") + firstLoader.getPositionId(), logLevel);
                if (validLoader != null) {
                    AdLogger.d(logTag, tagPrefix + StringDecoder.decode("") + validLoader.getPositionId(), logLevel);
                } else {
                    // 把要展现的广告位置换下去
                    detachLoader(firstLoader);
                    validLoader = findLoaderForKey(firstLoader.isHighPriority(), true);
                    //没有替代优先级的
                    if (validLoader == firstLoader) {
                        validLoader = null;
                    }
                    if (validLoader != null) {
                        AdLogger.d(logTag, tagPrefix + StringDecoder.decode("") + validLoader.getPositionId(), logLevel);
                    }
                }
                // 如果还有可以用的替代
                if (validLoader != null) {
                    logBuilder.append(StringDecoder.decode(""));
                    // 把要展现的广告位置换下去，用替代广告
                    retireLoader(firstLoader, false);
                    attachLoader(validLoader);
                    show(activity, index);

                } else {
                    AdLogger.d(logTag, tagPrefix + StringDecoder.decode(""), logLevel);
                    final String msg = adError2.getCode() + StringDecoder.decode("") + adError2.getMessage();
                    firstLoader.onShowFailed(getAdConfig(), msg);
                    notifyError(new AdError2(503, adError2.getMessage()));
                }
                long longEnd = System.currentTimeMillis();
                //longEnd - longStart 每次执行时间
                long difValue = longEnd - longStart;
                if (difValue > 1734509991586L) {
                    System.out.println(difValue + "");
                }
                return;
            }

            AdLogger.d(logTag, tagPrefix + StringDecoder.decode("") + firstLoader.getPositionId());
            final boolean biddingLoader = AdLoaderHelper.isBiddingLoader(firstLoader);

            AdLoader showLoader;
            if (!mergeMode) {
                if (compareLoaders(firstLoader, validLoader) < 0) {
                    logBuilder.append(StringDecoder.decode(""));
                    detachLoader(validLoader);
                    attachLoader(validLoader);
                    firstLoader = validLoader;
                }
                showLoader = pickLoader(firstLoader, biddingLoader);
                if (showLoader != null) {
                    logBuilder.append(StringDecoder.decode(""));
                    detachLoader(firstLoader);
                    attachLoader(showLoader);
                    if (!firstLoader.isCached()) {
                        trackLoader(cacheKey, firstLoader);
                        getAdConfig().markUsed(cacheKey);
                    }
                    AdLogger.d(logTag, tagPrefix + StringDecoder.decode("") + showLoader.getName() + StringDecoder.decode("") + firstLoader.getName() + StringDecoder.decode(""));
                } else {
                    if (AdLoaderHelper.shouldReport(firstLoader)) {
                        StringDecoder.decode("");
                        AdLogger.w(logTag, tagPrefix + StringDecoder.decode(""));
                        loading = false;
                        EventReporter.reportAdStatus(firstLoader.getStatBean(), 1);
                        if (!firstLoader.isCached()) {
                            trackLoader(cacheKey, firstLoader);
                            getAdConfig().markUsed(cacheKey);
                        } else {
                            AdLogger.d(logTag, tagPrefix + StringDecoder.decode(""));
                            firstLoader.destroy();
                        }
                        // 进行通知
                        if (listener != null) {
                            listener.onError(new AdError2(-500,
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
                    AdLogger.d(logTag, tagPrefix + StringDecoder.decode(""));
                    showLoader = firstLoader;
                }
            } else {
                final AdLoader[] adLoaders = pickLoaders(firstLoader, biddingLoader);
                showLoader = adLoaders[0];
                final AdLoader backupLoader = adLoaders[1];
                if (showLoader != null) {
                    if (firstLoader.isCached()) {
                        firstLoader.destroy();
                    }
                    logBuilder.append(StringDecoder.decode(""));
                    detachLoader(firstLoader);
                    attachLoader(showLoader);
                    if (!firstLoader.isCached()) {
                        trackLoader(cacheKey, firstLoader);
                        getAdConfig().markUsed(cacheKey);
                    }
                    if (AdLoaderHelper.shouldReport(firstLoader)) {
                        EventReporter.reportAdStatus(firstLoader.getStatBean(), 1);
                    }
                    AdLogger.d(logTag, tagPrefix + StringDecoder.decode("") + showLoader.getName() + StringDecoder.decode("") + firstLoader.getName() + StringDecoder.decode(""));
                } else {
                    if (AdLoaderHelper.shouldReport(firstLoader)) {
                        StringDecoder.decode("");
                        AdLogger.w(logTag, tagPrefix + StringDecoder.decode(""));
                        loading = false;
                        EventReporter.reportAdStatus(firstLoader.getStatBean(), 1);
                        if (!firstLoader.isCached()) {
                            trackLoader(cacheKey, firstLoader);
                            getAdConfig().markUsed(cacheKey);
                        } else {
                            AdLogger.d(logTag, tagPrefix + StringDecoder.decode(""));
                            firstLoader.destroy();
                        }
                        // 进行通知
                        if (listener != null) {
                            listener.onError(new AdError2(-500,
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
                    AdLogger.d(logTag, tagPrefix + StringDecoder.decode(""));
                    showLoader = firstLoader;
                }
                if (this.statsReporter != null && !this.statsReporter.isReported(null, showLoader)) {
                    LoaderHelper.mergeLoaders(showLoader, firstLoader, backupLoader);
                }
            }
            if (this.statsReporter != null && !this.statsReporter.isReported(null, showLoader)) {
                // 复制加载器进行展现
                final AdLoader copiedLoader = showLoader.copy(this.strategy2, getAdConfig(), adSlot, this.adKey, this.listener);
                copiedLoader.setStrategy(this);
                copiedLoader.show(activity, index);
            } else {
                deliverLoader(showLoader);
            }
        } else {
            AdLogger.d(logTag, tagPrefix + StringDecoder.decode(""), this.logLevel);
            this.loading = false;
            if (getAdConfig().isAdKeyEnabled(this.adKey)) {
                notifyError(new AdError2(509,
                        StringDecoder.decode("")));
            } else {
                notifyError(new AdError2(500,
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


    @Override
    public void switchLoader(AdLoader nowLoader, AdLoader safeLoader) {
        long longStart = System.currentTimeMillis();
        if (safeLoader != null) {
            if (safeLoader.getScheduler() != null) {
                logBuilder.append(StringDecoder.decode(""));
                safeLoader.getScheduler().detachLoader(safeLoader);
            }
            if (!safeLoader.isCached()) {
                trackLoader(cacheKey, safeLoader);
            }
        }
        if (!nowLoader.isCached()) {
            logBuilder.append(StringDecoder.decode(""));
            detachLoader(nowLoader);
            trackLoader(cacheKey, nowLoader);
            attachLoader(nowLoader);
        }
        long longEnd = System.currentTimeMillis();
        //longEnd - longStart 每次执行时间
        long difValue = longEnd - longStart;
        if (difValue > 1734509991586L) {
            System.out.println(difValue + "");
        }
    }


}
