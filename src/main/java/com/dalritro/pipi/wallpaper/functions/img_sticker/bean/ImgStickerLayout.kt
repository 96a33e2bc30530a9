package com.dalritro.pipi.wallpaper.functions.img_sticker.bean

import android.graphics.Bitmap
import androidx.annotation.Keep
import java.io.Serializable

/**
 * <p>
 *  数据类，最小索引数据和本体信息
 */
@Keep
data class ImgStickerLayout(
    //layout index
    val index: Int = 0,
    //layout type
    val type: Int = 1,
    //图片url
    val url: String = "",
    var bitmap: Bitmap? = null
) : Serializable
