package com.brimelor.base.message

import androidx.annotation.Keep

import com.brimelor.base.bean.DeviceUserInfo

/**
 * 当前用户在其他设备进行了登录
 */
@Keep
data class DevicesLoginMessage(var deviceInfo: DeviceUserInfo)
