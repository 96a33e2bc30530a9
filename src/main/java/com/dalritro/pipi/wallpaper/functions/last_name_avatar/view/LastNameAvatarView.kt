/*
 * Stacks a Glide-loaded ImageView with rounded corners under a transparent OverlayView that draws
 * one text string, forming a single avatar. Text bounds are given in the image's own pixels. After
 * an image loads, the next global layout computes a uniform scale from its intrinsic size to this
 * view's size and passes it to the overlay, which scales the bounds at draw time. The overlay
 * reads border and shadow settings, and the shared scaledRect, directly from the outer class while
 * drawing.
 */
package com.dalritro.pipi.wallpaper.functions.last_name_avatar.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import kotlin.jvm.JvmOverloads
import unnamed.DpUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class LastNameAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val imageView = ImageView(context).apply {
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        adjustViewBounds = true
        scaleType = ImageView.ScaleType.CENTER_CROP
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // The 24 dp radius is converted on each outline request, so the rounding follows
                // the view's current size.
                val radius = DpUtils.intDpToPxFloat(24, view.context)
                outline.setRoundRect(
                    0,
                    0,
                    view.width,
                    view.height,
                    radius
                )
            }
        }
        // Without clipping to the outline, the drawable would paint past the rounded corners.
        clipToOutline = true
    }

    private val overlayView = OverlayView(context).apply {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    /**
     * Stays null until an image arrives. While it is null, no scale is computed and the overlay
     * keeps scale 1.
     */
    private var imageSize: Pair<Int, Int>? = null
    private var scale = 1f

    // 样式相关属性
    private var borderWidth = 2f
    private var borderColor: Int = Color.BLACK
    private var shadowRadius = 3f
    private var shadowDx = 1f
    private var shadowDy = 1f
    private var shadowColor: Int = Color.BLACK

    /**
     * Reused on every draw to hold textBounds mapped into view pixels, so onDraw allocates
     * nothing.
     */
    private val scaledRect = RectF()

    init {
        addView(imageView)
        addView(overlayView)
    }

    /**
     * Registers a one-shot listener, so the scale is computed once this view has real dimensions.
     */
    private fun waitForLayout() {
        viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself first, so only the first layout after each load sets
                // the scale.
                viewTreeObserver.removeOnGlobalLayoutListener(this)

                imageSize?.let { (w, h) ->
                    val scaleX = width.toFloat() / w
                    val scaleY = height.toFloat() / h
                    // Takes the smaller ratio: a 1000x2000 image in a 500x800 view gives 0.5 and
                    // 0.4, so scale is 0.4. The ratios use this FrameLayout's size, not the
                    // ImageView's.
                    scale = minOf(scaleX, scaleY)

                    overlayView.setScale(scale)
                }
            }
        })
    }

    /** 自定义字体 */
    fun setCustomFont(fontPath: String) {
        overlayView.setFontFromPath(fontPath)
    }

    /** 字体颜色 */
    fun setFontColor(color: Int) {
        overlayView.setTextColor(color)
    }

    /** 设置文本 */
    fun setText(text: String) {
        overlayView.setText2(text)
    }

    /** 设置文字阴影 */
    fun setShadow(radius: Float, dx: Float, dy: Float, color: Int) {
        overlayView.setShadow(radius, dx, dy, color)
    }

    /** 设置文字描边 */
    fun setBorder(width: Float, color: Int) {
        // These are stored in outer fields because drawFittedText reads them from there.
        borderWidth = width
        borderColor = color
        overlayView.invalidate()
    }

    /** 设置文本绘制区域 */
    fun setTextBounds(left: Int, top: Int, width: Int, height: Int) {
        // The values are image pixels: left 100, top 200, width 300, height 100 becomes the rect
        // 100,200,400,300, which at scale 0.4 draws at 40,80,160,120.
        overlayView.setTextBounds(
            left.toFloat(),
            top.toFloat(),
            width.toFloat(),
            height.toFloat()
        )
    }

    /** 设置背景本图片 */
    fun loadImage(path: String) {
        Glide.with(context).load(path).into(object : CustomTarget<Drawable>() {
            override fun onResourceReady(
                resource: Drawable,
                transition: Transition<in Drawable>?
            ) {
                imageView.setImageDrawable(resource)
                // Must be set before waitForLayout so the listener has a size to divide by.
                imageSize = Pair(resource.intrinsicWidth, resource.intrinsicHeight)
                waitForLayout()
            }

            override fun onLoadCleared(placeholder: Drawable?) {

            }
        })
    }


    inner class OverlayView(context: Context) : View(context) {
        private var textBounds: RectF? = null

        private val strokePaint = Paint().apply {
            color = Color.RED
            style = Paint.Style.STROKE
            strokeWidth = 5f
        }

        private val textPaint = Paint().apply {
            color = Color.WHITE
            textAlign = Paint.Align.CENTER
        }

        private var text = ""
        private var scale = 1f

        private var textColor = Color.WHITE
        private var fillColor = Color.WHITE

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            // Nothing is drawn until bounds are set, and an empty string is skipped.
            textBounds?.let { originalRect ->
                scaledRect.set(
                    originalRect.left * scale,
                    originalRect.top * scale,
                    originalRect.right * scale,
                    originalRect.bottom * scale
                )

                if (text.isNotEmpty()) {
                    drawFittedText(canvas, scaledRect)
                }
            }
        }

        fun setTextBounds(left: Float, top: Float, width: Float, height: Float) {
            textBounds = RectF(left, top, left + width, top + height)
            invalidate()
        }

        fun setTextColor(color: Int) {
            textColor = color
            invalidate()
        }

        fun setFontFromPath(path: String) {
            try {
                val typeface = Typeface.createFromFile(path)
                textPaint.typeface = typeface
            } catch (e: Exception) {
                e.printStackTrace()
                textPaint.typeface = Typeface.DEFAULT
            }
            invalidate()
        }

        fun setText2(text: String) {
            this.text = text
            invalidate()
        }

        fun setScale(scaleFactor: Float) {
            scale = scaleFactor
            invalidate()
        }

        fun setShadow(radius: Float, dx: Float, dy: Float, color: Int) {
            shadowRadius = radius
            shadowDx = dx
            shadowDy = dy
            shadowColor = color
            invalidate()
        }

        private fun drawFittedText(canvas: Canvas, bounds: RectF) {
            // Raises the size from 1 until the text width or line height reaches 90% of the
            // bounds, then steps back one to the last size that fit; if size 1 already reaches a
            // limit, the size becomes 0.
            var testSize = 1f
            textPaint.textSize = testSize

            while (textPaint.measureText(text) < bounds.width() * 0.9 &&
                (textPaint.fontMetrics.bottom - textPaint.fontMetrics.top) < bounds.height() * 0.9
            ) {
                testSize += 1f
                textPaint.textSize = testSize
            }

            textPaint.textSize = testSize - 1f

            val x = bounds.centerX()
            // Ascent is negative, so this centres the glyphs vertically: with ascent -30 and
            // descent 10, the baseline sits 10 px below centerY.
            val y = bounds.centerY() - (textPaint.descent() + textPaint.ascent()) / 2

            // 阴影
            textPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor)

            // 描边
            textPaint.style = Paint.Style.STROKE
            textPaint.strokeWidth = borderWidth
            textPaint.color = borderColor
            // The stroke is drawn before the fill, so the fill covers the stroke's inner half and
            // leaves an outline around the glyphs. The shadow applies to both passes.
            canvas.drawText(text, x, y, textPaint)

            // 填充
            textPaint.style = Paint.Style.FILL
            textPaint.color = textColor
            canvas.drawText(text, x, y, textPaint)
        }
    }

}
