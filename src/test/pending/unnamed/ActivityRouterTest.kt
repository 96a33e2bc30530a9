package unnamed

import android.app.Activity
import android.view.View
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.launcher.TransitionPageAct
import com.dalritro.pipi.wallpaper.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Where the start ends: ActivityRouter sends a returning user who is not VIP through the transition page to MainActivity. */
@RunWith(RobolectricTestRunner::class)
class ActivityRouterTest {

    @Test
    fun aUserWhoIsNotVipPassesTheTransitionPageOnToMainActivity() {
        val launcher = Robolectric.buildActivity(Activity::class.java).setup().get()
        ActivityRouter.route(launcher)
        val next = shadowOf(launcher).nextStartedActivity
        assertEquals(TransitionPageAct::class.java.name, next.component!!.className)

        val page = Robolectric.buildActivity(TransitionPageAct::class.java, next).setup().get()
        page.findViewById<View>(R.id.clContinue).performClick()
        val end = System.currentTimeMillis() + 10_000
        while (shadowOf(page).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            Thread.sleep(5)
        }
        assertEquals(MainActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
    }
}
