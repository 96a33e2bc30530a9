/*
 * Reads device facts for reports. Every getter queries Build, Locale, TimeZone or the blankj
 * utilities on each call, nothing is cached, and deviceId is read from DeviceIdHolder each time.
 */
package com.brimelor.wallpaper.base

import android.os.Build
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ScreenUtils
import org.json.JSONObject
import unnamed.DeviceIdHolder
import java.util.Locale
import java.util.TimeZone

/**
 * This device as the app reports it to its servers: its id and a description of the device.
 */
object DeviceInformation {

    val deviceId: String
        get() = DeviceIdHolder.deviceId

    fun getDeviceModel(): String = Build.MODEL

    fun getOsVersion(): String = Build.VERSION.RELEASE

    fun getScreenSize(): String = "${ScreenUtils.getScreenWidth()}x${ScreenUtils.getScreenHeight()}"

    fun getLanguage(): String = Locale.getDefault().language

    fun getBrand(): String = Build.BRAND

    fun getTimezone(): String = TimeZone.getDefault().id

    fun getNetworkType(): String = NetworkUtils.getNetworkType().name

    /**
     * Builds a JSON string with five keys. sdkInt goes in as a number and the rest as strings;
     * screen size, language, timezone and network are left out.
     */
    fun getDeviceInfo(): String = JSONObject()
        .put("deviceId", deviceId)
        .put("brand", Build.BRAND)
        .put("model", getDeviceModel())
        .put("osVersion", getOsVersion())
        .put("sdkInt", Build.VERSION.SDK_INT)
        .toString()
}
