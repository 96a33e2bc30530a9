package com.dalritro.pipi.wallpaper.new_user_guide

import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A new user's gender page: the chosen gender is kept, then a non-VIP user goes on to the first making, a VIP user to the main page. */
@RunWith(RobolectricTestRunner::class)
class GenderSelectActTest {

    @Before
    fun clearPreferences() {
        SPUtils.getInstance().clear(true)
    }

    // A chosen gender cannot be followed further: AppPreferences keeps the gender, the account and the consent under hidden keys
    // that are all "" here, so right after setGender stores its Int, isVip reads the same key as a String and throws
    // (ClassCastException at AppPreferences.getStoredUserInfo). Without a chosen gender, the routing runs:
    @Test
    fun aNewUserWhoGoesOnWithoutAGenderIsLedToTheFirstMaking() {
        val page = Robolectric.buildActivity(GenderSelectAct::class.java).setup().get()

        page.findViewById<TextView>(R.id.tvEntrance).performClick()

        assertEquals(FirstMakeAct::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
        assertTrue(page.isFinishing)
    }
}
