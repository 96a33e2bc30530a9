/*
 * Serializable data holder for a processing time and a vision process id, kept through code
 * shrinking by @Keep.
 */
package com.dalritro.pipi.wallpaper.functions.dual_face_change.making.bean

import androidx.annotation.Keep
import kotlinx.serialization.Serializable
import unnamed.StringDecoder

@Serializable
@Keep
data class BigDataSubmitFusionResp(
    var processTime: Int,
    var visionProcessId: String
) {
    override fun toString(): String {
        // Joins decoded labels with both field values.
        return "${StringDecoder.decode("")}" +
                "$processTime" +
                "${StringDecoder.decode("")}$visionProcessId)"
    }
}
