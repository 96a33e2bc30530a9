package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResult
import kotlinx.coroutines.CoroutineScope
import unnamed.AdLogger
import unnamed.PollingResult
import unnamed.StringDecoder

/**
 * 收集任务轮询结果，按状态分发
 */
suspend fun CoroutineScope.startPollingTaskStatus() {
    I2VHelper.pollingFlow.collect { result ->
        when (result) {
            is PollingResult.Success<I2VTaskResult> -> {
                val taskId = result.result.id
                AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + taskId + StringDecoder.decode(""))
                if (result.result.videoResult.isEmpty()) {
                    I2VHelper.handleTaskStatus(taskId, StringDecoder.decode(""))
                } else {
                    // 分发结果
                    I2VHelper.dispatchSuccess(taskId, result.result)
                }
            }

            is PollingResult.Error<I2VTaskResult> -> {
                val taskId = result.result.id
                AdLogger.w(StringDecoder.decode(""), StringDecoder.decode("") + taskId + StringDecoder.decode(""))
            }

            is PollingResult.Failed -> {
                AdLogger.e(StringDecoder.decode(""), StringDecoder.decode("") + result.taskId + StringDecoder.decode("") + result.message)

                I2VHelper.handleTaskStatus(result.taskId ?: "", result.message)
            }

            else -> {}
        }
    }
}
