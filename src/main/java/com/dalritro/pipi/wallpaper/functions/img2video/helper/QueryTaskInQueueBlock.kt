package com.dalritro.pipi.wallpaper.functions.img2video.helper

import unnamed.HeaderPair
import com.drake.net.request.NetRequest
import unnamed.StringDecoder

val QueryTaskInQueueBlock = { request: NetRequest ->
    request.json(
        HeaderPair(
            Pair(StringDecoder.decode(""), StringDecoder.decode("")),
            Pair(StringDecoder.decode(""), 0)
        )
    )
}
