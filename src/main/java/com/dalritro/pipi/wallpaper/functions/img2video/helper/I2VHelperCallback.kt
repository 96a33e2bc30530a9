package com.dalritro.pipi.wallpaper.functions.img2video.helper

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import unnamed.Logger2
import unnamed.StringDecoder
import unnamed.UploadResultCallback

internal class I2VHelperCallback(
    private val cont: Continuation<String>
) : UploadResultCallback {
    override fun onSuccess(videoKey: String) {
        Logger2.自己用维护日志(StringDecoder.decode(""), StringDecoder.decode("") + videoKey)
        cont.resume(videoKey)
    }

    override fun onFailure() {
        cont.resume("")
    }
}
