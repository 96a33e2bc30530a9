/*
 * Centered popup that shows a caller-supplied title and message, with one button that closes it
 * and reports back through the Boolean callback; onCreate fills both texts and sets the click
 * handler after the base class has set up the layout.
 */
package com.brimelor.base.dialog

import android.content.Context
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.R

class Before2RequestPermissionDialog (
    context: Context,
    val title: String = "",
    val message: String = "",
    var callback: (Boolean) -> Unit
): BaseCenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_before_to_request_permission
    }

    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(72f)
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvKnow).setOnClickListener {
            dismiss()
            // Only this tap calls the callback, and it always passes true.
            callback(true)
        }
        findViewById<TextView>(R.id.tvTitle).text = title
        findViewById<TextView>(R.id.tvInfo).text = message
    }

}
