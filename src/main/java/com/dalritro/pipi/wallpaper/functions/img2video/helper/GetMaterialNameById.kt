/*
 * Fetches one material's name through a background POST request, stores it in I2VHelper's cache
 * and then hands it to a waiting continuation; a request failure propagates from await and leaves
 * the continuation unresumed.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.internal.NetDeferred
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import unnamed.HeaderPair
import unnamed.StringDecoder

/**
 * Requests the material name for [id], caches it in [I2VHelper] and resumes [cont] with it.
 */
suspend fun CoroutineScope.getMaterialNameById(id: String, cont: Continuation<String>) {
    // A fresh SupervisorJob becomes the parent, so cancelling the receiver scope does not cancel
    // this request; a non-numeric id such as "12a" is sent as 0.
    val item = NetDeferred(async(Dispatchers.IO + SupervisorJob()) {
        postForI2VListItem(
            StringDecoder.decode(""),
            config = {
                json(HeaderPair(StringDecoder.decode("") to (id.toIntOrNull() ?: 0)))
            })
    }).await()
    // Caching happens before resuming, so code that runs after resumption can already find the
    // name.
    I2VHelper.cacheMaterialName(id, item.materialName)
    cont.resume(item.materialName)
}
