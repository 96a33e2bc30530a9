/*
 * Shows a PermissionHintDialog over a Robolectric activity through an XPopup builder and checks
 * that its message reaches the tvMessage view. It then presses back and checks that the view has
 * left the window. Each step idles the main looper so that the popup's pending work runs before
 * the view is looked up.
 */
package com.brimelor.base.dialog

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.dalritro.pipi.wallpaper.base.R
import com.lxj.xpopup.XPopup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The permission hint, a full-screen popup of the app shown the way its permission helper shows it. */
@RunWith(RobolectricTestRunner::class)
class PermissionHintDialogTest {

    @Test
    fun theHintShowsOverTheScreenAndLeavesOnBack() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

        XPopup.Builder(activity).asCustom(PermissionHintDialog(activity, "The camera is needed")).show()
        shadowOf(Looper.getMainLooper()).idle()
        val message = activity.window.decorView.findViewById<TextView>(R.id.tvMessage)
        assertEquals("The camera is needed", message.text.toString())

        // The back press goes through the activity's dispatcher, as a system back does. The idle
        // after it lets the dismissal finish before tvMessage is looked up again.
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(activity.window.decorView.findViewById(R.id.tvMessage))
    }
}
