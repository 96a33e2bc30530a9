package com.brimelor.base.bean

/** What kind of item a bean is, sent with payments as its code. */
enum class BeanType(val code: Int) {
    NONE(0)
}
