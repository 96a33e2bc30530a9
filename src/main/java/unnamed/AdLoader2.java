package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdLoader2 {
    private static final int FLAG_VALUE_2048 = 2048;
    private static final int FLAG_VALUE_1024 = 1024;
    private static final int FLAG_TWO = 2;
    private static final int FLAG_SIXTEEN = 16;
    private static final int FLAG_EIGHT = 8;
    private static final int FLAG_BANNER = 4;
    private static final int FLAG_BITS = 64;
    private static final int BATCH_SIZE = 512;
    private static final int FLAG_HIGH_PRIORITY = 256;
    private static final int FLAG_INTERSTITIAL = 32;
    private static final int BUFFER_SIZE = 128;
    private static final int FLAG_ENABLED = 1;
    private static final ConfigHelper sharedHelper = new ConfigHelper();

    @Deprecated()
    public static final String EMPTY_TEXT = StringDecoder.decode("");
    public static long TIMEOUT_MILLIS = 5000;

    private Context context;
    private boolean dismissed = false;

    public volatile boolean loadFailed;
    private final AtomicBoolean loadingFlag;
    private long lastRequestTime;
    private long lastLoadTime;
    private long lastLoadTime2;
    private String adPositionTypeName;
    public String adKey;

    private final String appId;
    private final String positionId2;
    private String logTag;

    /**
     * 广告位id
     */
    private String vAdPosId;
    /**
     * 广告请求唯一id
     */
    private String positionId;
    private int adPositionType;
    private AdListener adListener;
    private AdParams callback2;
    private final AdSlotManager adCacheStore;
    private PriceInfo callback;
    private AdLoader currentLoader;

    public static void handleLoadedAd(AdLoader2 y, PositionConfigBean bean, AdLoader loader, String requestId) {
        long startTime = System.currentTimeMillis();
        y.attachLoaderToRequest(bean, loader, requestId);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1734509991689L) {
            System.out.println(endTime - startTime + "");
        }
    }

    private void loadAd() {
        long startTime = System.currentTimeMillis();
        if (!AppContext.isInitialized()) {
            if (adListener != null) {
                adListener.onAdFailed(StringDecoder.decode(""));
            }
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1734509991687L) {
                System.out.println(endTime - startTime + "");
            }
            return;
        }

        if (isDebugAllowedBlock()) {
            AdLogger.w(logTag,
                    StringDecoder.decode(""));
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1734509991687L) {
                System.out.println(endTime - startTime + "");
            }
            return;
        }

        loadFailed = false;
        dismissed = false;

        // Check if the ad position is in the blocked list.
        AdConfig f = PositionConfigManager.getGlobalConfig();
        List<String> g = (f != null) ? f.blockedIds : null;
        if (g != null && g.size() > 0 && g.contains(positionId2)) {
            StringDecoder.decode("");
            AdLogger.i(logTag,
                    StringDecoder.decode(""));
            if (adListener != null) {
                adListener.onAdFailed(StringDecoder.decode(""));
            }
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1734509991687L) {
                System.out.println(endTime - startTime + "");
            }
            return;
        }

        adCacheStore.reset();


        if (isReady2()) {
            AdLogger.d(logTag,
                    StringDecoder.decode("")
                            + positionId2);
            BackgroundExecutor.getInstance().execute(this::scheduleCheck);
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1734509991687L) {
                System.out.println(endTime - startTime + "");
            }
            return;
        }


        if (isChainValid()) {
            AdLogger.d(logTag,
                    StringDecoder.decode("") + positionId2);
            BackgroundExecutor.getInstance().execute(this::loadAdInBackground);
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1734509991687L) {
                System.out.println(endTime - startTime + "");
            }
            return;
        }

        this.lastLoadTime2 = SystemClock.uptimeMillis();

        PositionConfigBean j = PositionConfigManager.getPositionConfig(positionId2);
        int l = (j != null) ? j.getBidStrategyType() : 0;

        AdLogger.d(logTag,
                StringDecoder.decode("") + getDefaultPositionId()
                +
                        StringDecoder.decode("")
                + FormatConfig.typeName(l));

        String sessionId = EventReporter.getSessionId();
        positionId = sessionId;

        if (isNativeAd()) {
            PriceInfo2 g2 = new PriceInfo2();
            g2.setPlacementId(positionId2);
            g2.setRequestId(sessionId);
            EventReporter.reportAdDeviceInfo(g2);

            if (j != null) {
                vAdPosId = j.getVAdPosId();
                adPositionType = j.getAdPositionType();
                adPositionTypeName = j.getAdPositionTypeName();
                adCacheStore.fillRecord(j, sessionId);
                adKey = getEffectiveAdKey();

                if (!TextUtils.isEmpty(vAdPosId)) {

                    if (AdSwitch.getInstance().isAllowed(vAdPosId, this)) {
                        AdLogger.e(logTag,
                                positionId2 + " " + vAdPosId
                                        + StringDecoder.decode(""));
                        long endTime = System.currentTimeMillis();
                        if (endTime - startTime > 1734509991687L) {
                            System.out.println(endTime - startTime + "");
                        }
                        return;
                    }
                    AdLogger.e(logTag,
                            positionId2 + " " + vAdPosId
                                    + StringDecoder.decode(""));
                }
            }
            if (!loadingFlag.compareAndSet(false, true)) {
                AdLogger.w(logTag,
                        StringDecoder.decode(""));
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1734509991687L) {
                    System.out.println(endTime - startTime + "");
                }
                return;
            }

            if (!isNoCache()) {
                AdLoader p = findLoader();
                if (p != null && !p.isUsed() && !isBelowBidLimit(j, p)
                        && !CachedAdLoader.isLoaderAvailable(p)) {
                    AdLogger.w(logTag,
                            StringDecoder.decode(""));
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                    long endTime = System.currentTimeMillis();
                    if (endTime - startTime > 1734509991687L) {
                        System.out.println(endTime - startTime + "");
                    }
                    return;
                }
            }

            String positionForApply = null;
            if (getCallback() != null) {
                positionForApply = getCallback().getKey();
            }
            adCacheStore.applyResult(positionForApply);

            if (j != null) {
                vAdPosId = j.getVAdPosId();
                adPositionType = j.getAdPositionType();
                adPositionTypeName = j.getAdPositionTypeName();


                AdLoader loaderr = loadOrFetchAd(j, false);


                if (loaderr != null && !isBelowBidLimit(j, loaderr)) {
                    attachLoaderToRequest(j, loaderr, sessionId);


                    if (!FormatConfig.typeIsOne(l)) {
                        FormatConfig b = FormatConfig.builder().setName(appId)
                                .setMimeType(positionId2)
                                .setPriority(adPositionType)
                                .setPath(sessionId)
                                .setWeight(getBidPrice())
                                .setLimit(getAdState())
                                .setType(l)
                                .build();
                        ConfigManager.getInstance(context).loadPositionConfig(b);
                    }

                    long endTime = System.currentTimeMillis();
                    if (endTime - startTime > 1734509991687L) {
                        System.out.println(endTime - startTime + "");
                    }
                    return;
                }
            }
        }

        if (hasFlag8() && j != null) {
            vAdPosId = j.getVAdPosId();
            adPositionType = j.getAdPositionType();
            adPositionTypeName = j.getAdPositionTypeName();
            this.adKey = getEffectiveAdKey();
            if (this.currentLoader != null) {
                reportLoaderState(j, this.currentLoader);

                AdLogger.e(logTag,
                        positionId2 + " " + vAdPosId + StringDecoder.decode(""));
            }
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1734509991687L) {
                System.out.println(endTime - startTime + "");
            }
            return;
        }

        if (isCacheFirst() && j != null) {
            vAdPosId = j.getVAdPosId();
            AdLoader loaderForNative = loadOrFetchAd(j, true);


            if (loaderForNative != null && !isBelowBidLimit(j, loaderForNative)) {
                AdLogger.d(logTag,
                        positionId2 + " " + vAdPosId
                                + StringDecoder.decode(""));
                adCacheStore.markLoadFailed(j);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1734509991687L) {
                    System.out.println(endTime - startTime + "");
                }
                return;
            }
        }

        AdLogger.e(logTag,
                StringDecoder.decode("") + positionId2
                        + StringDecoder.decode(""));

        // Record the start time of this request
        RequestRecord config1 = getOrCreateConfig(sessionId);
        config1.setStartTime(SystemClock.uptimeMillis());


        if (j != null) {
            adPositionType = j.getAdPositionType();
        } else {
            adPositionType = 0;
        }


        FormatConfig.Builder b = FormatConfig.builder()
                .setName(appId)
                .setMimeType(positionId2)
                .setPriority(adPositionType)
                .setPath(sessionId)
                .setWeight(getBidPrice())
                .setLimit(getAdState())
                .setType(l)
                .setSniffOptions(new FailureListener(this, sessionId));


        FormatConfig j2 = b.setEnabled(callback2 != null && callback2.isEnabled()).build();

        ConfigManager.getInstance(context).loadPositionConfig(j2);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1734509991688L) {
            System.out.println(endTime - startTime + "");
        }
    }
}
