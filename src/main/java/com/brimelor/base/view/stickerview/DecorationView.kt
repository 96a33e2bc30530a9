/*
 * Draws a selection frame and its control icons around an element: a dashed rectangle inset by the
 * copy icon's size, with copy, rotate, delete, mirror and replace icons at its corners and bottom
 * centre. The companion holds the bitmaps, paints and path that every instance shares. configure
 * must finish with a non-null resource and context before any view is built, or the init block
 * throws. bindElements supplies the content, and onDraw draws nothing until that content is
 * non-null. Some icons appear only when AppPreferences and RegionGate allow them, and these are
 * checked on each draw.
 */
package com.brimelor.base.view.stickerview

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Path
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

import unnamed.AppPreferences
import me.jessyan.autosize.utils.AutoSizeUtils
import unnamed.MattingCallback
import unnamed.MattingToolStyle
import unnamed.RegionGate
import unnamed.StringDecoder

/**
 * 控制按钮界面
 */
open class DecorationView(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    companion object StyleConfigurator {

        /**
         * 拷贝按钮图标
         */
        private var topLeftBitmap: Bitmap? = null

        /**
         * 旋转按钮图标
         */
        private var bottomRightBitmap: Bitmap? = null

        /**
         * 删除按钮图标
         */
        private var topRightBitmap: Bitmap? = null

        /**
         * 镜像按钮图标
         */
        private var bottomLeftBitmap: Bitmap? = null

        /**
         * 编辑按钮图标
         */
        private var centerBottomBitmap: Bitmap? = null


        private val dashedPaint = Paint()

        /**
         * Stroke width in raw pixels for both paints; it is not scaled by density.
         */
        private const val defaultStrokeWidth = 8

        private val accentPaint = Paint()

        private val outlinePath = Path()

        /**
         * 是否开启编辑按钮功能
         */
        private var drawingEnabled = true

        /**
         * Set after the first full configure. Later calls then only update drawingEnabled, and the
         * init block requires this flag to be true.
         */
        private var configured = false

        /**
         * drawingEnabled is assigned on every call, even when resource or context is null or the
         * view is already configured. A later style can therefore toggle the replace icon without
         * rebuilding the bitmaps.
         */
        fun configure(resource: Resources?, context: Context?, style: MattingToolStyle) {
            this.drawingEnabled = style.replaceEnable
            if (resource != null && context != null) {
                if (configured) {
                    return
                }
                // These decodes run only on the first configure with a non-null resource and
                // context. The bitmaps then stay in the companion and are shared by all views.
                topLeftBitmap = BitmapFactory.decodeResource(resource, style.copy)
                bottomRightBitmap = BitmapFactory.decodeResource(resource, style.rotate)
                topRightBitmap = BitmapFactory.decodeResource(resource, style.delete)
                bottomLeftBitmap = BitmapFactory.decodeResource(resource, style.mirror)
                centerBottomBitmap = BitmapFactory.decodeResource(resource, style.replace)

                dashedPaint.color = style.lineColor
                dashedPaint.style = Paint.Style.STROKE
                dashedPaint.isAntiAlias = true
                dashedPaint.strokeWidth = defaultStrokeWidth.toFloat()

                accentPaint.color = Color.parseColor(StringDecoder.decode(""))
                accentPaint.style = Paint.Style.STROKE
                accentPaint.isAntiAlias = true
                accentPaint.strokeWidth = defaultStrokeWidth.toFloat()

                // Dashes are 15 px on and 15 px off. Only dashedPaint gets this effect, so only
                // the frame lines are dashed.
                val pathEffect = DashPathEffect(floatArrayOf(15f, 15f), 0f)
                dashedPaint.pathEffect = pathEffect
                configured = true

                // 需要做初始化
                val config = MattingCallback
                // onDraw reads these values for the replace icon. Its width follows the copy icon,
                // or 50 dp if that icon is null; the 120 dp height positions the icon; and the 36
                // dp offset becomes its drawn height.
                config.width = topLeftBitmap?.width ?: AutoSizeUtils.dp2px(context, 50f)
                config.height = AutoSizeUtils.dp2px(context, 120f)
                config.offset = AutoSizeUtils.dp2px(context, 36f)
            }
        }
    }


    /// 是否展示时的显示模式
    private var selected: Boolean = true

    /**
     * content
     */
    private var elementGroup: MattingCallback? = null

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Nothing is drawn until bindElements has supplied a non-null value.
        elementGroup ?: return
        canvas.save()

        /// Top left 图标尺寸
        val left = topLeftBitmap?.width ?: AutoSizeUtils.dp2px(context, 50f)
        val top = topLeftBitmap?.height ?: AutoSizeUtils.dp2px(context, 50f)

        // Example: in a 400x300 view with 50x50 icons, the frame runs from (50,50) to (350,250),
        // so each corner icon can be centred on a frame corner.
        val right = width - left
        val bottom = height - top
        /// 绘制一个线条背景
        val path = outlinePath
        // The shared path is reset before each side, so each drawPath call draws exactly one
        // segment.
        path.reset()
        path.moveTo(left.toFloat(), top.toFloat())
        path.lineTo(right.toFloat(), top.toFloat())
        canvas.drawPath(path, dashedPaint)

        path.reset()
        path.moveTo(right.toFloat(), top.toFloat())
        path.lineTo(right.toFloat(), bottom.toFloat())
        canvas.drawPath(path, dashedPaint)

        path.reset()
        path.moveTo(right.toFloat(), bottom.toFloat())
        path.lineTo(left.toFloat(), bottom.toFloat())
        canvas.drawPath(path, dashedPaint)

        path.reset()
        path.moveTo(left.toFloat(), bottom.toFloat())
        path.lineTo(left.toFloat(), top.toFloat())
        canvas.drawPath(path, dashedPaint)

        // Enables bitmap filtering and anti-aliasing because icons are drawn into destination
        // rectangles that may differ in size from the source.
        canvas.drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        if (shouldDrawTopLeft()) {
            /// 绘制左边的拷贝（Top left）
            topLeftBitmap?.apply {
                // Centres the icon on the frame's top-left corner. For example, a 50x50 icon lands
                // at (25,25)-(75,75) around the corner (50,50).
                val deltaLeft = left / 2
                val deltaTop = top / 2
                canvas.drawBitmap(
                    this,
                    Rect(0, 0, left, top),
                    Rect(deltaLeft, deltaTop, deltaLeft + left, deltaTop + top),
                    dashedPaint
                )
            }
        }

        // Example: in a 400x300 view, a 50x50 rotate icon lands at (325,225)-(375,275), which is
        // centred on the frame corner (350,250).
        bottomRightBitmap?.apply {
            /// 绘制右边的Rotate（bottom right）
            canvas.drawBitmap(
                this, Rect(0, 0, this.width, this.height), Rect(
                    this@DecorationView.width - this.width - this.width / 2,
                    this@DecorationView.height - this.height - this.height / 2,
                    this@DecorationView.width - this.width / 2,
                    this@DecorationView.height - this.height / 2
                ), dashedPaint
            )
        }

        // The delete icon needs shouldDrawTopRight and a group count above one. A count of 0 or 1,
        // or a null group, hides it.
        if (shouldDrawTopRight() && (elementGroup?.count() ?: 0) > 1) {
            /// 绘制删除 (Top Right)
            topRightBitmap?.apply {
                canvas.drawBitmap(
                    this, Rect(0, 0, this.width, this.height), Rect(
                        this@DecorationView.width - this.width - this.width / 2,
                        this.height / 2,
                        this@DecorationView.width - this.width / 2,
                        this.height + top / 2
                    ), dashedPaint
                )
            }
        }


        /// 绘制镜像功能(bottom left）
        bottomLeftBitmap?.apply {
            // Both rectangles take their width and height from the copy icon (left, top). The y
            // range uses the mirror bitmap's own height to centre the icon on the frame's bottom
            // edge.
            canvas.drawBitmap(
                this, Rect(0, 0, left, top), Rect(
                    left / 2,
                    this@DecorationView.height - this.height - this.height / 2,
                    left / 2 + left,
                    this@DecorationView.height - this.height / 2
                ), dashedPaint
            )
        }

        /// 绘制编辑 (bottom center)
        if (shouldDrawCenterBottom()) {
            centerBottomBitmap?.let {
                val config = MattingCallback
                // Example: in a 400x300 view with config width 50, height 120 and offset 36, the
                // icon spans x 175..225 and y 84..120, because 300 − 120×1.5 = 120.
                val destRect = Rect(
                    width / 2 - config.width / 2, (height - config.height.times(1.5)).toInt() - config.offset,
                    width / 2 + config.width / 2, (height - config.height.times(1.5)).toInt()
                )
                canvas.drawBitmap(it, Rect(0, 0, it.width, it.height), destRect, dashedPaint)
            }
        }

        canvas.restore()
    }

    /**
     * When AppPreferences.isAuthorized() is false, this returns true. When it is true, the icon
     * also needs drawingEnabled and a RegionGate code that matches neither listed value.
     */
    private fun shouldDrawCenterBottom(): Boolean {
        if (AppPreferences.isAuthorized()) {
            if (drawingEnabled) {
                return when (RegionGate.currentCode()) {
                    StringDecoder.decode("")
                    -> {
                        false
                    }

                    StringDecoder.decode("")
                    -> {
                        false
                    }

                    else -> {
                        true
                    }
                }
            }
            return false
        }
        return true
    }

    /**
     * Unlike shouldDrawCenterBottom, this returns false when not authorized. When authorized, it
     * hides the delete icon only for the single listed code.
     */
    private fun shouldDrawTopRight(): Boolean {
        return if (AppPreferences.isAuthorized()) {
            when (RegionGate.currentCode()) {
                StringDecoder.decode("")
                -> {
                    false
                }

                else -> {
                    true
                }
            }
        } else {
            false
        }
    }

    /**
     * Same rule as shouldDrawTopRight, but it applies to the copy icon.
     */
    private fun shouldDrawTopLeft(): Boolean {
        return if (AppPreferences.isAuthorized()) {
            when (RegionGate.currentCode()) {
                StringDecoder.decode("")
                -> {
                    false
                }

                else -> {
                    true
                }
            }
        } else {
            false
        }
    }

    /**
     * Stores the content that onDraw checks, and passing null blanks the next draw. This method
     * does not call invalidate.
     */
    fun bindElements(element2s: MattingCallback?, selected: Boolean) {
        this.elementGroup = element2s
        this.selected = selected
    }

    init {
        // The constructor fails unless configure has completed at least once with a non-null
        // resource and context.
        if (!StyleConfigurator.configured) {
            throw RuntimeException(StringDecoder.decode(""))
        }
    }

}
