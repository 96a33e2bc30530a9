package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import unnamed.HeaderPair
import unnamed.HeaderValue
import com.drake.net.request.NetRequest
import unnamed.StringDecoder

class SubmitTaskResultBlock(
    private val item: I2VListItem,
    private val userImgUrl: String
) : (NetRequest) -> Unit {

    override fun invoke(request: NetRequest) {
        request.setHeaders(
            HeaderPair(
                HeaderValue.create(StringDecoder.decode(""), item.id),
                HeaderValue.create(
                    StringDecoder.decode(""),
                    userImgUrl
                ),
                HeaderValue.create(
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                ),
                HeaderValue.create(StringDecoder.decode(""), item.prompt)
            )
        )
    }
}
