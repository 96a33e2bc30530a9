/*
 * Holds the account fields as private state behind matching getter and setter pairs, with no logic
 * between them: each getter returns exactly what its setter last stored. Until set, the String
 * fields read null, the two times and sex read 0, and the two bind flags read false.
 */
package com.talratra.guang.base.beans;

/**
 * The SDK account of this device as the SDK's server describes it (read with fastjson in
 * unnamed/UserAccountManager): the user, where and when, and the WeChat / Alipay accounts bound.
 */
public class UserInfo {
    private String userId;
    private String deviceId;
    private String currentCity;
    private String currentIp;
    /**
     * Both times are primitive longs, so a value that was never set, or was absent from the parsed
     * data, reads as 0 and cannot be told apart from a real 0; their unit is not fixed in this
     * class.
     */
    private long ctime;
    private long currentTimeStamp;
    private boolean bindWeixinFlag;
    private boolean bindAliFlag;
    private String aliUserId;
    /**
     * An int code that this class does not interpret; like the times, it reads 0 when unset.
     */
    private int sex;
    private String headImgUrl;
    private String weixinName;
    private String accessToken;
    private String weixinUnionId;
    private String weixinOpenId;

    public String getUserId() {
        return userId;
    }

    /**
     * This setter, like every other one here, stores the value as given, with no null, empty or
     * format check.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getCurrentCity() {
        return currentCity;
    }

    public void setCurrentCity(String currentCity) {
        this.currentCity = currentCity;
    }

    public String getCurrentIp() {
        return currentIp;
    }

    public void setCurrentIp(String currentIp) {
        this.currentIp = currentIp;
    }

    public long getCtime() {
        return ctime;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public long getCurrentTimeStamp() {
        return currentTimeStamp;
    }

    public void setCurrentTimeStamp(long currentTimeStamp) {
        this.currentTimeStamp = currentTimeStamp;
    }

    /**
     * The boolean getters use the is-prefix, which the JavaBean convention maps to the property
     * names bindWeixinFlag and bindAliFlag.
     */
    public boolean isBindWeixinFlag() {
        return bindWeixinFlag;
    }

    public void setBindWeixinFlag(boolean bindWeixinFlag) {
        this.bindWeixinFlag = bindWeixinFlag;
    }

    public boolean isBindAliFlag() {
        return bindAliFlag;
    }

    public void setBindAliFlag(boolean bindAliFlag) {
        this.bindAliFlag = bindAliFlag;
    }

    public String getAliUserId() {
        return aliUserId;
    }

    public void setAliUserId(String aliUserId) {
        this.aliUserId = aliUserId;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getWeixinName() {
        return weixinName;
    }

    public void setWeixinName(String weixinName) {
        this.weixinName = weixinName;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getWeixinUnionId() {
        return weixinUnionId;
    }

    public void setWeixinUnionId(String weixinUnionId) {
        this.weixinUnionId = weixinUnionId;
    }

    public String getWeixinOpenId() {
        return weixinOpenId;
    }

    public void setWeixinOpenId(String weixinOpenId) {
        this.weixinOpenId = weixinOpenId;
    }
}
