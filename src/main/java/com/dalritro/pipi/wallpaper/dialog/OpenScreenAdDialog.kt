/*
 * Shows a full-screen popup that loads and displays an open-screen ad for the given AdTag, then
 * tells the caller when the ad flow is over. onCreate hides a progress bar and starts loading.
 * onAdLoaded reveals the ad layout and shows the ad. A load failure, a show failure or a close
 * runs one finishing action, which logs an event and dismisses the popup. onDismiss then notifies
 * the listener, so the caller learns of completion only through dismissal.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.app.Activity
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.lxj.xpopup.enums.PopupAnimation
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.launcher.elment.LaunchProgressBar
import unnamed.AdCallbackAdapter
import unnamed.AdContainer
import unnamed.AdPresenter
import unnamed.EventTracker4
import com.lxj.xpopup.XPopup
import unnamed.StringDecoder

/**
 * The constructor is private, so the companion show() is the only way to open this popup.
 */
class OpenScreenAdDialog private constructor(var mActivity: Activity, private var adTag: AdTag, var callback: OnAdFinishedListener) : BaseFullScreenPopupView(mActivity) {

    /**
     * Keeps the finishing action to a single run, so a show failure followed by a close does not
     * log or dismiss twice.
     */
    private var adShown = false

    override fun getImplLayoutId(): Int {
        return R.layout.activity_launcher
    }

    override fun onCreate() {
        super.onCreate()
        // The view ID is looked up by name at runtime, and the safe call leaves the layout
        // unchanged when no matching LaunchProgressBar is found.
        contentView.findViewById<LaunchProgressBar>(context.resources.getIdentifier(StringDecoder.decode(""), StringDecoder.decode(""), context.packageName))?.visibility = View.GONE
        loadAd {
            if (!adShown) {
                EventTracker4.track(
                    StringDecoder.decode(""),
                    EventTracker4.buildEvent(
                        StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                        remark = StringDecoder.decode("")
                    )
                )
                // Set before dismiss(), so any callback that arrives during or after dismissal
                // skips the block.
                adShown = true
                this@OpenScreenAdDialog.dismiss()
            }
        }
    }

    override fun onShow() {
        super.onShow()
        EventTracker4.track(
            StringDecoder.decode(""),
            EventTracker4.buildEvent(
                StringDecoder.decode(""), StringDecoder.decode(""),
                actionType = StringDecoder.decode(""), remark = StringDecoder.decode("")
            )
        )
    }

    override fun onDismiss() {
        super.onDismiss()
        // Every dismissal reaches this point, including the one made by the finishing action, so
        // the listener runs once for each dismissal.
        callback.onFinished()
    }

    /**
     * Builds a presenter for adTag and starts loading it; action is the finishing step, run when
     * loading fails, when showing fails or when the ad is closed.
     */
    private fun loadAd(action: () -> Unit) {
        val presenter = AdPresenter.AdPresenterBuilder(adTag)
            .withListener(object : AdCallbackAdapter() {
                var showFirst = true

                override fun onAdFailed(presenter: AdPresenter) {
                    action.invoke()
                }

                override fun onAdShowFailed(presenter: AdPresenter) {
                    action.invoke()
                }

                override fun onAdLoaded(presenter: AdPresenter) {
                    val adContainer = AdContainer()
                    adContainer.setContainerView(findViewById(R.id.flLaunch4Ad))
                    // The ad layout becomes visible only after a load succeeds, so a failed load
                    // dismisses the popup without revealing it.
                    findViewById<ConstraintLayout>(R.id.llLaunchAd).visibility = View.VISIBLE
                    presenter.showAd(mActivity, adContainer)
                }

                override fun onAdRewarded(presenter: AdPresenter) {
                }

                override fun onAdShown(presenter: AdPresenter) {
                    super.onAdShown(presenter)
                    EventTracker4.track(
                        StringDecoder.decode(""),
                        EventTracker4.buildEvent(
                            StringDecoder.decode(""), StringDecoder.decode(""),
                            actionType = StringDecoder.decode(""), remark = StringDecoder.decode("")
                        )
                    )
                }

                override fun onAdClosed(presenter: AdPresenter) {
                    action.invoke()
                }
            })
            .build()
        // Loading starts from onCreate, which is before onShow.
        presenter.loadAd(mActivity)
    }

    interface OnAdFinishedListener {
        fun onFinished()
    }

    companion object {
        fun show(activity: Activity, tag: AdTag, listener: OnAdFinishedListener){
            // Back presses and outside touches are disabled, so the ad callbacks are the only path
            // to dismissal and to the listener.
            XPopup.Builder(activity).popupAnimation(PopupAnimation.NoAnimation).dismissOnBackPressed(false).dismissOnTouchOutside(false).asCustom(OpenScreenAdDialog(activity, tag, listener))
                .show()
        }
    }
}
