package com.dalritro.pipi.wallpaper.functions.img2video.helper

import unnamed.CoroutineRunner

internal suspend fun trackFailed(materialId: Int?, failMsg: String) {
    CoroutineRunner.runWith { trackFailedBody(materialId, failMsg) }
}
