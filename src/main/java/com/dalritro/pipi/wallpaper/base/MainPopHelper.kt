/*
 * Attaches to a MainActivity and decides which ads, one-time hints and exit dialogs to show on the
 * home screen. Lifecycle callbacks drive most of it: create resets PopupGate and the shared
 * first-start flag and may load a launch ad, start runs tryShowStartAd, and destroy unregisters
 * from EventBus and releases PopupGate. EventBus messages delivered on the main thread trigger the
 * top-activity ad, the image-select close ad and the new-user gift dialog. Every branch of
 * showPopups ends in showExitDialog, either directly or from an ad listener once the ad is closed
 * or fails to load or show.
 */
package com.dalritro.pipi.wallpaper.base

import android.app.Activity
import android.view.View
import android.widget.ImageView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SPUtils
import com.brimelor.base.ad.AdTag
import com.brimelor.base.message.CloseImgSelectMessage
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.dialog.ExitDialog
import com.dalritro.pipi.wallpaper.dialog.NewUserGiftDialog
import com.dalritro.pipi.wallpaper.main.MainActivity

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.AdCallbackAdapter
import unnamed.AdContainer
import unnamed.AdManager2
import unnamed.AdPresenter
import unnamed.AppPreferences
import unnamed.AppLifecycleObserver
import unnamed.EventTracker4
import unnamed.NewUserGiftMessage
import com.lxj.xpopup.XPopup
import unnamed.PopupGate
import unnamed.StringDecoder
import unnamed.TopActivityAdMessage

/**
 * 主页弹窗、广告展示辅助类
 */
class MainPopHelper : LifecycleObserver {

    /**
     * Prefix for most log lines written by this class.
     */
    private val logTag = StringDecoder.lookup("")

    /**
     * Host activity, used as the context for most ad loads, for the hint view lookup and for the
     * gift dialog.
     */
    var activity: MainActivity

    /**
     * Registering here is what makes the annotated lifecycle and EventBus callbacks run; EventBus
     * is unregistered only from onDestroy, so the instance stays on the bus until the activity is
     * destroyed.
     */
    constructor(activity: MainActivity) {
        this.activity = activity
        this.activity.lifecycle.addObserver(this)
        EventBus.getDefault().register(this)
    }

    /**
     * Loads AD_44012 behind a loading indicator; the listener hides the indicator when the ad
     * shows or fails and opens the exit dialog on close or failure, so the user still reaches the
     * dialog when no ad appears.
     */
    private fun showExitAd(activity: Activity) {
        AdManager2.showLoading()
        val adPresenter = AdPresenter.AdPresenterBuilder(AdTag.AD_44012)
            .withForceLoad()
            .withShowOnLoad()
            .withListener(object : AdCallbackAdapter() {
                override fun onAdClosed(presenter: AdPresenter) {
                    showExitDialog(activity)
                }

                override fun onAdFailed(presenter: AdPresenter) {
                    AdManager2.hideLoading()
                    showExitDialog(activity)
                }

                override fun onAdShowFailed(presenter: AdPresenter) {
                    AdManager2.hideLoading()
                    showExitDialog(activity)
                }

                override fun onAdShown(presenter: AdPresenter) {
                    AdManager2.hideLoading()
                }
            })
            .build()
        adPresenter.loadAd(activity)
    }

    // 选图页-关闭广告概率展示
    private fun showImgSelectProbabilityAd() {
        // Does nothing while the home activity itself is on top; the ad is only for when another
        // screen is in front.
        if (ActivityUtils.getTopActivity() == activity) {
            return
        }
        val appConfig = AppPreferences.appConfig
        // Falls back to 50 when there is no config or the field is null.
        val probability: Int =
            appConfig?.close4ImgSelectProbability_sm ?: 50
        // Math.random() is in [0,1), so value is 0..99; with probability 30, values 0..29 load the
        // ad, a 30% chance. 0 never loads it, and 100 or more always does.
        val value = (Math.random() * 100).toInt()
        Tag.logInternal(StringDecoder.lookup("") + value + StringDecoder.lookup("") + probability)
        if (value < probability) {
            val adPresenter = AdPresenter.AdPresenterBuilder(AdTag.AD_22005)
                .withForceLoad()
                .build()
            adPresenter.loadAd(activity)
        }
    }

