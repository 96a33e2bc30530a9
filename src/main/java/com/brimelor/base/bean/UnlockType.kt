package com.brimelor.base.bean

/** How a template is unlocked (from its VIP features: 0 ad, 1 VIP, else free); [des] is its analytics label. */
enum class UnlockType(val des: String) {
    Advertise("ad"),
    VIP("vip"),
    Free("free")
}
