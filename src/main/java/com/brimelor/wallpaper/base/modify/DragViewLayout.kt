/*
 * A RelativeLayout that puts itself into its own WindowManager panel window, follows the finger
 * while touched, and on release slides sideways to the nearer screen edge. addToWindow must run
 * before any touch, because updatePosition and snapToEdge dereference floatLayoutParams with !!.
 * dispatchTouchEvent records positions on DOWN, moves the window on every MOVE, and on UP animates
 * only if a MOVE exceeded the touch slop. Screen size is read once at construction, and the view's
 * own size is taken from its first layout.
 */
package com.brimelor.wallpaper.base.modify

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout
import kotlin.math.abs
import unnamed.StringDecoder

open class DragViewLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * Screen size in pixels, read once in init, so later rotation or resizing is not reflected.
     */
    var mScreenWidth = 0
    var mWidth = 0
    var mScreenHeight = 0
    var mHeight = 0
    var mLastX = 0
    var mLastY = 0
    /**
     * Offset of the touch inside the view, subtracted from raw screen coordinates so the view does
     * not jump to put its corner under the finger.
     */
    private var xInView = 0f
    var yInView = 0f
    private var rawX = 0f
    private var rawY = 0f
    var mWindowManager: WindowManager

    var floatLayoutParams: WindowManager.LayoutParams? = null
    var mTouchSlop = 0
    /**
     * Set once a MOVE step exceeds the touch slop, and cleared on UP after snapping.
     */
    private var drag = false

    init {
        mScreenWidth = context.resources.displayMetrics.widthPixels
        mScreenHeight = context.resources.displayMetrics.heightPixels

        mTouchSlop = ViewConfiguration.get(context).scaledTouchSlop
        mWindowManager = getContext().getSystemService(StringDecoder.decode("")) as WindowManager
    }

     fun addToWindow() {

        // Not focusable and not touch-modal, so keys and touches outside the view still reach the
        // app window below.
        floatLayoutParams = WindowManager.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            1
        )
        floatLayoutParams?.gravity = Gravity.LEFT or Gravity.TOP
        floatLayoutParams?.x = 0
        // Starts at the left edge, 40% down the screen; a 2000 px tall screen gives y = 800.
        floatLayoutParams?.y = (mScreenHeight * 0.4).toInt()

         mWindowManager.addView(this, floatLayoutParams)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                mLastX = ev.rawX.toInt()
                mLastY = ev.rawY.toInt()
                yInView = ev.y
                xInView = ev.x
                rawX = ev.rawX
                rawY = ev.rawY
            }
            MotionEvent.ACTION_MOVE -> {
                // The distance is measured from the previous event, not from DOWN, so slow
                // movement whose steps each stay within the slop (say 5 px steps with a slop of 8)
                // never sets drag.
                val dx = ev.rawX.toInt() - mLastX
                val dy = ev.rawY.toInt() - mLastY
                if (abs(dx) > mTouchSlop || abs(dy) > mTouchSlop) {
                    drag = true
                }
                rawX = ev.rawX
                rawY = ev.rawY
                mLastX = ev.rawX.toInt()
                mLastY = ev.rawY.toInt()
                // The window follows every MOVE, even before drag becomes true.
                updatePosition(false)
            }
            MotionEvent.ACTION_UP -> {
                if (drag) {
                    snapToEdge()
                    drag = false
                }
            }
        }
        // Events are never consumed here, so child views still receive the whole touch sequence.
        return super.dispatchTouchEvent(ev)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // The size is captured only while mWidth is still 0, and that value is used for the
        // vertical clamp and the right-edge snap target.
        if (mWidth == 0) {
            this.mWidth = width
            this.mHeight = height
        }
    }

    private fun updatePosition(isStop: Boolean) {
        var x = (rawX - xInView).toInt()
        val y = (rawY - yInView).toInt()
        if (isStop) {
            x = if (isOnRightHalf()) mScreenWidth else 0
        }

        // Only y is clamped, to 0 through mScreenHeight - mHeight; with a 2000 px screen and a 150
        // px view, y 1900 becomes 1850.
        var targetY = y
        if (targetY < 0) {
            targetY = 0
        }
        if (targetY > mScreenHeight - mHeight) {
            targetY = mScreenHeight - mHeight
        }

        floatLayoutParams!!.x = x
        floatLayoutParams!!.y = targetY
        mWindowManager.updateViewLayout(this, floatLayoutParams)
    }

    private fun snapToEdge() {
        // Compares the window's left x with half the screen width: on a 1080 px screen, x 500
        // slides to 0 and x 600 slides to 1080 - mWidth.
        val animator = if (floatLayoutParams!!.x < mScreenWidth/2) {
            ValueAnimator.ofInt(floatLayoutParams!!.x, 0)
        }else{
            ValueAnimator.ofInt(floatLayoutParams!!.x, (mScreenWidth - mWidth))
        }
        // Each animation frame writes the new x through updateLayoutX over 200 ms.
        animator.duration = 200
        animator.addUpdateListener { animation: ValueAnimator ->
            updateLayoutX(this, animation)
        }
        animator.start()
    }

    private fun updateLayoutX(v: DragViewLayout, animation: ValueAnimator) {
        floatLayoutParams!!.x = animation.animatedValue as Int
        mWindowManager.updateViewLayout(v, floatLayoutParams)
    }

    fun isOnRightHalf(): Boolean {
        // Uses the last raw touch x, not the window position.
        return rawX > mScreenWidth / 2
    }

    fun isDrag(): Boolean {
        return drag
    }

    fun setDrag(drag: Boolean) {
        this.drag = drag
    }
}
