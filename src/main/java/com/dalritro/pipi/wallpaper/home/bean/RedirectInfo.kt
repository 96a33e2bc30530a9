package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * 资源重定向bean
 */
@Keep
@Serializable
data class RedirectInfo(
    /**
     * 资源重定向类型
     **/
    var categoryCode: String,
    var materialId: String,
    var modelCode: String,
    var specialType: String,
    var detailUrl: String?,
    /**
     * 跳转类型标识
     **/
    var tapType: Int,
    /**
     * 跳转ID
     **/
    var tapId: String,
)
