/*
 * Shows a full-screen popup that lets the user unlock a face-change template by watching a
 * rewarded ad, with a preview of the chosen local media. When the popup is shown, it logs an
 * exposure event, preloads the scene's ad and starts a countdown. The ad is then loaded and shown
 * either when the countdown ends or when the play area is tapped, and the tap cancels the
 * countdown. Ad callbacks set the shared rewarded flag and dismiss the popup. onDismiss then turns
 * that flag into one of the two UnlockCallback calls. The companion show method builds and
 * displays the popup with XPopup.
 */
package com.dalritro.pipi.wallpaper.functions.video_face_change

import android.app.Activity
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout

import com.luck.picture.lib.entity.LocalMedia
import com.lxj.xpopup.enums.PopupAnimation
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean

import kotlin.math.ceil

import unnamed.AdCallbackAdapter
import unnamed.AdChanceManager
import unnamed.AdManager2
import unnamed.AdPresenter
import unnamed.AppPreferences
import unnamed.EventTracker4
import unnamed.FunctionSceneHelper
import com.bumptech.glide.Glide
import com.lxj.xpopup.XPopup
import unnamed.StringDecoder

/**
 * Holds the activity used for image and ad loading, the template parameters read by the tracked
 * events, and the callback that onDismiss reports to.
 */
