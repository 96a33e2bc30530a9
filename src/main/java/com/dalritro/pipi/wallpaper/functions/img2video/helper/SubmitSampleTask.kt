/*
 * Submits an image-to-video sample task through postSubmitTask and hands the returned video URL
 * back through a Continuation. The suspended caller is resumed with that URL on success, or with
 * an empty string through submitSampleTaskError on failure.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.scope.AndroidScope
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VSampleTaskResp
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import unnamed.HeaderPair
import unnamed.HeaderValue
import unnamed.AdLogger
import unnamed.StringDecoder

// Posts the sample task and resumes the caller with the returned value.
suspend fun CoroutineScope.submitSampleTask(cont: Continuation<String>, combinedId: String, item: I2VListItem) {
    // await suspends until the IO request completes and rethrows its failure, so cont.resume below
    // is reached only on success.
    val sampleTaskResp = postSubmitTask<I2VSampleTaskResp>(StringDecoder.decode("")) {
        json(
            HeaderPair(
                HeaderValue.of(StringDecoder.decode(""), combinedId),
                HeaderValue.of(StringDecoder.decode(""), item.id)
            )
        )
    }.await()

    AdLogger.i(StringDecoder.decode(""), StringDecoder.decode("") + sampleTaskResp.graphVideoUrl)

    // A continuation may be resumed only once, so this resume and the one in submitSampleTaskError
    // must not both run for the same cont.
    cont.resume(sampleTaskResp.graphVideoUrl)
}

// On failure the caller is resumed with an empty string.
fun AndroidScope.submitSampleTaskError(cont: Continuation<String>, e: Throwable) {
    AdLogger.e(StringDecoder.decode(""), StringDecoder.decode("") + e.message)
    // An empty string stands for failure, so callers must check for it before using the result as
    // a URL.
    cont.resume("")
}
