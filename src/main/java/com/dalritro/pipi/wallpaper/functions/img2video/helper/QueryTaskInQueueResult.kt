package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.internal.NetDeferred
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VWorkItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import unnamed.JobFactory
import unnamed.StringDecoder
import unnamed.sj4

suspend fun CoroutineScope.QueryTaskInQueueResult(): List<I2VWorkItem> {
    val path = StringDecoder.decode("")
    val result = NetDeferred(
        async(sj4.嚫垜渆嚫渆嚫渆垜() + JobFactory.newJob()) {
            QueryTaskInQueuePostRequest(
                path = path,
                tag = null,
                block = QueryTaskInQueueBlock
            )
        }
    ).await()
    return result
}
