package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.scope.AndroidScope
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResult
import kotlin.Result
import kotlin.coroutines.Continuation
import unnamed.Logger2
import unnamed.StringDecoder
import unnamed.TaskState

fun QuerySpecifyTaskErrorHandler(
    id: Int,
    taskId: String,
    cont: Continuation<TaskState<I2VTaskResult>>
) = { androidScope: AndroidScope, throwable: Throwable ->
    Logger2.logError(
        StringDecoder.decode(""),
        "${StringDecoder.decode("")}$id${StringDecoder.decode("")}$taskId${StringDecoder.decode("")}${throwable.message}"
    )
    cont.resumeWith(
        Result.success(
            TaskState.Failure(id.toString(), throwable.message ?: StringDecoder.decode(""))
        )
    )
}
