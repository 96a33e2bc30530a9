/*
 * Shows a centered popup that has no shadow background and cannot be closed by tapping outside. It
 * then closes itself about one second after it appears.
 */
package com.beltera.nature.feature

import android.content.Context
import android.widget.ImageView
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import com.lxj.xpopup.XPopup

/** 自然主题保存成功弹窗 */
class NatureSaveSuccessDialog(val mContext: Context) : BaseCenterPopupView(mContext) {

    companion object {
        /**
         * Creates a new dialog instance on each call.
         */
        fun show(activity: Context) {
            XPopup.Builder(activity)
                .hasShadowBg(false)
                .dismissOnTouchOutside(false)
                .asCustom(NatureSaveSuccessDialog(activity))
                .show()
        }
    }

    override fun getImplLayoutId() = com.funshow.effect.R.layout.beltera_dialog_save_success

    override fun onShow() {
        super.onShow()
        // Posting through a view of this layout schedules the dismissal on the main thread, 1000
        // ms after onShow.
        findViewById<ImageView>(R.id.lottieView).postDelayed({
            dismissAfterDelay()
        }, 1000)
    }

    private fun dismissAfterDelay() {
        dismiss()
    }
}
