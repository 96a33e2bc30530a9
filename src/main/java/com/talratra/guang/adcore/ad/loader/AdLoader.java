package com.talratra.guang.adcore.ad.loader;

import android.app.Activity;
import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import unnamed.AdContainer;
import unnamed.AdListener;
import unnamed.AdPositionConfig;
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
    /** The kind of bid of this source (see BidRecordCache). */
    protected int bidType;
    /** Where this source stands in the bidding (5: won). */
    protected int bidStatus;
    private int loadState;
    private String loadFailMessage;
    private Double ecpm;
    private AdLoader next;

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
}
