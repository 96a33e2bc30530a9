/*
 * Serializable holder for a video URL; its default value makes the field optional when decoding.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.bean

import kotlinx.serialization.Serializable

@Serializable
data class I2VSampleTaskResp(
    var graphVideoUrl: String = "",
)
