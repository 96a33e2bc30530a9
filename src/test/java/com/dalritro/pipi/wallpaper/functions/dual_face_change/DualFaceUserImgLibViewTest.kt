/*
 * Checks that a DualFaceUserImgLibView built from the application context gets a GradientDrawable
 * background with 16dp corners and a fill colour.
 */
package com.dalritro.pipi.wallpaper.functions.dual_face_change

import android.app.Application
import android.graphics.drawable.GradientDrawable
import com.dalritro.pipi.wallpaper.functions.dual_face_change.selecting.view.DualFaceUserImgLibView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The user-photo strip of the two-face picker (a BLLinearLayout) gets its rounded card background from DrawableCreator. */
@RunWith(RobolectricTestRunner::class)
class DualFaceUserImgLibViewTest {

    @Test
    fun theStripHasAFilledCardWith16dpCorners() {
        val app: Application = RuntimeEnvironment.getApplication()

        val background = DualFaceUserImgLibView(app).background as GradientDrawable

        // The expected radius is 16dp in pixels, for example 32 at density 2.0; the 0.5 tolerance
        // absorbs rounding.
        assertEquals(16 * app.resources.displayMetrics.density, background.cornerRadius, 0.5f)
        // A non-null colour state list means a fill was set on the drawable.
        assertNotNull(background.color)
    }
}
