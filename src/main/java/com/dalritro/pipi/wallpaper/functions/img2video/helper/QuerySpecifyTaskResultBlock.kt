package com.dalritro.pipi.wallpaper.functions.img2video.helper

import unnamed.HeaderPair
import unnamed.HeaderValue
import com.drake.net.request.NetRequest
import unnamed.StringDecoder

/**
 * 查询指定任务时的请求参数
 * @param id 查询标识
 * @param taskId 图生视频任务Id
 */
fun QuerySpecifyTaskResultBlock(id: Int, taskId: String) =  { request: NetRequest ->
    request.json(
        HeaderPair(
            HeaderValue.of(StringDecoder.decode(""), id),
            HeaderValue.of(StringDecoder.decode(""), taskId)
        )
    )
}
