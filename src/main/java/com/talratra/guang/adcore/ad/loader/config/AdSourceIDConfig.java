package com.talratra.guang.adcore.ad.loader.config;

/**
 * The account of the app at one ad platform, as the ad server gives it (read with fastjson in
 * unnamed/AdPositionCache): its ids and keys there, and how its ads are bid.
 */
public class AdSourceIDConfig {
    public String platform;
    public String appId;
    public String appKey;
    public String appSecret;
    public Integer bidType;
}
