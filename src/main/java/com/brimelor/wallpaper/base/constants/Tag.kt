/*
 * Logs at info level and can also show a short toast, but only while AppConfig.isDebug is true.
 * logWithTag and logToast both call logInternal and differ only in which tag they pass by default.
 */
package com.brimelor.wallpaper.base.constants

import android.util.Log
import com.blankj.utilcode.util.ToastUtils
import unnamed.AppConfig
import unnamed.StringDecoder

object Tag {

    /**
     * Each tag string is decoded once, when the object is first used.
     */
    private val DEFAULT_TAG = StringDecoder.decode("")

    private val FALLBACK_TAG = StringDecoder.decode("")

    private val TOAST_TAG = StringDecoder.decode("")

    private val DEBUG_TAG = StringDecoder.decode("")

    fun logInternal(
        message: String,
        tag: String = DEFAULT_TAG,
        showToast: Boolean = false
    ) {
        // In non-debug builds nothing is logged and no toast appears, even when showToast is true.
        if (AppConfig.isDebug) {
            Log.i(tag, message)
            if (showToast) {
                ToastUtils.showShort(message)
            }
        }
    }

    fun logWithTag(message: String, tag: String = FALLBACK_TAG, showToast: Boolean = false) {
        logInternal(message, tag, showToast)
    }

    fun logToast(message: String, showToast: Boolean = false) {
        // Always uses TOAST_TAG; the caller cannot pass another tag.
        logInternal(message, TOAST_TAG, showToast)
    }
}
