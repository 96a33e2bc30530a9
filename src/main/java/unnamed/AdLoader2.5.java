package unnamed;
import android.os.SystemClock;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

public class AdLoader2 {

    private int adPositionType;
    private final String positionId2;

    public String adKey;
    private boolean finished;
    private AdLoader currentLoader;
    private AdLoader currentLoader2 = null;
    private AdFilter adChain;
    private long lastLoadTime2, lastRequestTime;
    private final AdTracker adCacheStore;
    private AdLoadParams adStatistic;
    private boolean dismissed = false;
    private FailureListener adSourceFactory;
    private PriceInfo priceInfo;
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;

    /**
     * 查找加载器
     *
     * @return AdLoader
     */
    public AdLoader findLoader() {
        final long startTime = System.currentTimeMillis();
        AdLoader loader = adChain != null ? adChain.getFirstLoader() : null;
        if (loader != null) {
            AdLogger.d(StringDecoder.decodeString(""),
                    StringDecoder.decodeString("") + loader.getTag() +
                            StringDecoder.decodeString("") + loader.getAdType()
                            + StringDecoder.decodeString("") + loader.getLoadState() + StringDecoder.decodeString("") + loader.getExpireTime()
                            + StringDecoder.decodeString("") + loader.getLoadCount() + StringDecoder.decodeString("") + loader.getNetwork()
                            + StringDecoder.decodeString("") + loader.getSlotId() + StringDecoder.decodeString("") + adChain.getPlacementId());
        }
        // 没有可用的加载器时改用备用加载器
        if (this.dismissed && (loader == null || loader.isExpired())) {
            loader = this.createFallbackLoader();
        }
        // 耗时超过阈值时打印
        final long hintStatus = System.currentTimeMillis() - startTime;
        if (hintStatus > 1734509991688L) {
            System.out.println(hintStatus + "");
        }
        return loader;
    }

    public String getPriorityText() {
        final long startTime = System.currentTimeMillis();
        final String status = String.valueOf(adPositionType);
        final long elapsedMs = System.currentTimeMillis() - startTime;
        if (elapsedMs > 1734509991687L) {
            System.out.println(elapsedMs + "");
        }
        return status;
    }

    public void configure(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item, long requestTime, long loadTime) {
        final long startTime = System.currentTimeMillis();
        this.resetRetryCount();
        this.addFlag(64);
        highEcpmItem = item;
        lastRequestTime = requestTime;
        lastLoadTime2 = loadTime;
        this.loadAd();
        final long time = System.currentTimeMillis() - startTime;
        if (time > 1734509991687L) {
            System.out.println(time + "");
        }
    }

    public long queryElapsedTime(String key) {
        final long value = System.currentTimeMillis();
        final long startTime = adCacheStore.getStartTime(key);
        final long result = System.currentTimeMillis() - value;
        if (result > 1734509991688L) {
            System.out.println(result + "");
        }
        return startTime;
    }

