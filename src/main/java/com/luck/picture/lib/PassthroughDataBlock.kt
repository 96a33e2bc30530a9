/*
 * Invoked as a request block, it hands the stored reqId, paired with a decoded key, to the
 * request's json.
 */
package com.luck.picture.lib

import com.drake.net.request.NetRequest
import unnamed.HeaderPair
import unnamed.StringDecoder

class PassthroughDataBlock(private val reqId: String) : (NetRequest) -> Unit {
    override fun invoke(builder: NetRequest) {
        builder.json(HeaderPair(StringDecoder.decode("") to reqId))
    }
}
