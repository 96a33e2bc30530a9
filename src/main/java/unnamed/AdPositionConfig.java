/*
 * Mutable record whose values are written through setters while an ad is requested, bid on and
 * shown, then read back through getters when it is reported. Most fields keep Java defaults (0,
 * false, null) until set; bidPrice, secondPrice, weight and remaining start at -1 instead. Several
 * getters read a field under another name, such as getPlatformName returning sourceName and
 * getErrorMessage returning message, so one setter call feeds both readings. fromBean seeds a
 * record from a strategy bean, record() appends load steps in order, and getElapsedMillis derives
 * a span from two stored times. No method is synchronized.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The statistics record of one ad attempt: which position and source, the bid and the
 * SDK's request details. Each {@link com.talratra.guang.adcore.ad.loader.AdLoader} fills its
 * own ({@code getStatBean()}); {@link EventReporter} sends them.
 */
public class AdPositionConfig {
    /**
     * The request identity fields from here through sourceName each pair a getter and a setter
     * that store and return the value unchanged, with no check for null or empty.
     */
    private String requestParams;
    private String slotId;
    private String extra;
    /**
     * adUnitId, slotId and adId are separate fields, so setting one leaves the others as they
     * were.
     */
    private String adUnitId;
    private String requestId;
    private String sourceName;
    /** The app's ad position. */
    private String positionId;
    private String positionName;
    /**
     * An int that getPositionType returns; it is 0 until assigned.
     */
    private int positionType;
    private String realPositionId;
    private String productId;
    /**
     * The vAdPos, vadPos, adPos and cpAdPos values and the position type with its name are what
     * fromBean copies out of a PositionConfigBean. adPositionId is set only by its own setter.
     */
    private String vAdPosId;
    private String vadPosName;
    private String adPosName;
    private String adPositionId;
    private int adPositionType;
    private String adPositionTypeName;
    private String cpAdPosId;
    /**
     * fromBean fills this from the bean's stgId. realStrategyId beside it is a separate field that
     * setStrategyId does not touch.
     */
    private String strategyId;
    private String realStrategyId;
    private String requestKey;
    private String loadSessionId;
    private String traceId;
    private String pageId;
    private String pageName;
    /**
     * sceneType and subSceneType are ints read through their getters and are 0 until assigned.
     */
    private int sceneType;
    private int subSceneType;
    private String customScene;
    private String customSubScene;
    /** The source's ad code. */
    private String adId;
    private String adName;
    /** The platform that delivered the ad. */
    private String adSource;
    /**
     * Kept apart from adSource. setReportedSource leaves the delivering platform unchanged, so the
     * two can differ.
     */
    private String reportedSource;
    private int adType;
    private int adStyle;
    private String adTag;
    private String subTag;
    private String sourceId;
    private String sourceType;
    private String placement;
    private String channelId;
    private int renderType;
    /** The price of the ad (yuan per thousand). */
    private double ecpm;
    /**
     * Stored apart from ecpm, so setEcpm(2.5) leaves reportedPrice at its previous value, and the
     * reverse holds too.
     */
    private double reportedPrice;
    private double originalEcpm;
    /** The price the SDK told as text. */
    private String priceText;
    private int bidType;
    private String bidId;
    private String seat;
    /**
     * Currency text, null until setCurrency is called.
     */
    private String currency;
    /**
     * Floor of the bid, 0 until assigned. Unlike bidPrice, it has no -1 starting value.
     */
    private double bidFloor;
    /** -1: no bid. */
    private double bidPrice = -1;
    /**
     * Starts at -1 like bidPrice, so getSecondPrice returns -1 until a value is stored.
     */
    private double secondPrice = -1;
    /**
     * winPrice and lossPrice start at 0, not -1, so for them 0 cannot be told apart from an unset
     * value.
     */
    private double winPrice;
    private double lossPrice;
    private int lossReason;
    /**
     * Written by setBidStartTime. bidTime further down is a separate field.
     */
    private long bidStartTime;
    /**
     * Stays -1 until setWeight runs, so a stored weight of 0 remains distinguishable from none:
     * setWeight(0) makes getWeight return 0, not -1.
     */
    private double weight = -1;
    /**
     * An int weight kept next to the double weight; setWeight3 does not touch weight.
     */
    private int weight3;
    private int weightLevel;
    private double rate;
    /**
     * rank is an int; rank2 further down is a separate long.
     */
    private int rank;
    private int index;
    private int index2;
    private int sortOrder;
    /**
     * priority2 and priority3 are separate ints, each changed only by its own setter.
     */
    private int priority2;
    private int loadOrder;
    private int loadMode;
    private int loadState;
    private int state;
    private int displayState;
    private int installState;
    private int actionType;
    private int active;
    private int fallback;
    private int fillCount;
    private int fillType;
    private int showType;
    private int showIndex;
    private int showCount;
    private int closeType;
    /**
     * Null until assigned. The JSONObject getters in this class return the stored object itself,
     * not a copy.
     */
    private JSONObject closeInfo;
    private int retryCount;
    /**
     * An int, separate from the String strategyId, so setStrategy(3) leaves getStrategyId
     * unchanged.
     */
    private int strategy;
    private int limit;
    private int limitType;
    /** The limiting strategy of the position. */
    private String limitInfo;
    /**
     * The list reference handed to setLimitAdIds is kept as is. Later changes by the caller
     * therefore show through getLimitAdIdList, and null stays null.
     */
    private List<String> limitAdIdList;
    /**
     * Like limitAdIdList, this keeps the caller's list as given to setLimitPlatforms.
     */
    private List<String> limitPlatformList;
    /**
     * The cache count, duration, policy, status and time are read through getters and start at 0.
     */
    private int cacheCount;
    private long cacheDuration;
    private int cachePolicy;
    private int cacheStatus;
    private long cacheTime;
    /**
     * Text set by setCacheInfo, separate from the numeric cache fields above.
     */
    private String cacheInfo;
    private long requestTime;
    private long startTimestamp;
    private long expiresAt;
    /**
     * Start point of getElapsedMillis, which subtracts it from lastUpdated.
     */
    private long elapsed;
    /**
     * End point of getElapsedMillis. lastUpdate further down is a different field.
     */
    private long lastUpdated;
    /**
     * An int, unlike the long time fields around it, so setTimestamp takes an int.
     */
    private int timestamp;
    private long duration;
    private long waitTime;
    private long showDuration;
    private long playTime;
    private long playDuration;
    /**
     * Starts at -1 like bidPrice, so getRemaining returns -1 until a value is stored.
     */
    private double remaining = -1;
    private int hits;
    private JSONObject hitInfo;
    private JSONObject resultInfo;
    private JSONObject extraInfo;
    private JSONObject appInfo;
    private JSONObject locationInfo;
    /**
     * tags and tagList are two independent lists, both null until assigned.
     */
    private List<String> tags;
    private List<String> tagList;
    private String errorDetail;
    private String code;
    private String title;
    private String subtitle;
    private String subtitle2;
    /**
     * Written by setCaption2 and read by getCaption.
     */
    private String caption;
    private String description;
    private String description4;
    private String summary;
    private String summary2;
    private String label;
    /**
     * Both setNote(String) and setNote(int) write here, each replacing what the other stored.
     */
    private String note;
    private String alias;
    private String keyword;
    private String legacyName;
    private String author2;
    private String pluginVersion;
    private String mimeType;
    private String appName;
    /** The app id and name the request was made with. */
    private String appId;
    private String name;
    private String packageName;
    private String corporationName;
    private String owner;
    private String region;
    private String country;
    private String address;
    private String addressLine;
    /**
     * getLocale reads this field. setLocale2 writes locale2, not this one.
     */
    private String locale;
    /** How the strategy was come by (preload, cache, ...). */
    private String locale2;
    private String createdTime;
    private String metrics;
    private String payload;
    private String path;
    private String fileName;
    private String groupId;
    private String groupName;
    private String extraKey;
    private String extraTag;
    private String extraText;
    private String extraValue;
    private String defaultText;
    private String footer;
    private String url2;
    private String tag;
    private String token;
    private String version;
    /**
     * effectiveValue has both a setter and a getter. vipStatus is read through getVipStatus and is
     * 0 until assigned.
     */
    private int vipStatus;
    private int effectiveValue;
    /**
     * getMode returns this text. The number from setMode lives in mode and is read by
     * getModeValue.
     */
    private String modeName;
    private int mode;
    /**
     * These flags start false. dirty, visible and enabled are written by setters; enabled2 also
     * has isEnabled2 to read it.
     */
    private boolean dirty;
    private boolean visible;
    private boolean enabled;
    private boolean enabled2;
    private boolean expanded;
    private String moduleId;
    private String moduleName;
    /** When the ad arrived (ns). */
    private long loadedTime;
    /** When the bid ended (ns). */
    private long bidTime;
    private int styleId;
    private int margin;
    private double cacheScore;
    /** The steps of the load, in order. */
    private final List<String> records = new ArrayList<>();
    /* The price report of a loader (see AdLoader#getResult()). */
    private int group2;
    private boolean active2;
    private String currentKey;
    /**
     * A long kept apart from the int rank.
     */
    private long rank2;
    private int loaderAdType;
    private String streamUrl;
    private int loadCount;
    private int slotKey;
    /**
     * Set by setLastUpdate and distinct from lastUpdated.
     */
    private long lastUpdate;
    private String title2;
    /** The bid status told with the price. */
    private String status;
    private String message;
    private String hint2;
    /**
     * threshold, priceUnit, generation and sequence are written by their own setters; setThreshold
     * takes a double, the others take ints.
     */
    private double threshold;
    private int priceUnit;
    private int generation;
    private int sequence;
    private String lyrics;
    private double payloadValue;
    private long loadDuration;
    /** The flags of the position loader, as a binary string. */
    private String flagsBinary;
    private String cacheKey;
    private int priority3;
    /**
     * Held as text even though setCursor takes an int.
     */
    private String cursor;
    /** The time the strategy request may take (ms); 0: the default. */
    public long timeoutMillis;

