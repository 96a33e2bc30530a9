/*
 * Centered permission prompt with cancel and settings buttons, created only through the companion
 * show. Both buttons just dismiss; the choice is stored in confirmed and turned into a Callback
 * call in onDismiss, so any other dismissal also reports onCancel.
 */
package com.brimelor.base.dialog

import android.content.Context
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.R
import com.lxj.xpopup.XPopup

class RequestPermissionDialog private constructor(
    context: Context,
    var title: String,
    var info: String,
    var callback: Callback
) : BaseCenterPopupView(context) {

    interface Callback {
        fun onConfirm()
        fun onCancel()
    }

    /**
     * Set only by the settings button and read in onDismiss.
     */
    private var confirmed = false

    override fun getImplLayoutId(): Int {
        return R.layout.layout_permission_dialog
    }

    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)
    }

    override fun onDismiss() {
        super.onDismiss()
        // Deciding here rather than in the click handlers means the result is delivered after the
        // popup has closed, whichever way it was dismissed.
        if (confirmed) {
            callback.onConfirm()
        } else {
            callback.onCancel()
        }
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvCancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tvSet).setOnClickListener {
            confirmed = true
            dismiss()
        }
        findViewById<TextView>(R.id.tvTitle).text = title
        findViewById<TextView>(R.id.tvMessage).text = info
    }

    companion object {
        fun show(context: Context, title: String, info: String, callback: Callback) {
            XPopup.Builder(context)
                .asCustom(RequestPermissionDialog(context, title, info, callback))
                .show()
        }
    }
}
