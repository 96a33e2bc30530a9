/*
 * Calls PermissionHelper.requestPermission4RW on a Robolectric activity at SDK 30, with a callback
 * that counts grants and refusals. It then finds the topmost XPopup popup in the window's decor
 * view. The tests expect a refusal, so the first request ends in onDenied. A second request in a
 * row brings up RequestPermissionDialog, whose cancel and settings buttons are then pressed.
 * Before each test, SPUtils is cleared so that a request made in one test is not seen by the next.
 */
package com.brimelor.base.helper

import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.SPUtils
import com.brimelor.base.dialog.Before2RequestPermissionDialog
import com.brimelor.base.dialog.RequestPermissionDialog
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.lxj.xpopup.core.BasePopupView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The photo permission: a refusal is told to the job; refused twice, the settings dialog is offered. */
@Config(sdk = [30])
@RunWith(RobolectricTestRunner::class)
class PermissionHelperTest {

    /**
     * The callback bumps these counters. Each test reads them only after the main looper has been
     * idled.
     */
    private var denied = 0
    private var granted = 0
    private val callback = object : PermissionHelper.PermissionCallback {
        override fun onGranted() { granted++ }
        override fun onDenied() { denied++ }
    }
    /**
     * One Params value serves every request, with the face-change photo scene and a page tag.
     */
    private val params = PermissionHelper.Params(FunctionScene.IMG_FACE_CHANGE, PageTag("test"))

    @Before
    fun noEarlierRequests() {
        // the manifest here carries no version; the app reads it on the way
        val app = RuntimeEnvironment.getApplication()
        // This edits Robolectric's own package record, so the app reads the name through its
        // package manager.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "1.0"
        // clear(true) writes at once, so the helper cannot find a request left by an earlier test.
        SPUtils.getInstance().clear(true)
    }

    private fun popupOf(act: AppCompatActivity): BasePopupView? {
        val decor = act.window.decorView as ViewGroup
        // The decor's children are scanned in order and the last popup is kept, because a popup
        // added later sits above earlier ones. Null means no popup is showing.
        return (0 until decor.childCount).map { decor.getChildAt(it) }.filterIsInstance<BasePopupView>().lastOrNull()
    }

    /** asks for the photo permission as the job does; the explainer shown first in nature mode is acknowledged */
    private fun request(act: AppCompatActivity) {
        PermissionHelper.requestPermission4RW(act, params, callback)
        ShadowLooper.idleMainLooper()
        val first = popupOf(act)
        // When the explainer is not the top popup, the request has already gone on and there is
        // nothing to tap.
        if (first is Before2RequestPermissionDialog) {
            first.findViewById<TextView>(R.id.tvKnow).performClick()
            ShadowLooper.idleMainLooper()
        }
    }

    @Test
    fun aRefusalIsToldToTheJob() {
        val act = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

        request(act)

        // A single refusal reaches onDenied once and leaves no popup, so the first refusal offers
        // no settings dialog.
        assertEquals(1, denied)
        assertEquals(0, granted)
        assertNull(popupOf(act))
    }

    @Test
    fun refusedTwiceTheSettingsDialogIsOfferedAndItsCancelIsARefusal() {
        val act = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

        request(act)
        request(act)

        // After the second refusal the helper shows the settings dialog instead of calling
        // onDenied again, which is why denied is still 1 here.
        val dialog = popupOf(act)
        assertNotNull(dialog)
        assertEquals(RequestPermissionDialog::class.java, dialog!!.javaClass)
        assertEquals(1, denied)

        dialog.findViewById<TextView>(R.id.tvCancel).performClick()
        ShadowLooper.idleMainLooper()
        // Cancel is reported as the second refusal.
        assertEquals(2, denied)
    }

    @Test
    fun theSettingsButtonOpensTheAppSettings() {
        val act = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        repeat(2) { request(act) }

        popupOf(act)!!.findViewById<TextView>(R.id.tvSet).performClick()
        ShadowLooper.idleMainLooper()

        // The settings button starts an activity for a result with storageCode. The data URI's
        // scheme-specific part is the app's package name, which aims the settings screen at this
        // app.
        val settings = shadowOf(act).nextStartedActivityForResult
        assertEquals(PermissionHelper.RequestCodes.storageCode, settings.requestCode)
        assertEquals(act.packageName, settings.intent.data?.schemeSpecificPart)
    }
}
