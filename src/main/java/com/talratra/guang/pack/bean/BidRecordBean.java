package com.talratra.guang.pack.bean;

/**
 * The best bid seen for one ad position in a session (unnamed/BidRecordCache keeps one per
 * position and saves them with fastjson).
 */
public class BidRecordBean {
    public String sessionId;
    public String sourceSessionId;
    public String mediaParams;
    public String placementId;
    public int adPosition;
    public double ecpm;
    /** The ad platform the bid came from. */
    public String sourceType;
    public boolean isBid;
    public long requestTime;
    public boolean isShowed;

    public BidRecordBean() {
    }

    public BidRecordBean(String sessionId, String sourceSessionId, String mediaParams, String placementId,
                         int adPosition, double ecpm, String adPlatform, boolean isBid, long requestTime) {
        this.sessionId = sessionId;
        this.sourceSessionId = sourceSessionId;
        this.mediaParams = mediaParams;
        this.placementId = placementId;
        this.adPosition = adPosition;
        this.ecpm = ecpm;
        this.sourceType = adPlatform;
        this.isBid = isBid;
        this.requestTime = requestTime;
    }
}