    public String getRequestParams() {
        return requestParams;
    }

    public void setRequestParams(String requestParams) {
        this.requestParams = requestParams;
    }

    public String getSlotId() {
        return slotId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }


    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public int getPositionType() {
        return positionType;
    }

    public String getRealPositionId() {
        return realPositionId;
    }

    public String getProductId() {
        return productId;
    }

    /**
     * fromBean calls this with the bean's value, overwriting any earlier one.
     */
    public void setVAdPosId(String vAdPosId) {
        this.vAdPosId = vAdPosId;
    }

    public void setVadPosName(String vadPosName) {
        this.vadPosName = vadPosName;
    }

    public void setAdPosName(String adPosName) {
        this.adPosName = adPosName;
    }

    public void setAdPositionId(String adPositionId) {
        this.adPositionId = adPositionId;
    }

    public void setAdPositionType(int adPositionType) {
        this.adPositionType = adPositionType;
    }

    public void setAdPositionTypeName(String adPositionTypeName) {
        this.adPositionTypeName = adPositionTypeName;
    }

    public void setCpAdPosId(String cpAdPosId) {
        this.cpAdPosId = cpAdPosId;
    }

    public String getStrategyId() {
        return strategyId;
    }

    public void setStrategyId(String strategyId) {
        this.strategyId = strategyId;
    }

