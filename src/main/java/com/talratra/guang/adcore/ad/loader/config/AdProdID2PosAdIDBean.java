package com.talratra.guang.adcore.ad.loader.config;

/**
 * Which ad position stands behind one of the app's product ad ids
 * (unnamed/AdConfigManager keeps the mapping, read with fastjson).
 */
public class AdProdID2PosAdIDBean {
    public String productID;
    public String positionId;
}
