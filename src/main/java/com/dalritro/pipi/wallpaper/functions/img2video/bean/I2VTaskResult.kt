/*
 * Holds one image-to-video task record decoded by kotlinx.serialization, mapping snake_case JSON
 * keys to properties and carrying its list of video results.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so JSON lacking a key decodes to an empty string or an empty list;
 * java.io.Serializable also permits Java serialization.
 */
@Serializable
data class I2VTaskResult(
    var id:String = "",

    @SerialName("model_name")var model:String = "",

    @SerialName("request_id")var requestId:String = "",

    @SerialName("task_status")var taskStatus:String = "",

    @SerialName("task_status_msg")var taskStatusMsg:String = "",

    @SerialName("video_result")var videoResult:List<I2VTaskResultVideo> = emptyList()
) : java.io.Serializable
