package unnamed

import android.app.Activity
import android.app.Application
import android.widget.FrameLayout
import com.blankj.utilcode.util.SPUtils
import com.brimelor.base.ad.AdStateEnum
import com.brimelor.base.ad.AdTag
import com.brimelor.base.bean.DeviceUserInfo
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** An ad position asked for through AdPresenter, as the app's pages ask for it. */
// MainApplication is not in the build yet (see README): a plain Application hosts the test
@Config(application = Application::class)
@RunWith(RobolectricTestRunner::class)
class AdPresenterTest {
    private val events = mutableListOf<String>()
    private val listener = object : AdCallbackAdapter() {
        override fun onAdLoaded(presenter: AdPresenter) { events.add("loaded") }
        override fun onAdFailed(presenter: AdPresenter) { events.add("failed") }
        override fun onAdShown(presenter: AdPresenter) { events.add("shown") }
        override fun onAdClosed(presenter: AdPresenter) { events.add("closed") }
        override fun onAdRewarded(presenter: AdPresenter) { events.add("rewarded") }
    }

    // the app's preference keys are hidden texts, all "" here: start each case from empty preferences
    @Before
    fun clearPreferences() {
        SPUtils.getInstance().clear()
    }

    private fun askForTheSplashAd(): AdPresenter {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val container = AdContainer().apply { containerView = FrameLayout(activity) }
        val presenter = AdPresenter.AdPresenterBuilder(AdTag.AD_11001)
            .withContainer(container).withListener(listener).build()
        presenter.loadAd(activity)
        ShadowLooper.idleMainLooper()
        return presenter
    }

    @Test
    fun aVipUserGetsNoAd() {
        // the account the app stores after login says VIP
        AppPreferences.saveUserInfo(DeviceUserInfo().apply { vip = 1 })

        val presenter = askForTheSplashAd()

        // turned away before any loader is made
        assertEquals(listOf("failed"), events)
        assertEquals(AdStateEnum.INITIAL, presenter.state)
    }

    @Test
    fun aFailedLoadReachesOnAdFailed() {
        // the ad SDK is not started (SdkInitializer cannot build its config here): the ad core fails the load
        val presenter = askForTheSplashAd()

        assertEquals(listOf("failed"), events)
        assertEquals(AdStateEnum.LOAD_FAILED, presenter.state)
    }
}
