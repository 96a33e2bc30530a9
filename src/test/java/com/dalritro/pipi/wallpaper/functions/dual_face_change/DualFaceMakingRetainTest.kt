package com.dalritro.pipi.wallpaper.functions.dual_face_change

import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.brimelor.wallpaper.base.enum_class.BusinessScene
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.elment.MakingRetainDialog
import com.lxj.xpopup.XPopup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import unnamed.ResultCallback2
import java.util.concurrent.TimeUnit

/**
 * Dual face change, back while making: the retain dialog the making page shows lets the user leave
 * (the page is told to stop) or stay (nothing is told).
 */
// DualFaceMakingActivity is a BaseNatureActivity, whose binding is made through getDeclaredMethod("") and stops
// there: the dialog is shown from a plain activity as the page's onBackPressed shows it.
@RunWith(RobolectricTestRunner::class)
class DualFaceMakingRetainTest {
    private val answers = mutableListOf<Boolean>()

    private fun showRetainDialog(): Pair<AppCompatActivity, MakingRetainDialog> {
        val page = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = MakingRetainDialog(page, FunctionScene.DUAL_FACE_IMG, BusinessScene.COMMON,
            object : ResultCallback2<Boolean> {
                override fun call(result: Boolean) {
                    answers += result
                }
            })
        XPopup.Builder(page).asCustom(dialog).show()
        ShadowLooper.idleMainLooper()
        return page to dialog
    }

    private fun isShown(page: AppCompatActivity, dialog: MakingRetainDialog): Boolean {
        val decor = page.window.decorView as ViewGroup
        return (0 until decor.childCount).any { decor.getChildAt(it) === dialog }
    }

    @Test
    fun exitTellsThePageToLeave() {
        val (page, dialog) = showRetainDialog()
        assertTrue(isShown(page, dialog))

        dialog.findViewById<TextView>(R.id.tvExit).performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

        assertEquals(listOf(true), answers)
        assertFalse(isShown(page, dialog))
    }

    @Test
    fun stayingTellsNothing() {
        val (page, dialog) = showRetainDialog()

        dialog.findViewById<TextView>(R.id.tvRetain).performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

        assertEquals(emptyList<Boolean>(), answers)
        assertFalse(isShown(page, dialog))
    }
}
