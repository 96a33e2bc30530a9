package com.dalritro.pipi.wallpaper.functions.hair_change

import androidx.annotation.Keep

/**
 * Describe: 更新AI换发照片状态消息类
 */
@Keep
data class MakingMessage(
    var state: Int = 0,
    var isFree: Boolean = false,
)
