/*
 * Holds job id, process time and process id, each defaulting to empty or zero.
 */
package com.dalritro.pipi.wallpaper.core

import androidx.annotation.Keep

@Keep
data class SubmitTaskBean(
    var jobId: String = "",
    var processTime: Long = 0,
    var processId: String = ""
)
