/*
 * Shows a centered popup after a save, offering share shortcuts and an ad. The companion show
 * builds it through XPopup. onCreate binds the buttons and then loads the ad into flAd, and onShow
 * records a display event. All three tracking paths read fromPage and unlockScene from the shared
 * eventHelper.
 */
package com.dalritro.pipi.wallpaper.functions.age_change

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.event_helper.SaveSuccessEventHelper
import com.brimelor.wallpaper.utils.AppLinkHelper
import com.dalritro.pipi.wallpaper.R
import unnamed.AdContainer
import unnamed.AdPresenter
import unnamed.EventTracker4
import com.lxj.xpopup.XPopup
import unnamed.StringDecoder

class SaveSuccessDialog(
    mContext: Context,
    var eventHelper: SaveSuccessEventHelper,
) : BaseCenterPopupView(mContext) {
    /**
     * Construction context kept for AppLinkHelper.openApp, separate from the view's getContext
     * used for the ad.
     */
    private var context: Context = mContext

    override fun getImplLayoutId() = R.layout.dialog_save_success

    override fun onCreate() {
        super.onCreate()
        bindClickListeners()
        loadAd()
    }

    /**
     * Loads only when the view's context is an Activity; otherwise the dialog shows with nothing
     * placed in flAd.
     */
    private fun loadAd() {
        (getContext() as? Activity)?.let { activity ->
            AdPresenter.AdPresenterBuilder(AdTag.AD_33005)
                .withForceLoad()
                .withContainer(
                    AdContainer().apply {
                        // The ad renders into the flAd frame of this dialog's layout.
                        setContainerView(findViewById<FrameLayout>(R.id.flAd))
                    }
                ).build().loadAd(activity)
        }
    }

    private fun bindClickListeners() {
        // Records the tvKnow tap, then closes the dialog; unlike the share and show events, this
        // one sends no ageId.
        findViewById<TextView>(R.id.tvKnow).setOnClickListener {
            EventTracker4.track(
                eventName = StringDecoder.decode(""),
                params = EventTracker4.buildEvent(
                    eventType = StringDecoder.decode(""),
                    eventOrigin = StringDecoder.decode(""),
                    eventPart = StringDecoder.decode(""),
                    eventStatus = StringDecoder.decode(""),
                    fromPageInfo = eventHelper.fromPage?.info ?: "",
                    generatePicActivityTag = eventHelper.unlockScene,
                )
            )
            dismiss()
        }

        // Each share icon routes to jumpToApp with its own AppInfo, so all three use the same
        // tracking and launch path.
        findViewById<ImageView>(R.id.ivWxShared).setOnClickListener {
            jumpToApp(AppLinkHelper.AppInfo.Wechat)
        }

        findViewById<ImageView>(R.id.ivDyShared).setOnClickListener {
            jumpToApp(AppLinkHelper.AppInfo.DouYin)
        }

        findViewById<ImageView>(R.id.ivKsShared).setOnClickListener {
            jumpToApp(AppLinkHelper.AppInfo.KS)
        }
    }

    private fun jumpToApp(appInfo: AppLinkHelper.AppInfo) {
        // Tracks the share tap, including the target's appName and the ageId, before opening that
        // app; a null fromPage is sent as "" for fromPageInfo.
        EventTracker4.track(
            eventName = StringDecoder.decode(""),
            params = EventTracker4.buildEvent(
                eventType = StringDecoder.decode(""),
                eventOrigin = StringDecoder.decode(""),
                eventPart = StringDecoder.decode(""),
                eventStatus = StringDecoder.decode(""),
                fromPageInfo = eventHelper.fromPage?.info ?: "",
                generatePicActivityTag = eventHelper.unlockScene,
                generatePicActivityId = eventHelper.ageId,
                shareToApp = appInfo.appName,
            )
        )
        AppLinkHelper.openApp(
            mContext = context,
            appInfo = appInfo,
        )
    }

    /**
     * Fires each time the popup is shown, after the base handling; unlike the tap events,
     * eventPart is a blank literal and no shareToApp is sent.
     */
    override fun onShow() {
        super.onShow()
        EventTracker4.track(
            eventName = StringDecoder.decode(""),
            params = EventTracker4.buildEvent(
                eventType = StringDecoder.decode(""),
                eventOrigin = StringDecoder.decode(""),
                eventPart = "",
                eventStatus = StringDecoder.decode(""),
                fromPageInfo = eventHelper.fromPage?.info ?: "",
                generatePicActivityTag = eventHelper.unlockScene,
                generatePicActivityId = eventHelper.ageId,
            )
        )
    }

    companion object {
        /**
         * Creates a new dialog on every call, so each show gets its own eventHelper and its own ad
         * load.
         */
        fun show(context: Context, eventHelper: SaveSuccessEventHelper) {
            XPopup.Builder(context)
                .asCustom(SaveSuccessDialog(context, eventHelper))
                .show()
        }
    }
}
