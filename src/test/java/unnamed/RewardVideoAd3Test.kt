/*
 * Checks that a RewardVideoAd3 whose load fails reports a single failure instead of loading again.
 */
package unnamed

import android.os.Looper
import com.talratra.guang.adcore.ad.data.PositionConfigBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RewardVideoAd3Test {
    @Test
    fun aLoadErrorEndsTheLoadInsteadOfLoadingAgain() {
        val events = mutableListOf<String>()
        // the SDK answers a position without a code id with a load error
        val item = PositionConfigBean.PositionConfigItem().apply { adPlatform = "csj"; adId = "" }
        val ad = RewardVideoAd3(RuntimeEnvironment.getApplication(), null, item, object : AdCallback() {
            override fun onAdFailed(msg: String?) { events.add("failed") }
        }, null, "10001")

        // Drains what construction queued, so the single task run below is the one loadAd posts.
        shadowOf(Looper.getMainLooper()).idle()
        ad.loadAd()
        // Runs exactly one posted task; the list must then hold one failure and nothing else.
        shadowOf(Looper.getMainLooper()).runOneTask()

        assertEquals(listOf("failed"), events)
    }
}
