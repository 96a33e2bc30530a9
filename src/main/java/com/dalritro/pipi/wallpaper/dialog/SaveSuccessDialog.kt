/*
 * Shows a centred confirmation popup after a save. It offers image buttons that open external apps
 * through AppLinkHelper and a text button that closes it. onCreate wires every click handler.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.utils.AppLinkHelper
import com.dalritro.pipi.wallpaper.R
import com.lxj.xpopup.XPopup

class SaveSuccessDialog(context: Context) : BaseCenterPopupView(context) {
    override fun getImplLayoutId() =R.layout.dialog_save_success
    companion object {
        fun show(context: Context){
            // Uses XPopup's default builder settings, unlike the ad popup, which turns off
            // back-press and outside-touch dismissal.
            XPopup.Builder(context)
                .asCustom(SaveSuccessDialog(context))
                .show()
        }
    }

    override fun onShow() {
        super.onShow()
    }

    override fun onCreate() {
        super.onCreate()
        // The app-opening handlers do not dismiss the popup, so it stays on screen after an app is
        // launched.
        findViewById<ImageView>(R.id.ivWxShared).setOnClickListener { this.openWechat(it) }
        findViewById<ImageView>(R.id.ivDyShared).setOnClickListener { this.openDouyin(it) }
        findViewById<ImageView>(R.id.ivKsShared).setOnClickListener { this.openKuaishou(it) }
        // Only this button dismisses the popup from code.
        findViewById<TextView>(R.id.tvKnow).setOnClickListener { this.closeDialog(it) }
    }

    private fun openKuaishou(v: View){
        // AppInfo.KS selects which app AppLinkHelper opens; the clicked view is ignored.
        AppLinkHelper.openApp(context, AppLinkHelper.AppInfo.KS)
    }
    private fun openDouyin(v: View){
        AppLinkHelper.openApp(context, AppLinkHelper.AppInfo.DouYin)
    }
    private fun closeDialog(v: View){
        dismiss()
    }
    private fun openWechat(v: View){
        AppLinkHelper.openApp(context, AppLinkHelper.AppInfo.Wechat)
    }
}
