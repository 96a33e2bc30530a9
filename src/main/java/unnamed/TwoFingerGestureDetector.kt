/*
 * Turns raw touch events into scale, rotation and translation callbacks for multi-finger gestures.
 * Each onTouchEvent call reduces the active pointers to a focal point (their mean), a span (from
 * their mean absolute deviation) and an angle (between the first two pointers), then compares
 * these with stored previous and start values. A gesture begins once span or focus moves past the
 * touch slop and the listener accepts it, and any finger added or lifted ends it and resets the
 * baselines. The delta properties are read inside listener callbacks, where they describe the
 * change since the previous move event.
 */
package unnamed

import android.content.Context
import android.view.MotionEvent
import android.view.ViewConfiguration

class TwoFingerGestureDetector(context: Context,
                               listener: Listener
) {
    var isInProgress = false
        private set

    val focusXDelta: Float
        get() = focusX - prevFocusX

    val focusYDelta: Float
        get() = focusY - prevFocusY

    /**
     * Wraps the raw difference into -180..180 so that crossing 0/360 degrees is not read as a
     * near-full turn; for example, prev 350 and now 10 give -340, which becomes 20.
     */
    val rotationDelta: Float
        get() = (angle - prevAngle).let { if (it > DEGREES_PER_TURN / 2) it - DEGREES_PER_TURN else if (it < -DEGREES_PER_TURN / 2) it + DEGREES_PER_TURN else it }

    val timeDelta: Long
        get() = eventTime - prevEventTime

    var eventTime: Long = 0
        private set

    /**
     * Ratio of the current span to the previous one; falls back to 1 while the previous span is
     * zero, as with a single pointer, so there is no division by zero.
     */
    val scaleFactor: Float
        get() = if (prevSpan > 0) span / prevSpan else DEFAULT_SCALE

    private val listener: Listener
    var focusX = DEFAULT_TRANSLATION
        private set
    var focusY = DEFAULT_TRANSLATION
        private set
    private var angle = DEFAULT_ROTATION
    private var prevFocusY = DEFAULT_TRANSLATION
    private var prevFocusX = DEFAULT_TRANSLATION
    private var prevAngle = DEFAULT_ROTATION
    private var prevSpan = 0f
    private var span = 0f
    /**
     * Span and focus captured at the last pointer change; the start threshold measures movement
     * from these.
     */
    private var startSpan = 0f
    private var startFocusY = DEFAULT_TRANSLATION
    private var startFocusX = DEFAULT_TRANSLATION
    private val touchSlopSquare: Int
    private val twiceTouchSlop: Int
    private var prevEventTime: Long = 0
    /**
     * Handles the given motion event.
     * @param event  The event to handle.
     * @return always *true*.
     */
    fun onTouchEvent(event: MotionEvent?): Boolean {
        // A null event leaves all state untouched.
        if (event == null) return true
        eventTime = event.eventTime
        val action = event.actionMasked
        val count = event.pointerCount
        val endGesture = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL
        // A new first finger closes any leftover gesture; UP and CANCEL close it and return here,
        // so nothing is recomputed from the final event.
        if (action == MotionEvent.ACTION_DOWN || endGesture) {
            if (isInProgress) {
                listener.onGestureEnd(this)
                isInProgress = false
            }
            if (endGesture) return true
        }
        val wasInProgress = isInProgress
        val configChanged = action == MotionEvent.ACTION_DOWN
                || action == MotionEvent.ACTION_POINTER_UP
                || action == MotionEvent.ACTION_POINTER_DOWN
        val pointerUp = action == MotionEvent.ACTION_POINTER_UP
        // On POINTER_UP the lifting pointer is still reported, so it is skipped and the divisor is
        // reduced, which makes every value describe only the remaining fingers.
        val skipIndex = if (pointerUp) event.actionIndex else -1
        // Determine focal point
        var sumX = 0f
        var sumY = 0f
        val div = if (pointerUp) count - 1 else count
        for (i in 0 until count) {
            if (skipIndex == i) continue
            sumX += event.getX(i)
            sumY += event.getY(i)
        }
        val focusX = sumX / div
        val focusY = sumY / div
        // Determine average deviation from focal point
        var devSumX = 0f
        var devSumY = 0f
        for (i in 0 until count) {
            if (skipIndex == i) continue
            devSumX += Math.abs(event.getX(i) - focusX)
            devSumY += Math.abs(event.getY(i) - focusY)
        }
        val devX = devSumX / div
        val devY = devSumY / div
        val spanX = devX * 2
        val spanY = devY * 2
        // Span is the diagonal of twice the mean deviation on each axis; two fingers at x 0 and
        // 100 on one row give focus 50, devX 50 and span 100.
        val span = Math.hypot(spanX.toDouble(), spanY.toDouble()).toFloat()

        // Determine rotation angle between fingers
        var angle = 0f
        var found = false
        // Only the first pair of remaining pointers sets the angle, normalized to 0..360 degrees;
        // with fewer than two pointers it stays 0.
        for (i in 0 until count) {
            if (skipIndex == i) continue
            for (j in i + 1 until count) {
                if (skipIndex == j) continue
                val deltaX = event.getX(i) - event.getX(j)
                val deltaY = event.getY(i) - event.getY(j)
                angle += ((Math.toDegrees(Math.atan2(deltaY.toDouble(), deltaX.toDouble())) + DEGREES_PER_TURN) % DEGREES_PER_TURN).toFloat()
                found = true
                break
            }
            if(found) break
        }

        // End the gesture when the pointer configuration changes
        if (wasInProgress && configChanged) {
            listener.onGestureEnd(this)
            isInProgress = false
        }

        // Store initial values
        if (configChanged) {
            this.span = span
            prevSpan = span
            startSpan = span
            this.focusX = focusX
            prevFocusX = focusX
            startFocusX = focusX
            this.focusY = focusY
            prevFocusY = focusY
            startFocusY = focusY
            this.angle = angle
            prevAngle = angle
        }

        // Trigger the start of the gesture if it exceeds some threshold
        if (!isInProgress
                && (wasInProgress
                        || Math.abs(span - startSpan) > twiceTouchSlop
                        || Math.pow((this.focusX - startFocusX).toDouble(), 2.0) + Math.pow((this.focusY - startFocusY).toDouble(), 2.0) > touchSlopSquare)
        ) {
            this.span = span
            prevSpan = span
            prevEventTime = eventTime
            this.focusX = focusX
            prevFocusX = focusX
            this.focusY = focusY
            prevFocusY = focusY
            this.angle = angle
            prevAngle = angle
            // If the listener declines, the detector stays idle and retests the threshold on later
            // events.
            isInProgress = listener.onGestureBegin(this)
        }

        // Handle gesture update
        if (action == MotionEvent.ACTION_MOVE) {
            this.span = span
            this.focusX = focusX
            this.focusY = focusY
            this.angle = angle
            if (isInProgress) {
                // Each callback fires only when its own quantity changed; onGestureUpdate follows
                // for scale or rotation changes but not for translation alone.
                if (scaleFactor != DEFAULT_SCALE) listener.onScale(this)
                if (rotationDelta != DEFAULT_ROTATION) listener.onRotate(this)
                if (focusXDelta != 0f || focusYDelta != 0f) listener.onTranslate(this)
                if (scaleFactor != DEFAULT_SCALE || rotationDelta != DEFAULT_ROTATION) listener.onGestureUpdate(this)
            }
            // Rolling the current values into the previous ones makes every delta cover a single
            // move event.
            prevSpan = this.span
            prevFocusX = this.focusX
            prevFocusY = this.focusY
            prevAngle = this.angle
            prevEventTime = eventTime
        }
        return true
    }

    interface Listener {
        /**
         * Called when a two finger gesture should begin.
         */
        fun onGestureBegin(detector: TwoFingerGestureDetector?): Boolean
        /**
         * Called when scaling is performed.
         */
        fun onScale(detector: TwoFingerGestureDetector?)
        /**
         * Called when a two finger gesture is performed.
         */
        fun onGestureUpdate(detector: TwoFingerGestureDetector?)
        /**
         * Called when a two finger gesture ends.
         */
        fun onGestureEnd(detector: TwoFingerGestureDetector?)
        /**
         * Called when a two finger rotation is performed.
         */
        fun onRotate(detector: TwoFingerGestureDetector?)
        /**
         * Called when a two finger translate is performed.
         */
        fun onTranslate(detector: TwoFingerGestureDetector?)
    }

    /**
     * Base listener with no-op callbacks that accepts every gesture start, so subclasses override
     * only the callbacks they need.
     */
    open class SimpleListener : Listener {
        override fun onGestureUpdate(detector: TwoFingerGestureDetector?) { }
        override fun onRotate(detector: TwoFingerGestureDetector?) { }
        override fun onScale(detector: TwoFingerGestureDetector?) { }
        override fun onGestureEnd(detector: TwoFingerGestureDetector?) { }
        override fun onGestureBegin(detector: TwoFingerGestureDetector?): Boolean { return true }
        override fun onTranslate(detector: TwoFingerGestureDetector?) { }
    }

    companion object {
        const val DEFAULT_ROTATION = 0.0f
        const val DEFAULT_TRANSLATION = 0f
        const val DEGREES_PER_TURN = 360
        const val DEFAULT_SCALE = 1f
        @JvmField val LABEL = StringDecoder.decode("")
    }

    init {
        this.listener = listener
        val vc = ViewConfiguration.get(context)

        // Kept squared so the focus distance can be compared without a square root.
        touchSlopSquare = vc.scaledTouchSlop.let { sts -> sts * sts }
        twiceTouchSlop = vc.scaledTouchSlop * 2
    }
}
