package com.brimelor.base.view.stickerview

import android.app.Application
import android.graphics.Bitmap
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import unnamed.BitmapSticker

/** The sticker canvas: a tap selects the sticker under the finger, a drag moves it, a tap beside it unselects. */
@Config(application = Application::class)
@RunWith(RobolectricTestRunner::class)
class ImageMattingViewTest {

    private fun touch(view: View, action: Int, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
    }

    @Test
    fun aStickerIsSelectedByATapMovedByADragAndLeftByATapBesideIt() {
        val context = RuntimeEnvironment.getApplication()
        val canvas = ImageMattingView(context)
        canvas.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        canvas.layout(0, 0, 600, 800)
        canvas.addSticker(BitmapSticker(context, Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888), 50f, 50f, false), true)
        canvas.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        canvas.layout(0, 0, 600, 800)
        ShadowLooper.idleMainLooper()
        assertEquals(1, canvas.getStickerCount())
        val sticker = canvas.selectedElement!!
        canvas.clearSelection()
        assertNull(canvas.selectedElement)

        val before = sticker.bounds()
        val x = before.centerX()
        val y = before.centerY()
        touch(canvas, MotionEvent.ACTION_DOWN, x, y)
        touch(canvas, MotionEvent.ACTION_UP, x, y)
        assertEquals(sticker, canvas.selectedElement)

        touch(canvas, MotionEvent.ACTION_DOWN, x, y)
        touch(canvas, MotionEvent.ACTION_MOVE, x + 50, y + 30)
        touch(canvas, MotionEvent.ACTION_MOVE, x + 100, y + 60)
        touch(canvas, MotionEvent.ACTION_UP, x + 100, y + 60)
        assertEquals(before.left + 100, sticker.bounds().left, 1f)
        assertEquals(before.top + 60, sticker.bounds().top, 1f)

        touch(canvas, MotionEvent.ACTION_DOWN, 590f, 790f)
        touch(canvas, MotionEvent.ACTION_UP, 590f, 790f)
        assertNull(canvas.selectedElement)
    }
}
