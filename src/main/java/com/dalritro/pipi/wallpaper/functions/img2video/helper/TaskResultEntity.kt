package com.dalritro.pipi.wallpaper.functions.img2video.helper

import kotlinx.serialization.Serializable

/**
 * Answer to a task submit: the task's file id, its animation (empty when the task was not taken)
 * and, for a sample task, the finished video's address.
 */
@Serializable
data class TaskResultEntity(
    var fileId: String = "",
    var anime: String? = null,
    var outputUrl: String? = null
)
