/*
 * Runs trackFailedBody on the IO dispatcher, suspending the caller until the event is recorded.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun trackFailed(materialId: Int?, failMsg: String) {
    withContext(Dispatchers.IO) { trackFailedBody(materialId, failMsg) }
}
