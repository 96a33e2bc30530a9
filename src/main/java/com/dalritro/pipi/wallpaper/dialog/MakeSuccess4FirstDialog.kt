/*
 * Shows a full-screen popup that counts down a configurable number of seconds and then loads and
 * shows the ad for tag AD_44010. Tapping the play area skips the remaining wait. show() opens the
 * popup, onShow() preloads the ad and starts the timer, and either the timer's end or the tap
 * calls requestAndShowAd(). That method's listener dismisses the dialog once the ad closes or
 * fails. The single timer is shared state: it is cancelled on tap and on dismiss so it cannot
 * start a second ad request. Each step sends a tracking event labelled with the scene.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.app.Activity
import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import com.lxj.xpopup.enums.PopupAnimation
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import kotlin.math.ceil
import unnamed.AdCallbackAdapter
import unnamed.AdManager2
import unnamed.AdPresenter
import unnamed.AppPreferences
import unnamed.EventTracker4
import unnamed.FunctionSceneHelper
import com.lxj.xpopup.XPopup
import unnamed.StringDecoder

class MakeSuccess4FirstDialog(
    private var mActivity: Activity,
    var params: Params
) : BaseFullScreenPopupView(mActivity) {

    /**
     * Created in init so it already exists when onShow() starts it; it is built once per dialog
     * instance.
     */
    private var timer: CountDownTimer

    init {
        val cfg = AppPreferences.appConfig
        // Falls back to 5 seconds when the config or its field is null; a value of 3 gives a 3000
        // ms timer that ticks every 1000 ms.
        val countdownSeconds = cfg?.timeForAdFirstMakeSuccess ?: 5
        timer = object : CountDownTimer(countdownSeconds * 1000L, 1000L) {
            override fun onFinish() {
                //event数据上报
                EventTracker4.track(
                    StringDecoder.decode(""),
                    EventTracker4.buildEvent(
                        StringDecoder.decode(""), StringDecoder.decode(""),
                        StringDecoder.decode(""), StringDecoder.decode(""),
                        sceneKey = FunctionSceneHelper.getSceneLabel(params.scene),
                        sceneName = FunctionSceneHelper.getSceneLabel(params.scene)
                    )
                )
                // Hides the countdown label before the ad request begins, since the wait is over.
                findViewById<TextView>(R.id.tvTimeInfo).visibility = View.GONE
                requestAndShowAd()
            }

            override fun onTick(shengyuTime: Long) {
                // Rounds the remaining milliseconds up, so 2400 ms left is shown as 3 rather than
                // 2.
                val time = "${ceil(shengyuTime / 1000.0).toInt()}" + StringDecoder.decode("")
                findViewById<TextView>(R.id.tvTimeInfo).text = time
            }
        }
    }

    /**
     * Sent from each listener path that closes the dialog: ad closed, load failed, or show failed.
     */
    private fun reportScene() {
        //event数据上报
        EventTracker4.track(
            StringDecoder.decode(""),
            EventTracker4.buildEvent(
                StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""),
                sceneKey = FunctionSceneHelper.getSceneLabel(params.scene),
                sceneName = FunctionSceneHelper.getSceneLabel(params.scene)
            )
        )
    }

    override fun initView() {
        super.initView()
        findViewById<ConstraintLayout>(R.id.clPlayAd).setOnClickListener {
            //event数据上报
            EventTracker4.track(
                StringDecoder.decode(""),
                EventTracker4.buildEvent(
                    StringDecoder.decode(""), StringDecoder.decode(""),
                    StringDecoder.decode(""), StringDecoder.decode(""),
                    sceneKey = FunctionSceneHelper.getSceneLabel(params.scene),
                    sceneName = FunctionSceneHelper.getSceneLabel(params.scene)
                )
            )
            // Stops the countdown first so onFinish cannot call requestAndShowAd() a second time
            // after the tap.
            timer.cancel()
            requestAndShowAd()
        }
    }

    override fun onShow() {
        super.onShow()
        //这里提前加载广告
        preloadAd()
        timer.start()
        //event数据上报
        EventTracker4.track(
            StringDecoder.decode(""),
            EventTracker4.buildEvent(
                StringDecoder.decode(""), StringDecoder.decode(""),
                state = StringDecoder.decode(""),
                sceneKey = FunctionSceneHelper.getSceneLabel(params.scene),
                sceneName = FunctionSceneHelper.getSceneLabel(params.scene)
            )
        )
    }


    override fun getImplLayoutId(): Int {
        return R.layout.dialog_make_success_for_first
    }

    /**
     * 请求广告并且展示
     * */
    private fun requestAndShowAd() {
        AdManager2.showLoading()
        // The loading indicator shown just above is hidden in the failure callbacks and in
        // onAdShown. Closing the ad therefore only dismisses the dialog and reports.
        AdPresenter.AdPresenterBuilder(AdTag.AD_44010).withForceLoad()
            .withListener(object : AdCallbackAdapter() {

                // Loading was already hidden in onAdShown, so this path only closes the dialog and
                // reports the scene.
                override fun onAdClosed(adPresenter: AdPresenter) {
                    super.onAdClosed(adPresenter)
                    closeDialog()
                    reportScene()
                }

                override fun onAdFailed(adPresenter: AdPresenter) {
                    super.onAdFailed(adPresenter)
                    AdManager2.hideLoading()
                    closeDialog()
                    reportScene()
                }

                override fun onAdShowFailed(adPresenter: AdPresenter) {
                    super.onAdShowFailed(adPresenter)
                    AdManager2.hideLoading()
                    closeDialog()
                    reportScene()
                }

                // Does not dismiss the dialog, which stays behind the ad until onAdClosed arrives.
                override fun onAdShown(adPresenter: AdPresenter) {
                    super.onAdShown(adPresenter)
                    AdManager2.hideLoading()
                    //event数据上报
                    EventTracker4.track(
                        StringDecoder.decode(""),
                        EventTracker4.buildEvent(
                            StringDecoder.decode(""), StringDecoder.decode(""),
                            StringDecoder.decode(""), StringDecoder.decode(""),
                            sceneKey = FunctionSceneHelper.getSceneLabel(params.scene),
                            sceneName = FunctionSceneHelper.getSceneLabel(params.scene)
                        )
                    )
                }
            }).build().loadAd(mActivity)
    }

    override fun onDismiss() {
        super.onDismiss()
        // Cancels the timer so that dismissing mid-countdown never triggers a late ad request.
        timer.cancel()
    }

    private fun closeDialog() {
        dismiss()
    }

    /**
     * 预加载广告
     * */
    private fun preloadAd() {
        AdPresenter.AdPresenterBuilder(AdTag.AD_44010).build().loadAd(mActivity)
    }

    /**
     * Kept by code shrinkers so the class and its scene field are not stripped or renamed.
     */
    @Keep
    data class Params(
        var scene: FunctionScene,
    )

    companion object {

        fun show(
            activity: Activity, params: Params
        ) {
            // Back press and outside touches are disabled, so only the ad callbacks close this
            // dialog.
            XPopup
                .Builder(activity)
                .popupAnimation(PopupAnimation.NoAnimation)
                .dismissOnBackPressed(false).dismissOnTouchOutside(false)
                .asCustom(
                    MakeSuccess4FirstDialog(
                        activity, params
                    )
                ).show()
        }
    }
}
