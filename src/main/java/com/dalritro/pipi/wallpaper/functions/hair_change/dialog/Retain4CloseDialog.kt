/*
 * A centered popup that asks the user who is closing the hair change screen whether to stay. The
 * layout's exit and retain buttons each dismiss the popup first and then call the matching
 * CloseCallback method, so the host screen decides what happens next. The dialog only holds
 * paramsBean and reads none of its fields itself.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangeBean

/**
 * Shown when the user closes the hair change screen while a further level ([ParamsBean.hairBean])
 * can still be made: retain makes that level, exit closes the screen.
 */
@SuppressLint("ViewConstructor")
class Retain4CloseDialog(
    context: Context,
    var paramsBean: ParamsBean,
    private val callback: CloseCallback
) : BaseCenterPopupView(context) {

    data class ParamsBean(
        var bean: HairChangeBean,
        var isFirst: Boolean,
        var pageTag: PageTag,
        var generateFrom: Int,
        var pageState: Int,
        var hairBean: HairChangeBean
    )

    interface CloseCallback {
        fun onConfirm()
        fun close()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_hair_change_retain
    }

    /**
     * Both listeners dismiss before calling back, so a callback that opens another page or closes
     * the screen does not leave this popup showing.
     */
    override fun initEvent() {
        super.initEvent()
        findViewById<TextView>(R.id.tvExit).setOnClickListener {
            dismiss()
            callback.close()
        }
        findViewById<TextView>(R.id.tvRetain).setOnClickListener {
            dismiss()
            callback.onConfirm()
        }
    }
}
