/*
 * Shows a centred feedback popup after a save, which asks whether the user is satisfied and
 * reports the answer through callbacks. The companion show builds it with outside-touch and
 * back-key dismissal turned off, so it closes only through its own controls. Each path follows the
 * same order: record a tracking event, run its callback, then dismiss. The close button reuses
 * onBackPressed, so both close routes send the same event and the same dismiss callback. Every
 * tracking event takes its material data from MakeResultAct.payload.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.MakeResultAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import kotlinx.android.synthetic.main.dialog_save_success_customer_feedback.view.*
import unnamed.EventTracker4
import unnamed.FunctionSceneHelper
import com.lxj.xpopup.XPopup
import unnamed.ResultCallback2
import unnamed.StringDecoder

/**
 * When true, the success icon is shown and onShow reports a different entrance value.
 */
@SuppressLint("ViewConstructor")
class SaveSuccessCustomerFeedbackDialog(
    context: Context,
    private val showSuccessIcon: Boolean, // 显示成功图标
    private val scene: FunctionScene,
    private val satisfactionCallback: ResultCallback2<Boolean>,
    private val dismissCallback: ResultCallback2<Boolean>,
) : BaseCenterPopupView(context) {

    companion object {
        fun show(
            context: Context,
            showSuccessIcon: Boolean,
            scene: FunctionScene,
            satisfactionCallback: ResultCallback2<Boolean>,
            dismissCallback: ResultCallback2<Boolean>,
        ) {
            // The popup can't be closed by an outside tap or the system back key.
            XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(
                    SaveSuccessCustomerFeedbackDialog(
                        context,
                        showSuccessIcon,
                        scene,
                        satisfactionCallback,
                        dismissCallback
                    )
                )
                .show()
        }
    }

    //上报当前制作结果素材的埋点
    private fun trackEvent(
        action: String,
        actionResult: String = StringDecoder.decode(""),
        extra: String = ""
    ) {
        // The event is skipped silently when there is no payload or its content isn't a
        // MaterialBean.
        val makeResult = MakeResultAct.payload ?: return
        val bean = makeResult.content as? MaterialBean ?: return
        // A null videoNo or name below is sent as an empty string, not dropped.
        val source = makeResult.label
        EventTracker4.track(
            StringDecoder.decode(""),
            EventTracker4.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                action,
                actionResult,
                source,
                resourceId = bean.videoNo ?: "",
                scene = FunctionSceneHelper.getSceneLabel(scene),
                extra = extra,
                resourceName = bean.name ?: ""
            )
        )
    }

    private fun onCloseClick(view: View) {
        // Closing goes through onBackPressed so the tracking and dismissCallback are the same on
        // both close routes.
        onBackPressed()
    }

    private fun onDispleasureClick(view: View) {
        trackEvent(StringDecoder.decode(""))
        // The icons are set to the chosen state just before the dialog is dismissed.
        ivSatisfy.setImageResource(R.mipmap.ic_feedback_unselect)
        ivDispleasure.setImageResource(R.mipmap.ic_feedback_select)
        // false means the user is not satisfied; onSatisfyClick sends true.
        satisfactionCallback.call(false)
        dismiss()
    }

    private fun onSatisfyClick(view: View) {
        trackEvent(StringDecoder.decode(""))
        ivSatisfy.setImageResource(R.mipmap.ic_feedback_select)
        ivDispleasure.setImageResource(R.mipmap.ic_feedback_unselect)
        satisfactionCallback.call(true)
        dismiss()
    }

    /**
     * Always returns true, marking the back action as handled here.
     */
    override fun onBackPressed(): Boolean {
        trackEvent(StringDecoder.decode(""))
        // dismissCallback gets true on each close that isn't a satisfaction choice.
        dismissCallback.call(true)
        dismiss()
        return true
    }

    override fun onShow() {
        super.onShow()
        val actionResult = StringDecoder.decode("")
        // The entrance value sent as extra depends on whether the success icon is shown.
        val entrance = StringDecoder.decode(
            if (showSuccessIcon) {
                ""
            } else {
                ""
            }
        )
        trackEvent("", actionResult, entrance)
    }

    override fun onCreate() {
        super.onCreate()
        ivClose.setOnClickListener {
            onCloseClick(it)
        }
        clDispleasure.setOnClickListener {
            onDispleasureClick(it)
        }
        clSatisfy.setOnClickListener {
            onSatisfyClick(it)
        }
        // The icon is GONE rather than INVISIBLE, so it takes up no layout space when hidden.
        ivSuccess.visibility = if (showSuccessIcon) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_save_success_customer_feedback

}
