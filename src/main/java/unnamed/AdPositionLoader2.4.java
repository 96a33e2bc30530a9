package unnamed;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdPositionLoader2 {

    private static final DataStore sharedHelper = new DataStore();

    private static final int FLAG_SIXTEEN = 16;
    private static final int FLAG_BANNER = 4;
    private static final int FLAG_TWO = 2;
    private static final int FLAG_EIGHT = 8;
    private static final int FLAG_INTERSTITIAL = 32;
    private static final int FLAG_BITS = 64;
    private static final int FLAG_VALUE_1024 = 1024;
    private static final int FLAG_VALUE_2048 = 2048;
    private static final int BUFFER_SIZE = 128;
    private static final int FLAG_HIGH_PRIORITY = 256;
    private static final int BATCH_SIZE = 512;
    private static final int FLAG_ENABLED = 1;
    @Deprecated
    public static final String LEGACY_KEY = StringDecoder.decode("");
    public static long TIMEOUT_MILLIS = 5000L;
    private final String appId;

    private AdLoaderChain adChain;
    private AdLoader currentLoader;
    private final String positionId2;

    private final AtomicBoolean destroyed = new AtomicBoolean();

    private Context context;

    private final Handler handler;
    private long lastLoadTime2;
    private long lastLoadTime;

    private List<AdListener> listeners = new CopyOnWriteArrayList<>();
    private long loadStartTime;

    private String vAdPosId;
    private int adPositionType;
    private boolean debugEnabled;
    public String adKey;

    public static class AdLoadCallback implements PositionConfigCallback {

        private final String posName;
        private final AdPositionLoader2 owner;

        @Override
        public void onBeanFailed(PositionConfigBean bean) {
            long currentTimeMillis = System.currentTimeMillis();

            if (owner == null || owner.isStarted()) {
                long currentTimeMillis1 = System.currentTimeMillis();
                long j = currentTimeMillis1 - currentTimeMillis;
                if (j > 1734509991685L) {
                    System.out.println(j + "");
                }

                return;
            }

            if (getAdChain(owner) != null) {
                getAdChain(owner).notifyBeanFailed(bean);
            }

            setVAdPosId(owner, bean.getVAdPosId());
            setLoadState(owner, bean.getAdPositionType());
            setAdPositionTypeName(owner, bean.getAdPositionTypeName());

            getLoaderChain(owner).startRequest(bean, posName);

            if (owner.isReady2() || owner.isNoCache()) {
                owner.adKey = String.valueOf(bean.getAdPositionType());
            } else {
                owner.adKey = owner.getEffectiveAdKey();
            }

            if (bean.isAutoStrategy() || bean.isBidStrategy()) {
                AdLogger.logAuto(EventReporter.LOG_TAG, owner.getDefaultPositionId() + StringDecoder.decode(""));
                AdConfigManager.getInstance().refresh();
            }
            if (owner.hasFlag1()) {
                if (!TextUtils.isEmpty(getRequestKey(owner))) {
                    if (AdLoaderFactory3.getInstance().canLoad(getRequestKey(owner), owner)) {
                        AdLogger.info(getLogTag(owner), StringDecoder.decode("") + getPositionId(owner) + StringDecoder.decode("") + getRequestKey(owner) + StringDecoder.decode(""));
                        long currentTimeMillis1 = System.currentTimeMillis();
                        long j = currentTimeMillis1 - currentTimeMillis;
                        if (j > 1734509991685L) {
                            System.out.println(j + "");
                        }

                        return;
                    } else {
                        AdLogger.info(getLogTag(owner), StringDecoder.decode("") + getPositionId(owner) + StringDecoder.decode("") + getRequestKey(owner) + StringDecoder.decode(""));
                    }
                }
                AdLoader loader = loadFromBean(owner, bean, false);
                if (loader != null) {
                    handleLoadedAd(owner, bean, loader, posName);
                    long currentTimeMillis1 = System.currentTimeMillis();
                    long j = currentTimeMillis1 - currentTimeMillis;
                    if (j > 1734509991685L) {
                        System.out.println(j + "");
                    }

                    return;
                }
            }

            if (owner.isLoading() && getLoader(owner) != null) {
                handleCachedAd(owner, bean, getLoader(owner));
                AdLogger.info(getLogTag(owner), getPositionId(owner) + " " + getRequestKey(owner) + StringDecoder.decode(""));
                long currentTimeMillis1 = System.currentTimeMillis();
                long j = currentTimeMillis1 - currentTimeMillis;
                if (j > 1734509991685L) {
                    System.out.println(j + "");
                }

                return;
            }
            if (owner.isRewardVideoAd()) {
                AdLoader cachedLoader = loadFromBean(owner, bean, true);
                if (cachedLoader != null) {
                    AdLogger.debug(getLogTag(owner), getPositionId(owner) + " " + getRequestKey(owner) + StringDecoder.decode(""));
                    getLoaderChain(owner).addBean(bean);
                    if (getListener(owner) != null) {
                        getListener(owner).onAdLoaded();
                    }
                    long currentTimeMillis1 = System.currentTimeMillis();
                    long j = currentTimeMillis1 - currentTimeMillis;
                    if (j > 1734509991685L) {
                        System.out.println(j + "");
                    }

                    return;
                }
            }

            getLoaderChain(owner).record(bean);
            int adPositionType = bean.getAdPositionType();
            int posLimits = AdConfigManager.getInstance().getConfig(adPositionType).limit;
            AdCacheEntry cacheEntry = owner.getOrCreateConfig(posName);
            long elapsedTime = cacheEntry.getElapsedTime();

            if (bean.isEmpty() && !TextUtils.isEmpty(bean.getStgId())) {
                AdPositionConfig emptyConfig = AdPositionConfig.fromBean(bean);
                emptyConfig.setCursor(owner.hashCode());
                EventReporter.applyLimitConfig(emptyConfig, bean);
                emptyConfig.setRequestKey(posName);
                emptyConfig.setPositionId(getPositionId(owner));
                emptyConfig.setElapsed(SystemClock.uptimeMillis());
                if (owner.isPrefetchLoad()) {
                    emptyConfig.setLocale2(StringDecoder.decode(""));
                } else if (owner.isReady2()) {
                    emptyConfig.setLocale2(StringDecoder.decode(""));
                } else if (owner.isNoCache()) {
                    emptyConfig.setLocale2(StringDecoder.decode(""));
                } else if (owner.isExpressAd()) {
                    emptyConfig.setLocale2(StringDecoder.decode(""));
                } else if (owner.isRetryLoad()) {
                    emptyConfig.setLocale2(StringDecoder.decode(""));
                } else if (owner.isFullScreenAd()) {
                    emptyConfig.setLocale2(StringDecoder.decode(""));
                } else {
                    emptyConfig.setLocale2(bean.isConfigFromCache() ? StringDecoder.decode("") : StringDecoder.decode(""));
                }

                emptyConfig.setDirty(bean.isConfigFromCache());
                if (owner.isReady2()) {
                    emptyConfig.setLastUpdated(getLastLoadTime(owner));
                } else {
                    emptyConfig.setLastUpdated(SystemClock.uptimeMillis());
                }

                emptyConfig.setMode(0);
                emptyConfig.setTimestamp(posLimits);
                emptyConfig.setFlagsBinary(owner.getFlagsBinary());
                if (getCallbackHolder(owner) != null) {
                    emptyConfig.setCacheKey(getCallbackHolder(owner).clearCache());
                }

                EventReporter.reportAdDownload(emptyConfig);
                AdLogger.info(getLogTag(owner), getPositionId(owner) + " " + getRequestKey(owner) + StringDecoder.decode(""));
                TaskRunner.execute(() -> onConfigEmpty(bean));
                long currentTimeMillis1 = System.currentTimeMillis();
                long j = currentTimeMillis1 - currentTimeMillis;
                if (j > 1734509991685L) {
                    System.out.println(j + "");
                }

                return;
            }

            long uptimeMillis = SystemClock.uptimeMillis();
            cacheEntry.setLastAccess(uptimeMillis);
            AdPositionConfig loadConfig = AdPositionConfig.fromBean(bean);
            loadConfig.setRequestKey(posName);
            loadConfig.setPositionId(getPositionId(owner));
            loadConfig.setPriority2(bean.getFillAdTargetNum());
            loadConfig.setElapsed(uptimeMillis);
            if (owner.isPrefetchLoad()) {
                loadConfig.setLocale2(StringDecoder.decode(""));
            } else if (owner.isReady2()) {
                loadConfig.setLocale2(StringDecoder.decode(""));
            } else if (owner.isNoCache()) {
                loadConfig.setLocale2(StringDecoder.decode(""));
            } else if (owner.isExpressAd()) {
                loadConfig.setLocale2(StringDecoder.decode(""));
            } else if (owner.isRetryLoad()) {
                loadConfig.setLocale2(StringDecoder.decode(""));
            } else if (owner.isFullScreenAd()) {
                loadConfig.setLocale2(StringDecoder.decode(""));
            } else {
                loadConfig.setLocale2(bean.isConfigFromCache() ? StringDecoder.decode("") : StringDecoder.decode(""));
            }

            loadConfig.setTimestamp(posLimits);
            loadConfig.setDirty(bean.isConfigFromCache());
            loadConfig.setVisible(bean.isUsePresetCache());
            loadConfig.setToken(bean.getUseLocalStgReason());
            loadConfig.setFlagsBinary(owner.getFlagsBinary());
            if (getCallbackHolder(owner) != null) {
                loadConfig.setCacheKey(getCallbackHolder(owner).clearCache());
            }

            loadConfig.setWeight(owner.getBidPrice());
            EventReporter.applyLimitConfig(loadConfig, bean);
            cacheEntry.add(loadConfig);
            AdPositionConfig reportConfig = AdPositionConfig.fromBean(bean);
            EventReporter.applyLimitConfig(reportConfig, bean);
            reportConfig.setRequestKey(posName);
            reportConfig.setCursor(owner.hashCode());
            reportConfig.setPositionId(getPositionId(owner));
            reportConfig.setElapsed(elapsedTime);
            if (owner.isPrefetchLoad()) {
                reportConfig.setLocale2(StringDecoder.decode(""));
            } else if (owner.isReady2()) {
                reportConfig.setLocale2(StringDecoder.decode(""));
            } else if (owner.isNoCache()) {
                reportConfig.setLocale2(StringDecoder.decode(""));
            } else if (owner.isExpressAd()) {
                reportConfig.setLocale2(StringDecoder.decode(""));
            } else if (owner.isRetryLoad()) {
                reportConfig.setLocale2(StringDecoder.decode(""));
            } else if (owner.isFullScreenAd()) {
                reportConfig.setLocale2(StringDecoder.decode(""));
            } else {
                reportConfig.setLocale2(bean.isConfigFromCache() ? StringDecoder.decode("") : StringDecoder.decode(""));
            }

            reportConfig.setDirty(bean.isConfigFromCache());
            reportConfig.setToken(bean.getUseLocalStgReason());
            if (owner.isReady2()) {
                reportConfig.setLastUpdated(getLastLoadTime(owner));
            } else {
                reportConfig.setLastUpdated(SystemClock.uptimeMillis());
            }

            reportConfig.setMode(0);
            reportConfig.setTimestamp(posLimits);
            reportConfig.setFlagsBinary(owner.getFlagsBinary());
            if (getCallbackHolder(owner) != null) {
                reportConfig.setCacheKey(getCallbackHolder(owner).clearCache());
            }

            EventReporter.reportAdDownload(reportConfig);
            owner.appendLog(StringDecoder.decode("") + getLogKey(owner));
            owner.appendLog(StringDecoder.decode("") + getPositionId(owner));
            owner.appendLog(StringDecoder.decode("") + bean.getCpAdPosId());
            owner.appendLog(StringDecoder.decode("") + bean.getVAdPosId());
            owner.appendLog(StringDecoder.decode("") + bean.getAdPosName());
            owner.appendLog(StringDecoder.decode("") + bean.getStgId());

            AdLogger.debug(getLogTag(owner), StringDecoder.decode("") + getLogKey(owner) + StringDecoder.decode("") + getPositionId(owner) + StringDecoder.decode(""));
            AdLogger.debug(getLogTag(owner), StringDecoder.decode("") + getLogKey(owner) + StringDecoder.decode("") + getPositionId(owner) + StringDecoder.decode("") + bean.getVAdPosId());

            requestAd(owner, posName, bean);

            if (getLoaderGroup(owner) == null) {
                AdLogger.warn(getLogTag(owner), StringDecoder.decode("") + getLogKey(owner) + StringDecoder.decode("") + getPositionId(owner) + StringDecoder.decode(""));
                TaskRunner.execute(() -> reportFailure());
                long currentTimeMillis1 = System.currentTimeMillis();
                long j = currentTimeMillis1 - currentTimeMillis;
                if (j > 1734509991685L) {
                    System.out.println(j + "");
                }

                return;
            }

            setErrorMsg(owner, posName);
            AdLogger.debug(getLogTag(owner), StringDecoder.decode("") + getPositionId(owner));
            setLoaded(owner, false);
            getLoaderGroup(owner).doLoad();
            int chainLength = owner.getChainLength();
            getHandler(owner).removeCallbacksAndMessages(null);

            // run the load task once the group's timeout, scaled by the chain length, has passed
            getHandler(owner).postDelayed(() -> {
                long currentTimeMillis2 = System.currentTimeMillis();
                runLoadTask(owner);
                long currentTimeMillis3 = System.currentTimeMillis();

                long j = currentTimeMillis3 - currentTimeMillis2;
                if (j > 1734509991685L) {
                    System.out.println(j + "");
                }
            }, getLoaderGroup(owner).getTimeoutMillis() * chainLength);
            long currentTimeMillis1 = System.currentTimeMillis();
            long j = currentTimeMillis1 - currentTimeMillis;
            if (j > 1734509991685L) {
                System.out.println(j + "");
            }
        }



    }



}
