package com.brimelor.base.bean

/** The kind of a list bean, sent as "type" with VipPayment.toJsonString; NONE until set. */
enum class BeanType(val code: Int) {
    NONE(0)
}
