package com.talratra.guang.adcore.ad.data;

import java.util.List;

/**
 * The high-eCPM ad pool as the ad server describes it (read with fastjson): the positions whose
 * best-paying ads are kept loaded ahead of time, the positions it could not configure, and the
 * bottom pool (see {@link BottomAdPoolConfig}).
 */
public class HighEcpmPositionConfigBean extends PositionConfigBean {
    public List<SuccessPositionConfigItem> poolConfigs;
    public List<ErrorPositionConfigItem> errorPoolConfigs;
    public List<BottomAdPoolConfig.SuccessPositionConfigItem> bottomAdPoolConfigs;
    public List<BottomAdPoolConfig.ErrorPositionConfigItem> errorBottomAdPoolConfigs;

    /** One position of the pool: its strategy and how its ads are kept loaded. */
    public static class HighEcpmPositionConfigItem extends PositionConfigBean {
        /** Wait before reloading, growing from min to max over stepCount retries (ms). */
        public int minDuration;
        public int maxDuration;
        public int stepCount;
        /** How many ads of the position to keep loaded. */
        public int minCacheCount;
        /** The least eCPM a bidding ad must offer to enter the pool. */
        public Double bidLimitEcpm;
        /** Why the server could not configure the position. */
        public String errorMsg;

        /** Whether the server configured the position. */
        public boolean isSuccess() {
            return this instanceof SuccessPositionConfigItem;
        }
    }

    public static class SuccessPositionConfigItem extends HighEcpmPositionConfigItem {
    }

    public static class ErrorPositionConfigItem extends HighEcpmPositionConfigItem {
    }
}
