package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

public class AdPositionLoader2 {

    private String positionId;

    private int code;

    private boolean debugEnabled;

    private ClockSource callback;

    private String vAdPosId;

    private boolean hasShown;

    private AdLoaderChain adChain;

    private AdLoadCallback callback1;

    private AdLoader currentLoader;

    private StringBuilder logBuilder;

    private AdShowCallback adListener;

    private BaseLoaderRegistry adStrategy;

    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;

    private final Handler handler;

    // 代码位id（关键词）
    private final String positionId2;

    private AdContainer callback2;

    // 日志标签
    private String logTag;

    private final AdSlotManager adCacheStore;

    /**
     * 获取广告数据提供者
     */
    public AdConfig3 getDataProvider() {
        return adCacheStore.getRecord();
    }

    public void configureHugeBuffers() {
        resetRetryCount();
        addFlag(256);
        addFlag(2);
        loadAd();
    }

    public void loadAdWithLog() {
        LogUtils.log(logTag, this + StringDecoder.decode(""));
        resetRetryCount();
        addFlag(1);
        loadAd();
    }

    public void loadAfterClickFromView() {
        resetRetryCount();
        addFlag(256);
        addFlag(32);
        loadAd();
    }

    public void loadWithParent() {
        resetRetryCount();
        addFlag(512);
        addFlag(2);
        loadAd();
    }

    public void loadForBidInfo() {
        resetRetryCount();
        addFlag(2048);
        addFlag(2);
        loadAd();
    }

    public void markNoBaseInfo() {
        addFlag(16);
    }

    public void loadAfterPlayCompleted() {
        resetRetryCount();
        addFlag(2);
        addFlag(128);
        loadAd();
    }

    public int getCount(String posId) {
        return getOrCreateConfig(posId).getCount();
    }

    /**
     * 统计加载链长度，链为空时按 1 计
     */
    public int getChainLength() {
        AdLoaderChain controller = adChain;
        if (controller instanceof AdScheduler) {
            controller = ((AdScheduler) controller).getNextController();
        }
        int count = 0;
        if (controller == null) {
            count = 1;
        }
        while (controller != null) {
            controller = controller.getNext();
            count++;
        }
        return count;
    }

    public void showAdWithCallback(final Activity activity, final int count, AdContainer callback) {
        if (callback != null) {
            callback2 = callback;
        }

        TaskRunner.execute(() -> showLoadedAd(activity, count));
    }

    public void showSplashAd(Activity activity) {
        showAdWithCallback(activity, -1, null);
    }

    public void runInBackground() {
        TaskRunner.execute(this::releaseResources, false);
    }

    public AdRequest getAdInfo() {
        AdLoader info = findLoader();
        return info != null ? info.getRequestInfo() : null;
    }

    public AdContainer getCallback() {
        return callback2;
    }

    public void handleAdClosed() {
        if (adListener != null) {
            adListener.onAdClosed();
        }
        AdLoader loader = findLoader();
        if (loader != null && loader.shouldRelease()) {
            releaseLoader(loader);
        }
    }

    public void incrementLoadCount(String keyword) {
        AdCacheEntry config = getOrCreateConfig(keyword);
        config.setLoadCount(config.getLoadCount() + 1);
    }

    public void applyAdConfig(String posId, AdLoader originLoader) {
        AdCacheEntry cacheConfig = getOrCreateConfig(posId);
        AdPositionConfig parentConfig = originLoader.getPositionConfig();
        AdPositionConfig config = cacheConfig.getConfig();

        if (config != null) {
            config.setLegacyName(parentConfig.getLegacyName());
            config.setKeyword(parentConfig.getAlbum());
            config.setKey2(parentConfig.getSummary2());
            config.setUrl(parentConfig.getToken());
            config.setWeight2(parentConfig.getWeight3());
            config.setProgress(parentConfig.getEffectiveValue());
            config.setReady(parentConfig.isEnabled2());
        }
    }

    public boolean hasFlag8() {
        return hasFlag(8);
    }

    public void setSceneId(String sceneId) {
        logTag = sceneId;
    }

    public void incrementCount(String placementId) {
        AdCacheEntry config = getOrCreateConfig(placementId);
        config.setCount(config.getCount() + 1);
    }

    public int getAdState() {
        if (hasFlag4()) {
            return 2;
        }

        if (isLoading()) {
            return 3;
        }

        if (isExpressAd()) {
            return 4;
        }

        if (isRewardVideoAd()) {
            return 5;
        }

        if (isNoCache()) {
            return 6;
        }

        if (isFullScreenAd()) {
            return 7;
        }

        return -1;
    }

    public String getDefaultPositionId() {
        return positionId2;
    }

    public int getCode() {
        return code;
    }

    public Double getBidLimitEcpm() {
        return highEcpmItem == null ? null : highEcpmItem.bidLimitEcpm;
    }

    public boolean hasFlag1() {
        return hasFlag(1);
    }

    public void dispatchAd(String positionId) {
        BaseLoaderRegistry strategy = getAdStrategy();
        if (isReady2()) {
            LoaderCache.getAdProvider().enqueue(positionId, strategy);
        } else {
            if (isNoCache()) {
                LoaderCache.getTrackerProvider().enqueue(positionId, strategy);
            } else {
                LoaderCache.getStatsProvider().enqueue(positionId, strategy);
            }
        }
    }

    public String getPositionId() {
        return positionId;
    }

    public void applyConfigParams(String posId, SearchNode targetNode) {
        if (targetNode == null) {
            return;
        }

        AdPositionConfig config = getOrCreateConfig(posId).getConfig();
        if (config != null) {
            config.setSubject(targetNode.value);
            config.setDisplayName(targetNode.description);
            config.setScale2(targetNode.weight);
            config.setGain(targetNode.scale);
            config.setHash(targetNode.name);
            config.setSortOrder(2);
            if (config.getIndex2() > 0) {
                config.setSortOrder(config.getIndex2());
            } else {
                config.setSortOrder(2);
            }

            Block parentBlock = targetNode.parent;
            if (parentBlock != null) {
                config.setPriority3(parentBlock.getTop());
                config.updateRange(targetNode.parent.getHeight(), targetNode.parent.getLeft());
            }
        }

    }

    public void configureAdLoader(String key, AdLoader loader) {
        getAdStrategy().register(key, loader);
    }

    public boolean hasFlag4() {
        return hasFlag(4);
    }

    /**
     * 获取实际关键词
     */
    public String getEffectiveAdKey() {
        return TextUtils.isEmpty(vAdPosId) ? positionId2 : vAdPosId;
    }
}
