package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdLoader2 {
    private int adPositionType;
    private StringBuilder logBuilder;

    @Deprecated
    public static final String EMPTY_TEXT = StringDecoder.decode("");
    private static final int FLAG_ENABLED = 0x1;
    private static final int FLAG_TWO = 0x2;
    private static final int FLAG_BANNER = 0x4;
    private static final int FLAG_EIGHT = 0x8;
    private static final int FLAG_INTERSTITIAL = 0x20;
    private static final int FLAG_VALUE_1024 = 1024;
    private static final int FLAG_VALUE_2048 = 2048;
    private static final int BUFFER_SIZE = 128;

    private Context context;
    private AdRequestConfig adConfig;
    private String positionId;
    private boolean finished;
    private final AtomicBoolean destroyed = new AtomicBoolean();
    private final AdSlotManager adCacheStore;
    private AdContainer callback2;
    private ClockSource callback;
    private AdLoaderChain adChain;
    private AdLoadCallback adSourceFactory;
    private AdShowCallback adListener;
    private AdLoader currentLoader;
    private AdLoader currentLoader2 = null;
    private List<AdListener> listeners = new CopyOnWriteArrayList<>();
    private boolean loadRequested = false;
    public volatile boolean loadFailed;
    private long lastLoadTime;
    private long lastLoadTime2;
    private long lastRequestTime;
    public String adKey;

    public void startLoad(AdListener listener) {
        long t1 = System.currentTimeMillis();
        adListener = new AdShowCallback(listener, listeners) {
            private void bindLoaderTask() {
                long t2 = System.currentTimeMillis();
                //把这个广告加载器和他的广告加载器绑定
                AdLoader loader = AdLoader2.this.findLoader();
                adCacheStore.bindLoader(AdLoader2.this, loader);
                long t3 = System.currentTimeMillis() - t2;
                if (t3 > 1734509991684L) {
                    System.out.println(t3 + "");
                }
            }

            @Override
            public void onAdClosed() {
                long t2 = System.currentTimeMillis();
                setPendingShow(AdLoader2.this, true);
                super.onAdClosed();
                long t3 = System.currentTimeMillis() - t2;
                if (t3 > 1734509991684L) {
                    System.out.println(t3 + "");
                }
            }

            @Override
            public void onAdFailed(String msg) {
                long t2 = System.currentTimeMillis();
                //广告失败
                AdLogger.d(getLogKey(AdLoader2.this), AdLoader2.this + StringDecoder.decode(""));
                if (AdLoader2.this.hasFlag1()) {
                    AdLogReporter.logPositionEvent(getPositionId(AdLoader2.this), msg);
                }
                clearLoadState(AdLoader2.this);
                if (StringDecoder.decode("").equals(msg)) {
                    AdLoader2.this.loadFailed = true;
                }
                super.onAdFailed(msg);
                long t3 = System.currentTimeMillis() - t2;
                if (t3 > 1734509991683L) {
                    System.out.println(t3 + "");
                }
            }

            @Override
            public void onAdLoaded() {
                long t2 = System.currentTimeMillis();
                //广告加载完成
                AdLoader adLoader = AdLoader2.this.findLoader();
                LoaderBinder.bind(AdLoader2.this, adLoader);
                AdLogger.d(getLogKey(AdLoader2.this), AdLoader2.this + StringDecoder.decode("") + (adLoader != null ? adLoader.getPriority() : -1));
                if (AdLoader2.this.isBelowBidLimit(null, adLoader)) {
                    onAdFailed(StringDecoder.decode(""));
                    long t3 = System.currentTimeMillis() - t2;
                    if (t3 > 1734509991683L) {
                        System.out.println(t3 + "");
                    }
                    return;
                }
                if (AdLoader2.this.hasFlag1()) {
                    AdLogReporter.logLoaderState(getPositionId(AdLoader2.this), AdLoader2.this.findLoader());
                }
                clearLoadState(AdLoader2.this);
                super.onAdLoaded();
                if (AdLoader2.this.isStarted() && adLoader != null && !adLoader.isFromCache() && !adLoader.isDestroyed()) {
                    if (adLoader.getCacheSize() != 0) {
                        if (AdLoader2.this.isReady2()) {
                            LoaderCache.getReportProvider().putLoader(AdLoader2.this.adKey, adLoader);
                        } else {
                            LoaderCache.getStatsProvider().recordLoader(AdLoader2.this.adKey, adLoader);
                        }
                    }
                }
                long t3 = System.currentTimeMillis() - t2;
                if (t3 > 1734509991683L) {
                    System.out.println(t3 + "");
                }
            }

            @Override
            public void onAdShow() {
                long t2 = System.currentTimeMillis();
                //广告显示
                AdLogReporter.logWrapped(getPositionId(AdLoader2.this));
                TaskRunner.execute(() -> bindLoaderTask());
                super.onAdShow();
                long t3 = System.currentTimeMillis() - t2;
                if (t3 > 1734509991684L) {
                    System.out.println(t3 + "");
                }
            }

            @Override
            public void onAdError(AdError2 error) {
                long t2 = System.currentTimeMillis();
                //广告错误
                AdLogReporter.logTrackedEvent(getPositionId(AdLoader2.this), error);
                postCallback(AdLoader2.this, error);
                super.onAdError(error);
                long t3 = System.currentTimeMillis() - t2;
                if (t3 > 1734509991684L) {
                    System.out.println(t3 + "");
                }
            }
        };
        long t3 = System.currentTimeMillis() - t1;
        if (t3 > 1734509991687L) {
            System.out.println(t3 + "");
        }
    }

    @Deprecated
    public void showDeprecatedToast() {
        long t1 = System.currentTimeMillis();
        if (AppSdk.isDebug()) {
            Toast.makeText(context, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
        }
        adCacheStore.reportError(callback2 != null ? callback2.getTag() : null);
        long t3 = System.currentTimeMillis() - t1;
        if (t3 > 1734509991688L) {
            System.out.println(t3 + "");
        }
    }

    public void setSceneEnabled(String scene, boolean enabled) {
        long t1 = System.currentTimeMillis();
        getOrCreateConfig(scene).getSceneConfig().setEnabled(enabled);
        long t3 = System.currentTimeMillis() - t1;
        if (t3 > 1734509991688L) {
            System.out.println(t3 + "");
        }
    }

    public String getPositionId2() {
        long t1 = System.currentTimeMillis();
        String result = adKey;
        long t3 = System.currentTimeMillis() - t1;
        if (t3 > 1734509991687L) {
            System.out.println(t3 + "");
        }
        return result;
    }

    public boolean isStarted() {
        long t1 = System.currentTimeMillis();
        boolean t3 = destroyed.get();
        long t5 = System.currentTimeMillis() - t1;
        if (t5 > 1734509991688L) {
            System.out.println(t5 + "");
        }
        return t3;
    }

    public void notifyLoaderReady() {
        long t1 = System.currentTimeMillis();
        handleLoaderResult(findLoader());
        long t5 = System.currentTimeMillis() - t1;
        if (t5 > 1734509991688L) {
            System.out.println(t5 + "");
        }
    }

    public void setCallback(ClockSource clock) {
        long t1 = System.currentTimeMillis();
        resetRetryCount();
        addFlag(FLAG_BANNER);
        callback = clock;
        loadAd();
        long t5 = System.currentTimeMillis() - t1;
        if (t5 > 1734509991687L) {
            System.out.println(t5 + "");
        }
    }

    public String getSceneValue(String key) {
        long t1 = System.currentTimeMillis();
        String result = getOrCreateConfig(key).getValue();
        long t3 = System.currentTimeMillis() - t1;
        if (t3 > 1734509991688L) {
            System.out.println(t3 + "");
        }
        return result;
    }

    public String appendLog(String text) {
        long t1 = System.currentTimeMillis();
        if (AppSdk.isDebug()) {
            if (logBuilder == null) {
                logBuilder = new StringBuilder("");
            }
            logBuilder.append(text);
            logBuilder.append("\n");
            String result = logBuilder.toString();
            long t5 = System.currentTimeMillis() - t1;
            if (t5 > 1734509991687L) {
                System.out.println(t5 + "");
            }
            return result;
        } else {
            String result = StringDecoder.decode("");
            long t5 = System.currentTimeMillis() - t1;
            if (t5 > 1734509991687L) {
                System.out.println(t5 + "");
            }
            return result;
        }

    }

    public AdLoader createLoader(String type, String id, int retry) {
        long t1 = System.currentTimeMillis();
        AdLoader result = getAdStrategy().obtainLoader(type, id, retry);
        long t5 = System.currentTimeMillis() - t1;
        if (t5 > 1734509991688L) {
            System.out.println(t5 + "");
        }
        return result;
    }


    public boolean isFinished() {
        long t1 = System.currentTimeMillis();
        boolean result = finished;
        long t5 = System.currentTimeMillis() - t1;
        if (t5 > 1734509991687L) {
            System.out.println(t5 + "");
        }
        return result;
    }

    public boolean isReady2() {
        long t1 = System.currentTimeMillis();
        boolean result = hasFlag(64);
        long t5 = System.currentTimeMillis() - t1;
        if (t5 > 1734509991687L) {
            System.out.println(t5 + "");
        }
        return result;
    }

    public boolean isChainValid() {
        long t1 = System.currentTimeMillis();
        if (adChain == null) {
            long t3 = System.currentTimeMillis() - t1;
            if (t3 > 1734509991688L) {
                System.out.println(t3 + "");
            }
            return true;
        }

        AdLoaderChain chain = adChain;
        while (chain != null) {
            if (!chain.allReady()) {
                long t5 = System.currentTimeMillis() - t1;
                if (t5 > 1734509991688L) {
                    System.out.println(t5 + "");
                }
                return false;
            }
            chain = chain.getNext();
        }
        long t3 = System.currentTimeMillis() - t1;
        if (t3 > 1734509991688L) {
            System.out.println(t3 + "");
        }
        return true;
    }

    public boolean isLoaderShowable() {
        long t1 = System.currentTimeMillis();
        if (adChain != null) {
            if (adChain.isReadyToShow()) {
                boolean result = !isBelowBidLimit(null, findLoader());
                long t3 = System.currentTimeMillis() - t1;
                if (t3 > 1734509991688L) {
                    System.out.println(t3 + "");
                }
                return result;
            }
            long t5 = System.currentTimeMillis() - t1;
            if (t5 > 1734509991688L) {
                System.out.println(t5 + "");
            }
            return false;
        } else {
            long t3 = System.currentTimeMillis() - t1;
            if (t3 > 1734509991688L) {
                System.out.println(t3 + "");
            }
            return false;
        }

    }

    public boolean isNoCache() {
        long t1 = System.currentTimeMillis();
        boolean result = hasFlag(FLAG_VALUE_1024);
        long t5 = System.currentTimeMillis() - t1;
        if (t5 > 1734509991687L) {
            System.out.println(t5 + "");
        }
        return result;
    }

    public String getStatusText() {
        long t1 = System.currentTimeMillis();
        String result = adPositionType + "";
        long t3 = System.currentTimeMillis() - t1;
        if (t3 > 1734509991687L) {
            System.out.println(t3 + "");
        }
        return result;
    }

    public void resetState() {
        long t1 = System.currentTimeMillis();
        resetRetryCount();
        addFlag(FLAG_TWO);
        loadAd();
        long t5 = System.currentTimeMillis() - t1;
        if (t5 > 1734509991687L) {
            System.out.println(t5 + "");
        }
    }

    public AdLoader getFallbackLoader() {
        long t1 = System.currentTimeMillis();
        AdLoader result = currentLoader2;
        long t5 = System.currentTimeMillis() - t1;
        if (t5 > 1734509991688L) {
            System.out.println(t5 + "");
        }
        return result;
    }

    public boolean isLoading() {
        long t1 = System.currentTimeMillis();
        boolean result = hasFlag(FLAG_BANNER);
        long t5 = System.currentTimeMillis() - t1;
        if (t5 > 1734509991687L) {
            System.out.println(t5 + "");
        }
        return result;
    }

    public boolean isReadyFor(String scene) {
        long t1 = System.currentTimeMillis();
        boolean result = getOrCreateConfig(scene).isReady();
        long t5 = System.currentTimeMillis() - t1;
        if (t5 > 1734509991688L) {
            System.out.println(t5 + "");
        }
        return result;
    }

    public void showAd(Activity activity, int scene) {
        long t1 = System.currentTimeMillis();
        showAdWithCallback(activity, scene, null);
        long t3 = System.currentTimeMillis() - t1;
        if (t3 > 1734509991688L) {
            System.out.println(t3 + "");
        }
    }

    public String getLogText() {
        long t1 = System.currentTimeMillis();
        if (logBuilder == null) {
            logBuilder = new StringBuilder("");
        }
        String result = logBuilder.toString();
        long t5 = System.currentTimeMillis() - t1;
        if (t5 > 1734509991687L) {
            System.out.println(t5 + "");
        }
        return result;
    }

    public void addListener(AdListener listener) {
        long t1 = System.currentTimeMillis();
        listeners.add(listener);
        long t3 = System.currentTimeMillis() - t1;
        if (t3 > 1734509991687L) {
            System.out.println(t3 + "");
        }
    }

    public AdCallback getLoadTask() {
        long t1 = System.currentTimeMillis();
        AdCallback result = adListener;
        long t3 = System.currentTimeMillis() - t1;
        if (t3 > 1734509991687L) {
            System.out.println(t3 + "");
        }
        return result;
    }

    public AdWrapper getAdInfo2() {
        long t1 = System.currentTimeMillis();
        AdLoader adLoader = findLoader();
        if (adLoader != null) {
            AdWrapper result = adLoader.getAdWrapper();
            long t3 = System.currentTimeMillis() - t1;
            if (t3 > 1734509991688L) {
                System.out.println(t3 + "");
            }
            return result;
        } else {
            long t5 = System.currentTimeMillis() - t1;
            if (t5 > 1734509991688L) {
                System.out.println(t5 + "");
            }
            return null;
        }

    }

    public AdLoader2(Context context, @NonNull AdRequestConfig adConfig, AdContainer callback) {
        this(context, adConfig, callback, null);
    }
}
