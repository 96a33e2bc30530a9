package com.brimelor.base.tc

import androidx.annotation.Keep

/**
 * 人脸区域及关键点
 */
@Keep
data class FaceInfo(
    var X: Int = 0,
    var Y: Int = 0,
    var Width: Int = 0,
    var Height: Int = 0,
    var keyPoints: List<List<Double>> = emptyList()
)
