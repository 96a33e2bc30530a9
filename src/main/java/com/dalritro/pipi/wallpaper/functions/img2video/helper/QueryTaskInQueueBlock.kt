package com.dalritro.pipi.wallpaper.functions.img2video.helper

import unnamed.HeaderPair
import unnamed.HeaderValue
import unnamed.RequestBuilder
import unnamed.StringDecoder

val QueryTaskInQueueBlock = { request: RequestBuilder ->
    request.body(
        HeaderPair(
            HeaderValue.of(StringDecoder.decode(""), StringDecoder.decode("")),
            HeaderValue.of(StringDecoder.decode(""), 0)
        )
    )
}
