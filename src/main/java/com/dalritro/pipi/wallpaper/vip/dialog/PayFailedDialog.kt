/*
 * Shows a payment-failure popup for a VipPayment and reports the user's choice through Callback2
 * after the popup closes. The retry button sets payResult to 1 and dismisses, while the close icon
 * only dismisses. onDismiss then chooses onConfirm or close from that flag, so any dismissal
 * without a retry tap ends in close. The exposure event and the click events carry details taken
 * from payTask: the gender code, the bean's exec id and ext name, the subtitle, the pay type, the
 * goods name and the position.
 */
package com.dalritro.pipi.wallpaper.vip.dialog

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

/**
 * 支付失败弹窗
 */
class PayFailedDialog(
    var payTask: VipPayment,
    var callback: Callback2 ) : BaseCenterPopupView(payTask.activity) {

    // 点击重试后为 1，关闭弹窗时据此选择回调
    private var payResult = 0

    /**
     * Same width rule as the other popup: screen width minus 64dp, for example 888px on a 1080px
     * screen at density 3.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)
    }

    override fun onDismiss() {
        super.onDismiss()
        // The flag is read only here, so the retry listener must set it before calling dismiss()
        // for onConfirm to be chosen.
        if (payResult == 1) {
            callback.onConfirm()
        } else {
            callback.close()
        }
    }

    override fun onShow() {
        super.onShow()

        // The gender code is read when the popup is shown and sent as pageId. The retry listener
        // reads it again at click time.
        val sex = AppPreferences.getGender().getCode()
        // A null bean or a missing goods name is sent as an empty string, so the event is still
        // recorded.
        EventTracker4.track(
            StringDecoder.decode(""),
            EventTracker4.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                actionType = StringDecoder.decode(""),
                pageId = sex,
                pageKey = payTask.bean?.getExecId() ?: "",
                pageText = payTask.subtitle,
                pageValue = payTask.payType.des,
                content = payTask.product.showGoodsName ?: "",
                fromAction = payTask.bean?.getExtName() ?: "",
                exposureIndex = payTask.position,
            )
        )
    }

    override fun onCreate() {
        super.onCreate()
        // Views are looked up from contentView after super.onCreate has run.
        contentView.findViewById<TextView>(R.id.tvRetain).setOnClickListener {
            EventTracker4.track(
                StringDecoder.decode(""),
                EventTracker4.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    pageId = AppPreferences.getGender().getCode(),
                    pageKey = payTask.bean?.getExecId() ?: "",
                    pageText = payTask.subtitle,
                    pageValue = payTask.payType.des,
                    content = payTask.product.showGoodsName ?: "",
                    fromAction = payTask.bean?.getExtName() ?: "",
                    exposureIndex = payTask.position,
                )
            )
            payResult = 1
            dismiss()
        }
        contentView.findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            // The close event carries fewer fields than the retry event: only the subtitle, the
            // ext name and the position.
            EventTracker4.track(
                StringDecoder.decode(""),
                EventTracker4.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    pageText = payTask.subtitle,
                    fromAction = payTask.bean?.getExtName() ?: "",
                    exposureIndex = payTask.position,
                )
            )
            dismiss()
        }
    }

    /**
     * onDismiss calls exactly one of these methods each time it runs. onConfirm means the user
     * tapped retry.
     */
    interface Callback2 {
        fun close()

        fun onConfirm()
    }

    /**
     * Supplies the layout whose views tvRetain and imgClose are looked up in onCreate.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_pay_failed
    }
}
