/*
 * Serializable pair of identifiers; their default values make both fields optional when decoding.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.bean

import kotlinx.serialization.Serializable

@Serializable
data class I2VSubmitTaskResp(
    var id: String = "",
    var requestId: String = "",
)
