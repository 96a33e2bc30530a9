/*
 * Shows a centered two-button popup asking the user to exit or stay. It reports the choice as an
 * integer, 0 for exit and 1 for retain, and then closes itself. Unlike the making-retain dialog,
 * it sends no tracking events and keeps no static reference.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import com.lxj.xpopup.XPopup
import unnamed.ResultCallback2

@SuppressLint("ViewConstructor")
class HairChangeRetainDialog(
    context: Context,
    private val callback: ResultCallback2<Int>
) : BaseCenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_hair_change_retain
    }

    override fun initEvent() {
        super.initEvent()
        findViewById<TextView>(R.id.tvExit).setOnClickListener {
            callback.call(0)
            dismiss()
        }
        findViewById<TextView>(R.id.tvRetain).setOnClickListener {
            callback.call(1)
            dismiss()
        }
    }

    companion object {
        /**
         * Each call creates a fresh instance. No reference to it is kept here, so this class
         * offers no way to close it from outside.
         */
        fun show(
            context: Context,
            callback: ResultCallback2<Int>
        ) {
            val dialog = HairChangeRetainDialog(context, callback)
            XPopup.Builder(context).asCustom(dialog).show()
        }
    }
}
