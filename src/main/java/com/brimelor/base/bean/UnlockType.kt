package com.brimelor.base.bean

/**
 * 内容的解锁方式（由 VIP 标识得出），des 用于埋点
 */
enum class UnlockType(val des: String) {
    Advertise("advertise"),
    VIP("vip"),
    Free("free")
}
