package com.talratra.guang.adcore.ad.loader;

import unnamed.SiteIndex;
import unnamed.TreeSearchHelper;
import unnamed.AdRequest;
import android.app.Activity;
import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import java.util.concurrent.atomic.AtomicInteger;

import unnamed.AdContainer;
import unnamed.AdListener;
import unnamed.AdLoader2;
import unnamed.AdLoaderChain;
import unnamed.AdPositionLoader2;
import unnamed.AdPositionConfig;
import unnamed.AdScheduler;
import unnamed.AdShowStrategy;
import unnamed.AdBaseController;
import unnamed.AdSource;
import unnamed.AdWrapper;
import unnamed.AppPreferences;

/**
 * One ad source's attempt at one ad position: the base of every source adapter (CSJ, GDT,
 * Kuaishou, Baidu). It knows the source's entry of the position strategy, reports to the
 * listener of the request and renders into the request's container.
 * <p>
 * A subclass loads its SDK's ad in {@link #loadAd()} and shows it in {@link #showAd(Activity)}.
 * When the SDK fails it records why ({@link #setLoadFailMessage(String)}) and calls
 * {@link #loadNext()}: the next loader of the position takes over, or, with none left, the
 * request's listener hears the failure.
 */
public abstract class AdLoader {
    protected Context context;
    protected AdSource adSource;
    protected PositionConfigBean.PositionConfigItem positionConfigItem;
    protected AdListener adListener;
    protected AdContainer adContainer;
    /** The app's ad position this attempt serves. */
    protected String sceneAdId;
    /** The source's own ad code (its SDK's slot id) from the strategy entry. */
    protected String posId;
    /** The platform name of the strategy entry. */
    protected String sourceName;
    protected String logTag;
    /** The native ad a feed source loaded, for the page to lay out. */
    protected AdWrapper<?> adWrapper;
    /** Set by the source when its SDK delivered an ad. */
    protected boolean loaded;
    /** The statistics record of this attempt. */
    protected AdPositionConfig statBean = new AdPositionConfig();
    /** The record of this loader's bid result for the price report. */
    private final AdPositionConfig result = new AdPositionConfig();
    /** The kind of bid of this source (see BidRecordCache). */
    protected int bidType;
    /** Where this source stands in the bidding (5: won). */
    protected int bidStatus;
    private int loadState;
    private String loadFailMessage;
    private Double ecpm;
    private AdLoader next;

    /** Client bidding: the SDK's price is compared in the app (see {@link #getBidType()}). */
    public static final int BID_TYPE_CLIENT = 1;
    /** Server bidding: the ad server runs the auction with the SDK's bid token. */
    public static final int BID_TYPE_SERVER = 2;
    private static final AtomicInteger LOADER_IDS = new AtomicInteger();

