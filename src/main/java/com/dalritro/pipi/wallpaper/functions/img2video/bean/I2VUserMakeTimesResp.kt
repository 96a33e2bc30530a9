/*
 * Holds remaining and total counts; both default to zero when a field is missing from the decoded
 * data.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.bean

import kotlinx.serialization.Serializable

@Serializable
data class I2VUserMakeTimesResp(
    var remainNum: Int = 0,
    var totalNum: Int = 0,
)
