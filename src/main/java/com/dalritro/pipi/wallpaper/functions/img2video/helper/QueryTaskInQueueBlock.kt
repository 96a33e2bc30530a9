/*
 * Supplies the fixed JSON body for the work-queue query: two key/value entries with decoded keys,
 * the first value a decoded string and the second the integer 0.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import unnamed.HeaderPair
import unnamed.HeaderValue
import com.drake.net.request.NetRequest
import unnamed.StringDecoder

val QueryTaskInQueueBlock = { request: NetRequest ->
    request.json(
        HeaderPair(
            HeaderValue.of(StringDecoder.decode(""), StringDecoder.decode("")),
            HeaderValue.of(StringDecoder.decode(""), 0)
        )
    )
}
