/*
 * Named states for tracking one ad request; they carry no data.
 */
package com.brimelor.base.ad

/**
 * desc: 一次广告请求所处的状态
 */
enum class AdStateEnum {
    INITIAL,
    LOADED,
    LOAD_FAILED,
    TIMEOUT,
    SHOWED,
    SHOW_FAILED,
    CLOSE,
    FINISH
}
