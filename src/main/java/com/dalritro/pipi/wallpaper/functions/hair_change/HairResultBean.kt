package com.dalritro.pipi.wallpaper.functions.hair_change

import androidx.annotation.Keep

// 换发型执行结果
@Keep
 data class HairResultBean(
    var activityId: String = "",
    var materialId: String = "",
    var resultUrl: String = "",
    var videoNo: String = "",
    var name: String = "",
)
