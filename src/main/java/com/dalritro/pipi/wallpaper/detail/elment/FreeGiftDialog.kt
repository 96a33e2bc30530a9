/*
 * Shows a full-width gift popup built from MakeEffectsExtParams and reports its display and button
 * taps through EventTracker4. The action field records which button led to the dismissal, and
 * onDismiss turns it into one Callback call.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.annotation.SuppressLint
import android.content.Context
import com.blankj.utilcode.util.ScreenUtils
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.MakeEffectsExtParams
import kotlinx.android.synthetic.main.dialog_free_gift.view.*
import unnamed.AppPreferences
import unnamed.EventTracker4
import unnamed.FunctionSceneHelper
import unnamed.StringDecoder

@SuppressLint("ViewConstructor")
class FreeGiftDialog(
    context: Context,
    private val params: MakeEffectsExtParams,
    private val callback: Callback) : BaseCenterPopupView(context) {

    interface Callback {
        fun close()
        fun onConfirm()
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_free_gift

    /**
     * Returns the screen width so the popup may span the whole screen.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth()
    }

    // 0：关闭；1：点击设置
    private var action = 0

    /**
     * Any dismissal that did not come through llSet leaves action at 0 and calls close. Any value
     * other than 0 or 1 calls nothing.
     */
    override fun onDismiss() {
        super.onDismiss()
        when(action) {
            0 -> callback.close()
            1 -> callback.onConfirm()
        }
    }

    override fun onShow() {
        super.onShow()
        reportEvent("", remark = StringDecoder.decode(""))
    }

    override fun onCreate() {
        super.onCreate()

        ivClose.setOnClickListener {
            reportEvent(StringDecoder.decode(""))
            dismiss()
        }

        // action is set before dismiss because onDismiss reads it to choose onConfirm over close.
        llSet.setOnClickListener {
            reportEvent(StringDecoder.decode(""))
            action = 1
            dismiss()
        }
    }

    /**
     * The parameter named action shadows the field of the same name, so reporting an event never
     * changes which callback onDismiss picks.
     */
    private fun reportEvent(action: String, category: String = StringDecoder.decode(""), remark: String = StringDecoder.decode("")) {
        EventTracker4.track(
            StringDecoder.decode(""),
            EventTracker4.buildEvent(
                StringDecoder.decode(""),
                category,
                action,
                remark,
                params.objectId,
                gender = AppPreferences.getGender().code,
                biz = params.activityEnter,
                source = FunctionSceneHelper.getSceneLabel(params.scene)
            ))
    }
}
