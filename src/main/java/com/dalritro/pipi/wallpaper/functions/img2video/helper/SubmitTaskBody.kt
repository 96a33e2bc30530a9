/*
 * Submits an image-to-video task with a POST request and logs the returned ids. It then marks the
 * task as queued and current, and starts status polling.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.Post
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VSubmitTaskResp
import unnamed.AdLogger

internal suspend fun I2VHelper.submitTaskBody(scope: kotlinx.coroutines.CoroutineScope, listener: I2VHelper.TaskCallback, item: I2VListItem, userImgUrl: String) {
    // If await throws, none of the state below is set, so a failed submission never starts
    // polling.
    scope.Post<I2VSubmitTaskResp>(unnamed.StringDecoder.decode(""), null, SubmitTaskResultBlock(item, userImgUrl)).await().let { resp ->
        AdLogger.i(unnamed.StringDecoder.decode(""), unnamed.StringDecoder.decode("") + resp.id + unnamed.StringDecoder.decode("") + resp.requestId)

        inQueue = true
        currentTaskId = resp.id
        // The listener and queue position are keyed by the response id, so later polling results
        // can be routed back to this task.
        taskCallbacks[resp.id] = listener
        this.taskQueuePositions[resp.id] = item.id
        this.cacheMaterialName(item.id.toString(), item.materialName)

        startPollingTaskStatus()
    }
}
