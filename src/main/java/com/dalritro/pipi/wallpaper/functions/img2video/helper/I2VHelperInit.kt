/*
 * Starts the helper by querying queued tasks on I2VHelper.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

suspend inline fun initI2VHelper() {
    I2VHelper.queryTaskInQueue()
}
