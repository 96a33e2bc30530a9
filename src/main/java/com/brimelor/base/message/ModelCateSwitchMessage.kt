/*
 * Holds the module code and category id sent when switching module or category.
 */
package com.brimelor.base.message

import androidx.annotation.Keep

import unnamed.StringDecoder

/**
 * 模块，分类切换
 */
@Keep
class ModelCateSwitchMessage(
    val modelCode: String,
    val categoryId: String,
) {

    companion object {
        /**
         * JvmField exposes these as plain Java fields.
         */
        @JvmField
        val MODEL_VIDEO = StringDecoder.decode("")

        @JvmField
        val MODEL_IMAGE = StringDecoder.decode("")
    }
}
