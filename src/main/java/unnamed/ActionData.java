/*
 * Holds one ad-position request's statistics as plain mutable fields filled through setters.
 * Several getters expose fields under other names: the id serves as both trace id and default
 * cache id, the slot key as the path, and the bid tag as the loader pool key. The start time is
 * returned as the cache key and the load time as the load duration. getCurrentTime is not stored;
 * it reads the uptime clock on each call.
 */
package unnamed;

import android.os.SystemClock;

/**
 * The statistics record of one ad position's request (AdSlotManager): which position and strategy,
 * when it was requested and loaded, what it cost and how it ended.
 */
public class ActionData extends AdPositionConfig {

    private String id;
    private String slotKey;
    private int strategyType;
    private int code;
    private int successIndex;
    private int status;
    private int loadState;
    private long loadTime;
    private String cacheId;
    private Long startTime;
    private double margin;
    private double price;
    private String source;
    private String label;
    private boolean success;
    private int errorType;
    private int errorCode;
    private int responseCode;
    private String errorMessage;
    private long requestStart;
    private long requestTime;
    private String stgId;
    private String stgName;
    private String crowdId;
    private String bidTag;
    private int priority;
    private int adType;
    private boolean useLoader;
    private int resultCode;

    /**
     * Changing the id changes both getTraceId and getDefaultCacheId, which return this same field.
     */
    public void setId(String id) {
        this.id = id;
    }

    /** The id of this record's report. */
    public String getTraceId() {
        return id;
    }

    /** The cache id a record takes when it has none: its own id. */
    public String getDefaultCacheId() {
        return id;
    }

    /**
     * getPath returns this value unchanged.
     */
    public void setSlotKey(String slotKey) {
        this.slotKey = slotKey;
    }

    /** The ad position the record is of. */
    public String getPath() {
        return slotKey;
    }





    public int getStrategyType() {
        return strategyType;
    }

    public void setStrategyType(int strategyType) {
        this.strategyType = strategyType;
    }

    /** The request key (bid tag) the position keeps its per-request entry under. */
    public String getLoaderPoolKey() {
        return bidTag;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setSuccessIndex(int successIndex) {
        this.successIndex = successIndex;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
    }

    /**
     * getLoadDuration returns this field as stored, so whatever is set here is what readers take
     * as the duration.
     */
    public void setLoadTime(long loadTime) {
        this.loadTime = loadTime;
    }

    public long getLoadDuration() {
        return loadTime;
    }

    public String getCacheId() {
        return cacheId;
    }

    public void setCacheId(String cacheId) {
        this.cacheId = cacheId;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    /** When the request's load started (uptime), null before. */
    public Long getCacheKey() {
        return startTime;
    }

    /**
     * Uptime stops during deep sleep and ignores wall-clock changes. It is the clock of the start
     * time, so with a start time of 1000 and a reading of 1350, the request has run 350 ms.
     */
    public long getCurrentTime() {
        return SystemClock.uptimeMillis();
    }


    public void setMargin(double margin) {
        this.margin = margin;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * requestStart and requestTime are separate fields. Only requestTime has a getter, so setting
     * requestStart leaves getRequestTime unchanged.
     */
    public void setRequestStart(long requestStart) {
        this.requestStart = requestStart;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }






    public void setStgId(String stgId) {
        this.stgId = stgId;
    }

    public void setStgName(String stgName) {
        this.stgName = stgName;
    }

    public void setCrowdId(String crowdId) {
        this.crowdId = crowdId;
    }

    /**
     * The same value comes back from getLoaderPoolKey.
     */
    public void setBidTag(String bidTag) {
        this.bidTag = bidTag;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getAdType() {
        return adType;
    }

    public void setUseLoader(boolean useLoader) {
        this.useLoader = useLoader;
    }

    /**
     * resultCode, code, responseCode and errorCode are four distinct fields, and each setter
     * writes only its own.
     */
    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }
}
