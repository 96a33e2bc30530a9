/*
 * Holds the result of a fusion job status query: a nullable image URL, a status string and a
 * numeric status code. It is serializable through kotlinx.serialization.
 */
package com.dalritro.pipi.wallpaper.functions.dual_face_change.making.bean

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * 描述：查询任务状态结果
 *
 */
@Serializable
@Keep
data class BigDataQueryFusionResp(
    var imageUrl: String?,
    var jobStatus: String,
    var jobStatusCode: Int
){
    companion object
}
