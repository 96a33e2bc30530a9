/*
 * Bridges an upload result callback into a suspended coroutine, resuming it with the video key on
 * success.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import unnamed.AdLogger
import unnamed.StringDecoder
import unnamed.UploadResultCallback

internal class I2VHelperCallback(
    private val cont: Continuation<String>
) : UploadResultCallback {
    override fun onSuccess(videoKey: String) {
        AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + videoKey)
        cont.resume(videoKey)
    }

    override fun onFailure() {
        // Failure resumes with an empty string instead of an exception, so the waiting coroutine
        // is always resumed.
        cont.resume("")
    }
}
