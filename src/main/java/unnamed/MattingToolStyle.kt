/*
 * Bundles the icon resource IDs and line color for a matting tool style, with companion factories
 * that build instances. Each factory fills the icons with the same five mipmap resources and
 * parses its line color from what StringDecoder.decode returns.
 */
package unnamed

import android.graphics.Color
import androidx.annotation.ColorInt
import com.dalritro.pipi.wallpaper.base.R

/**
 * Icon fields hold resource IDs in the order copy, rotate, delete, mirror, replace. As a data
 * class, equality and copy() cover all seven fields, including replaceEnable.
 */
data class MattingToolStyle(
    val copy: Int,
    val rotate: Int,
    val delete: Int,
    val mirror: Int,
    val replace: Int,
    @ColorInt val lineColor: Int,
    val replaceEnable: Boolean = true
) {


    companion object {
        /**
         * Leaves replaceEnable at its default of true, as createSecondary and createTertiary also
         * do.
         */
        fun createPrimary(): MattingToolStyle = MattingToolStyle(
            R.mipmap.ic_image_matting_copy,
            R.mipmap.ic_image_matting_rotate,
            R.mipmap.ic_image_matting_delete,
            R.mipmap.ic_image_matting_mirror,
            R.mipmap.ic_image_matting_replace,
            Color.parseColor(StringDecoder.decode(""))
           )

        fun createSecondary(): MattingToolStyle = MattingToolStyle(
            R.mipmap.ic_image_matting_copy,
            R.mipmap.ic_image_matting_rotate,
            R.mipmap.ic_image_matting_delete,
            R.mipmap.ic_image_matting_mirror,
            R.mipmap.ic_image_matting_replace,
            Color.parseColor(StringDecoder.decode(""))
           )

        fun createTertiary(): MattingToolStyle = MattingToolStyle(
            R.mipmap.ic_image_matting_copy,
            R.mipmap.ic_image_matting_rotate,
            R.mipmap.ic_image_matting_delete,
            R.mipmap.ic_image_matting_mirror,
            R.mipmap.ic_image_matting_replace,
            Color.parseColor(StringDecoder.decode(""))
           )

        /**
         * The only factory that lets callers set replaceEnable, which it passes as the seventh
         * argument.
         */
        fun create(replaceEnable: Boolean = true): MattingToolStyle = MattingToolStyle(
            R.mipmap.ic_image_matting_copy,
            R.mipmap.ic_image_matting_rotate,
            R.mipmap.ic_image_matting_delete,
            R.mipmap.ic_image_matting_mirror,
            R.mipmap.ic_image_matting_replace,
            Color.parseColor(StringDecoder.decode(""))
           , replaceEnable)
    }
}
