package com.brimelor.wallpaper.base

import android.os.Build
import org.json.JSONObject
import unnamed.DeviceIdHolder

/**
 * This device as the app reports it to its servers: its id and a description of the device.
 */
object DeviceInformation {

    val deviceId: String
        get() = DeviceIdHolder.deviceId

    fun getDeviceInfo(): String = JSONObject()
        .put("deviceId", deviceId)
        .put("brand", Build.BRAND)
        .put("model", Build.MODEL)
        .put("osVersion", Build.VERSION.RELEASE)
        .put("sdkInt", Build.VERSION.SDK_INT)
        .toString()
}
