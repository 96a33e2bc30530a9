package com.dalritro.pipi.wallpaper.functions.img_sticker.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * A sticker template from the server: its cover and the layers it is built from
 * (background type 1, replaceable sticker type 2), drawn in index order; [save] marks one saved.
 */
@Keep
data class ImgStickerBean(
    var materialId: String? = null,
    var thumbUrl: String? = null,
    var save: Boolean = false,
    var layers: List<ImgStickerLayout>? = null
) : Serializable
