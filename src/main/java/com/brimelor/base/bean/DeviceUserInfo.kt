package com.brimelor.base.bean

import androidx.annotation.Keep

@Keep
class DeviceUserInfo {
    /**
     * 是否为新用户 boolean类型(true false)
     * */
    var newAble: Boolean = false

    /**
     * 用户vip类型 int类型
     */
    var vip: Int = 0

    /**
     * 设备id
     */
    var deviceId: String = ""

    /**
     * 最后登录时间
     */
    var lastLoginDate: String = ""

    /**
     * 用户昵称
     */
    var nickName: String = ""

    /**
     * 产品id
     */
    var prdId: String = ""

    /**
     * 用户id
     */
    var userId: String = ""

    /**
     * vip过期时间 String
     */
    var vipDate: String? = ""
}
