package com.dalritro.pipi.wallpaper.mine.bean

import androidx.annotation.Keep
import com.luck.picture.lib.entity.LocalMedia

/** One of the user's saved face photos; [isSelected] marks the one used for making. */
@Keep
class MinePictureBeanWrapper(
    val media: LocalMedia,
    var isSelected: Boolean = false
)
