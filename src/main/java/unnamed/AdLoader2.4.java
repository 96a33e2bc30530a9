package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdLoader2 {
    private static final int BUFFER_SIZE = 128;
    private static final int FLAG_BANNER = 1<<2;
    private static final int FLAG_INTERSTITIAL = 1<<5;
    private static final int FLAG_HIGH_PRIORITY = 1<<8;
    private static final int FLAG_TWO = 2;

    @Deprecated
    public static final String EMPTY_TEXT = StringDecoder.decode("");

    private static final ConfigHelper sharedHelper = new ConfigHelper();

    public static long TIMEOUT_MILLIS = 5000L;

    private final String appId;
    private final String positionId2;
    private final AtomicBoolean loadingFlag;
    private final AdSlotManager adCacheStore;

    private boolean debugEnabled;
    private AdConfig callback2;
    private AdFilter adChain;
    private AdListener adListener;
    private String vAdPosId;
    private long lastLoadTime2;
    private int adPositionType;
    private int flagMask = 0;
    private boolean finished;
    private boolean hasShown;
    private Context context;
    private boolean dismissed = false;
    private AdLoader currentLoader2 = null;
    private AdStrategy adStrategy;
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;
    private String adPositionTypeName;
    private AdLoadParams adStatistic;
    private PriceInfo callback;
    private String positionId;
    private String logTag;

    public static String getPositionKey(AdLoader2 instance) {
        long __s0 = System.currentTimeMillis();
        String key = instance.appId;
        long __d0 = System.currentTimeMillis() - __s0;
        if (__d0 > 1734509991689L) System.out.println(__d0 + "");
        return key;
    }

    private void finishLoad() {
        long __s0 = System.currentTimeMillis();
        loadingFlag.compareAndSet(true, false);
        if (!debugEnabled) {
            AdSwitch.getInstance().notifyFinished(this);
        }
        long __d0 = System.currentTimeMillis() - __s0;
        if (__d0 > 1734509991688L) System.out.println(__d0 + "");
    }

    private void requestAd() {
        long __s0 = System.currentTimeMillis();
        Logger2.log(logTag, StringDecoder.decode(""));
        boolean hasSession = adStatistic != null && adStatistic.getItem() != null;
        if (hasSession) {
            String posIdStr = EventReporter.getSessionId();
            LoaderPool configItem = getOrCreateConfig(posIdStr);
            long b = SystemClock.uptimeMillis();
            configItem.setStartTime(b);
            if (adStatistic.getItem().isSuccess()) {
                new AdLoadCallback(this, posIdStr).onSuccess(adStatistic.getItem());
            } else {
                new AdLoadCallback(this, posIdStr).log(-1, adStatistic.getItem().errorMsg);
            }
        } else {
            if (null != adListener) {
                adListener.onAdFailed(StringDecoder.decode(""));
            }
        }
        long __d0 = System.currentTimeMillis() - __s0;
        if (__d0 > 1734509991689L) System.out.println(__d0 + "");
    }

    private void reportLoaderState(PositionConfigBean mgr, AdLoader loader) {
        long _t0 = System.currentTimeMillis();
        ReaderConfig opts = new ReaderConfig();
        opts.setOptions(this);
        opts.setToken(positionId2);
        opts.setCallback(adListener);
        opts.setContext(context);
        opts.setLoader(callback2);
        opts.setHost(mgr.getStgId());
        opts.setCount(mgr.getAdPositionType());
        opts.setVersion(loader.getLoadState() == 0 ? 0 : 1);
        opts.setMimeType(loader.getMimeType());
        this.adChain = ChainAdLoader.create(opts, loader);
        appendLog(StringDecoder.decode("") + loader.getAdInfo().getSourceName());
        appendLog(StringDecoder.decode("") + loader.getLoadState());
        appendLog(StringDecoder.decode("") + loader.getRequestId());
        appendLog(StringDecoder.decode(""));
        appendLog(StringDecoder.decode("") + loader.getSdkName());

        adCacheStore.applyConfigForLoad(mgr);
        adChain.doLoad();

        long _d0 = System.currentTimeMillis() - _t0;
        if (_d0 > 1734509991688L) System.out.println(_d0 + "");
    }

    public static void postCallback(AdLoader2 cb, AdError2 cfg) {
        long __s0 = System.currentTimeMillis();
        cb.dispatchTask(cfg);
        long __d0 = System.currentTimeMillis() - __s0;
        if (__d0 > 1734509991689L) System.out.println(__d0 + "");
    }

    public static void recordEvent(String posKey) {
        long __s0 = System.currentTimeMillis();
        sharedHelper.remove(posKey);
        long __d0 = System.currentTimeMillis() - __s0;
        if (__d0 > 1734509991688L) System.out.println(__d0 + "");
    }

    private void showLoadedAd(Activity ctx, int darkTheme) {
        long __s0 = System.currentTimeMillis();
        // 只有未开始时才立即执行展示
        if (!isStarted() && adChain != null) {
            adCacheStore.recordTiming(this, positionId2, adChain.getPlacementId());

            EventReporter.reportKeyValue(positionId2, adChain.getPlacementId());
            adChain.show(ctx, darkTheme);
        }
        long __d0 = System.currentTimeMillis() - __s0;
        if (__d0 > 1734509991689L) System.out.println(__d0 + "");
    }

    public static boolean setLoaded(AdLoader2 inst, boolean v) {
        long __s0 = System.currentTimeMillis();
        inst.debugEnabled = v;
        long __d0 = System.currentTimeMillis() - __s0;
        if (__d0 > 1734509991689L) System.out.println(__d0 + "");
        return v;
    }

    public static AdListener getListener(AdLoader2 inst) {
        long __s0 = System.currentTimeMillis();
        AdListener listener = inst.adListener;
        long __d0 = System.currentTimeMillis() - __s0;
        if (__d0 > 1734509991689L) System.out.println(__d0 + "");
        return listener;
    }

    private void releaseLoader(AdLoader ldr) {
        long __s0 = System.currentTimeMillis();
        if (ldr == null) {
            long __d0 = System.currentTimeMillis() - __s0;
            if (__d0 > 1734509991688L) System.out.println(__d0 + "");
            return;
        }
        ldr.destroy();
        ldr.release();
        long __d0 = System.currentTimeMillis() - __s0;
        if (__d0 > 1734509991688L) System.out.println(__d0 + "");
    }

    public static void reportError(String token, int error) {
        long __s0 = System.currentTimeMillis();
        sharedHelper.putInt(token, error);
        long __d0 = System.currentTimeMillis() - __s0;
        if (__d0 > 1734509991688L) System.out.println(__d0 + "");
    }

    public static AdConfig getCallbackHolder(AdLoader2 inst) {
        long __s0 = System.currentTimeMillis();
        AdConfig holder = inst.callback2;
        long __d0 = System.currentTimeMillis() - __s0;
        if (__d0 > 1734509991689L) System.out.println(__d0 + "");
        return holder;
    }

    private void dispatchTask(AdError2 preloadConfig) {
        long __s0 = System.currentTimeMillis();
        TaskRunner.execute(() -> dispatchCallback(preloadConfig));
        long __d0 = System.currentTimeMillis() - __s0;
        if (__d0 > 1734509991687L) System.out.println(__d0 + "");
    }

    public static boolean setPendingShow(AdLoader2 inst, boolean v) {
        long __s0 = System.currentTimeMillis();
        inst.hasShown = v;
        long __d0 = System.currentTimeMillis() - __s0;
        if (__d0 > 1734509991689L) System.out.println(__d0 + "");
        return v;
    }

    private void dispatchCallback(AdError2 preloadConfig) {
        long __s0 = System.currentTimeMillis();
        adCacheStore.onLoadResult(this, findLoader(), preloadConfig);
        long __d0 = System.currentTimeMillis() - __s0;
        if (__d0 > 1734509991689L) System.out.println(__d0 + "");
    }

    public static boolean isLoaded(AdLoader2 inst) {
        long __s0 = System.currentTimeMillis();
        boolean loaded = inst.debugEnabled;
        long __d0 = System.currentTimeMillis() - __s0;
        if (__d0 > 1734509991689L) System.out.println(__d0 + "");
        return loaded;
    }

    private void scheduleCheck() {
        long __s0 = System.currentTimeMillis();
        TaskRunner.execute(this::checkLoadState);
        long __d0 = System.currentTimeMillis() - __s0;
        if (__d0 > 1734509991688L) System.out.println(__d0 + "");
    }

    public static void setErrorMsg(AdLoader2 inst, String msg) {
        long __s0 = System.currentTimeMillis();
        inst.setError(msg);
        long __d0 = System.currentTimeMillis() - __s0;
        if (__d0 > 1734509991689L) System.out.println(__d0 + "");
    }

    private void fillStatus(PriceInfo2 entry, ActionData task) {
        long __s0 = System.currentTimeMillis();
        entry.setPath(task.getPath());
        if (isLoading()) {
            entry.setGroup2(3);
        } else if (isReady2()) {
            entry.setGroup2(4);
        } else if (isSplashAd() || isReady()) {
            if (isRewardVideoAd()) {
                entry.setGroup2(1);
            } else if (isExpressAd()) {
                entry.setGroup2(2);
            } else if (isFullScreenAd()) {
                entry.setGroup2(2);
            } else {
                entry.setGroup2(0);
            }
        } else {
            entry.setGroup2(0);
        }
        long __d0 = System.currentTimeMillis() - __s0;
        if (__d0 > 1734509991688L) System.out.println(__d0 + "");
    }

    private void requestAndShow(Activity ctx, int themeId, PositionConfigBean mgr) {
        long _t1 = System.currentTimeMillis();
        Logger2.debug(StringDecoder.decode(""), new StringBuilder()
                .append(StringDecoder.decode("")).append(this.positionId2).append(StringDecoder.decode("")).append(adChain != null)
                .append(StringDecoder.decode("")).append(debugEnabled).append(StringDecoder.decode(""))
                .append(this).toString());
        if (!isStarted() && flagMask != 0 && mgr != null) {
            AdLoader loader = findLoader();
            if (debugEnabled && loader != null) {
                dismissed = true;
                currentLoader2 = loader;
                showAd(ctx, themeId);

                long _d1 = System.currentTimeMillis() - _t1;
                if (_d1 > 1734509991688L) System.out.println(_d1 + "");
                return;
            }

            vAdPosId = mgr.getVAdPosId();
            adPositionType = mgr.getAdPositionType();
            adPositionTypeName = mgr.getAdPositionTypeName();
            AdLoader[] candidates = collectLoaders();
            loader = candidates[0];
            Logger2.debug(StringDecoder.decode(""), StringDecoder.decode("") + loader);
            boolean hasEmptyLoader = loader == null || loader.isInvalid() || isBelowBidLimit(mgr, loader);
            if (!hasEmptyLoader) {
                Logger2.debug(StringDecoder.decode(""), StringDecoder.decode("")
                        + loader.getAppKey() + StringDecoder.decode("") + loader.getSdkName() + StringDecoder.decode("") + loader.getStatus()
                        + StringDecoder.decode("") + loader.needsWrap() + StringDecoder.decode("") + loader.getTag() + StringDecoder.decode("")
                        + loader.getExtra() + StringDecoder.decode("") + loader.getMimeType() + StringDecoder.decode("") + positionId);
                if (loader.needsWrap()) {
                    loader = loader.wrap(ctx, this, callback2, positionId, adListener);
                    if (loader != null && adChain != null) {
                        loader.setChain(adChain);
                    }
                }
                if (null != loader) {
                    adCacheStore.recordTiming(this, positionId2, positionId);
                    dismissed = true;
                    currentLoader2 = loader;
                    String posId = adChain != null ? adChain.getPlacementId() : getPositionId();
                    EventReporter.reportKeyValue(positionId2, posId);
                    if (loader.getAdInfo() != null && StringDecoder.decode("").equals(loader.getAdInfo().getSourceName())) {
                        LoaderHelper.bind(loader, loader, candidates[1]);
                    }
                    loader.display(ctx, themeId, true);
                    LoaderPool config = getOrCreateConfig(posId);
                    if (config != null && config.isExpired()) {
                        startLoading(mgr);
                    }

                    long _d1 = System.currentTimeMillis() - _t1;
                    if (_d1 > 1734509991688L) System.out.println(_d1 + "");
                    return;
                }
            }

            reportAdEvent(mgr, themeId);
            if (adListener != null) {
                AdError2 err = new AdError2();
                err.setCode(701);
                err.setMessage(StringDecoder.decode(""));
                adListener.onAdError(err);
            }

            long _d1 = System.currentTimeMillis() - _t1;
            if (_d1 > 1734509991688L) System.out.println(_d1 + "");
            return;
        }

        long _d1 = System.currentTimeMillis() - _t1;
        if (_d1 > 1734509991688L) System.out.println(_d1 + "");
    }
}
