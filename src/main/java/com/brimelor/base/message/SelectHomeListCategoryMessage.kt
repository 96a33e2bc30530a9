package com.brimelor.base.message

import androidx.annotation.Keep

/**
 * 首页选择分类信息
 */
@Keep
data class SelectHomeListCategoryMessage(
    val modelCode: String? = null,
    val categoryCode: String,
)
