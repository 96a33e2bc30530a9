package com.brimelor.base.ad

/**
 * desc: 广告位的展示形式
 */
enum class AdType {
    /** 开屏 */
    SPLASH,

    /** 信息流/横幅，渲染在页面给的容器里 */
    NATIVE,

    /** 插屏 */
    INSERT,

    /** 全屏视频 */
    FULL,

    /** 激励视频 */
    MOTIVATIONAL
}
