/*
 * Checks that work queued on DeviceIdManager before init runs during init itself. Both cases
 * assert right after init returns, with no looper idling, so the answer must come back
 * synchronously.
 */
package unnamed

import android.app.Application
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Work waiting on the device id goes on once the device-label service (cn.shuzilm stand-in) has answered. Nothing in the app calls init yet. */
@RunWith(RobolectricTestRunner::class)
class DeviceIdManagerTest {

    @Test
    fun aWaitingTaskRunsOnceTheIdServiceHasAnswered() {
        val app: Application = RuntimeEnvironment.getApplication()
        val config = AdConfig.builder().description("sdk-key").build()
        AppSdk.initialize(app, config)
        val manager = DeviceIdManager.getInstance()
        var ran = false

        manager.runWhenReady { ran = true }
        // Before init nothing has answered, so the task must still be waiting.
        assertFalse(ran)
        manager.init(app, config)

        assertTrue(ran)
    }

    @Test
    fun aWaitingIdCallbackIsAnsweredOnceInitHasAskedForTheDeviceLabel() {
        val app: Application = RuntimeEnvironment.getApplication()
        val config = AdConfig.builder().description("sdk-key").build()
        AppSdk.initialize(app, config)
        // A new instance rather than getInstance(), so nothing the first case left in the
        // singleton carries over.
        val manager = DeviceIdManager()
        var answered = false

        manager.addIdCallback(object : ResultCallback3<String> {
            override fun onSuccess(data: String?) { answered = true }
            override fun onFail(msg: String?) {}
        })
        manager.init(app, config)

        assertTrue(answered)
    }
}