    public synchronized void requestAd(String key) {
        final long startMillis = System.currentTimeMillis();
        final LoaderPool data = getOrCreateConfig(key);
        final boolean cached = data.isCached();
        final int retryCount = data.getRetryCount();
        final int generation = data.getGeneration();
        final int sequence = data.getSequence();
        final String lyrics = data.getLyrics();
        final PriceInfo2 info = data.getPriceInfo();
        final int priority = info.getPriority2();
        final boolean active = info.isActive2();
        final String token = info.getToken();
        info.setCurrentKey(adCacheStore.getCurrentKey());
        boolean dirty;
        if (cached) {
            AdLogger.i(StringDecoder.decodeString("") + positionId2,
                    StringDecoder.decodeString(""));
            dirty = false;
        } else {
            AdLoader loader = findLoader();
            final long rankTime = info.getRank2();
            final long startTime = SystemClock.uptimeMillis();
            // 上一个加载器更优时改用它
            if (currentLoader2 != null && currentLoader2.getSlotId().equals(key)) {
                if (loader == null || loader.getLoadCount() < currentLoader2.getLoadCount()) {
                    loader = currentLoader2;
                    AdLogger.i(StringDecoder.decodeString("") + positionId2,
                            StringDecoder.decodeString("") + loader.getAdType());
                }
            }
            PriceInfo2 rank2;
            if (loader != null) {
                if (!loader.isAvailable() || loader.getSlotId().equals(key)) {
                    rank2 = loader.getResult();
                    rank2.setLoaderAdType(loader.getAdType());
                    if (isNoCache()) {
                        rank2.setNote(loader.getAdType());
                        rank2.setStreamUrl(loader.getConfig().getToken());
                        rank2.setLoadCount(loader.getLoadCount());
                        rank2.setSummary2(loader.getResult().getMetrics());
                        rank2.setLastUpdate(loader.getLastLoadTime() - priceInfo.getStartTime());
                    }
                } else {
                    StringDecoder.decodeString("");
                    AdLogger.d(StringDecoder.decodeString("") + positionId2,
                            StringDecoder.decodeString(""));
                    if (isNoCache()) {
                        info.setNote(info.getTitle2());
                        info.setStreamUrl(info.getDescription());
                        info.setLoadCount(info.getSlotKey());
                        info.setSummary2(info.getMetrics());
                        info.setLastUpdate(SystemClock.elapsedRealtime() - priceInfo.getStartTime());
                    }
                    rank2 = info;
                }

                AdLogger.i(StringDecoder.decodeString("") + positionId2,
                        StringDecoder.decodeString("") + rank2.getTitle2() + StringDecoder.decodeString("") + rank2.getStatus() + StringDecoder.decodeString("") + rank2.getSlotKey());
                fillStatus(rank2, getDataProvider());
                if (isNoCache()) {
                    rank2.setMessage(StringDecoder.decodeString(""));
                    rank2.setHint2(priceInfo.getSourceName());
                    rank2.setLocale2(priceInfo.getAdSource());
                    rank2.setThreshold(priceInfo.getEcpm());
                    rank2.setPriceUnit(priceInfo.getPriceUnit());
                } else if (isReady2()) {
                    rank2.setMessage(StringDecoder.decodeString(""));
                } else if (isNativeAd()) {
                    rank2.setMessage(StringDecoder.decodeString(""));
                } else if (isExpressAd()) {
                    rank2.setMessage(StringDecoder.decodeString(""));
                } else if (isRewardVideoAd()) {
                    rank2.setMessage(StringDecoder.decodeString(""));
                } else if (isFullScreenAd()) {
                    rank2.setMessage(StringDecoder.decodeString(""));
                }
                if (loader.getExtra() != null) {
                    rank2.setCursor(loader.getExtra().hashCode());
                }
                rank2.setPayload(info.getPayload());
                rank2.setRetryCount(retryCount);
                rank2.setGeneration(generation);
                rank2.setSequence(sequence);
                rank2.setLyrics(lyrics);
                rank2.setPriority2(priority);
                rank2.setDirty(active);
                rank2.setToken(token);
                long reportDataTime = data.getTimestamp();
                long bidRequestTime = startTime - reportDataTime;
                if (bidRequestTime <= 0L) {
                    bidRequestTime = SystemClock.uptimeMillis() - reportDataTime;
                }
                adCacheStore.setTimeout(bidRequestTime);
                AdLogger.i(StringDecoder.decodeString(""),
                        StringDecoder.decodeString(""));
                AdLogger.i(StringDecoder.decodeString(""),
                        StringDecoder.decodeString("") + rank2.getTitle2() + StringDecoder.decodeString("") + bidRequestTime);
                AdLogger.i(StringDecoder.decodeString(""),
                        StringDecoder.decodeString(""));
                EventReporter.reportAdPerformance(rank2, reportDataTime, startTime, bidRequestTime);
                data.setReported(true);
                if (data.isPending()) {
                    data.setPending(false);
                    adCacheStore.loadChain(adChain);
                }

                PriceInfo2 result = loader.getResult();
                BidRecordCache.getInstance().putBid(
                        true,
                        result.getAdId(),
                        loader.getSourceKey(),
                        result.getStatus(),
                        loader.getAdType(),
                        loader.getLoadTime(),
                        result.getPayloadValue(),
                        result.getDescription(),
                        false,
                        System.currentTimeMillis()
                );
            } else {
                fillStatus(info, getDataProvider());
                if (isNoCache()) {
                    info.setMessage(StringDecoder.decodeString(""));
                } else if (isReady2()) {
                    info.setMessage(StringDecoder.decodeString(""));
                } else if (isNativeAd()) {
                    info.setMessage(StringDecoder.decodeString(""));
                } else if (isExpressAd()) {
                    info.setMessage(StringDecoder.decodeString(""));
                } else if (isRewardVideoAd()) {
                    info.setMessage(StringDecoder.decodeString(""));
                } else if (isFullScreenAd()) {
                    info.setMessage(StringDecoder.decodeString(""));
                }
                info.setCursor(this.hashCode());

                info.setRetryCount(retryCount);
                info.setGeneration(generation);
                info.setSequence(sequence);
                info.setLyrics(lyrics);
                info.setLastUpdated(SystemClock.uptimeMillis());
                EventReporter.reportAdPerformance(info, rankTime, startTime, info.getLoadDuration());

                AdLogger.i(StringDecoder.decodeString(""),
                        StringDecoder.decodeString(""));
                StringBuilder builder = new StringBuilder();
                builder.append(StringDecoder.decodeString(""));
                builder.append(positionId2).append(StringDecoder.decodeString(""));
                builder.append(info.getLoadDuration());
                AdLogger.i(StringDecoder.decodeString(""),
                        builder.toString());
                AdLogger.i(StringDecoder.decodeString(""),
                        StringDecoder.decodeString(""));
                adCacheStore.setTimeout(info.getLoadDuration());
                data.setReported(true);
                if (data.isPending()) {
                    data.setPending(false);
                    adCacheStore.loadChain(adChain);
                }
            }
            dirty = true;
        }
        this.dispatchAd(adKey);
        if (dirty) {
            this.startLoading(null);
        }
        final long hintStatus = System.currentTimeMillis() - startMillis;
        if (hintStatus > 1734509991688L) {
            System.out.println(hintStatus + "");
        }
    }

    /**
     * 广告是否缓存
     *
     * @return boolean
     */
    public boolean isCached() {
        final long startTime = System.currentTimeMillis();
        final boolean cached = this.hasFlag(32);
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509991687L) {
            System.out.println(elapsed + "");
        }
        return cached;
    }

    public void setListener(AdLoadParams listener) {
        final long value = System.currentTimeMillis();
        this.resetRetryCount();
        adStatistic = listener;
        this.addFlag(1024);
        this.loadAd();
        final long elapsed = System.currentTimeMillis() - value;
        if (elapsed > 1734509991687L) {
            System.out.println(elapsed + "");
        }
    }

    public String getPriorityLabel() {
        final long value = System.currentTimeMillis();
        final String label = String.valueOf(adPositionType);
        final long elapsed = System.currentTimeMillis() - value;
        if (elapsed > 1734509991687L) {
            System.out.println(elapsed + "");
        }
        return label;
    }

}
