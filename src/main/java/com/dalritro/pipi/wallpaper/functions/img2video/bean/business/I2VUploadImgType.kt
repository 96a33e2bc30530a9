package com.dalritro.pipi.wallpaper.functions.img2video.bean.business

/**
 * How a template takes its photos: [type] is the template's imgType.
 */
enum class I2VUploadImgType(val type: Int) {
    SINGLE(0),
    GROUP(1)
}
