package com.brimelor.base.bean

import androidx.annotation.Keep

/**
 * The device-login answer: the account of this device.
 */
@Keep
class DeviceInfo {
    var accountInfo: DeviceUserInfo? = null
}
