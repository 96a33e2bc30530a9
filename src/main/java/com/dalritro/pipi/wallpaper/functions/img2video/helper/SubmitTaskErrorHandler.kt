/*
 * Builds the error handler for task submission: it ignores the scope, logs the throwable's message
 * and passes that message to the listener's onFailed.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import unnamed.AdLogger

internal fun I2VHelper.submitTaskErrorHandler(listener: I2VHelper.TaskCallback): (com.drake.net.scope.AndroidScope, Throwable) -> Unit = { _, e ->
    AdLogger.e(unnamed.StringDecoder.decode(""), unnamed.StringDecoder.decode("") + e.message)
    listener.onFailed(unnamed.StringDecoder.decode(""), unnamed.StringDecoder.decode("") + e.message)
}
