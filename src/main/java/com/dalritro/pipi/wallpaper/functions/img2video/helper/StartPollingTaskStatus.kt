/*
 * Collects task results from I2VHelper's polling flow and routes each one by its state. A success
 * with video output goes to handleTaskSuccess. A success with empty output, or a failure, goes to
 * handleTaskFailure. Waiting states are only logged. Because collect suspends until the flow
 * completes, the calling coroutine stays occupied for the whole polling session.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResult
import kotlinx.coroutines.CoroutineScope
import unnamed.AdLogger
import unnamed.TaskState
import unnamed.StringDecoder

/**
 * 收集任务轮询结果，按状态分发
 */
suspend fun CoroutineScope.startPollingTaskStatus() {
    I2VHelper.pollingFlow.collect { result ->
        when (result) {
            is TaskState.Success<I2VTaskResult> -> {
                val taskId = result.data.id
                AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + taskId + StringDecoder.decode(""))
                // An empty videoResult is treated as a failure even though the task reported
                // success.
                if (result.data.videoResult.isEmpty()) {
                    I2VHelper.handleTaskFailure(taskId, StringDecoder.decode(""))
                } else {
                    // 分发结果
                    I2VHelper.handleTaskSuccess(taskId, result.data)
                }
            }

            is TaskState.Waiting -> {
                val taskId = result.queuePosition
                AdLogger.w(StringDecoder.decode(""), StringDecoder.decode("") + taskId + StringDecoder.decode(""))
            }

            is TaskState.Failed -> {
                AdLogger.e(StringDecoder.decode(""), StringDecoder.decode("") + result.taskId + StringDecoder.decode("") + result.message)

                I2VHelper.handleTaskFailure(result.taskId, result.message)
            }

            else -> {}
        }
    }
}
