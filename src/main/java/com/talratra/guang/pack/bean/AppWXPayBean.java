package com.talratra.guang.pack.bean;

/** The WeChat pay parameters of an order (unnamed/WxLoginPayManager reads them with fastjson into WeChat's PayReq). */
public class AppWXPayBean {
    public String appid;
    public String partnerId;
    public String prepayId;
    public String replacePackage;
    public String nonceStr;
    public String timestamp;
    public String sign;
}