    /** Unique number of this attempt within the process. */
    private final int loaderId = LOADER_IDS.incrementAndGet();
    private AdLoader prev;
    /** The chain of loaders of the position this loader belongs to. */
    private AdLoaderChain owner;
    /** The position loader that made this loader. */
    private AdLoader2 positionLoader;
    /** The request of the page this loader serves, and the one it falls back to. */
    private AdLoader2 adLoader2;
    private AdLoader2 fallbackLoader2;
    private AdScheduler scheduler;
    private AdShowStrategy strategy;
    private AdBaseController controller;
    /** The whole strategy of the position (the item above is this source's entry of it). */
    private PositionConfigBean positionConfigBean;
    /** The loader that competes with this one in the bidding. */
    private AdLoader competitor;
    private String tag;
    private int position;
    /** Where this loader stands in its chain. */
    private int index;
    /** How this loader was started (2: reloaded on request). */
    private int loadMode;
    private boolean reloading;
    private boolean recordShowCount;
    private boolean used;
    protected boolean shown;
    private boolean selected;
    private boolean expired;
    private boolean closed;
    private boolean cached;
    private boolean bidded;
    private boolean highPriority;
    /** The loader was made to preload an ad ahead of the request. */
    private boolean preloadLoader;
    /** State bits of the loader (see {@link #hasState(int)}). */
    private int stateFlags;
    /** The bid data the SDK delivered with the ad. */
    private String rtbId;
    private String messageId;
    private String requestId;
    private String extra;
    private String cacheKey;
    /** How many ads this loader holds. */
    private int adCount;
    private int loadCount;
    private long loadTime;
    private long lastLoadTime;
    /** How long a loaded ad may be kept (minutes), and the SDK's own ttl (ms). */
    private int cacheMinutes;
    private long rawTtl;
    /** The price the source bid in a client bidding (null: no bid yet). */
    public Double bidPrice;
    /** The chain started this loader. */
    public boolean started;
    /** The load ended (successfully or not). */
    public boolean finished;
    /** The load ended with an ad. */
    public boolean succeeded;
    /** Left out of the bidding by the scheduler. */
    public boolean filtered;
    /** The loader waits in the scheduler with its ad at hand. */
    public boolean ready;
    /** The last load failed. */
    public boolean failed;
    /** The loader takes part in the current request. */
    public boolean active;
    /** The position asks this source for a bid before it loads. */
    public boolean bidRequired;
    /** The position lets this loader's ad be shown. */
    public boolean showAllowed = true;
    /** How long the load may take (ms); 0: the source's default. */
    private long loadTimeout;
    /** The code of the last failure (0: none). */
    private int resultCode;
    private boolean destroyed;
    private boolean playing;
    private boolean timeout;
    private boolean locked;
    private boolean evictable;
    private boolean releasable;
    private boolean replaceable;
    private boolean wrapNeeded;
    private boolean shared;
    private boolean fixed;
    private boolean refreshNeeded;
    /** Where the loader is kept in the cache (see {@link #isCachedType(int)}). */
    private int cacheType;
    private boolean primaryType;
    private boolean fallbackType;
    private boolean backupCache;
    private boolean sortedCache;
    /** How many holders use this loader's ad. */
    private int refCount;
    private String mimeType;

