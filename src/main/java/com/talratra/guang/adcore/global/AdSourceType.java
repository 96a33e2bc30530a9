package com.talratra.guang.adcore.global;

/** The kind of ad an ad source delivers (unnamed/AdSourceMapping maps position types to it). */
public enum AdSourceType {
    FEED,
    INTERACTION,
    REWARD_VIDEO,
    SPLASH,
    FULL_VIDEO,
    BANNER,
    OTHER
}