    // 首次条件广告
    private fun showConditionalAd(activity: Activity) {
        // Uses the same first-launch test as showPopups: a launch count of exactly 1 with no scene
        // counts loads AD_22010 in a container, and anything else goes straight to the exit
        // dialog.
        if (AppPreferences.getLaunchCount() == 1 && !SpecialEffectsModuleHelper.hasSceneCounts()) {
            AdManager2.showLoading()
            val adPresenter = AdPresenter.AdPresenterBuilder(AdTag.AD_22010)
                .withForceLoad()
                .withShowOnLoad()
                .withContainer(AdContainer())
                .withListener(object : AdCallbackAdapter() {
                    override fun onAdClosed(presenter: AdPresenter) {
                        showExitDialog(activity)
                    }

                    override fun onAdFailed(presenter: AdPresenter) {
                        AdManager2.hideLoading()
                        showExitDialog(activity)
                    }

                    override fun onAdShowFailed(presenter: AdPresenter) {
                        AdManager2.hideLoading()
                        showExitDialog(activity)
                    }

                    override fun onAdShown(presenter: AdPresenter) {
                        AdManager2.hideLoading()
                    }
                })
                .build()
            adPresenter.loadAd(activity)
        } else {
            showExitDialog(activity)
        }
    }

    /**
     * Same indicator and listener pattern as showExitAd, but with AD_22009 shown in an
     * AdContainer.
     */
    private fun showBackgroundAd(activity: Activity) {
        AdManager2.showLoading()
        val adPresenter = AdPresenter.AdPresenterBuilder(AdTag.AD_22009)
            .withForceLoad()
            .withShowOnLoad()
            .withContainer(AdContainer())
            .withListener(object : AdCallbackAdapter() {
                override fun onAdClosed(presenter: AdPresenter) {
                    showExitDialog(activity)
                }

                override fun onAdFailed(presenter: AdPresenter) {
                    AdManager2.hideLoading()
                    showExitDialog(activity)
                }

                override fun onAdShowFailed(presenter: AdPresenter) {
                    AdManager2.hideLoading()
                    showExitDialog(activity)
                }

                override fun onAdShown(presenter: AdPresenter) {
                    AdManager2.hideLoading()
                }
            })
            .build()
        adPresenter.loadAd(activity)
    }

    private fun showHairHint() {
        // Authorized users never see the hint, and it is also skipped unless the last created
        // activity is the base one.
        if (AppPreferences.isAuthorized()) {
            return
        }
        if (!AppLifecycleObserver.getLastCreatedIsBase()) {
            return
        }
        val sp = SPUtils.getInstance()
        val key = StringDecoder.lookup("")
        if (!sp.getBoolean(key, false)) {
            EventTracker4.track(
                StringDecoder.lookup(""),
                EventTracker4.buildEvent(
                    StringDecoder.lookup(""),
                    StringDecoder.lookup(""),
                    action = StringDecoder.lookup(""),
                    gender = AppPreferences.getGender().code
                )
            )
            // The host layout must contain imgChangeHairHint for this lookup to succeed.
            activity.findViewById<ImageView>(R.id.imgChangeHairHint).visibility = View.VISIBLE
            // The flag is written only after the hint is shown, so an early return does not use up
            // the one-time hint.
            sp.put(key, true)
        }
    }

    private fun showTopActivityAd() {
        // Loads into whatever activity is currently on top, not the home activity, so the ad can
        // appear over another screen.
        val topActivity = ActivityUtils.getTopActivity()
        Tag.logInternal(StringDecoder.lookup(""))
        val adPresenter: AdPresenter = AdPresenter.AdPresenterBuilder(AdTag.AD_22002)
            .withForceLoad()
            .build()
        adPresenter.loadAd(topActivity)
    }

