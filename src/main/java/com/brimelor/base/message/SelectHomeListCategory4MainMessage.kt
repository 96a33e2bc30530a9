package com.brimelor.base.message

import androidx.annotation.Keep

/**
 * 首页显示的分类信息
 */
@Keep
data class SelectHomeListCategory4MainMessage(
    var categoryCode: String,
)
