/*
 * Shows a full-screen popup that offers new users a reward ad, and the popup can be dismissed only
 * through its close image. Tapping the play animation, or letting the configured countdown run
 * out, loads the ad. When the ad loads, the popup closes, one unlock is added and a free-count
 * hint dialog opens. One main-thread handler holds the countdown, and both a manual play and
 * dismissal clear it. Tracking events are sent on show, close, play and countdown expiry.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import unnamed.AdCallbackAdapter
import unnamed.AdManager2
import unnamed.AdPresenter
import unnamed.AppPreferences
import unnamed.EventTracker4
import com.lxj.xpopup.XPopup
import unnamed.StringDecoder

class NewUserGiftDialog(activity: Activity, var params: Params) : BaseFullScreenPopupView(activity) {

    /**
     * The ad tag defaults to AD_44001 when the caller gives none.
     */
    data class Params(var adTag: AdTag = AdTag.AD_44001)

    var mActivity: Activity = activity

    companion object {
        /**
         * Back press and outside touches are turned off, so the popup ends only through the close
         * image or a loaded ad.
         */
        fun show(activity: Activity, params: Params) {
            XPopup.Builder(activity)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(NewUserGiftDialog(activity, params))
                .show()
        }
    }

    /* 自动播放广告倒计时 handler */
    private val handler = Handler(Looper.getMainLooper())

    private fun scheduleAutoClose() {
        // A missing config or a value of zero or less schedules nothing; for example, 5 seconds
        // posts the ad load after 5000 ms.
        val autoCloseSeconds = AppPreferences.appConfig?.newUserGiftShowAdTime ?: 0
        if (autoCloseSeconds > 0) {
            handler.postDelayed({ onAdTimerElapsed() }, autoCloseSeconds * 1000L)
        }
    }

    private fun onAdTimerElapsed() {
        EventTracker4.track(
            StringDecoder.decode(""),
            EventTracker4.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        )
        // Reuses the manual play path, so the timer and the button load the same ad.
        loadRewardAd()
    }

    private fun showFreeCountHint() {
        SpecialEffectsModuleHelper.addUnlockCount(1)
        FreeCountHintDialog.show(mActivity)
    }

    private fun configureCloseImage() {
        // Falls back to 4 seconds when no app config is available.
        val hideSeconds = AppPreferences.appConfig?.newUserGiftCloseViewTime ?: 4
        val close = findCachedView(R.id.imgClose) as ImageView?
        close?.apply {
            if (AppPreferences.isAuthorized()) {
                visibility = View.VISIBLE
            } else {
                // Posted on the view rather than on handler, so onDismiss does not cancel this
                // reveal.
                postDelayed({ visibility = View.VISIBLE }, hideSeconds * 1000L)
            }
        }
    }

    private fun loadRewardAd() {
        // The loading indicator is hidden only in the closed, failed and show-failed callbacks
        // below.
        AdManager2.showLoading()
        // withForceLoad is set on every request built here.
        val adPresenter = AdPresenter.AdPresenterBuilder(params.adTag)
            .withForceLoad()
            .withListener(object : AdCallbackAdapter() {
                override fun onAdClosed(ti: AdPresenter) {
                    super.onAdClosed(ti)
                    AdManager2.hideLoading()
                }

                override fun onAdLoaded(ti: AdPresenter) {
                    super.onAdLoaded(ti)
                    // Dismissing first also runs onDismiss, which cancels any pending countdown
                    // before the hint dialog appears.
                    dismiss()
                    showFreeCountHint()
                }

                override fun onAdFailed(ti: AdPresenter) {
                    super.onAdFailed(ti)
                    AdManager2.hideLoading()
                    ToastUtils.showShort(StringDecoder.decode(""))
                }

                override fun onAdShowFailed(ti: AdPresenter) {
                    super.onAdShowFailed(ti)
                    AdManager2.hideLoading()
                    ToastUtils.showShort(StringDecoder.decode(""))
                }
            })
            .build()
        adPresenter.loadAd(mActivity)
    }

    override fun onDismiss() {
        super.onDismiss()
        // Drops the pending countdown so it cannot load an ad after the popup is gone.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onShow() {
        super.onShow()
        EventTracker4.track(
            StringDecoder.decode(""),
            EventTracker4.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                pageInfo = StringDecoder.decode("")
            )
        )
    }

    override fun onCreate() {
        super.onCreate()
        // The close image's visibility is set up before the countdown starts and before the click
        // listeners are attached.
        configureCloseImage()
        scheduleAutoClose()
        (findCachedView(R.id.imgClose) as ImageView).setOnClickListener { onCloseClick() }
        (findCachedView(R.id.vPlayAd) as LottieAnimationView).setOnClickListener { onPlayAdClick() }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_new_user_gift
    }
    private fun onCloseClick() {
        EventTracker4.track(
            StringDecoder.decode(""),
            EventTracker4.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        )
        dismiss()
    }

    private fun onPlayAdClick() {
        EventTracker4.track(
            StringDecoder.decode(""),
            EventTracker4.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        )
        // Cancels the countdown so the timer cannot start a second load after this one.
        handler.removeCallbacksAndMessages(null)
        loadRewardAd()
    }

    override fun clearViewCache() {
        viewCache.clear()
    }
    override fun findCachedView(i: Int): View? {
        // The return inside the lambda leaves findCachedView with null, so a missing view is not
        // stored and is looked up again on the next call.
        return viewCache.getOrPut(i) { findViewById<View>(i) ?: return null }
    }

}