class EffectsFaceChangeAdUnlockDialog(
    private val activity: Activity,
    var params: Params,
    var callback: UnlockCallback
) : BaseFullScreenPopupView(activity) {

    /**
     * bean supplies the unlock type, material id and name for events. localMedia.path is the
     * preview image. categoryName is sent as pathType. scene picks both the ad tag and the scene
     * label.
     */
    @Keep
    data class Params(
        var bean: MaterialBean,
        var localMedia: LocalMedia,
        var categoryName: String,
        val scene: FunctionScene
    )

    /**
     * Called on each dismissal: onUnlock when rewarded is true, close otherwise.
     */
    interface UnlockCallback {
        fun onUnlock()
        fun close()
    }

    /**
     * The rewarded, closed and no-next-ad callbacks set this to true, and nothing resets it.
     * onDismiss reads it to choose the callback, so a failed ad or the close button leaves it
     * false.
     */
    private var rewarded = false
    /**
     * The duration is read from the app config when the dialog is constructed and falls back to 5
     * seconds if the config or its field is null. The timer ticks once per second; for example, a
     * value of 5 gives a 5000 ms timer.
     */
    private val countDownTimer: CountDownTimer = object : CountDownTimer((AppPreferences.appConfig?.timeForAdVideoFaceChange ?: 5) * 1000L, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            // Rounds the remaining time up so the label never reads 0 while time remains. For
            // example, 4200 ms gives ceil(4.2) = 5, and 3999 ms gives 4.
            val s = "${ceil(millisUntilFinished / 1000.0).toInt()}"
            findViewById<TextView>(R.id.tvTimeInfo).text = s + StringDecoder.decode("")
        }

        // Runs only if neither the play tap nor a dismissal cancelled the timer first. It hides
        // the label, logs an event and starts the ad without user input.
        override fun onFinish() {
            findViewById<TextView>(R.id.tvTimeInfo).visibility = View.GONE
            
            EventTracker4.track(
                eventName = StringDecoder.decode(""),
                params = EventTracker4.buildEvent(
                    eventDes = StringDecoder.decode(""),
                    pathName = StringDecoder.decode(""),
                    path = StringDecoder.decode(""),
                    evLabel = StringDecoder.decode(""),
                    pathType = params.categoryName,
                    pathTag = params.bean.unlockType().des,
                    gender = AppPreferences.getGender().code,
                    templateId = params.bean.materialId ?: "",
                    templateClickModuleName = FunctionSceneHelper.getSceneLabel(params.scene)
                )
            )

            loadAndShowAd()
        }
    }

    /**
     * Shows the loading indicator first, and every listener branch except onNoNextAd hides it
     * again. Rewarded, closed and no-next-ad outcomes mark rewarded and dismiss the popup. A
     * failed load reports and shows a toast but keeps the popup open, and a failed show only logs,
     * so the user can tap play again.
     */
    private fun loadAndShowAd() {
        AdManager2.showLoading()
        AdPresenter.AdPresenterBuilder(getAd())
                .withForceLoad()
                .withTag(StringDecoder.decode(""))
                .withListener(object : AdCallbackAdapter() {
                    override fun onAdRewarded(presenter: AdPresenter) {
                        super.onAdRewarded(presenter)
                        rewarded = true
                        AdManager2.hideLoading()
                        reportAdFinished()
                        this@EffectsFaceChangeAdUnlockDialog.dismiss()
                    }

                    // A close without a prior reward event is still counted as unlocked.
                    override fun onAdClosed(presenter: AdPresenter) {
                        super.onAdClosed(presenter)
                        rewarded = true
                        AdManager2.hideLoading()
                        reportAdFinished()
                        this@EffectsFaceChangeAdUnlockDialog.dismiss()
                    }

                    override fun onAdFailed(presenter: AdPresenter) {
                        super.onAdFailed(presenter)
                        AdManager2.hideLoading()
                        reportAdFinished()
                        AdChanceManager.showToast()
                    }

                    override fun onAdShowFailed(presenter: AdPresenter) {
                        super.onAdShowFailed(presenter)
                        AdManager2.hideLoading()
                        EventTracker4.track(StringDecoder.decode(""),
                            EventTracker4.buildEvent(
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                templateClickModuleName = FunctionSceneHelper.getSceneLabel(params.scene)
                            )
                        )
                    }

                    // When no further ad is available, the template is also unlocked.
                    override fun onNoNextAd(presenter: AdPresenter) {
                        super.onNoNextAd(presenter)
                        rewarded = true
                        this@EffectsFaceChangeAdUnlockDialog.dismiss()
                        reportAdFinished()
                    }
                })
                .build().loadAd(activity)
    }

    /**
     * Logs the ad-finished event with only the scene label. It is called from the rewarded,
     * closed, failed and no-next-ad branches.
     */
    private fun reportAdFinished() {
        EventTracker4.track(
            eventName = StringDecoder.decode(""),
            params = EventTracker4.buildEvent(
                eventDes = StringDecoder.decode(""),
                pathName = StringDecoder.decode(""),
                path = StringDecoder.decode(""),
                evLabel = StringDecoder.decode(""),
                templateClickModuleName = FunctionSceneHelper.getSceneLabel(params.scene)
            )
        )
    }

    /**
     * Builds a presenter for the same tag as loadAndShowAd, without a listener, tag or force-load
     * option, and starts loading it while the countdown runs.
     */
    private fun preloadAd() {
        AdPresenter.AdPresenterBuilder(getAd()).build().loadAd(activity)
    }

    /**
     * Maps the scene to an ad tag. Image face change gets its own tag, while video face change and
     * every other scene share the video tag.
     */
    private fun getAd(): AdTag {
        return when (params.scene) {
            FunctionScene.VIDEO_FACE_CHANGE -> AdTag.AD_44003
            FunctionScene.IMG_FACE_CHANGE -> AdTag.AD_44011
            else -> AdTag.AD_44003
        }
    }

    /**
     * Sets up the preview image and the two buttons. The timer is started in onShow, not here.
     */
    override fun onCreate() {
        super.onCreate()
        Glide.with(activity)
                .load(params.localMedia.path)
                .into(findViewById<ImageView>(R.id.imgPreView))

        findViewById<ConstraintLayout>(R.id.clPlayAd).setOnClickListener {
            EventTracker4.track(
                eventName = StringDecoder.decode(""),
                params = EventTracker4.buildEvent(
                    eventDes = StringDecoder.decode(""),
                    pathName = StringDecoder.decode(""),
                    path = StringDecoder.decode(""),
                    evLabel = StringDecoder.decode(""),
                    pathType = params.categoryName,
                    pathTag = params.bean.unlockType().des,
                    gender = AppPreferences.getGender().code,
                    templateId = params.bean.materialId ?: "",
                    templateClickModuleName = FunctionSceneHelper.getSceneLabel(params.scene)
                )
            )

            // Cancelling first stops onFinish from calling loadAndShowAd a second time.
            countDownTimer.cancel()
            loadAndShowAd()
        }
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            EventTracker4.track(
                eventName = StringDecoder.decode(""),
                params = EventTracker4.buildEvent(
                    eventDes = StringDecoder.decode(""),
                    pathName = StringDecoder.decode(""),
                    path = StringDecoder.decode(""),
                    evLabel = StringDecoder.decode(""),
                    pathType = params.categoryName,
                    pathTag = params.bean.unlockType().des,
                    gender = AppPreferences.getGender().code,
                    templateId = params.bean.materialId ?: "",
                    templateClickModuleName = FunctionSceneHelper.getSceneLabel(params.scene)
                )
            )

            // Unless an ad has already set rewarded, onDismiss will call close.
            dismiss()
        }
    }

    /**
     * Logs the exposure event, which also carries the template name, then preloads the ad while
     * the countdown runs.
     */
    override fun onShow() {
        super.onShow()
        EventTracker4.track(
            eventName = StringDecoder.decode(""),
            params = EventTracker4.buildEvent(
                eventDes = StringDecoder.decode(""),
                pathName = StringDecoder.decode(""),
                evLabel = StringDecoder.decode(""),
                pathType = params.categoryName,
                pathTag = params.bean.unlockType().des,
                gender = AppPreferences.getGender().code,
                templateId = params.bean.materialId ?: "",
                templateName = params.bean.name ?: "",
                templateClickModuleName = FunctionSceneHelper.getSceneLabel(params.scene)
            )
        )
        // 广告预加载
        preloadAd()
        //广告倒计时
        countDownTimer.start()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_video_face_change_ad_unlock
    }

    /**
     * Cancels the countdown so that dismissing before it ends does not trigger onFinish and load
     * an ad after the popup is gone. It then reports the outcome through the callback.
     */
    override fun onDismiss() {
        super.onDismiss()
        countDownTimer.cancel()
        if (rewarded) {
            callback.onUnlock()
        } else {
            callback.close()
        }
    }

    companion object {

        /**
         * Creates a new dialog on each call. Touching outside does not dismiss it, it opens with
         * no animation, and its view is kept rather than destroyed on dismiss.
         */
        fun show(activity: Activity, params: Params, callback: UnlockCallback) {
            XPopup.Builder(activity)
                    .popupAnimation(
                            PopupAnimation.NoAnimation
                    )
                    .isDestroyOnDismiss(false)
                    .dismissOnTouchOutside(false)
                    .asCustom(EffectsFaceChangeAdUnlockDialog(activity, params, callback))
                    .show()
        }

    }
}
