/*
 * Holds one ad position's strategy as plain mutable fields, each with a getter and setter that
 * store and return the value unchanged, with no checks and no copying. The position's sources sit
 * in two lists of PositionConfigItem, adConfig and bidConfigs. isEmpty is the only member with
 * logic: it treats the position as empty only when both lists are null or empty.
 * PositionConfigItem repeats many position fields beside its own per-source data, and nothing here
 * fills them from the outer bean, so whoever builds the entries must set both. AdLoader keeps the
 * bean for the whole position and one item for its own source.
 */
package com.talratra.guang.adcore.ad.data;

import java.util.ArrayList;

/**
 * The strategy of one ad position as the ad server (or the cache, or the preset file) gives it:
 * which ad sources to ask, in which order and at what price (read with fastjson).
 */
public class PositionConfigBean {
    /**
     * Primitive fields such as this read 0 or false when the incoming data leaves them out, so a
     * zero here cannot be told apart from an absent value.
     */
    private int adPositionType;
    private String vAdPosId;
    private String stgId;
    private String stgName;
    // the source lists start empty: the protobuf answer's JSON form leaves an empty list out
    private ArrayList<PositionConfigItem> adConfig = new ArrayList<>();
    private String adPositionTypeName;
    private String adPosName;
    private String vadPosName;
    private String cpAdPosId;
    private String crowdId;
    private String moduleId;
    private String moduleName;
    /**
     * These limits are whole ints, while each source's own price, PositionConfigItem.thirdEcpm, is
     * a nullable Double; nothing in this class compares the two.
     */
    private int ecpmLimit;
    private int bidEcpmLimit;
    private boolean enableCache;
    private boolean bidStrategy;
    private int bidStrategyType;
    /**
     * Starts empty like adConfig, but its setter accepts null, which is why isEmpty checks for
     * null before it checks for no entries.
     */
    private ArrayList<PositionConfigItem> bidConfigs = new ArrayList<>();
    private boolean autoStrategy;
    private int autoStrategyType;
    private String autoStrategyId;
    private boolean algStrategy;
    private String limitStg;
    /**
     * Unlike the two source lists, limitAdId and limitPlatform have no initializer and stay null
     * until set, so readers must check for null before iterating.
     */
    private ArrayList<String> limitAdId;
    private ArrayList<String> limitPlatform;
    private int fillAdTargetNum;
    private int showLimit;
    private int muted;
    private String adPoolId;
    private String adPoolName;
    /**
     * These four flags and useLocalStgReason are set independently, and nothing here keeps them
     * consistent: usePresetCache may be true while useLocalStgReason is null.
     */
    private boolean configFromCache;
    private boolean localCacheConfig;
    private boolean usePresetCache;
    private boolean usePreStg;
    private String useLocalStgReason;
    private String ip;
    private boolean cacheEmptyAutoPush;
    private boolean cacheNotEmptyAutoBidding;

    public int getAdPositionType() {
        return adPositionType;
    }

    public void setAdPositionType(int adPositionType) {
        this.adPositionType = adPositionType;
    }

    public String getVAdPosId() {
        return vAdPosId;
    }

    public void setVAdPosId(String vAdPosId) {
        this.vAdPosId = vAdPosId;
    }

    public String getStgId() {
        return stgId;
    }

    public void setStgId(String stgId) {
        this.stgId = stgId;
    }

    public String getStgName() {
        return stgName;
    }

    public void setStgName(String stgName) {
        this.stgName = stgName;
    }

    /**
     * Returns the bean's own list, not a copy, so adding or removing entries through the result
     * changes this position's strategy and what isEmpty reports.
     */
    public ArrayList<PositionConfigItem> getAdConfig() {
        return adConfig;
    }

    /**
     * Replaces the initial empty list outright. Null is accepted and makes getAdConfig return
     * null, so any caller other than isEmpty must check for null.
     */
    public void setAdConfig(ArrayList<PositionConfigItem> adConfig) {
        this.adConfig = adConfig;
    }

    public String getAdPositionTypeName() {
        return adPositionTypeName;
    }

    public void setAdPositionTypeName(String adPositionTypeName) {
        this.adPositionTypeName = adPositionTypeName;
    }

    public String getAdPosName() {
        return adPosName;
    }

