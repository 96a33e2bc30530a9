/*
 * Describes one category by code, name, model code and sort order, and is serializable through
 * both Java Serializable and kotlinx serialization.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

import java.io.Serializable

import unnamed.StringDecoder

@Keep
@kotlinx.serialization.Serializable
class CategoryBean : Serializable{

    var categoryCode: String? = ""
    var categoryName: String? = ""
    var modelCode: String? = ""
    var sort: Int? = 0

    /**
     * Alternates decoded label pieces with each field and closes with ")"; null fields print as
     * "null".
     */
    override fun toString(): String {
        return StringDecoder.decode("") + categoryCode +
                StringDecoder.decode("") + categoryName + StringDecoder.decode("") +
                modelCode + StringDecoder.decode("") + sort + ")"
    }
}
