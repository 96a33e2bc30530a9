/*
 * Queries one image-to-video task with a single POST on the IO dispatcher, logs the reply, and
 * resumes the given continuation with a TaskState chosen from the reply's task status.
 * QuerySpecifyTaskResultBlock supplies the request body and QuerySpecifyTaskPostRequest sends the
 * request and converts the reply. A failure thrown while sending or converting is not caught here.
 * QuerySpecifyTaskErrorHandler takes the same id, taskId and continuation and can resume it with a
 * Failed state instead.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.internal.NetDeferred
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResult
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import unnamed.AdLogger
import unnamed.StringDecoder
import unnamed.TaskState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

// 查询指定任务，并把按任务状态得到的结果交给 cont
suspend fun CoroutineScope.QuerySpecifyTaskContinuation(
    id: Int,
    taskId: String,
    cont: Continuation<TaskState<I2VTaskResult>>
) {
    val path = StringDecoder.decode("")
    val block = QuerySpecifyTaskResultBlock(id, taskId)

    // The SupervisorJob becomes the parent of this async, so a failure inside it does not cancel
    // the calling scope's job; the failure is rethrown only by await().
    val result = NetDeferred(
        async(Dispatchers.IO + SupervisorJob()) {
            QuerySpecifyTaskPostRequest(path = path, tag = null, block = block)
        }
    ).await()

    AdLogger.d(
        StringDecoder.decode(""),
        "${StringDecoder.decode("")}$id${StringDecoder.decode("")}" +
        "$taskId${StringDecoder.decode("")}" +
        "${result.taskStatus}${StringDecoder.decode("")}${result.model}${StringDecoder.decode("")}${result.requestId}"
    )
    // A reply with an empty id takes the queried taskId, so the Failed states below carry a task
    // id.
    if (result.id.isEmpty()) {
        result.id = taskId
    }
    cont.resumeWith(
        Result.success(
            when (result.taskStatus) {
                // Branches are tried in order. The first match gives Success with the numeric
                // query id and the whole result. The second gives Waiting with only the query id.
                // The third branch and else both give Failed, keyed by the reply's string id.
                StringDecoder.decode("") -> {
                    TaskState.Success(
                        id, result
                    )
                }
                StringDecoder.decode("") -> {
                    TaskState.Waiting(
                        id
                    )
                }
                StringDecoder.decode("") -> {
                    TaskState.Failed(result.id, result.taskStatusMsg)
                }
                else -> TaskState.Failed(result.id, result.taskStatusMsg)
            }
        )
    )
}
