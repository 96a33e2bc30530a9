/*
 * At xxhdpi the density is 3.0: 10 dp gives 30 px and 16 dp gives 48 px, while 1.5 dp gives 4.5,
 * which the float conversion must round to 5.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@Config(qualifiers = "xxhdpi")
@RunWith(RobolectricTestRunner::class)
class DpUtilsTest {

    @Test
    fun dpBecomePixelsAtTheScreenDensityRounded() {
        val context = RuntimeEnvironment.getApplication()
        assertEquals(30, DpUtils.intDpToPx(10, context))
        assertEquals(48f, DpUtils.intDpToPxFloat(16, context))
        assertEquals(5f, DpUtils.floatDpToPx(1.5f, context))
    }
}
