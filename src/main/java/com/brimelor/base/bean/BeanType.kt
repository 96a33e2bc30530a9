package com.brimelor.base.bean

/**
 * 内容的类型，code 随支付信息一起上报
 */
enum class BeanType(val code: Int) {
    NONE(0)
}
