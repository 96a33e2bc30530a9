package com.brimelor.base.ad.bean

import androidx.annotation.Keep

/**
 * desc: 广告开关，服务端下发
 * adOpenState: 0 关闭广告，1 开启广告
 */
@Keep
class AdBean {
    var adOpenState: Int = 1
}
