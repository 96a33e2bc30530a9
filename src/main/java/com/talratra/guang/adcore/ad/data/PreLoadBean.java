package com.talratra.guang.adcore.ad.data;

import java.util.List;

/**
 * Which ad positions to load ahead of time, and how many ads to keep ready
 * (unnamed/ConfigManager reads it with fastjson, unnamed/PreloadManager uses it).
 */
public class PreLoadBean {
    public int adLoadQueueSize;
    public List<AdConfigBean> positionList;

    /** One position to preload. */
    public static class AdConfigBean {
        public String adPosId;
        public String vAdPosId;
    }
}