    public void setAdPosName(String adPosName) {
        this.adPosName = adPosName;
    }

    /**
     * AdLoader.getPositionName reads this through the whole bean and answers null when the loader
     * has no bean.
     */
    public String getVadPosName() {
        return vadPosName;
    }

    public void setVadPosName(String vadPosName) {
        this.vadPosName = vadPosName;
    }

    public String getCpAdPosId() {
        return cpAdPosId;
    }

    public void setCpAdPosId(String cpAdPosId) {
        this.cpAdPosId = cpAdPosId;
    }

    public String getCrowdId() {
        return crowdId;
    }

    public void setCrowdId(String crowdId) {
        this.crowdId = crowdId;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public int getEcpmLimit() {
        return ecpmLimit;
    }

    public void setEcpmLimit(int ecpmLimit) {
        this.ecpmLimit = ecpmLimit;
    }

    public int getBidEcpmLimit() {
        return bidEcpmLimit;
    }

    public void setBidEcpmLimit(int bidEcpmLimit) {
        this.bidEcpmLimit = bidEcpmLimit;
    }

    public boolean isEnableCache() {
        return enableCache;
    }

    public void setEnableCache(boolean enableCache) {
        this.enableCache = enableCache;
    }

    public boolean isBidStrategy() {
        return bidStrategy;
    }

    public void setBidStrategy(boolean bidStrategy) {
        this.bidStrategy = bidStrategy;
    }

    public int getBidStrategyType() {
        return bidStrategyType;
    }

    public void setBidStrategyType(int bidStrategyType) {
        this.bidStrategyType = bidStrategyType;
    }

    /**
     * Also the live list: changes made through it show up in isEmpty.
     */
    public ArrayList<PositionConfigItem> getBidConfigs() {
        return bidConfigs;
    }

    public void setBidConfigs(ArrayList<PositionConfigItem> bidConfigs) {
        this.bidConfigs = bidConfigs;
    }

    public boolean isAutoStrategy() {
        return autoStrategy;
    }

    public void setAutoStrategy(boolean autoStrategy) {
        this.autoStrategy = autoStrategy;
    }

    public int getAutoStrategyType() {
        return autoStrategyType;
    }

    public void setAutoStrategyType(int autoStrategyType) {
        this.autoStrategyType = autoStrategyType;
    }

    public String getAutoStrategyId() {
        return autoStrategyId;
    }

    public void setAutoStrategyId(String autoStrategyId) {
        this.autoStrategyId = autoStrategyId;
    }

    public boolean isAlgStrategy() {
        return algStrategy;
    }

    public void setAlgStrategy(boolean algStrategy) {
        this.algStrategy = algStrategy;
    }

    public String getLimitStg() {
        return limitStg;
    }

    public void setLimitStg(String limitStg) {
        this.limitStg = limitStg;
    }

    public ArrayList<String> getLimitAdId() {
        return limitAdId;
    }

    public void setLimitAdId(ArrayList<String> limitAdId) {
        this.limitAdId = limitAdId;
    }

    public ArrayList<String> getLimitPlatform() {
        return limitPlatform;
    }

    public void setLimitPlatform(ArrayList<String> limitPlatform) {
        this.limitPlatform = limitPlatform;
    }

    public int getFillAdTargetNum() {
        return fillAdTargetNum;
    }

    public void setFillAdTargetNum(int fillAdTargetNum) {
        this.fillAdTargetNum = fillAdTargetNum;
    }

    public int getShowLimit() {
        return showLimit;
    }

    public void setShowLimit(int showLimit) {
        this.showLimit = showLimit;
    }

    public int getMuted() {
        return muted;
    }

    public void setMuted(int muted) {
        this.muted = muted;
    }

    public String getAdPoolId() {
        return adPoolId;
    }

    public void setAdPoolId(String adPoolId) {
        this.adPoolId = adPoolId;
    }

    public String getAdPoolName() {
        return adPoolName;
    }

    public void setAdPoolName(String adPoolName) {
        this.adPoolName = adPoolName;
    }

    public boolean isConfigFromCache() {
        return configFromCache;
    }

    public void setConfigFromCache(boolean configFromCache) {
        this.configFromCache = configFromCache;
    }

    public boolean isLocalCacheConfig() {
        return localCacheConfig;
    }

    public void setLocalCacheConfig(boolean localCacheConfig) {
        this.localCacheConfig = localCacheConfig;
    }

    public boolean isUsePresetCache() {
        return usePresetCache;
    }

    public void setUsePresetCache(boolean usePresetCache) {
        this.usePresetCache = usePresetCache;
    }

    public boolean isUsePreStg() {
        return usePreStg;
    }

    public void setUsePreStg(boolean usePreStg) {
        this.usePreStg = usePreStg;
    }

    public String getUseLocalStgReason() {
        return useLocalStgReason;
    }

    public void setUseLocalStgReason(String useLocalStgReason) {
        this.useLocalStgReason = useLocalStgReason;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public boolean isCacheEmptyAutoPush() {
        return cacheEmptyAutoPush;
    }

    public void setCacheEmptyAutoPush(boolean cacheEmptyAutoPush) {
        this.cacheEmptyAutoPush = cacheEmptyAutoPush;
    }

    public boolean isCacheNotEmptyAutoBidding() {
        return cacheNotEmptyAutoBidding;
    }

    public void setCacheNotEmptyAutoBidding(boolean cacheNotEmptyAutoBidding) {
        this.cacheNotEmptyAutoBidding = cacheNotEmptyAutoBidding;
    }

    /**
     * True only when neither list holds an entry: both null, both empty, or one null and the other
     * empty. For example, adConfig empty and bidConfigs with one entry gives false, so a position
     * with only bidding sources still counts as configured. No other field, limitAdId included,
     * plays any part.
     */
    public boolean isEmpty() {
        return (adConfig == null || adConfig.isEmpty()) && (bidConfigs == null || bidConfigs.isEmpty());
    }

    /** One ad source of the position: its platform, its id there, and its rank. */
    public static class PositionConfigItem {
        /**
         * AdLoader copies adPlatform, adId and thirdEcpm into its own fields when it is
         * constructed, so setting them on this item afterwards does not reach a loader already
         * made from it.
         */
        private String adPlatform;
        private String adId;
        private int adPositionType;
        /**
         * AdLoader.getPriority answers this value, or 0 when the loader has no item, so an item
         * left at 0 ranks the same as a missing one.
         */
        private int priorityS;
        /**
         * May be null. AdLoader keeps it as given, and AdLoader.getEcpm turns null into 0, so an
         * entry without a price reads as 0 and fails AdLoader.isPriceValid.
         */
        private Double thirdEcpm;
        private String recordShowCountKey;
        /**
         * Reads 0 when the data leaves it out; nothing in this class ties it to
         * recordShowCountKey.
         */
        private int maxShowCount;
        private boolean useIcon;
        /* The position's strategy, copied into each of its sources. */
        private String vAdPosId;
        private String vadPosName;
        /**
         * adProductID and adPositionID have no field of the same name on PositionConfigBean,
         * unlike most fields around them.
         */
        private String adProductID;
        private String adPositionID;
        private String stgId;
        private String stgName;
        private String crowdId;
        private String moduleId;
        private String moduleName;
        private String cpAdPosId;
        private String adPosName;
        private String adPositionTypeName;
        /**
         * A separate int from the outer bean's ecpmLimit, so setting one never changes the other.
         */
        private int ecpmLimit;
        private int muted;
        private String ip;
        private String autoStrategyId;
        private int autoStrategyType;
        private int bidStrategyType;
        private boolean usePresetCache;
        private String useLocalStgReason;
        /** The token the source's entry carries for its SDK. */
        private String token;

        public String getAdPlatform() {
            return adPlatform;
        }

        public void setAdPlatform(String adPlatform) {
            this.adPlatform = adPlatform;
        }

        public String getAdId() {
            return adId;
        }

        public void setAdId(String adId) {
            this.adId = adId;
        }

        /**
         * AdLoader.getAdPosType reads this code, and AdLoader.getAdType reads adPositionTypeName;
         * they answer 0 and null when the loader has no item.
         */
        public int getAdPositionType() {
            return adPositionType;
        }

        public void setAdPositionType(int adPositionType) {
            this.adPositionType = adPositionType;
        }

        public int getPriorityS() {
            return priorityS;
        }

        public void setPriorityS(int priorityS) {
            this.priorityS = priorityS;
        }

        public Double getThirdEcpm() {
            return thirdEcpm;
        }

        public void setThirdEcpm(Double thirdEcpm) {
            this.thirdEcpm = thirdEcpm;
        }

        public String getRecordShowCountKey() {
            return recordShowCountKey;
        }

        public void setRecordShowCountKey(String recordShowCountKey) {
            this.recordShowCountKey = recordShowCountKey;
        }

        public int getMaxShowCount() {
            return maxShowCount;
        }

        public void setMaxShowCount(int maxShowCount) {
            this.maxShowCount = maxShowCount;
        }

        public boolean isUseIcon() {
            return useIcon;
        }

        public void setUseIcon(boolean useIcon) {
            this.useIcon = useIcon;
        }
    


        public String getVAdPosId() {
            return vAdPosId;
        }

        /**
         * Sets only this item's vAdPosId; the outer bean's field of the same name keeps its own
         * value.
         */
        public void setVAdPosId(String vAdPosId) {
            this.vAdPosId = vAdPosId;
        }

        public String getVadPosName() {
            return vadPosName;
        }

        public void setVadPosName(String vadPosName) {
            this.vadPosName = vadPosName;
        }

        public String getAdProductID() {
            return adProductID;
        }

        public void setAdProductID(String adProductID) {
            this.adProductID = adProductID;
        }

        public String getAdPositionID() {
            return adPositionID;
        }

        public void setAdPositionID(String adPositionID) {
            this.adPositionID = adPositionID;
        }

        public String getStgId() {
            return stgId;
        }

        public void setStgId(String stgId) {
            this.stgId = stgId;
        }

        public String getStgName() {
            return stgName;
        }

        public void setStgName(String stgName) {
            this.stgName = stgName;
        }

        public String getCrowdId() {
            return crowdId;
        }

        public void setCrowdId(String crowdId) {
            this.crowdId = crowdId;
        }

        public String getModuleId() {
            return moduleId;
        }

        public void setModuleId(String moduleId) {
            this.moduleId = moduleId;
        }

        public String getModuleName() {
            return moduleName;
        }

        public void setModuleName(String moduleName) {
            this.moduleName = moduleName;
        }

        public String getCpAdPosId() {
            return cpAdPosId;
        }

        public void setCpAdPosId(String cpAdPosId) {
            this.cpAdPosId = cpAdPosId;
        }

        public String getAdPosName() {
            return adPosName;
        }

        public void setAdPosName(String adPosName) {
            this.adPosName = adPosName;
        }

        public String getAdPositionTypeName() {
            return adPositionTypeName;
        }

        public void setAdPositionTypeName(String adPositionTypeName) {
            this.adPositionTypeName = adPositionTypeName;
        }

        public int getEcpmLimit() {
            return ecpmLimit;
        }

        public void setEcpmLimit(int ecpmLimit) {
            this.ecpmLimit = ecpmLimit;
        }

        public int getMuted() {
            return muted;
        }

        public void setMuted(int muted) {
            this.muted = muted;
        }

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public String getAutoStrategyId() {
            return autoStrategyId;
        }

        public void setAutoStrategyId(String autoStrategyId) {
            this.autoStrategyId = autoStrategyId;
        }

        public int getAutoStrategyType() {
            return autoStrategyType;
        }

        public void setAutoStrategyType(int autoStrategyType) {
            this.autoStrategyType = autoStrategyType;
        }

        public int getBidStrategyType() {
            return bidStrategyType;
        }

        public void setBidStrategyType(int bidStrategyType) {
            this.bidStrategyType = bidStrategyType;
        }

        public boolean isUsePresetCache() {
            return usePresetCache;
        }

        public void setUsePresetCache(boolean usePresetCache) {
            this.usePresetCache = usePresetCache;
        }

        public String getUseLocalStgReason() {
            return useLocalStgReason;
        }

        public void setUseLocalStgReason(String useLocalStgReason) {
            this.useLocalStgReason = useLocalStgReason;
        }

        public String getToken() {
            return token;
        }

        /**
         * Stores the token as given; within this class only getToken reads it.
         */
        public void setToken(String token) {
            this.token = token;
        }
    }
}
