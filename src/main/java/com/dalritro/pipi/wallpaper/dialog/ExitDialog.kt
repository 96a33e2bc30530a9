/*
 * Shows a centered popup that asks the user to confirm leaving the app. It offers close, cancel
 * and exit buttons and, by default, an ad slot. Showing the popup, cancel and exit are each
 * reported through reportEvent, but the close icon dismisses without an event. The ad is requested
 * during initView only when isShowAd is true, using the activity passed in.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import unnamed.AdContainer
import unnamed.AdPresenter
import unnamed.EventTracker4
import unnamed.StringDecoder

/**
 * @desc 退出弹窗
 */
class ExitDialog(var activity: Activity, var isShowAd: Boolean = true) : BaseCenterPopupView(activity) {

    /**
     * Wraps one tracking call: it builds an event from the action plus module and content, which
     * fall back to decoded strings when not given.
     */
    private fun reportEvent(
        action: String,
        module: String = StringDecoder.decode(""),
        content: String = StringDecoder.decode("")
    ) {
        EventTracker4.track(
            StringDecoder.decode(""),
            EventTracker4.buildEvent(StringDecoder.decode(""), module, action, content)
        )
    }

    override fun getMaxWidth(): Int {
        // Leaves 32dp on each side; for example, a 1080px-wide screen at density 3 gives 1080 -
        // 192 = 888px.
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)
    }

    override fun onShow() {
        super.onShow()
        reportEvent("", content = StringDecoder.decode(""))
    }

    override fun initView() {
        super.initView()
        popupContainer.findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            reportEvent(StringDecoder.decode(""))
            dismiss()
        }
        findViewById<TextView>(R.id.tvExit).setOnClickListener {
            reportEvent(StringDecoder.decode(""))
            AppUtils.exitApp()
        }
        // Force-loads AD_33001 into the flAd frame whenever the view is initialized with isShowAd
        // set.
        if (isShowAd) {
            AdPresenter.AdPresenterBuilder(AdTag.AD_33001).withForceLoad().withContainer(AdContainer().apply {
                setContainerView(findViewById<FrameLayout>(R.id.flAd))
            }).build().loadAd(activity)
        }
    }
    override fun getImplLayoutId(): Int {
        return R.layout.layout_exit_dialog
    }
}
