/*
 * Draws a rounded horizontal progress bar and animates it partway to full. Each frame draws a
 * filled background, an outline stroke and a filled progress bar on top. onMeasure stores the view
 * size, and onSizeChanged then fits both rectangles inside the stroke. startAnimation drives
 * setCurProgress, which moves the progress rectangle's right edge and invalidates so onDraw
 * repaints. Call startAnimation after layout, because onSizeChanged resets the progress rectangle
 * to full width.
 */
package com.dalritro.pipi.wallpaper.launcher.elment

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ConvertUtils
import com.dalritro.pipi.wallpaper.R
import kotlin.jvm.JvmOverloads

class LaunchProgressBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    companion object {
        /**
         * The animation stops at 95 while progress is scaled against 100, so the bar never reaches
         * the end.
         */
        const val MAX_PERMIT_PROGRESS = 95f
        const val MAX_MOCK_PROGRESS = 100f
        const val PROGRESS_DURATION = 1500L
    }

    interface ProgressCallback {
        fun onComplete()
    }

    private var width = ConvertUtils.dp2px(218f)
    private var height = ConvertUtils.dp2px(10f)
    private var strokeWidth = ConvertUtils.dp2px(1f).toFloat()

    private var backgroundPaint = Paint()
    private var strokePaint = Paint()
    private var progressPaint = Paint()

    private val backgroundRect = RectF()
    private val progressRect = RectF()

    /**
     * Computed once from the default 10dp height and 1dp stroke, giving 8dp in pixels, and not
     * updated when onMeasure changes height.
     */
    private val radius = height - 2 * strokeWidth

    init {
        backgroundPaint.color = ColorUtils.getColor(R.color.bg_launch_progressbar)
        strokePaint.apply {
            strokeWidth = this@LaunchProgressBar.strokeWidth
            color = ColorUtils.getColor(R.color.stroke_launch_progressbar)
            style = Paint.Style.STROKE
        }
        progressPaint.color = ColorUtils.getColor(R.color.progress_launch_progressbar)
    }

    private fun setCurProgress(progress: Float) {
        // Scales the inner width by progress/100; with a 218px width and 1px stroke, progress 95
        // puts the right edge at 216 × 0.95 = 205.2.
        progressRect.right = (width - 2 * strokeWidth) * (progress / MAX_MOCK_PROGRESS)
        invalidate()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        canvas?.run {

            drawRoundRect(
                backgroundRect,
                radius,
                radius,
                backgroundPaint
            )
            drawRoundRect(
                backgroundRect,
                radius,
                radius,
                strokePaint
            )

            drawRoundRect(
                progressRect,
                radius,
                radius,
                progressPaint
            )
        }

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Uses the spec sizes whatever the measure mode, so wrap_content takes all the space the
        // parent offers.
        width = MeasureSpec.getSize(widthMeasureSpec)
        height = MeasureSpec.getSize(heightMeasureSpec)

        setMeasuredDimension(width, height)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        backgroundRect.set(strokeWidth, strokeWidth, width - strokeWidth, height - strokeWidth)
        // The progress rectangle starts at full width and only shrinks once setCurProgress runs.
        progressRect.set(strokeWidth, strokeWidth, width - strokeWidth, height - strokeWidth)
    }

    fun startAnimation(callback: ProgressCallback? = null) {
        ValueAnimator.ofFloat(0f, MAX_PERMIT_PROGRESS).apply {
            addUpdateListener {
                val progress = it.animatedValue as Float
                setCurProgress(progress)
                // The animator's last frame yields exactly 95f, so the callback fires once, on
                // that frame.
                if (progress == MAX_PERMIT_PROGRESS) {
                    callback?.onComplete()
                }
            }
            duration = PROGRESS_DURATION
        }.start()
    }
}
