/*
 * Drives the launch screen as a chain of stages, each posted to a main-thread handler as a message
 * whose what is the stage code. INIT starts the SDKs. After the SDK callback and the privacy
 * consent, it posts REQUEST_AB_CODE. That stage waits on the ad switch waiter and posts
 * REQUEST_AD_SWITCH, whose fetch posts REQUEST_APP_CONFIG, then REQUEST_USER_INFO, then
 * EXECUTE_AD_AND_GO, which shows an ad and routes on. Failed requests still advance to the next
 * stage, so a network error does not stop the chain. The shared finishing flag blocks further
 * stages once routing starts or release is called.
 */
package com.dalritro.pipi.wallpaper.launcher

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.GsonUtils
import com.brimelor.base.ad.AdTag
import com.brimelor.base.ad.bean.AdBean
import com.brimelor.base.ad.bean.AppConfigBean
import com.brimelor.wallpaper.base.bean.MainTabBean
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.widget.helper.WidgetPopHelper
import org.json.JSONObject
import unnamed.ActivityRouter
import unnamed.AdCallbackAdapter
import unnamed.AdChanceManager
import unnamed.AdContainer
import unnamed.AdPresenter
import unnamed.AdSwitchWaiter
import unnamed.AnalyticsManager
import unnamed.AppPreferences
import unnamed.AppSdk
import unnamed.ConsentDialog
import unnamed.RegionGate
import unnamed.EventTracker4
import unnamed.HttpJsonLoader
import unnamed.PrivacyListener
import unnamed.ResultCallback2
import unnamed.SdkInitializer
import unnamed.SocketRequestSender
import unnamed.StartupTasks
import unnamed.StringDecoder
import unnamed.ViewRegistry

/**
 * Holds the launch sequence for one launcher activity: start begins the chain and release cancels
 * it.
 */
class LauncherPresenter(mActivity: MyLauncherActivity) {

    var activity: MyLauncherActivity = mActivity
    /**
     * Set when routing begins or on release. After that, sendMessage drops every stage and
     * finishLaunch does nothing, so routing and finish happen at most once.
     */
    private var finishing: Boolean = false
    /**
     * Bound to the main looper, so every stage runs on the main thread even when the network or
     * SDK callback that posted it ran on another thread.
     */
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                LaunchMessage.INIT.code -> {
                    initSdks()
                }

                // fetchFeedbackConfig runs alongside this stage and does not gate the chain; only
                // the ad switch waiter decides when REQUEST_AD_SWITCH is posted.
                LaunchMessage.REQUEST_AB_CODE.code -> {
                    awaitAdSwitchReady()
                    SpecialEffectsModuleHelper.fetchFeedbackConfig()
                }

                LaunchMessage.REQUEST_AD_SWITCH.code -> {
                    requestAdSwitch()
                }

                LaunchMessage.REQUEST_APP_CONFIG.code -> {
                    requestAppConfig()
                }

                LaunchMessage.REQUEST_USER_INFO.code -> {
                    awaitUserInfo()
                }

