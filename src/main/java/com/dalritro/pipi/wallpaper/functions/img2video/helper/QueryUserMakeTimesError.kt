/*
 * Logs the message of a failed quota query as an error, without retrying or touching I2VHelper
 * state.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.scope.AndroidScope
import unnamed.AdLogger
import unnamed.StringDecoder

/**
 * 查询用户可使用次数失败
 */
fun queryUserMakeTimesError(scope: AndroidScope, e: Throwable) {
    AdLogger.e(StringDecoder.decode(""),StringDecoder.decode("") + e.message)
}
