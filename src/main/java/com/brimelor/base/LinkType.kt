package com.brimelor.base

/** The outside apps a link from LinkOpener can lead to. */
enum class LinkType {
    QQ_CUSTOMER_SERVICES,
    QQ_GROUP,
    DOU_YIN,
    KUAI_SHOU
}
