/*
 * Runs trackSuccessBody on the IO dispatcher, suspending the caller until it returns.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun trackSuccess(materialId: Int?) {
    withContext(Dispatchers.IO) { trackSuccessBody(materialId) }
}
