/*
 * Turns any error into resuming the waiting continuation with an empty string, so the caller never
 * hangs.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.scope.AndroidScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class MaterialNameErrorHandler(
    private val cont: Continuation<String>
) : (AndroidScope, Throwable) -> Unit {
    override fun invoke(scope: AndroidScope, e: Throwable) {
        cont.resume("")
    }
}
