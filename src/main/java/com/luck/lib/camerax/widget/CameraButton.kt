/*
 * Draws the camera's round shutter button and turns a tap into a capture request. The flag that
 * allows capturing also decides the colour of the button.
 */
package com.luck.lib.camerax.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** The camera screen's round shutter button: a tap asks for a capture while capturing is enabled. */
class CameraButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    interface CameraButtonListener {
        fun onCapture()
    }

    private var listener: CameraButtonListener? = null
    private var captureEnabled = true
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        // The flag is read when the click happens, so disabling capture takes effect without
        // replacing the listener.
        setOnClickListener { if (captureEnabled) listener?.onCapture() }
    }

    fun setListener(listener: CameraButtonListener) {
        this.listener = listener
    }

    fun setButtonCaptureEnabled(enabled: Boolean) {
        captureEnabled = enabled
        // Redraws the button so its colour follows the flag: white while enabled and grey while
        // disabled.
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint.color = if (captureEnabled) Color.WHITE else Color.GRAY
        // The circle fills the shorter side and is centred. For a 200×150 view it is drawn at
        // (100, 75) with radius 75.
        canvas.drawCircle(width / 2f, height / 2f, minOf(width, height) / 2f, paint)
    }
}
