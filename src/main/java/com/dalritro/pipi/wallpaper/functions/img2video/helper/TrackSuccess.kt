package com.dalritro.pipi.wallpaper.functions.img2video.helper

import unnamed.CoroutineRunner

internal suspend fun trackSuccess(materialId: Int?) {
    CoroutineRunner.runWith { trackSuccessBody(materialId) }
}
