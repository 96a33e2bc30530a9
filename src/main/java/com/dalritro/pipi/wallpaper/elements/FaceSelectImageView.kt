/*
 * A view that draws rounded corner brackets over the faces in a detection result laid over its
 * image, and lets a tap pick one face. setResponse stores the result and empties the cached
 * rectangles. getRectList rebuilds them on its next call, scaled against the view's measured
 * width, so it gives correct positions only after layout. A touch-down runs selectFaceAt, which
 * stores the tapped index and writes the matching face into the response's selectFaceInfo.
 * invalidate then redraws that face with selectPaint, and hasSelectedFace reads the choice back
 * from the response.
 */
package com.dalritro.pipi.wallpaper.elements

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import com.brimelor.base.tc.DetectResponse
import unnamed.EventTracker4
import unnamed.StringDecoder
import unnamed.DpUtils

class FaceSelectImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {
    /**
     * Used as both the straight-line inset and the curve's control distance at each corner.
     */
    private val cornerRadius = DpUtils.intDpToPxFloat(5, context)
    private val selectPaint = Paint().apply {
        color = Color.parseColor(StringDecoder.decode(""))
        style = Paint.Style.STROKE
        strokeWidth = DpUtils.intDpToPxFloat(6, context)
    }

    private val normalPaint = Paint().apply {
        color = Color.parseColor(StringDecoder.decode(""))
        style = Paint.Style.STROKE
        strokeWidth = DpUtils.intDpToPxFloat(6, context)
    }

    private var response: DetectResponse? = null
    private var selectedIndex: Int = -1
    private val rectList = mutableListOf<RectF>()

    // Face rectangles scaled from image coordinates to the view's measured width, built once per response
    private fun getRectList(): List<RectF> {
        // If FaceInfos is null or empty, the list stays empty and the rebuild is attempted again
        // on every call.
        if (rectList.size == 0 && response != null) {
            val imageWidth = response!!.ImageWidth.toFloat()
            // Example: with an image 1080 wide in a view measured at 540, the ratio is 2, so a
            // face at X=200 with Width=100 maps to left 100 and right 150; Y and Height use the
            // same ratio.
            val ratio = imageWidth / measuredWidth.toFloat()
            response!!.FaceInfos?.forEach {
                val left = it.X / ratio
                val top = it.Y / ratio
                val right = left + it.Width / ratio
                val bottom = top + it.Height / ratio
                rectList.add(RectF(left, top, right, bottom))
            }
        }
        return rectList
    }

    private fun getSelectRect(): RectF? {
        // -1 means nothing is selected, and an index past the current list also yields null.
        return if (selectedIndex == -1) {
            null
        } else {
            val rectList = getRectList()
            if (selectedIndex >= rectList.size) {
                null
            } else {
                rectList[selectedIndex]
            }
        }
    }

    private fun selectFaceAt(x: Float, y: Float) {
        // The old selection is cleared first, so a tap outside every rectangle deselects.
        response?.selectFaceInfo = null
        selectedIndex = -1
        // The loop does not stop at a hit, so where rectangles overlap, the last one containing
        // the point wins.
        getRectList().forEachIndexed { index, rectF ->
            if (rectF.contains(x, y)) {
                selectedIndex = index
            }
        }
        response?.FaceInfos?.let {
            // Indices line up because rectList is built from FaceInfos in order.
            if (selectedIndex != -1 && selectedIndex < it.size) {
                response?.selectFaceInfo = it[selectedIndex]
            }
        }
    }


    private val cornerPath = Path()

    // Draws only the four rounded corner brackets of the rectangle, each side a third long
    private fun drawCorners(canvas: Canvas, rect: RectF, selected: Boolean) {
        val left = rect.left
        val top = rect.top
        val right = rect.right
        val bottom = rect.bottom
        cornerPath.reset()
        // Each bracket runs from a third of the way along one side to the corner, bends through it
        // with a quadratic curve, then runs a third along the other side; for a rect 90 wide, the
        // top-left bracket ends at x=30.
        cornerPath.moveTo(left, top + (bottom - top) / 3f)
        cornerPath.lineTo(left, top + cornerRadius)
        cornerPath.quadTo(left, top, left + cornerRadius, top)
        cornerPath.lineTo(left + (right - left) / 3f, top)

        cornerPath.moveTo(right - (right - left) / 3f, top)
        cornerPath.lineTo(right - cornerRadius, top)
        cornerPath.quadTo(right, top, right, top + cornerRadius)
        cornerPath.lineTo(right, top + (bottom - top) / 3f)


        cornerPath.moveTo(left, bottom - (bottom - top) / 3f)
        cornerPath.lineTo(left, bottom - cornerRadius)
        cornerPath.quadTo(left, bottom, left + cornerRadius, bottom)
        cornerPath.lineTo(left + (right - left) / 3f, bottom)

        cornerPath.moveTo(right - (right - left) / 3f, bottom)
        cornerPath.lineTo(right - cornerRadius, bottom)
        cornerPath.quadTo(right, bottom, right, bottom - cornerRadius)
        cornerPath.lineTo(right, bottom - (bottom - top) / 3f)
        if (selected) {
            canvas.drawPath(cornerPath, selectPaint)
        } else {
            canvas.drawPath(cornerPath, normalPaint)
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Drawing the image still happens through super even if the canvas is null.
        canvas ?: return
        val rectList = getRectList()
        rectList.forEachIndexed { index, rectF ->
            drawCorners(canvas, rectF, selectedIndex == index)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only touch-down selects; the event is still passed to super for normal handling.
        if (event.action == MotionEvent.ACTION_DOWN) {
            val x = event.x
            val y = event.y
            EventTracker4.track(
                StringDecoder.decode(""),
                EventTracker4.buildEvent(
                    StringDecoder.decode(""), StringDecoder.decode(""),
                    StringDecoder.decode(""), StringDecoder.decode("")
                )
            )

            selectFaceAt(x, y)
            // A redraw is needed so the new selection gets selectPaint.
            invalidate()
        }
        return super.onTouchEvent(event)
    }

    data class SelectableRect(
        val rectF: RectF,
        val path: Path,
        var isSelect: Boolean
    )

    fun setResponse(response: DetectResponse) {
        this.response = response
        /**
         * Emptying the cache forces the next getRectList call to rescale from the new response.
         */
        this.rectList.clear()
    }

    fun hasSelectedFace(): Boolean {
        return response?.selectFaceInfo != null
    }

}
