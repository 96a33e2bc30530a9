package com.luck.picture.lib

import unnamed.HeaderValue
import unnamed.RequestBuilder
import unnamed.StringDecoder

class PassthroughDataBlock(private val reqId: String) : (RequestBuilder) -> Unit {
    override fun invoke(builder: RequestBuilder) {
        builder.addHeader(HeaderValue(StringDecoder.decode("") to reqId))
    }
}
