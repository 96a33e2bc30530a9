/*
 * A centered popup asks the user to agree to the service agreements before paying, and runs the
 * caller's callback when they tap agree. The companion show() builds it through XPopup on an
 * activity, and onCreate wires the click listeners once the base setup is done. Cancel and agree
 * each record a tracking event and dismiss the popup; agree then invokes the callback. The two
 * agreement links join decoded pieces with stored preference values into one payload and hand it
 * to PushMessageDispatcher with the dialog's context.
 */
package com.dalritro.pipi.wallpaper.vip.dialog

import android.app.Activity
import android.content.Context
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import unnamed.AppPreferences
import unnamed.EventTracker4
import com.lxj.xpopup.XPopup
import unnamed.PushMessageDispatcher
import unnamed.StringDecoder

/**
 * 支付时需要确认是否同意服务协议
 */
class MakeSureAgree4PayDialog(
    context: Context,
    callback: () -> Unit
) : BaseCenterPopupView(context) {

    /**
     * Declared as a var, so it can be replaced after construction. The agree listener reads it at
     * click time, so the latest assignment is the one that runs.
     */
    var agreeCallback: () -> Unit = callback

    override fun getMaxWidth(): Int {
        // Caps the width at screen width minus 64dp in total. For example, a 1080px screen at
        // density 3 gives 1080 - 192 = 888px.
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)
    }

    override fun beforeDismiss() {
        super.beforeDismiss()
    }

    override fun onShow() {
        super.onShow()

        // Records one exposure event each time the popup is shown.
        EventTracker4.track(
            StringDecoder.decode(""),
            EventTracker4.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                actionType = StringDecoder.decode("")
            )
        )
    }

    override fun onCreate() {
        super.onCreate()
        // initView is empty here, so all the behaviour comes from initClickListeners. Both run
        // after super.onCreate, so the views are looked up after the base popup's own setup.
        initView()
        initClickListeners()
    }

    override fun initView() {}

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_make_sure_agree_for_pay_dialog
    }

    private fun initClickListeners() {
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            EventTracker4.track(
                StringDecoder.decode(""),
                EventTracker4.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            )
            dismiss()
        }

        findViewById<TextView>(R.id.tvAgree).setOnClickListener {
            EventTracker4.track(
                StringDecoder.decode(""),
                EventTracker4.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            )
            // The popup is dismissed before the callback runs, so whatever the callback starts
            // begins with the popup already closing.
            dismiss()
            agreeCallback.invoke()
        }

        findViewById<TextView>(R.id.tvAgreeVip).setOnClickListener {
            val vipAgreementUrl = StringDecoder.decode("")
            // The payload is built in this order: decoded piece, this preference value, decoded
            // piece, the agreement string, decoded piece.
            val privacyPolicyUrl = AppPreferences.localizedDescription
            PushMessageDispatcher.dispatchPayload(
                context,
                StringDecoder.decode("") + privacyPolicyUrl + StringDecoder.decode("") + vipAgreementUrl + StringDecoder.decode("")
            )
        }

        findViewById<TextView>(R.id.tvAgreeAuto).setOnClickListener {
            val autoAgreementUrl = StringDecoder.decode("")
            // Built the same way as the other link, but with the preference's localizedName and a
            // different agreement string.
            val serviceAgreementUrl = AppPreferences.localizedName
            PushMessageDispatcher.dispatchPayload(
                context,
                StringDecoder.decode("") + serviceAgreementUrl + StringDecoder.decode("") + autoAgreementUrl + StringDecoder.decode("")
            )
        }
    }

    companion object {
        fun show(
            activity: Activity,
            callback: () -> Unit
        ) {
            // The same activity serves as the context for both the XPopup builder and the dialog.
            XPopup
                .Builder(activity).asCustom(
                    MakeSureAgree4PayDialog(
                        activity,
                        callback
                    )
                ).show()
        }
    }
}