                LaunchMessage.EXECUTE_AD_AND_GO.code -> {
                    executeAdAndGo()
                }
            }
        }
    }

    private fun initSdks() {
        ViewRegistry.clear()
        AnalyticsManager.initialize(activity.application)
        StartupTasks.run()

        // The consent dialog is shown only for regions outside the main list, while the chain
        // itself waits in runAfterConsent for the privacy listener.
        if (!RegionGate.isInMainList()) {
            ConsentDialog.show(activity)
        }

        // The integer result of SDK init is ignored, so any result goes on to the consent check.
        SdkInitializer.initWithCallback(object : ResultCallback2<Int> {
            override fun call(i: Int) {
                runAfterConsent { sendMessage(LaunchMessage.REQUEST_AB_CODE) }
            }
        })

        // The tracked location differs between the first counted launch (count == 1) and later
        // launches.
        val count = AppPreferences.getLaunchCount()
        EventTracker4.track(StringDecoder.decode(""), EventTracker4.buildEvent(
                StringDecoder.decode(""), StringDecoder.decode(""),
                ctx = StringDecoder.decode(""),
                location = StringDecoder.decode(if (count == 1) "" else "")))
    }


    /**
     * Several ad callbacks can reach here for one ad, for example onAdRewarded followed by
     * onAdClosed. The first call sets finishing and routes, and the second returns without routing
     * or finishing again.
     */
    private fun finishLaunch() {
        if (!finishing) {
            finishing = true
            ActivityRouter.route(activity)
            activity.finish()
        }
    }

    /**
     * 获取广告开关
     */
    private fun requestAdSwitch() {
        SocketRequestSender().fetchAdSwitch(object : HttpJsonLoader.JsonCallback {
            override fun onSuccess(jsonObject: JSONObject?) {
                val bean: AdBean? = jsonObject?.optString(StringDecoder.decode(""))?.let {
                    GsonUtils.fromJson(it, AdBean::class.java)
                }
                Tag.logInternal(StringDecoder.decode("") + bean?.adOpenState)
                // A missing payload (bean null) counts as open (1). Only 0 and 1 change the ad
                // chance state, and any other value leaves it as it was. For example, adOpenState
                // 0 disables ad chances, and a null bean enables them.
                val openState = if (bean == null) 1 else bean.adOpenState
                when (openState) {
                    0 -> {
                        AdChanceManager.disable()
                    }

                    1 -> {
                        AdChanceManager.enable()
                    }
                }
                sendMessage(LaunchMessage.REQUEST_APP_CONFIG)
            }

            // On failure the ad chance state is left untouched and the chain still continues.
            override fun onFailure(error: JSONObject?) {
                Tag.logInternal(StringDecoder.decode(""))
                sendMessage(LaunchMessage.REQUEST_APP_CONFIG)
            }
        })
        // Started as soon as the request is sent, not after the response arrives.
        AdChanceManager.startTimer()
    }

    /**
     * 获取首页底部菜单配置
     */
    private fun requestMainTab() {
        SocketRequestSender().fetchMainTab(object : HttpJsonLoader.JsonCallback {
            override fun onSuccess(jsonObject: JSONObject?) {
                val bean: MainTabBean? = jsonObject?.optString(StringDecoder.decode(""))?.let {
                    GsonUtils.fromJson(it, MainTabBean::class.java)
                }
                Tag.logWithTag(StringDecoder.decode(""))
                AppPreferences.mainTab = bean
                sendMessage(LaunchMessage.REQUEST_AD_SWITCH)
            }

            override fun onFailure(error: JSONObject?) {
                Tag.logWithTag(StringDecoder.decode(""))
                sendMessage(LaunchMessage.REQUEST_AD_SWITCH)
            }
        })

    }


    /**
     * Moves to the ad switch stage once the waiter reports, whatever integer it passes.
     */
    private fun awaitAdSwitchReady() {
        AdSwitchWaiter.await(object : ResultCallback2<Int> {
            override fun call(i: Int) {
                sendMessage(LaunchMessage.REQUEST_AD_SWITCH)
            }
        })
    }

    /**
     * The device login result code is ignored, and any result moves on to showing the ad.
     */
    private fun awaitUserInfo() {
        AppPreferences.requestDeviceLogin(object : AppPreferences.ResultCallback {
            override fun onResult(i: Int) {
                sendMessage(LaunchMessage.EXECUTE_AD_AND_GO)
            }
        })
    }


    private fun showWidgetPop() {
        WidgetPopHelper.show(activity)
    }


    /**
     * A region in the second list with authorization gets AD_99991. Otherwise the first launch
     * uses AD_11001 and later launches use AD_11002. For example, an unauthorized user on the
     * first launch gets AD_11001.
     */
    private fun chooseAdTag(): AdTag {
        return if (RegionGate.isInSecondList() && AppPreferences.isAuthorized()) {
            AdTag.AD_99991
        } else {
            if (AppPreferences.isFirstLaunch()) AdTag.AD_11001 else AdTag.AD_11002
        }
    }

    /**
     * 展示广告，然后跳转
     */
    private fun executeAdAndGo() {
        // The launch event is tracked just before routing, both after an ad and for VIP users who
        // skip it.
        showAdThen {
            val count = AppPreferences.getLaunchCount()
            EventTracker4.track(StringDecoder.decode(""), EventTracker4.buildEvent(
                    StringDecoder.decode(""), StringDecoder.decode(""),
                    StringDecoder.decode(""), StringDecoder.decode(""),
                    location = StringDecoder.decode(if (count == 1) "" else "")))
            finishLaunch()
        }
    }

    /**
     * 设置下一个阶段(这里我们的Message的what就是阶段)
     */
    private fun sendMessage(message: LaunchMessage) {
        // Stages requested after finishing is set are dropped, so late network or SDK callbacks
        // cannot restart the chain after routing or release.
        if (!finishing) handler.sendEmptyMessage(message.code)
    }

    /**
     * 显示广告之前判断时候免广会员
     */
    private fun showAdThen(action: () -> Unit) {
        // VIP users skip the ad and run the follow-up action directly.
        if (AppPreferences.isVip()) {
            action.invoke()
            return
        }
        val tag = chooseAdTag()
        // Each end outcome of the ad (rewarded, failed, closed, show failed) runs action, so
        // launch proceeds whether or not the ad appears. Repeated calls are absorbed by the
        // finishing check in finishLaunch.
        AdPresenter.AdPresenterBuilder(tag)
                .withTimeout()
                .withListener(object : AdCallbackAdapter() {
                    var isCanNext = true
                    override fun onAdRewarded(ti: AdPresenter) {
                        when {
                            isCanNext -> {
                                action.invoke()
                            }
                        }
                    }

                    override fun onAdFailed(ti: AdPresenter) {
                        action.invoke()
                    }

                    override fun onAdLoaded(ti: AdPresenter) {
                        // The loaded ad is placed into flLaunch4Ad, and llLaunchAd is made visible
                        // before showAd.
                        val container = AdContainer()
                        container.containerView = activity.findViewById<FrameLayout>(R.id.flLaunch4Ad)
                        activity.findViewById<ConstraintLayout>(R.id.llLaunchAd).setVisibility(View.VISIBLE)
                        ti.showAd(activity, container)
                    }

                    override fun onAdClosed(ti: AdPresenter) {
                        action.invoke()
                    }

                    override fun onAdShowFailed(ti: AdPresenter) {
                        when {
                            isCanNext -> {
                                action.invoke()
                            }
                        }
                    }

                    // Only tracks the impression; moving on waits for close, reward or a show
                    // failure.
                    override fun onAdShown(ti: AdPresenter) {
                        super.onAdShown(ti)
                        val count = AppPreferences.getLaunchCount()
                        EventTracker4.track(StringDecoder.decode(""), EventTracker4.buildEvent(
                                StringDecoder.decode(""), StringDecoder.decode(""),
                                ctx = StringDecoder.decode(""),
                                location = StringDecoder.decode(if (count == 1) "" else "")))
                    }
                })
                .build().loadAd(activity)
    }

    /**
     * A null response stores a null config, while a failed request leaves the stored config
     * unchanged. Both cases continue to REQUEST_USER_INFO.
     */
    fun requestAppConfig() {
        SocketRequestSender().fetchAppConfig(object : HttpJsonLoader.JsonCallback {
            override fun onSuccess(jsonObject: JSONObject?) {
                Tag.logWithTag(StringDecoder.decode("") + jsonObject)
                var bean: AppConfigBean? = null
                if (jsonObject != null) {
                    bean = jsonObject.optString(StringDecoder.decode("")).let { GsonUtils.fromJson(it, AppConfigBean::class.java) }
                }
                AppPreferences.appConfig = bean
                sendMessage(LaunchMessage.REQUEST_USER_INFO)
            }

            override fun onFailure(error: JSONObject?) {
                Tag.logWithTag(StringDecoder.decode("") + error)
                sendMessage(LaunchMessage.REQUEST_USER_INFO)
            }
        })
    }

    fun start() {
        sendMessage(LaunchMessage.INIT)
    }

    /**
     * Marks finishing and removes every pending message, because a null token matches all of them,
     * so no queued stage runs afterwards. Callbacks still in flight later call sendMessage, which
     * drops their stages.
     */
    fun release() {
        finishing = true
        handler.removeCallbacksAndMessages(null)
    }


    /**
     * Runs fm when the user accepts, or when onResult reports false. A true result does not run fm
     * here.
     */
    fun runAfterConsent(fm: () -> Unit) {
        AppSdk.setPrivacyListener(activity, object : PrivacyListener {
            override fun onAccept() {
                fm.invoke()
            }

            override fun onResult(b: Boolean) {
                if (!b) {
                    fm.invoke()
                }
            }
        })
    }
}
