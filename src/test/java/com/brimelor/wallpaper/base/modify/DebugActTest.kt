package com.brimelor.wallpaper.base.modify

import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.view.View
import android.widget.RadioGroup
import com.dalritro.pipi.wallpaper.utils.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppInfo

/**
 * The debug screen's server switch in a debug build. DebugAct is opened with the Intent the debug float
 * (SqWindowManagerFloatView) builds; the float itself cannot be made here (see the report: nothing creates it,
 * and DragViewLayout asks for the window service by a hidden name).
 */
@RunWith(RobolectricTestRunner::class)
class DebugActTest {

    @Test
    fun theChosenServerIsSavedAndShownOnTheNextVisit() {
        val app = RuntimeEnvironment.getApplication()
        val info = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!
        info.flags = info.flags or ApplicationInfo.FLAG_DEBUGGABLE
        val opener = Robolectric.buildActivity(Activity::class.java).setup().get()
        val open = Intent(opener, DebugAct::class.java)

        val debug = Robolectric.buildActivity(DebugAct::class.java, open).setup().get()
        debug.findViewById<View>(R.id.rbPre).performClick()
        debug.findViewById<View>(R.id.tvSetServer).performClick()

        assertEquals(2, AppInfo.getEnvType())
        val again = Robolectric.buildActivity(DebugAct::class.java, open).setup().get()
        assertEquals(R.id.rbPre, again.findViewById<RadioGroup>(R.id.rgServer).checkedRadioButtonId)
    }
}
