/*
 * Fetches the queued work items with one POST to a decoded path, using the fixed
 * QueryTaskInQueueBlock body. The blocking request runs on the IO dispatcher, and await() returns
 * the converted list or rethrows its failure.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.internal.NetDeferred
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VWorkItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import unnamed.StringDecoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

suspend fun CoroutineScope.QueryTaskInQueueResult(): List<I2VWorkItem> {
    val path = StringDecoder.decode("")
    // The SupervisorJob keeps a failed request from cancelling the calling scope.
    val result = NetDeferred(
        async(Dispatchers.IO + SupervisorJob()) {
            QueryTaskInQueuePostRequest(
                path = path,
                tag = null,
                block = QueryTaskInQueueBlock
            )
        }
    ).await()
    return result
}
