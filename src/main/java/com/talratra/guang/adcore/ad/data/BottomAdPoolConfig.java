package com.talratra.guang.adcore.ad.data;

import java.util.List;

/**
 * The bottom ad pool: the ad positions whose ads are kept loaded as a last resort
 * (unnamed/BottomAdPoolManager), those the server configured and those it could not.
 */
public class BottomAdPoolConfig {
    public List<SuccessPositionConfigItem> poolConfigs;
    public List<ErrorPositionConfigItem> errorPoolConfigs;

    public BottomAdPoolConfig(List<SuccessPositionConfigItem> poolConfigs, List<ErrorPositionConfigItem> errorPoolConfigs) {
        this.poolConfigs = poolConfigs;
        this.errorPoolConfigs = errorPoolConfigs;
    }

    /** One ad position of the pool: its strategy, or why the server could not configure it. */
    public static class BottomAdPoolConfigItem extends PositionConfigBean {
        public String errorMsg;

        /** The server configured the position. */
        public boolean isSuccess() {
            return this instanceof SuccessPositionConfigItem;
        }
    }

    /** A position of the pool with its strategy, and how many of its ads to keep loaded. */
    public static class SuccessPositionConfigItem extends BottomAdPoolConfigItem {
        public int minCacheAdCount;
    }

    /** A position of the pool the server could not configure, and why. */
    public static class ErrorPositionConfigItem extends BottomAdPoolConfigItem {
    }
}
