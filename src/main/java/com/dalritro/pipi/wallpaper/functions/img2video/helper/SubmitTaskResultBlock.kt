/*
 * Supplies a request-body block: given an I2VListItem and a user image URL, it writes a four-entry
 * JSON body onto whichever NetRequest it is invoked with.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import unnamed.HeaderPair
import unnamed.HeaderValue
import com.drake.net.request.NetRequest
import unnamed.StringDecoder

/**
 * Implements (NetRequest) -> Unit, so an instance can be passed wherever a NetRequest body lambda
 * is expected, such as postSubmitTask's setBody.
 */
class SubmitTaskResultBlock(
    private val item: I2VListItem,
    private val userImgUrl: String
) : (NetRequest) -> Unit {

    /**
     * The entries come from the item's id, userImgUrl and the item's prompt; the third entry's
     * value is a fixed decoded string, not caller input.
     */
    override fun invoke(request: NetRequest) {
        request.json(
            HeaderPair(
                HeaderValue.of(StringDecoder.decode(""), item.id),
                HeaderValue.of(
                    StringDecoder.decode(""),
                    userImgUrl
                ),
                HeaderValue.of(
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                ),
                HeaderValue.of(StringDecoder.decode(""), item.prompt)
            )
        )
    }
}
