/*
 * Converts dp values to pixels through AutoSizeUtils.dp2px, as extension functions on Int and
 * Float, with DpUtils exposing three of them as plain functions that take the value as an
 * argument.
 */
package unnamed

import android.content.Context
import me.jessyan.autosize.utils.AutoSizeUtils

/**
 *  用于适配分辨率转化的
 */
internal fun Float.floatDpToPx(context: Context) = AutoSizeUtils.dp2px(context, this).toFloat()
/**
 * Goes through the Int conversion, so the result is a whole pixel count widened to Float. For
 * example, a result of 3 px becomes 3.0.
 */
internal fun Int.intDpToPxFloat(context: Context) = this.intDpToPx(context).toFloat()
internal fun Float.floatDpToPxInt(context: Context) = AutoSizeUtils.dp2px(context, this)
internal fun Int.intDpToPx(context: Context) = AutoSizeUtils.dp2px(context, this.toFloat())

object DpUtils {
    fun intDpToPx(value: Int, context: Context) = value.intDpToPx(context)
    fun intDpToPxFloat(value: Int, context: Context) = value.intDpToPxFloat(context)
    fun floatDpToPx(value: Float, context: Context) = value.floatDpToPx(context)
}
