/*
 * Serializable record of one image: its list index, width and height as text, and two address
 * fields.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

import java.io.Serializable

/**
 * @desc: 大图查看的数据集合
 */

@Keep
class BigImageBean : Serializable{

    var index = 0
    var width: String? = ""
    var height: String? = ""
    var img_url: String? = ""
    var imgUrl: String = ""

}
