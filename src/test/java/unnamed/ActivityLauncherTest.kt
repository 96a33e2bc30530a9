/*
 * Checks that a result for an activity started from a fragment comes back to that fragment with
 * the request code it used. The launch and the result are driven through Robolectric's shadow
 * activity, not a real start.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ActivityLauncherTest {

    class ResultFragment : Fragment() {
        var result: Int? = null
        /**
         * Keeps only the request code, so the assertion checks where the result is routed and with
         * which code, not its outcome.
         */
        @Deprecated("") override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) { result = requestCode }
    }

    @Test
    fun aFragmentGetsTheResultOfTheActivityItStarts() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = ResultFragment()
        activity.supportFragmentManager.beginTransaction().add(fragment, "f").commitNow()

        fragment.startActivityForResultFromFragment<Activity>(7)
        val shadow = shadowOf(activity)
        shadow.receiveResult(shadow.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent())

        assertEquals(7, fragment.result)
    }
}
