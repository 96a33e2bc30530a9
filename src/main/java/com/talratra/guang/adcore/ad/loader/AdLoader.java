package com.talratra.guang.adcore.ad.loader;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import unnamed.AdContainer;
import unnamed.AdListener;
import unnamed.AdRequest;

/**
 * One ad source's attempt at one ad position: the base of every source adapter (CSJ, GDT,
 * Kuaishou, Baidu). It knows the source's entry of the position strategy, reports to the
 * listener of the request and renders into the request's container.
 */
public abstract class AdLoader {
    protected Context context;
    protected AdRequest adRequest;
    protected PositionConfigBean.PositionConfigItem positionConfigItem;
    protected AdListener adListener;
    protected AdContainer adContainer;
    protected String sceneAdId;

    public AdLoader(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem positionConfigItem,
                    AdListener adListener, AdContainer adContainer, String sceneAdId) {
        this.context = context;
        this.adRequest = adRequest;
        this.positionConfigItem = positionConfigItem;
        this.adListener = adListener;
        this.adContainer = adContainer;
        this.sceneAdId = sceneAdId;
    }
}
