package unnamed;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class AdLoader2 {
    private final AtomicBoolean loadingFlag;
    private Context context;
    private final AdSlotManager adCacheStore;
    public String adKey;
    private AdRequestConfig adConfig;
    private final String appId;
    private final String positionId2;
    private String logTag;
    // 主线程Handler
    private final Handler handler;
    private AdContainer callback2;

    // 广告事件监听器列表
    private List<AdListener> listeners = new CopyOnWriteArrayList<>();

    public volatile boolean loadFailed;

    private String adPositionTypeName;

    private long lastLoadTime2;

    public AdLoader2(Context context, @NonNull AdRequestConfig adParam,
                     AdContainer adCallback, AdListener adEventListener) {
        this.context = context;
        handler = new Handler(Looper.getMainLooper());

        if (AdConfigManager.getInstance().hasMapping(adParam.getAdPositionId())) {
            appId = adParam.getAdPositionId();
            positionId2 = AdConfigManager.getInstance().getMappedId(appId);
        } else {
            appId = null;
            positionId2 = adParam.getAdPositionId();
        }

        this.callback2 = adCallback;
        startLoad(adEventListener);

        adConfig = adParam;

        logTag = StringDecoder.decode("") + this.positionId2;

        loadingFlag = new AtomicBoolean(false);

        adCacheStore = new AdSlotManager(this.positionId2);

        loadFailed = false;
    }

    private static final int FLAG_TWO = 2;

    private static final int FLAG_SIXTEEN = 16;

    private static final int FLAG_EIGHT = 8;

    private static final int FLAG_BANNER = 4;

    private static final int FLAG_BITS = 64;

    private static final int FLAG_HIGH_PRIORITY = 256;

    private static final int FLAG_INTERSTITIAL = 32;

    private static final int FLAG_ENABLED = 1;
    @Deprecated
    public static final String DEPRECATED_TEXT = StringDecoder.decode("");

    private static final ParamStore paramStore = new ParamStore();

    public static class AdLoadCallback implements FailureListener {

        public AdLoadCallback(AdLoader2 adLoader, String adPosName) {
            adKey = adPosName;
            this.aDLoader = adLoader;
        }

        private void onBeanFailed(PositionConfigBean failureData) {
            long start = System.currentTimeMillis();
            aDLoader.handleLoadFailure(failureData.getAdPosName());
            if (AdLoader2.getResultListener(aDLoader) != null) {
                AdLoader2.getResultListener(aDLoader)
                        .onAdFailed(failureData.getAdPosName() + StringDecoder.decode(""));
            }
            long logTimeout = System.currentTimeMillis() - start;
            if (logTimeout > 1734509991685L) {
                System.out.println(logTimeout + "");
            }
        }

        private void reportFailure() {
            long start = System.currentTimeMillis();
            if (aDLoader.isActive()) {
                AdLogger.d(AdLoader2.getLogTag(aDLoader), StringDecoder.decode(""));
                aDLoader.releaseLoader(adKey);
            }
            if (AdLoader2.getResultListener(aDLoader) != null) {
                AdLoader2.getResultListener(aDLoader)
                        .onAdFailed(StringDecoder.decode("")
                        + AdLoader2.getAppId(aDLoader) + StringDecoder.decode("")
                        + AdLoader2.getPositionId(aDLoader)
                        + StringDecoder.decode(""));
            }
            long logTimeout = System.currentTimeMillis() - start;
            if (logTimeout > 1734509991685L) {
                System.out.println(logTimeout + "");
            }
        }

        private void reportError(String errorMessage) {
            long start = System.currentTimeMillis();
            aDLoader.handleLoadFailure(errorMessage);
            if (AdLoader2.getResultListener(aDLoader) != null) {
                AdLoader2.getResultListener(aDLoader).onAdFailed(errorMessage);
            }
            long logTimeout = System.currentTimeMillis() - start;
            if (logTimeout > 1734509991685L) {
                System.out.println(logTimeout + "");
            }
        }

        private final String adKey;
        private final AdLoader2 aDLoader;

    }

    // 每个方法都计量自身的调用耗时
    public static final class TimedCallWrapper {
        public void reload() {
            long start = System.currentTimeMillis();
            AdLoader2.getSlotManager(owner).reload();
            long logTimeout = System.currentTimeMillis() - start;
            if (logTimeout > 1734509991684L) {
                System.out.println(logTimeout + "");
            }
        }

        public void clearCache() {
            long start = System.currentTimeMillis();
            AdLoader2.getSlotManager(owner).clear();
            long logTimeout = System.currentTimeMillis() - start;
            if (logTimeout > 1734509991684L) {
                System.out.println(logTimeout + "");
            }
        }

        public void addAdListener(AdEventHub.AdEventData listener) {
            long start = System.currentTimeMillis();
            AdLoader2.getSlotManager(owner).addListener(listener);
            long logTimeout = System.currentTimeMillis() - start;
            if (logTimeout > 1734509991684L) {
                System.out.println(logTimeout + "");
            }
        }

        public void reportPrice(double price, String adSource, String posId) {
            long start = System.currentTimeMillis();
            AdPositionConfig config = owner.getPositionEntry(posId).getConfig();
            if (config != null) {
                config.setPrice(price);
                config.setReportedPrice(price);
                config.setSource(adSource);
                config.setReportedSource(adSource);
            }
            long logTimeout = System.currentTimeMillis() - start;
            if (logTimeout > 1734509991684L) {
                System.out.println(logTimeout + "");
            }
        }

        public boolean hasLoader() {
            long start = System.currentTimeMillis();
            boolean result = AdLoader2.checkLoaded(owner);
            long logTimeout = System.currentTimeMillis() - start;
            if (logTimeout > 1734509991684L) {
                System.out.println(logTimeout + "");
            }
            return result;
        }

        public static boolean checkReady() {
            long start = System.currentTimeMillis();
            boolean result = AdLoader2.getParamStore().hasEntries();
            long logTimeout = System.currentTimeMillis() - start;
            if (logTimeout > 1734509991684L) {
                System.out.println(logTimeout + "");
            }
            return result;
        }

        public static void saveConfig(JSONObject params) {
            long start = System.currentTimeMillis();
            AdLoader2.getParamStore().addToJson(params);
            long logTimeout = System.currentTimeMillis() - start;
            if (logTimeout > 1734509991684L) {
                System.out.println(logTimeout + "");
            }
        }

        public static Map<String, String> getParams() {
            long start = System.currentTimeMillis();
            Map<String, String> result = AdLoader2.getParamStore().getEntries();
            long logTimeout = System.currentTimeMillis() - start;
            if (logTimeout > 1734509991684L) {
                System.out.println(logTimeout + "");
            }
            return result;
        }

        public TimedCallWrapper(AdLoader2 aDLoader) {
            owner = aDLoader;
        }

        private final AdLoader2 owner;

    }
}
