/*
 * Shows a centered popup confirming a purchase, sized to the screen and opened on the activity
 * held by the given VipPayment. Showing it, and tapping either of its two buttons, sends a
 * tracking event built from the payment's subtitle, position and bean fields. Each button
 * dismisses the popup, and Callback2.close is invoked from onDestroy after the base teardown.
 */
package com.dalritro.pipi.wallpaper.vip.dialog

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import unnamed.AppPreferences
import unnamed.EventTracker4
import unnamed.StringDecoder
import unnamed.VipPayment

class PaySuccessfulDialog(var payTask: VipPayment, var callback: Callback2) : BaseCenterPopupView(payTask.activity) {

    /**
     * Receives a single notification when the popup is destroyed.
     */
    interface Callback2 {
        fun close()
    }

    override fun getImplLayoutId() = R.layout.dialog_pay_successful

    /**
     * Leaves a 64dp margin in total: on a 1080px-wide screen at density 3, 64dp is 192px, so the
     * width is capped at 888px.
     */
    override fun getMaxWidth() = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy, so the caller is notified only once the base teardown has
        // finished.
        callback.close()
    }

    override fun onShow() {
        super.onShow()
        // Null bean fields and a null showGoodsName are sent as "" so every attribute passed to
        // buildEvent is non-null.
        EventTracker4.track(
            eventName = StringDecoder.decode(""),
            params = EventTracker4.buildEvent(
                module = StringDecoder.decode(""),
                page = StringDecoder.decode(""),
                action = StringDecoder.decode(""),
                attr7 = AppPreferences.getGender().code,
                execId = payTask.bean?.execId ?: "",
                attr1 = payTask.subtitle,
                attr3 = payTask.payType.des,
                attr9 = payTask.bean?.extName ?: "",
                attr8 = payTask.product.showGoodsName ?: "",
                position = payTask.position
            )
        )
    }

    override fun initEvent() {
        super.initEvent()
        contentView.findViewById<TextView>(R.id.tvFinish).setOnClickListener { onFinishClicked(it) }
        contentView.findViewById<ImageView>(R.id.imgClose).setOnClickListener { onCloseClicked(it) }
    }

    private fun onCloseClicked(view: View) {
        EventTracker4.track(
            eventName = StringDecoder.decode(""),
            params = EventTracker4.buildEvent(
                module = StringDecoder.decode(""),
                page = StringDecoder.decode(""),
                element = StringDecoder.decode(""),
                action = StringDecoder.decode(""),
                attr1 = payTask.subtitle,
                attr9 = payTask.bean?.extName ?: "",
                position = payTask.position
            )
        )
        // The close and finish paths differ only in the tracked event.
        dismiss()
    }

    private fun onFinishClicked(view: View) {
        EventTracker4.track(
            eventName = StringDecoder.decode(""),
            params = EventTracker4.buildEvent(
                module = StringDecoder.decode(""),
                page = StringDecoder.decode(""),
                element = StringDecoder.decode(""),
                action = StringDecoder.decode(""),
                attr1 = payTask.subtitle,
                attr9 = payTask.bean?.extName ?: "",
                position = payTask.position
            )
        )
        dismiss()
    }
}
