package unnamed

import androidx.annotation.DrawableRes

/** A local decoration sticker of the nature-mode sticker page. */
data class StickerItem(@DrawableRes val resId: Int)
