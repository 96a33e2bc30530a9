package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import unnamed.HeaderPair
import com.drake.net.request.NetRequest
import unnamed.StringDecoder

class SubmitTaskResultBlock(
    private val item: I2VListItem,
    private val userImgUrl: String
) : (NetRequest) -> Unit {

    override fun invoke(request: NetRequest) {
        request.json(
            HeaderPair(
                Pair(StringDecoder.decode(""), item.id),
                Pair(
                    StringDecoder.decode(""),
                    userImgUrl
                ),
                Pair(
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                ),
                Pair(StringDecoder.decode(""), item.prompt)
            )
        )
    }
}
