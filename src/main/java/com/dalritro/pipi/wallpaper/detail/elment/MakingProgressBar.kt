/*
 * Draws a horizontal pill-shaped progress track with a white pill-shaped fill that grows from the
 * left. onMeasure sets the bar's size, and the drawing uses the bar's height as the diameter of
 * the round end caps. setCurProgress turns a percentage into a fill width and redraws.
 * startAnimation animates that percentage from 0 to 100 over the given duration.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import com.blankj.utilcode.util.ConvertUtils
import unnamed.StringDecoder

class MakingProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * Default size of 251dp by 8dp, used only until onMeasure replaces both values.
     */
    private var barWidth = ConvertUtils.dp2px(251f)
    private var barHeight = ConvertUtils.dp2px(8f)
    private var progressWidth = 0f
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        backgroundPaint.color = Color.parseColor(StringDecoder.decode(""))
        progressPaint.color = Color.WHITE
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Left half-disc of the track: starts at 270° and sweeps −180°, with the center included,
        // so it fills the left half of a barHeight-sized square.
        canvas?.drawArc(
            0f,
            0f,
            barHeight.toFloat(),
            barHeight.toFloat(),
            270f,
            -180f,
            true,
            backgroundPaint
        )
        canvas?.drawRect(
            barHeight / 2f,
            0f,
            barWidth.toFloat() - barHeight / 2,
            barHeight.toFloat(),
            backgroundPaint
        )
        // Right half-disc, mirrored by sweeping +180° from 270°.
        canvas?.drawArc(
            barWidth - barHeight * 1f,
            0f,
            barWidth.toFloat(),
            barHeight.toFloat(),
            270f,
            180f,
            true,
            backgroundPaint
        )

        // This full left cap is drawn even at 0%, so the fill always shows at least a dot.
        canvas?.drawCircle(barHeight / 2f, barHeight / 2f, barHeight / 2f, progressPaint)
        canvas?.drawRect(
            barHeight / 2f,
            0f,
            barHeight / 2f + progressWidth,
            barHeight.toFloat(),
            progressPaint
        )
        // Round head centered on the end of the fill. At 100% it touches the track's right edge.
        canvas?.drawCircle(
            barHeight / 2f + progressWidth,
            barHeight / 2f,
            barHeight / 2f,
            progressPaint
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Takes the spec sizes as given, whatever the measure mode is.
        barWidth = MeasureSpec.getSize(widthMeasureSpec)
        barHeight = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(barWidth, barHeight)
    }

    fun setCurProgress(progress: Float) {
        // The fill can travel barWidth − barHeight pixels. For example, a width of 500 and a
        // height of 20 at 50% gives 240, which puts the head's center at 250. Values outside 0–100
        // are not clamped.
        progressWidth = (barWidth - barHeight) * (progress / 100f)
        invalidate()
    }

    fun startAnimation(duration: Long) {
        ValueAnimator.ofFloat(0f, 100f).apply {
            interpolator = AccelerateDecelerateInterpolator()
            // Each animated frame pushes the current value, from 0 to 100, through setCurProgress.
            addUpdateListener { animation ->
                setCurProgress(animation?.animatedValue as Float)
            }
            setDuration(duration)
            start()
        }
    }
}
