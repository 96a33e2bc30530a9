package unnamed

import android.content.Context
import android.graphics.Bitmap

/**
 * A bitmap to be placed on [com.brimelor.base.view.stickerview.ImageMattingView], its top left
 * corner at ([left], [top]) dp. Local decoration stickers are made with [isDecoration] true,
 * template layers with false.
 */
class BitmapSticker(
    val context: Context,
    var bitmap: Bitmap?,
    val left: Float,
    val top: Float,
    val isDecoration: Boolean
)