    /**
     * 回到前台时按条件展示提示和弹窗广告，创建后的第一次跳过
     */
    private fun tryShowStartAd() {
        if (activity.isFinishing) {
            return
        }
        // A false flag marks the first start after onCreate: the flag is flipped and this start is
        // skipped. For example, create then start shows nothing, and the next return to the
        // foreground proceeds.
        if (!canShowPop) {
            Tag.logInternal(logTag + StringDecoder.lookup(""))
            canShowPop = true
            return
        }
        // The hint is checked before the VIP test, so VIP users can still get it, but they never
        // reach the ad.
        showHairHint()
        if (AppPreferences.isVip()) {
            return
        }
        // PopupGate decides whether the ad may load; markShown is called only from onAdShown, so a
        // failed load is not counted as a shown popup.
        if (PopupGate.isReady()) {
            Tag.logInternal(logTag + StringDecoder.lookup(""))
            EventTracker4.track(
                StringDecoder.lookup(""),
                EventTracker4.buildEvent(
                    StringDecoder.lookup(""),
                    StringDecoder.lookup(""),
                    StringDecoder.lookup(""),
                    StringDecoder.lookup("")
                )
            )
            val adPresenter: AdPresenter = AdPresenter.AdPresenterBuilder(AdTag.AD_22003)
                .withForceLoad()
                .withContainer(AdContainer())
                .withListener(object : AdCallbackAdapter() {
                    override fun onAdShown(presenter: AdPresenter) {
                        EventTracker4.track(
                            StringDecoder.lookup(""),
                            EventTracker4.buildEvent(
                                StringDecoder.lookup(""),
                                StringDecoder.lookup(""),
                                StringDecoder.lookup(""),
                                StringDecoder.lookup("")
                            )
                        )
                        PopupGate.markShown()
                    }
                })
                .build()
            adPresenter.loadAd(activity)
        }
    }

    private fun showLaunchAd() {
        Tag.logInternal(logTag + StringDecoder.lookup(""))
        // Loads AD_22001 into the home activity with no listener.
        val adPresenter: AdPresenter = AdPresenter.AdPresenterBuilder(AdTag.AD_22001)
            .withForceLoad()
            .build()
        adPresenter.loadAd(activity)
    }

    private fun unregisterEvents() {
        EventBus.getDefault().unregister(this)
        // Releases the gate together with the bus registration, as the last step of the helper's
        // life.
        PopupGate.release()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate(owner: LifecycleOwner) {
        Tag.logInternal(logTag + StringDecoder.lookup(""))
        // The gate is reset on every create, and canShowPop is cleared afterwards so that the
        // start which follows is skipped.
        PopupGate.reset()
        // 重置第一次不展示弹窗状态
        canShowPop = false
        // The launch ad loads only from the second launch on; a count of 1 skips it.
        if (AppPreferences.getLaunchCount() > 1) {
            showLaunchAd()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner) {
        Tag.logInternal(logTag + StringDecoder.lookup(""))
        unregisterEvents()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: TopActivityAdMessage) {
        Tag.logInternal(logTag + StringDecoder.lookup(""))
        showTopActivityAd()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart(owner: LifecycleOwner) {
        Tag.logInternal(logTag + StringDecoder.lookup(""))
        tryShowStartAd()
    }

    /**
     * 展示首页各种关闭框
     */
    fun showPopups(activity: Activity) {
        // Authorized users get the exit dialog with no ad. Otherwise, a first launch with no scene
        // counts uses AD_44012, and any other case uses AD_22009.
        if (AppPreferences.isAuthorized()) {
            showExitDialog(activity)
        } else {
            if (AppPreferences.getLaunchCount() == 1 && !SpecialEffectsModuleHelper.hasSceneCounts()) {
                showExitAd(activity)
            } else {
                showBackgroundAd(activity)
            }
        }
    }

    /**
     * Final step of every listener in this class; it uses the activity passed in, not the field.
     */
    fun showExitDialog(activity: Activity) {
        XPopup.Builder(activity)
            .asCustom(ExitDialog(activity))
            .show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: CloseImgSelectMessage) {
        Tag.logInternal(logTag + StringDecoder.lookup(""))
        showImgSelectProbabilityAd()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: NewUserGiftMessage) {
        Tag.logInternal(logTag + StringDecoder.lookup(""))
        var position = AdTag.AD_44015
        // A type of 1 keeps AD_44015; any other value switches the gift dialog to AD_44001.
        if (event.type != 1) {
            position = AdTag.AD_44001
        }
        NewUserGiftDialog.show(activity, NewUserGiftDialog.Params(position))
    }

    companion object {
        /**
         * Lives in the companion, so all helper instances share it, and each onCreate clears it
         * for every instance.
         */
        var canShowPop = true
    }
}
