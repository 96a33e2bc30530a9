/*
 * Builds an error callback for an AndroidScope and a Throwable that logs the failure with the
 * query id and taskId. It then resumes the continuation with a Failed state keyed by taskId, using
 * a decoded default text when the throwable has no message.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.scope.AndroidScope
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResult
import kotlin.Result
import kotlin.coroutines.Continuation
import unnamed.AdLogger
import unnamed.StringDecoder
import unnamed.TaskState

fun QuerySpecifyTaskErrorHandler(
    id: Int,
    taskId: String,
    cont: Continuation<TaskState<I2VTaskResult>>
) = { androidScope: AndroidScope, throwable: Throwable ->
    AdLogger.e(
        StringDecoder.decode(""),
        "${StringDecoder.decode("")}$id${StringDecoder.decode("")}$taskId${StringDecoder.decode("")}${throwable.message}"
    )
    cont.resumeWith(
        Result.success(
            TaskState.Failed(taskId, throwable.message ?: StringDecoder.decode(""))
        )
    )
}
