package unnamed

import com.blankj.utilcode.util.SPUtils
import com.brimelor.base.bean.DeviceUserInfo
import com.brimelor.base.my_enum.GenderEnum
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** What the app keeps about its user, written and read back through AppPreferences. */
@RunWith(RobolectricTestRunner::class)
class AppPreferencesTest {

    // the app's preference keys are hidden texts, all "" here: start each case from empty preferences
    @Before
    fun clearPreferences() {
        SPUtils.getInstance().clear()
    }

    @Test
    fun theChosenGenderIsReadBack() {
        AppPreferences.setGender(GenderEnum.BOY)
        assertEquals(GenderEnum.BOY, AppPreferences.getGender())
        AppPreferences.setGender(GenderEnum.GIRL)
        assertEquals(GenderEnum.GIRL, AppPreferences.getGender())
    }

    @Test
    fun theStoredAccountTellsWhetherTheUserIsVip() {
        assertFalse(AppPreferences.isVip())
        AppPreferences.saveUserInfo(DeviceUserInfo().apply { vip = 1; deviceId = "d1" })
        assertTrue(AppPreferences.isVip())
        assertEquals("d1", AppPreferences.getStoredUserInfo()!!.deviceId)
        AppPreferences.saveUserInfo(DeviceUserInfo().apply { vip = 0 })
        assertFalse(AppPreferences.isVip())
    }
}
