/*
 * Centered popup that show() displays through XPopup after an image is saved. On creation it wires
 * the dismiss button and three share buttons, which open other apps through AppLinkHelper, and
 * then loads an ad into the flAd container. The ad is skipped when the popup's context is not an
 * Activity.
 */
package com.dalritro.pipi.wallpaper.functions.cartoon_change

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.utils.AppLinkHelper
import com.dalritro.pipi.wallpaper.R
import unnamed.AdContainer
import unnamed.AdPresenter
import com.lxj.xpopup.XPopup

class SaveSuccessDialog(mContext: Context) : BaseCenterPopupView(mContext) {

    /**
     * Constructor context kept for openApp; initAd casts getContext() instead.
     */
    private var context: Context = mContext

    companion object {
        fun show(context: Context) {
            XPopup.Builder(context)
                .asCustom(SaveSuccessDialog(context)).show()
        }
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_save_success

    private fun initAd() {
        // The early return leaves the ad container empty rather than failing on a non-Activity
        // context.
        with(getContext() as? Activity ?: return) {
            AdPresenter.AdPresenterBuilder(AdTag.AD_33005)
                .withForceLoad()
                .withContainer(AdContainer().apply {
                    containerView = this@SaveSuccessDialog.findViewById<FrameLayout>(R.id.flAd)
                })
                .build()
                .loadAd(this)
        }
    }

    private fun bindClicks() {
        findViewById<TextView>(R.id.tvKnow).setOnClickListener {
            dismiss()
        }
        findViewById<ImageView>(R.id.ivWxShared).setOnClickListener {
            openApp(AppLinkHelper.AppInfo.Wechat)
        }
        findViewById<ImageView>(R.id.ivDyShared).setOnClickListener {
            openApp(AppLinkHelper.AppInfo.DouYin)
        }
        findViewById<ImageView>(R.id.ivKsShared).setOnClickListener {
            openApp(AppLinkHelper.AppInfo.KS)
        }
    }

    private fun openApp(appInfo: AppLinkHelper.AppInfo) {
        AppLinkHelper.openApp(context, appInfo)
    }

    override fun onShow() {
        super.onShow()
    }

    override fun onCreate() {
        super.onCreate()
        // Clicks are bound before the ad load, so the buttons work even when initAd returns early.
        bindClicks()
        initAd()
    }
}
