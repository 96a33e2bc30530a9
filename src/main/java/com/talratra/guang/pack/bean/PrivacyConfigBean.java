package com.talratra.guang.pack.bean;

/**
 * One entry of the privacy configuration (unnamed/PrivacyConfigLoader, read with fastjson):
 * the category asked for, the category it is shown as, and its text.
 */
public class PrivacyConfigBean {
    public String categoryIn;
    public String categoryOut;
    public String content;
}