    public AdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                    AdListener adListener, AdContainer adContainer, String sceneAdId) {
        this.context = context;
        this.adSource = adSource;
        this.positionConfigItem = positionConfigItem;
        this.adListener = adListener;
        this.adContainer = adContainer;
        this.sceneAdId = sceneAdId;
        if (positionConfigItem != null) {
            this.posId = positionConfigItem.getAdId();
            this.sourceName = positionConfigItem.getAdPlatform();
            this.ecpm = positionConfigItem.getThirdEcpm();
        }
        this.logTag = sourceName + ":" + posId;
        statBean.setAdId(posId);
        statBean.setSourceName(sourceName);
        statBean.setPositionId(sceneAdId);
    }

    /** Asks the source's SDK for an ad. */
    public abstract void loadAd();

    /** Shows the loaded ad (in the request's container, or full screen over the activity). */
    public abstract void showAd(Activity activity);

    /** The kind of ad this source delivers; sources that do not say are {@link AdSourceType#OTHER}. */
    public AdSourceType getAdSourceType() {
        return AdSourceType.OTHER;
    }

    public boolean isAvailable() {
        return loaded;
    }

    public boolean isValid() {
        return isAvailable();
    }

    public boolean checkReady() {
        return isAvailable();
    }

    public boolean checkValid() {
        return isValid();
    }

    public boolean isEnabled() {
        return false;
    }

    public boolean isCacheable() {
        return false;
    }

    public boolean isPreloadSupported() {
        return false;
    }

    /** Whether this source takes part in price bidding. */
    public boolean isBidding() {
        return false;
    }

    /** The bid token the source's SDK gives for a server-side bid (none by default). */
    public String getBiddingToken() {
        return null;
    }

    /** Starts the source's bid request; a source without bidding just loads. */
    public void startBidding() {
        loadAd();
    }

    /** The SDK's ad object, read for the statistics (null when not loaded). */
    public Object loadAdObject() throws Throwable {
        return null;
    }

    /** Reads what the SDK tells about the loaded ad into the statistics. */
    public void fetchAdMeta() {
    }

    public void sendImpressionUrls() {
    }

    /** This source lost the bid to {@code winAd}. */
    public void sendBiddingFail(AdLoader winAd) {
    }

    /** This source won the bid ({@code winAd}: the runner-up, may be null). */
    public void sendBiddingSuccess(AdLoader winAd) {
    }

    public void refreshState() {
    }

    public void destroy() {
        adWrapper = null;
        loaded = false;
        destroyed = true;
    }

    /** The strategy's rank of this source within the position (higher loads first). */
    public int getPriority() {
        return positionConfigItem == null ? 0 : positionConfigItem.getPriorityS();
    }

    /** The app's ad position this attempt serves. */
    public String getPositionId() {
        return sceneAdId;
    }

    /** The source's own ad code. */
    public String getSourceId() {
        return posId;
    }

    public void setSourceId(String posId) {
        this.posId = posId;
    }

    /** The platform name of this source. */
    public String getName() {
        return sourceName;
    }

    public AdSource getAdSource() {
        return adSource;
    }

    public AdContainer getAdContainer() {
        return adContainer;
    }

    public PositionConfigBean.PositionConfigItem getConfig() {
        return positionConfigItem;
    }

    public AdPositionConfig getStatBean() {
        return statBean;
    }

    public AdPositionConfig getResult() {
        return result;
    }

    /** Showing the ad at {@code slot} failed: the statistics note why. */
    public void onShowFailed(AdLoader2 slot, String msg) {
        statBean.setErrorDetail(msg);
        if (adListener != null) {
            adListener.onAdShowFailedWithoutError();
        }
    }

    public AdWrapper<?> getAdWrapper() {
        return adWrapper;
    }

    /** The source's price for this ad (yuan per thousand), from the strategy or the SDK's bid. */
    public double getEcpm() {
        return ecpm == null ? 0 : ecpm;
    }

    public void setEcpm(Double ecpm) {
        this.ecpm = ecpm;
    }

    /** The user the reward of a reward ad is granted to. */
    public String getUserId() {
        return AppPreferences.INSTANCE.getUserToken();
    }

    /** Extra data handed to the SDK with a reward ad: the app's ad position. */
    public String getMediaExtra() {
        return sceneAdId;
    }

    public int getBidType() {
        return bidType;
    }

    public void updateBidState(int bidStatus) {
        this.bidStatus = bidStatus;
    }

    public int getLoadState() {
        return loadState;
    }

    public void updateState(int loadState) {
        this.loadState = loadState;
    }

    public void setLoadFailMessage(String msg) {
        this.loadFailMessage = msg;
    }

    public String getLoadFailMessage() {
        return loadFailMessage;
    }

    public AdLoader getNext() {
        return next;
    }

    public void setNext(AdLoader next) {
        this.next = next;
    }

    /** This source failed: the next loader of the position loads, or the request fails. */
    public void loadNext() {
        loaded = false;
        if (next != null) {
            next.loadAd();
        } else if (adListener != null) {
            adListener.onAdFailed(loadFailMessage);
        }
    }

    public int getLoaderId() {
        return loaderId;
    }

    public AdLoader getPrev() {
        return prev;
    }

    public void setPrev(AdLoader prev) {
        this.prev = prev;
    }

    public AdLoaderChain getOwner() {
        return owner;
    }

    public void setOwner(AdLoaderChain owner) {
        this.owner = owner;
    }

    public AdLoader2 getPositionLoader() {
        return positionLoader;
    }

    public void setPositionLoader(AdLoader2 positionLoader) {
        this.positionLoader = positionLoader;
    }

    public AdLoader2 getAdLoader2() {
        return adLoader2;
    }

    public AdLoader2 getFallbackLoader2() {
        return fallbackLoader2;
    }

    /** The request this loader serves and the tag of the position it is loaded for. */
    public void setPositionInfo(AdLoader2 adLoader2, String tag) {
        this.adLoader2 = adLoader2;
        this.tag = tag;
    }

    public AdScheduler getScheduler() {
        return scheduler;
    }

    public void attachTo(AdScheduler scheduler) {
        this.scheduler = scheduler;
    }

    /** The key this loader is pooled under (the pools' logs). */
    public String getKey() {
        return getCacheKey();
    }

    /** Joins a chain that is no scheduler: the chain owns this loader. */
    public void attachTo(AdLoaderChain chain) {
        setOwner(chain);
    }

    /** The request config of the position this loader was made for. */
    private AdRequest requestConfig;

    public void setRequestConfig(AdRequest requestConfig) {
        this.requestConfig = requestConfig;
    }

    /** Set when this loader was taken from a pool to serve another request. */
    private boolean fromCache;

    public boolean isFromCache() {
        return fromCache;
    }

    /**
     * This pooled loader, taken over by the position {@code slot}: it shows into the slot's container,
     * reports to the slot's listener and counts for the slot's request.
     */
    public AdLoader copy(Context context, AdLoader2 slot, AdContainer container, String placementId, AdListener listener) {
        if (context != null) {
            this.context = context;
        }
        if (container != null) {
            this.adContainer = container;
        }
        if (listener != null) {
            this.adListener = listener;
        }
        this.positionLoader = slot;
        if (slot != null) {
            setPositionInfo(slot, placementId);
        }
        this.fromCache = true;
        return this;
    }

    /** {@link #copy} under the name the chain's show step uses. */
    public AdLoader copyWith(Context context, AdLoader2 slot, AdContainer container, String placementId, AdListener listener) {
        return copy(context, slot, container, placementId, listener);
    }

    /** {@link #copy} under the name the position's show step uses (activity as the context). */
    public AdLoader wrap(Activity activity, AdLoader2 slot, AdContainer container, String placementId, AdListener listener) {
        return copy(activity, slot, container, placementId, listener);
    }

    /** {@link #onShowFailed} under the name the show controller uses. */
    public void notifyShowFailed(AdLoader2 slot, String msg) {
        onShowFailed(slot, msg);
    }

    /** The platform name of this source (the chain's logs). */
    public String getLoaderName() {
        return getName();
    }

    /** How many ads this loader holds (0: none loaded yet). */
    public int getAdSlotKeyCount() {
        return getAdCount();
    }

    /** The bid node of the position's bidding round this loader belongs to, and its placement. */
    private TreeSearchHelper.SearchNode searchNode;
    private SiteIndex.Placement placement;

    public void putLoader(TreeSearchHelper.SearchNode node, SiteIndex.Placement placement) {
        this.searchNode = node;
        this.placement = placement;
    }

    /** When the load of a loader started, for its timing. */
    public static final class Timing {
        private long startTime;

        public void markStart(long startTime) {
            this.startTime = startTime;
        }
    }

    public final Timing timing = new Timing();

    public void setStrategy(AdShowStrategy strategy) {
        this.strategy = strategy;
    }

    public void setController(AdBaseController controller) {
        this.controller = controller;
    }

    public PositionConfigBean getConfigBean() {
        return positionConfigBean;
    }

    public void setPositionConfig(PositionConfigBean positionConfigBean) {
        this.positionConfigBean = positionConfigBean;
    }

    /** The name of the position in the strategy. */
    public String getPositionName() {
        return positionConfigBean == null ? null : positionConfigBean.getVadPosName();
    }

    /** The name of the kind of ad position this source serves (splash, feed, reward, ...). */
    public String getAdType() {
        return positionConfigItem == null ? null : positionConfigItem.getAdPositionTypeName();
    }

    /** The kind of ad position this source serves, as its code. */
    public int getAdPosType() {
        return positionConfigItem == null ? 0 : positionConfigItem.getAdPositionType();
    }

    public AdLoader getCompetitor() {
        return competitor;
    }

    public void setCompetitor(AdLoader competitor) {
        this.competitor = competitor;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getLoadMode() {
        return loadMode;
    }

    public void setLoadMode(int loadMode) {
        this.loadMode = loadMode;
    }

    public void setTimeout(long loadTimeout) {
        this.loadTimeout = loadTimeout;
    }

    public void setReloading(boolean reloading) {
        this.reloading = reloading;
    }

    public void setRecordShowCount(boolean recordShowCount) {
        this.recordShowCount = recordShowCount;
    }

    /** Whether the source takes part in a bidding run in the app. */
    public boolean isClientBidding() {
        return bidType == BID_TYPE_CLIENT;
    }

    /** Whether the source takes part in a bidding run by the ad server. */
    public boolean isServerBidding() {
        return bidType == BID_TYPE_SERVER;
    }

    /** Whether the source has told a usable price. */
    public boolean isPriceValid() {
        return getEcpm() > 0;
    }

    public void setBidPrice(double bidPrice) {
        this.bidPrice = bidPrice;
    }

    public boolean hasBid() {
        return bidPrice != null;
    }

    public void setBidded(boolean bidded) {
        this.bidded = bidded;
    }

    public boolean isPreloading() {
        return preloadLoader;
    }

    public boolean isHighPriority() {
        return highPriority;
    }

    public boolean isUsed() {
        return used;
    }

    /** The ad of this loader was taken for showing. */
    public void markUsed() {
        used = true;
    }

    public void markSelected() {
        selected = true;
    }

    public boolean isShown() {
        return shown;
    }

    /** The ad was shown; {@code state} is added to the state bits. */
    public void markShown(int state) {
        shown = true;
        stateFlags |= state;
    }

    public boolean hasState(int state) {
        return (stateFlags & state) != 0;
    }

    public boolean isExpired() {
        return expired;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public boolean isClosed() {
        return closed;
    }

    public boolean isCached() {
        return cached;
    }

    public String getRtbId() {
        return rtbId;
    }

    public void setRtbId(String rtbId) {
        this.rtbId = rtbId;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getExtra() {
        return extra;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public int getAdCount() {
        return adCount;
    }

    public int getLoadCount() {
        return loadCount;
    }

    public long getLoadTime() {
        return loadTime;
    }

    /** When the ad was loaded; counts one more load. */
    public void setLoadTime(long loadTime) {
        this.lastLoadTime = this.loadTime;
        this.loadTime = loadTime;
        loadCount++;
    }

    public long getLastLoadTime() {
        return lastLoadTime;
    }

    public int getCacheMinutes() {
        return cacheMinutes;
    }

    public long getRawTtl() {
        return rawTtl;
    }

    /** This loader for the logs: its platform and ad code. */
    public String getDescription() {
        return logTag;
    }

    public void activate() {
        active = true;
    }

    /** Stops taking part in the current request. */
    public void cancel() {
        active = false;
    }

    /** Clears the outcome of the last run before the loader loads again. */
    public void prepare() {
        finished = false;
        succeeded = false;
        failed = false;
        filtered = false;
    }

    /** The load failed with {@code code}: the run ends without an ad. */
    public void onLoadFailed(int code, String msg) {
        resultCode = code;
        setLoadFailMessage(msg);
        failed = true;
        succeeded = false;
        finished = true;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setAvailable(boolean available) {
        this.loaded = available;
    }

    /** Shows the ad ({@code showType}: how the page shows it). */
    public void show(Activity activity, int showType) {
        showAd(activity);
    }

    /** The first loader from this one on (along the chain) whose ad is at hand. */
    public AdLoader findReadyLoader() {
        AdLoader loader = this;
        while (loader != null && !loader.isAvailable()) {
            loader = loader.getNext();
        }
        return loader;
    }

    /** The head of the chain this loader is in. */
    public AdLoader findTopLoader() {
        AdLoader loader = this;
        while (loader.getPrev() != null) {
            loader = loader.getPrev();
        }
        return loader;
    }

    /** The loader that really holds the ad (a wrapper answers the wrapped one). */
    public AdLoader getRealLoader() {
        return this;
    }

    /** When the loaded ad expires (ms). */
    public long getExpireTime() {
        return loadTime + cacheMinutes * 60_000L;
    }

    public boolean isLoading() {
        return started && !finished;
    }

    public boolean isShowing() {
        return shown && !closed;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public boolean isTimeout() {
        return timeout;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isEvictable() {
        return evictable;
    }

    public boolean isReleasable() {
        return releasable;
    }

    public boolean shouldRelease() {
        return releasable && refCount <= 0;
    }

    public boolean isReplaceable() {
        return replaceable;
    }

    public boolean needsWrap() {
        return wrapNeeded;
    }

    public void markShared() {
        shared = true;
        refCount++;
    }

    public void markFixed() {
        fixed = true;
    }

    public void markRefresh() {
        refreshNeeded = true;
    }

    public boolean isCachedType(int type) {
        return cacheType == type;
    }

    public boolean isPrimaryType() {
        return primaryType;
    }

    public boolean isFallbackType() {
        return fallbackType;
    }

    public boolean isBackupCache() {
        return backupCache;
    }

    public boolean isSortedCache() {
        return sortedCache;
    }

    public int getRefCount() {
        return refCount;
    }

    public String getMimeType() {
        return mimeType;
    }

    /** The source is about to bid. */
    public void stateBiddingBefore() {
        updateBidState(1);
    }

    /** The source's bid is out. */
    public void stateBidding() {
        updateBidState(2);
    }

    /** Clears the load and bid state before the source loads anew. */
    public void widgetStatus() {
        updateState(0);
        updateBidState(0);
    }

    /** Notes a message about this attempt in its statistics record. */
    public void reportMessage(String msg) {
        statBean.record(msg);
    }
}