    public String getRealStrategyId() {
        return realStrategyId;
    }

    public void setRequestKey(String requestKey) {
        this.requestKey = requestKey;
    }

    public String getLoadSessionId() {
        return loadSessionId;
    }

    public String getTraceId() {
        return traceId;
    }

    public String getPageId() {
        return pageId;
    }

    public String getPageName() {
        return pageName;
    }

    public int getSceneType() {
        return sceneType;
    }

    public int getSubSceneType() {
        return subSceneType;
    }

    public String getCustomScene() {
        return customScene;
    }

    public String getCustomSubScene() {
        return customSubScene;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getAdName() {
        return adName;
    }

    public String getAdSource() {
        return adSource;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    public void setReportedSource(String reportedSource) {
        this.reportedSource = reportedSource;
    }

    public int getAdType() {
        return adType;
    }

    public int getAdStyle() {
        return adStyle;
    }

    public String getAdTag() {
        return adTag;
    }

    public String getSubTag() {
        return subTag;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getPlacement() {
        return placement;
    }

    public String getChannelId() {
        return channelId;
    }

    public int getRenderType() {
        return renderType;
    }

    /**
     * The double set by setEcpm; 0 until then.
     */
    public double getEcpm() {
        return ecpm;
    }

    public void setEcpm(double ecpm) {
        this.ecpm = ecpm;
    }

    public void setReportedPrice(double reportedPrice) {
        this.reportedPrice = reportedPrice;
    }

    public double getOriginalEcpm() {
        return originalEcpm;
    }

    /**
     * Writes the text priceText only. ecpm and the other numeric prices are unchanged.
     */
    public void setPrice(String priceText) {
        this.priceText = priceText;
    }

    public int getBidType() {
        return bidType;
    }

    public void setBidId(String bidId) {
        this.bidId = bidId;
    }

    public void setSeat(String seat) {
        this.seat = seat;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public double getBidFloor() {
        return bidFloor;
    }

    public double getBidPrice() {
        return bidPrice;
    }

    public double getSecondPrice() {
        return secondPrice;
    }

    public double getWinPrice() {
        return winPrice;
    }

    public double getLossPrice() {
        return lossPrice;
    }

    public int getLossReason() {
        return lossReason;
    }

    public void setBidStartTime(long bidStartTime) {
        this.bidStartTime = bidStartTime;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public int getWeight3() {
        return weight3;
    }

    public void setWeight3(int weight3) {
        this.weight3 = weight3;
    }

    public int getWeightLevel() {
        return weightLevel;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public int getRank() {
        return rank;
    }

    public int getIndex() {
        return index;
    }

    public int getIndex2() {
        return index2;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    /** The winning bid of the position's bidding round (AdLoader2.applyConfigParams): its value, description, weight, scale and name. */
    private String bidSubject;
    private String bidDisplayName;
    private double bidScale2;
    private double bidGain;
    private String bidHash;
    /** The range of the bid's block: its height and left edge. */
    private double rangeHeight;
    private double rangeLeft;

    /**
     * setSubject, setDisplayName, setScale2, setGain and setHash each write one bid field and
     * leave the others as they were.
     */
    public void setSubject(String subject) {
        this.bidSubject = subject;
    }

    public void setDisplayName(String displayName) {
        this.bidDisplayName = displayName;
    }

    public void setScale2(double scale2) {
        this.bidScale2 = scale2;
    }

    public void setGain(double gain) {
        this.bidGain = gain;
    }

    public void setHash(String hash) {
        this.bidHash = hash;
    }

    /**
     * The only writer of rangeHeight and rangeLeft, so both always come from the same call.
     * updateRange(40.0, 12.5) sets height 40.0 and left 12.5.
     */
    public void updateRange(double height, double left) {
        this.rangeHeight = height;
        this.rangeLeft = left;
    }

    public int getPriority2() {
        return priority2;
    }

    public void setPriority2(int priority2) {
        this.priority2 = priority2;
    }

    public int getLoadOrder() {
        return loadOrder;
    }

    public int getLoadMode() {
        return loadMode;
    }

    public int getLoadState() {
        return loadState;
    }

    public int getState() {
        return state;
    }

    public int getDisplayState() {
        return displayState;
    }

    public int getInstallState() {
        return installState;
    }

    public int getActionType() {
        return actionType;
    }

    public int getActive() {
        return active;
    }

    public int getFallback() {
        return fallback;
    }

    public int getFillCount() {
        return fillCount;
    }

    public int getFillType() {
        return fillType;
    }

    public int getShowType() {
        return showType;
    }

    public int getShowIndex() {
        return showIndex;
    }

    public int getShowCount() {
        return showCount;
    }

    public int getCloseType() {
        return closeType;
    }

    public JSONObject getCloseInfo() {
        return closeInfo;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setStrategy(int strategy) {
        this.strategy = strategy;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setLimitType(int limitType) {
        this.limitType = limitType;
    }

    public String getLimitInfo() {
        return limitInfo;
    }

    public void setLimitInfo(String limitInfo) {
        this.limitInfo = limitInfo;
    }

    public List<String> getLimitAdIdList() {
        return limitAdIdList;
    }

    /**
     * Stores the caller's list itself; passing null clears the stored list.
     */
    public void setLimitAdIds(List<String> limitAdIdList) {
        this.limitAdIdList = limitAdIdList;
    }

    public List<String> getLimitPlatformList() {
        return limitPlatformList;
    }

    public void setLimitPlatforms(List<String> limitPlatformList) {
        this.limitPlatformList = limitPlatformList;
    }

    public int getCacheCount() {
        return cacheCount;
    }

    public long getCacheDuration() {
        return cacheDuration;
    }

    public int getCachePolicy() {
        return cachePolicy;
    }

    public int getCacheStatus() {
        return cacheStatus;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public void setCacheInfo(String cacheInfo) {
        this.cacheInfo = cacheInfo;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public long getStartTimestamp() {
        return startTimestamp;
    }

    public long getExpiresAt() {
        return expiresAt;
    }

    public void setExpiresAt(long expiresAt) {
        this.expiresAt = expiresAt;
    }

    public long getElapsed() {
        return elapsed;
    }

    public void setElapsed(long elapsed) {
        this.elapsed = elapsed;
    }

    /**
     * End of the span read by getElapsedMillis.
     */
    public void setLastUpdated(long lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public long getDuration() {
        return duration;
    }

    public long getWaitTime() {
        return waitTime;
    }

    public long getShowDuration() {
        return showDuration;
    }

    public long getPlayTime() {
        return playTime;
    }

    public long getPlayDuration() {
        return playDuration;
    }

    public double getRemaining() {
        return remaining;
    }

    public int getHits() {
        return hits;
    }

    public JSONObject getHitInfo() {
        return hitInfo;
    }

    public JSONObject getResultInfo() {
        return resultInfo;
    }

    public JSONObject getExtraInfo() {
        return extraInfo;
    }

    public JSONObject getAppInfo() {
        return appInfo;
    }

    public JSONObject getLocationInfo() {
        return locationInfo;
    }

    public List<String> getTags() {
        return tags;
    }

    public List<String> getTagList() {
        return tagList;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public void setErrorDetail(String errorDetail) {
        this.errorDetail = errorDetail;
    }

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setSubtitle2(String subtitle2) {
        this.subtitle2 = subtitle2;
    }

    public String getCaption() {
        return caption;
    }

    /**
     * Writes caption, the field getCaption reads.
     */
    public void setCaption2(String caption) {
        this.caption = caption;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription4() {
        return description4;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getSummary2() {
        return summary2;
    }

    public void setSummary2(String summary2) {
        this.summary2 = summary2;
    }

    public String getLabel() {
        return label;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getAlias() {
        return alias;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getLegacyName() {
        return legacyName;
    }

    public void setLegacyName(String legacyName) {
        this.legacyName = legacyName;
    }

    public void setAuthor2(String author2) {
        this.author2 = author2;
    }


    public void setPluginVersion(String pluginVersion) {
        this.pluginVersion = pluginVersion;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setCorporationName(String corporationName) {
        this.corporationName = corporationName;
    }

    public String getOwner() {
        return owner;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getCountry() {
        return country;
    }

    public String getAddress() {
        return address;
    }

    public String getAddressLine() {
        return addressLine;
    }

    public String getLocale() {
        return locale;
    }

    /**
     * Writes locale2. getLocale reads the separate locale field, so this call does not change it.
     */
    public void setLocale2(String locale2) {
        this.locale2 = locale2;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public String getMetrics() {
        return metrics;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFileName() {
        return fileName;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getExtraKey() {
        return extraKey;
    }

    public String getExtraTag() {
        return extraTag;
    }

    public String getExtraText() {
        return extraText;
    }

    public String getExtraValue() {
        return extraValue;
    }

    public void setDefaultText(String defaultText) {
        this.defaultText = defaultText;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public void setUrl2(String url2) {
        this.url2 = url2;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getVipStatus() {
        return vipStatus;
    }

    public int getEffectiveValue() {
        return effectiveValue;
    }

    public void setEffectiveValue(int effectiveValue) {
        this.effectiveValue = effectiveValue;
    }

    /**
     * Returns the text modeName, not the int set by setMode, so setMode(2) leaves this result as
     * it was.
     */
    public String getMode() {
        return modeName;
    }

    /**
     * Writes the int that getModeValue returns.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled2() {
        return enabled2;
    }

    public void setEnabled2(boolean enabled2) {
        this.enabled2 = enabled2;
    }

    public boolean isExpanded() {
        // False until assigned.
        return expanded;
    }


    /** A record of the strategy {@code bean} of a position: its strategy and position names. */
    public static AdPositionConfig fromBean(PositionConfigBean bean) {
        // A fresh record, so every field not copied below keeps its default: bidPrice -1, records
        // empty, priceText null.
        AdPositionConfig config = new AdPositionConfig();
        // Dereferences bean first, so a null bean throws NullPointerException here and no record
        // is returned.
        config.setStrategyId(bean.getStgId());
        config.setVAdPosId(bean.getVAdPosId());
        config.setVadPosName(bean.getVadPosName());
        config.setAdPosName(bean.getAdPosName());
        config.setCpAdPosId(bean.getCpAdPosId());
        config.setAdPositionType(bean.getAdPositionType());
        config.setAdPositionTypeName(bean.getAdPositionTypeName());
        return config;
    }

    public String getCursor() {
        return cursor;
    }

    /**
     * Stores the number as text: setCursor(3) makes getCursor return "3", and a negative value
     * keeps its sign, as in "-3".
     */
    public void setCursor(int cursor) {
        this.cursor = String.valueOf(cursor);
    }


    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    /**
     * The value is stored as given, with no unit conversion.
     */
    public void setLoadedTime(long loadedTime) {
        this.loadedTime = loadedTime;
    }

    /**
     * Like setLoadedTime, stores the value as given.
     */
    public void setBidTime(long bidTime) {
        this.bidTime = bidTime;
    }

    public int getStyleId() {
        return styleId;
    }

    public int getMargin() {
        return margin;
    }

    public void setCacheScore(double cacheScore) {
        this.cacheScore = cacheScore;
    }


    /** Notes one step of the load. */
    public void record(String step) {
        // Appends in call order. The same step given twice is kept twice, and nothing in this
        // class removes entries.
        records.add(step);
    }


    public void setGroup2(int group2) {
        this.group2 = group2;
    }

    public boolean isActive2() {
        return active2;
    }

    public void setCurrentKey(String currentKey) {
        this.currentKey = currentKey;
    }

    public long getRank2() {
        return rank2;
    }

    /**
     * Separate from adType, which getAdType reads; this setter does not change it.
     */
    public void setLoaderAdType(int loaderAdType) {
        this.loaderAdType = loaderAdType;
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }

    public void setLoadCount(int loadCount) {
        this.loadCount = loadCount;
    }

    public int getSlotKey() {
        return slotKey;
    }

    /**
     * Writes lastUpdate, not lastUpdated, so the end point of getElapsedMillis stays as it was.
     */
    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public String getTitle2() {
        return title2;
    }

    public String getStatus() {
        return status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setHint2(String hint2) {
        this.hint2 = hint2;
    }

    public void setThreshold(double threshold) {
        this.threshold = threshold;
    }

    public void setPriceUnit(int priceUnit) {
        this.priceUnit = priceUnit;
    }

    public void setGeneration(int generation) {
        this.generation = generation;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setLyrics(String lyrics) {
        this.lyrics = lyrics;
    }

    public double getPayloadValue() {
        return payloadValue;
    }

    public long getLoadDuration() {
        return loadDuration;
    }


    /** The placement the price was told for. */
    public void setPlacementId(String placementId) {
        // Writes placement, the field getPlacement reads.
        this.placement = placementId;
    }

    /**
     * Replaces any stored note with the decimal text of the int, so setNote(7) makes getNote
     * return "7".
     */
    public void setNote(int note) {
        this.note = String.valueOf(note);
    }

    /**
     * Stores the string as given; nothing here parses it back into flags.
     */
    public void setFlagsBinary(String flagsBinary) {
        this.flagsBinary = flagsBinary;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public void setPriority3(int priority3) {
        this.priority3 = priority3;
    }

    // --- what the reward sources and EventReporter read ---

    /** The key a reward video's show is matched against among the tags registered with AdManager. */
    private String album;
    /** Whether, at the ad's last click or close, a show this app asked for was still unreported. */
    private boolean showPending;
    /** How the request was made (2 and 4: through a platform's bidding, reported with the platform's details). */
    private int requestType;
    private int biddingFlag;
    private int subMode;
    private int platformType;
    /** The config a config fetch reported by EventReporter.reportAdDetail came with. */
    private String configId;
    private String configVersion;
    private String configUrl;
    private String deviceType;
    private int count;

    /**
     * Returns album, null until assigned; AdManager.isMatched returns false for a null name.
     */
    public String getAlbum() {
        return album;
    }

    /**
     * Each call replaces the previous value; nothing here combines successive calls.
     */
    public void updateState(boolean showPending) {
        this.showPending = showPending;
    }

    public int getRequestType() {
        return requestType;
    }

    public int getBiddingFlag() {
        return biddingFlag;
    }

    /** The platform's app id. */
    public String getPlatformAppId() {
        // Returns appId, the field setAppId writes; there is no separate platform app id field.
        return appId;
    }

    public int getSubMode() {
        return subMode;
    }

    /** The platform's id of the slot. */
    public String getPlatformPositionId() {
        // Returns slotId, so setSlotId feeds this as well as getSlotId.
        return slotId;
    }

    public int getPlatformType() {
        return platformType;
    }

    /** The platform's (source's) name. */
    public String getPlatformName() {
        // Returns sourceName as set by setSourceName.
        return sourceName;
    }

    /** The platform SDK's version. */
    public String getPlatformVersion() {
        // Returns pluginVersion as set by setPluginVersion.
        return pluginVersion;
    }

    public String getErrorMessage() {
        // Returns message, the field setMessage writes.
        return message;
    }

    public String getConfigId() {
        return configId;
    }

    public String getConfigVersion() {
        return configVersion;
    }

    public String getConfigUrl() {
        return configUrl;
    }

    public String getChannel() {
        // Returns channelId, the same field getChannelId reads.
        return channelId;
    }

    /** From {@link #setElapsed} (start) to {@link #setLastUpdated} (end). */
    public long getElapsedMillis() {
        // Plain subtraction with no check. With setElapsed(1000) and setLastUpdated(1750) it gives
        // 750; if only setElapsed(1000) ran, lastUpdated is 0 and the result is -1000.
        return lastUpdated - elapsed;
    }

    public String getDeviceType() {
        return deviceType;
    }

    /** The mode set by {@link #setMode(int)} ({@link #getMode()} gives the mode's name). */
    public int getModeValue() {
        return mode;
    }

    public String describeMode(int mode) {
        // Reads no field and returns the argument's decimal text, so describeMode(5) gives "5"
        // whatever setMode stored.
        return String.valueOf(mode);
    }

    public int getCount() {
        // Returns count, 0 until assigned.
        return count;
    }
}
