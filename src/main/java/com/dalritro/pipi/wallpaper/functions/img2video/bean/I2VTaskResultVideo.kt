/*
 * Holds a video's cover image and video URLs, both empty strings by default, for kotlinx and Java
 * serialization.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.bean

import kotlinx.serialization.Serializable

@Serializable
data class I2VTaskResultVideo(
    var coverImageUrl: String="",
    var url: String="",
) : java.io.Serializable
