/*
 * Shows a centered popup that offers a rewarded ad, counts down, and plays the ad itself when the
 * countdown ends or when the user taps the play area. onShow preloads the ad slot and starts the
 * timer. The ad listener in showAd sets the shared rewarded flag and dismisses the popup.
 * onDismiss then reads that flag and calls exactly one of the two Callback methods. The companion
 * show method is the entry point and builds the popup so that only the close icon or the ad flow
 * can end it.
 */
package com.dalritro.pipi.wallpaper.dialog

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
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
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
import com.lxj.xpopup.XPopup
import unnamed.StringDecoder

class Ad4CloseVipDialog(
    private val activity: Activity,
    var params: Params,
    var callback: Callback
) : BaseCenterPopupView(activity) {
    /**
     * onDismiss picks between these: onSuccess runs when rewarded is true at dismissal, and close
     * runs otherwise.
     */
    interface Callback {
        fun onSuccess()
        fun close()
    }

    /**
     * The bean's materialId, categoryName and scene are copied into the tracking events sent from
     * this popup.
     */
    @Keep
    data class Params(
        var bean: MaterialBean,
        var localMedia: LocalMedia,
        var categoryName: String,
        val scene: FunctionScene
    )

    /**
     * Only onAdRewarded, onAdFailed and onAdClosed set this, and only onDismiss reads it. Closing
     * through ivClose leaves it false.
     */
    private var rewarded = false
    /**
     * The length comes from app config in seconds and falls back to 5 when the config is null, so
     * the default runs 5000 ms with 1000 ms ticks. The config is read once, when the popup object
     * is built.
     */
    private val countDownTimer = object : CountDownTimer(
        (AppPreferences.appConfig?.timeForAdVideoFaceChange ?: 5) * 1000L, 1000L
    ) {
        override fun onTick(ms: Long) {
            // The remaining milliseconds are rounded up to whole seconds, so 4999 ms displays 5
            // and 1 ms displays 1. The text never shows 0 while ticking.
            val msg = "${ceil(ms.toDouble() / 1000).toInt()}${StringDecoder.decode("")}"
            findViewById<TextView>(R.id.tvTimeInfo).text = msg
        }

        // When the countdown ends, the ad is played automatically
        override fun onFinish() {
            // The countdown label is hidden for good once the ad starts on its own.
            findViewById<TextView>(R.id.tvTimeInfo).visibility = View.INVISIBLE
            EventTracker4.track(
                StringDecoder.decode(""),
                EventTracker4.buildEvent(
                    StringDecoder.decode(""), StringDecoder.decode(""),
                    StringDecoder.decode(""), StringDecoder.decode(""),
                    params.categoryName,
                    code = AppPreferences.getGender().code,
                    materialId = params.bean.materialId ?: "",
                    scene = FunctionSceneHelper.getSceneLabel(params.scene)
                )
            )
            showAd()
        }
    }

    override fun onCreate() {
        super.onCreate()
        // The timer is cancelled before showAd so that onFinish cannot start a second ad load
        // after a manual tap.
        findViewById<ConstraintLayout>(R.id.clPlayAd).setOnClickListener {
            EventTracker4.track(
                StringDecoder.decode(""),
                EventTracker4.buildEvent(
                    StringDecoder.decode(""), StringDecoder.decode(""),
                    StringDecoder.decode(""), StringDecoder.decode(""),
                    params.categoryName,
                    code = AppPreferences.getGender().code,
                    materialId = params.bean.materialId ?: "",
                    scene = FunctionSceneHelper.getSceneLabel(params.scene)
                )
            )
            countDownTimer.cancel()
            showAd()
        }
        // Dismissing here leaves rewarded false, so the caller receives close().
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            EventTracker4.track(
                StringDecoder.decode(""),
                EventTracker4.buildEvent(
                    StringDecoder.decode(""), StringDecoder.decode(""),
                    StringDecoder.decode(""), StringDecoder.decode(""),
                    params.categoryName,
                    code = AppPreferences.getGender().code,
                    materialId = params.bean.materialId ?: "",
                    scene = FunctionSceneHelper.getSceneLabel(params.scene)
                )
            )
            dismiss()
        }
    }

    /**
     * Preloading and showing both use this single slot, so the preload can serve the later show.
     */
    private fun getAd(): AdTag {
        return AdTag.AD_44016
    }

    private fun preloadAd() {
        // The load has no listener and is only a warm-up that runs while the countdown is going.
        AdPresenter.AdPresenterBuilder(getAd())
            .build().loadAd(activity)
    }

    private fun showAd() {
        // The loading overlay stays up until onAdRewarded, onAdFailed or onAdShowFailed hides it.
        AdManager2.showLoading()
        val builder = AdPresenter.AdPresenterBuilder(getAd())
            .withForceLoad()
            .withTag(StringDecoder.decode(""))
            .withListener(object : AdCallbackAdapter() {
                override fun onAdRewarded(ti: AdPresenter) {
                    super.onAdRewarded(ti)
                    rewarded = true
                    AdManager2.hideLoading()
                    reportAdEventFor()
                    dismiss()
                }

                // A failed load is handled like a reward, so the caller still gets onSuccess.
                override fun onAdFailed(ti: AdPresenter) {
                    super.onAdFailed(ti)
                    rewarded = true
                    AdManager2.hideLoading()
                    reportAdEventFor()
                    dismiss()
                }

                // Showing the ad only reports and toasts. Dismissal waits for a reward or a close
                // event.
                override fun onAdShown(ti: AdPresenter) {
                    super.onAdShown(ti)
                    reportAdEventFor()
                    AdChanceManager.showToast()
                }

                // Here rewarded is not set and the popup is not dismissed, so it stays open with
                // the timer already finished or cancelled.
                override fun onAdShowFailed(ti: AdPresenter) {
                    super.onAdShowFailed(ti)
                    AdManager2.hideLoading()
                    EventTracker4.track(
                        StringDecoder.decode(""),
                        EventTracker4.buildEvent(
                            StringDecoder.decode(""), StringDecoder.decode(""),
                            StringDecoder.decode(""), StringDecoder.decode(""),
                            scene = FunctionSceneHelper.getSceneLabel(params.scene)
                        )
                    )
                }

                // Closing the ad counts as rewarded even if no reward callback came first. The
                // event is reported after dismiss has been called.
                override fun onAdClosed(ti: AdPresenter) {
                    super.onAdClosed(ti)
                    rewarded = true
                    dismiss()
                    reportAdEventFor()
                }
            })
            .build()
        builder.loadAd(activity)
    }

    /**
     * This shared ad event carries only the scene and no category or material fields.
     */
    private fun reportAdEventFor() {
        EventTracker4.track(
            StringDecoder.decode(""),
            EventTracker4.buildEvent(
                StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""),
                scene = FunctionSceneHelper.getSceneLabel(params.scene)
            )
        )
    }

    /**
     * The order is to track the impression, then preload the ad, then start the countdown, so the
     * preload gets the full countdown time.
     */
    override fun onShow() {
        super.onShow()
        EventTracker4.track(
            StringDecoder.decode(""),
            EventTracker4.buildEvent(
                StringDecoder.decode(""), StringDecoder.decode(""),
                "", StringDecoder.decode(""),
                params.categoryName,
                code = AppPreferences.getGender().code,
                materialId = params.bean.materialId ?: "",
                scene = FunctionSceneHelper.getSceneLabel(params.scene)
            )
        )
        preloadAd()
        countDownTimer.start()
    }

    override fun onDismiss() {
        super.onDismiss()
        // Cancelling here stops a pending onFinish from loading an ad after the popup is gone.
        countDownTimer.cancel()
        if(rewarded) {
            callback.onSuccess()
        } else {
            callback.close()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_ad_for_close_vip
    }

    companion object {
        fun show(activity: Activity, params: Params, callback: Callback) {
            // Outside touches and back presses are turned off, so the popup ends only through
            // ivClose or one of the ad callbacks.
            XPopup.Builder(activity)
                .popupAnimation(PopupAnimation.NoAnimation)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(Ad4CloseVipDialog(activity, params, callback))
                .show()
        }
    }
}
