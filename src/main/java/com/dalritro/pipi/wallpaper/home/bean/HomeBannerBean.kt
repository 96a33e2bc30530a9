package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * 首頁頭部Banner bean
 * @property categoryCode String
 * @property modelCode String
 * @property name String
 * @property redirectInfo List<RedirectInfo>?
 * @property tapId String
 * @property tapType Int?
 * @property thumbUrl String
 * @property type Int
 * @property detailUrl String
 */
@Keep
@Serializable
data class HomeBannerBean(
        var categoryCode: String,
        var modelCode: String,
        var name: String,
        var redirectInfo: List<RedirectInfo>?,
        var tapId: String,
        var tapType: Int? = 0,
        var thumbUrl: String,
        var detailUrl: String,
        var type: Int
)
