package com.brimelor.wallpaper.base.enum_class

/**
 * Payment channels, with the channel code the product list uses and a name for the reports.
 */
enum class PayType(val code: Int, val des: String) {
    NONE(0, "none"),
    WX(1, "wechat"),
    ALI(2, "alipay")
}
