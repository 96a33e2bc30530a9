/*
 * Drives a TwoFingerGestureDetector with hand-built MotionEvents and records every rotationDelta
 * its listener gets. Two fingers go down, then two moves tilt the line between them from one side
 * of horizontal to the other, and the test expects one rotation of the small angle between the
 * tilts.
 */
package unnamed

import android.view.MotionEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TwoFingerGestureDetectorTest {

    @Test
    fun turningAcrossZeroDegreesRotatesByTheSmallAngle() {
        val deltas = mutableListOf<Float>()
        val detector = TwoFingerGestureDetector(RuntimeEnvironment.getApplication(), object : TwoFingerGestureDetector.SimpleListener() {
            override fun onRotate(detector: TwoFingerGestureDetector?) { deltas += detector!!.rotationDelta }
        })
        detector.onTouchEvent(event(MotionEvent.ACTION_DOWN, 200f, 100f))
        detector.onTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 200f, 100f, 100f, 101f))
        detector.onTouchEvent(event(MotionEvent.ACTION_MOVE, 300f, 100f, 0f, 103f))
        // Across both moves the fingers stay 300 px apart horizontally while the second finger's y
        // goes from 3 px below the first's to 3 px above.
        detector.onTouchEvent(event(MotionEvent.ACTION_MOVE, 300f, 100f, 0f, 97f))

        assertEquals(1, deltas.size)
        // Each tilt is atan(3/300), about 0.573°, so the turn is about 1.146°, within 0.01 of
        // 1.15.
        assertEquals(1.15f, deltas[0], 0.01f)
    }

    /**
     * The xy values are x,y pairs, one pair per pointer, and each pointer's id is its index.
     */
    private fun event(action: Int, vararg xy: Float): MotionEvent {
        val count = xy.size / 2
        val properties = Array(count) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
        val coords = Array(count) { MotionEvent.PointerCoords().apply { x = xy[it * 2]; y = xy[it * 2 + 1] } }
        return MotionEvent.obtain(0L, 0L, action, count, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0)
    }
}
