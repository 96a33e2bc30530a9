/*
 * Shows a centered popup after a permission is denied. Its message is picked by scene, and it
 * offers settings and cancel buttons. Each button calls one method of the caller's
 * PermissionCallback and then dismisses the popup. The companion's show builds the popup through
 * XPopup and displays it in one call.
 */
package com.luck.picture.lib.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView

import com.luck.picture.lib.R
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView

import com.lxj.xpopup.XPopup
import unnamed.StringDecoder

/**
 * 权限拒绝弹窗
 */
@SuppressLint("ViewConstructor")
class PermissionDeniedDialog(context: Context,var scene: DetainScene,var callback: PermissionCallback) : BaseCenterPopupView(context) {

    companion object PermissionDialogHelper {

        fun show(context: Context,scene: DetainScene, callback: PermissionCallback){
            XPopup.Builder(context).asCustom(PermissionDeniedDialog(context,scene,callback)).show()
        }
    }
    var mContext: Context = context

    override fun getImplLayoutId(): Int = R.layout.dialog_permission_denied

    override fun onCreate() {
        super.onCreate()

        val tvInfo = findViewById<TextView>(R.id.tvInfo)
        // Used as an expression, this when must cover every DetainScene value, so a new scene
        // needs its own message here.
        tvInfo.text = when(scene){
            DetainScene.IMAGE ->{ StringDecoder.decrypt("")}
            DetainScene.CAMARE -> { StringDecoder.decrypt("")}
        }
        findViewById<TextView>(R.id.tvSet).setOnClickListener {
            // The callback runs before dismiss, while the popup is still on screen.
            callback.onGoToSettings()
            dismiss()
        }
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            callback.onCancel()
            dismiss()
        }
    }

    /**
     * Supplied by the caller; each button press calls one of these methods.
     */
    interface PermissionCallback {
        fun onGoToSettings()
        fun onCancel()
    }

}
