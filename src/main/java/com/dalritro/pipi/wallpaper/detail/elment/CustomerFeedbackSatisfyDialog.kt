/*
 * Shows a centered satisfaction survey popup whose answer options come from
 * SpecialEffectsModuleHelper.getGoodIdeas() and are added as radio buttons once setup is done.
 * Showing the popup, changing the selection, submitting, closing and tapping the more link each
 * send a tracking event through reportFeedback, which reads the current result from
 * MakeResultAct.payload. Submit needs a checked option, and every dismissal ends in
 * callback.call(true), whichever button caused it.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.widget.RadioButton
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.MakeResultAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import kotlinx.android.synthetic.main.dialog_customer_feedback_satisfy.view.*
import unnamed.AppInfoReporter
import unnamed.EventTracker4
import unnamed.FunctionSceneHelper
import com.lxj.xpopup.XPopup
import unnamed.ResultCallback2
import unnamed.StringDecoder

/**
 * 用户反馈满意度
 */
@SuppressLint("ViewConstructor")
class CustomerFeedbackSatisfyDialog(
    context: Context,
    var scene: FunctionScene,
    private val callback: ResultCallback2<Boolean>) : BaseCenterPopupView(context) {

    /**
     * Builds the popup with back press and outside touches turned off, so the user cannot leave it
     * that way and must use submit or close.
     */
    companion object Launcher {
        fun show(context: Context, scene: FunctionScene, callback: ResultCallback2<Boolean>) {
            XPopup.Builder(context)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(CustomerFeedbackSatisfyDialog(context, scene, callback))
                .show()
        }
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_customer_feedback_satisfy

    /**
     * Runs on every dismissal, so the callback receives true whether the user submitted or closed.
     */
    override fun onDismiss() {
        super.onDismiss()
        callback.call(true)
    }

    override fun onShow() {
        super.onShow()
        reportFeedback("", StringDecoder.decode(""))
    }

    override fun onCreate() {
        super.onCreate()

        tvSubmit.setOnClickListener {
            onSubmitClicked()
        }
        ivClose.setOnClickListener {
            onCloseClicked()
        }

        // Each new selection is reported at once, before any submit.
        radioGroup.setOnCheckedChangeListener { _, _ -> onRadioChecked() }

        SpanUtils.with(tvMore)
            .append(StringDecoder.decode(""))
            .setClickSpan(Color.parseColor(StringDecoder.decode("")), true) {
                onMoreClicked()
            }
            .create()

        // Posted to run after the current setup pass. removeAllViews drops any buttons the layout
        // file already holds, so the group shows only the fetched options.
        radioGroup.post {
            val options = SpecialEffectsModuleHelper.getGoodIdeas()
            radioGroup.removeAllViews()
            for (option in options) {
                addOption(option)
            }
        }
    }

    private fun onRadioChecked() {
        val checkedId = radioGroup.checkedRadioButtonId
        // -1 is the RadioGroup value for no checked button, for example after clearCheck, and
        // nothing is reported then.
        if (checkedId == -1) return

        val radioButton = radioGroup.findViewById<RadioButton>(checkedId)
        val text = radioButton.text.toString()

        reportFeedback(StringDecoder.decode(""), remark = text)
    }

    private fun onSubmitClicked() {
        val checkedId = radioGroup.checkedRadioButtonId
        // With nothing checked the popup stays open and only a toast is shown.
        if (checkedId == -1) {
            ToastUtils.showShort(StringDecoder.decode(""))
            return
        }

        val radioButton = radioGroup.findViewById<RadioButton>(checkedId)
        val text = radioButton.text.toString()

        // The same option text is reported again here as the submitted choice, although
        // onRadioChecked already sent it when it was picked.
        reportFeedback(StringDecoder.decode(""), remark = text)

        ToastUtils.showShort(StringDecoder.decode(""))
        dismiss()
    }

    private fun onCloseClicked() {
        reportFeedback(StringDecoder.decode(""))
        dismiss()
    }

    private fun onMoreClicked() {
        reportFeedback(StringDecoder.decode(""))
        // The popup is not dismissed here.
        AppInfoReporter.reportAppVersion(context)
    }

    private fun addOption(text: String) {
        // Inflates with attachToRoot false so the RadioGroup's layout params apply, then adds the
        // view itself. The text is set only when the layout's root view is a RadioButton.
        val view = LayoutInflater
            .from(context)
            .inflate(R.layout.layout_customer_feedback_satisfy_radiobutton,
                radioGroup, false)

        if (view is RadioButton) {
            view.text = text
        }

        radioGroup.addView(view)
    }

    private fun reportFeedback(action: String, category: String = StringDecoder.decode(""), remark: String = "") {
        // No event is sent unless a payload exists and its content is a MaterialBean. A missing
        // videoNo or name is sent as an empty field.
        val payload = MakeResultAct.payload ?: return
        val content = payload.content as? MaterialBean ?: return
        EventTracker4.track(
            StringDecoder.decode(""),
            EventTracker4.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                action,
                category,
                payload.label,
                biz = content.videoNo ?: "",
                source = FunctionSceneHelper.getSceneLabel(scene),
                remark = remark,
                obj_dsc2 = content.name ?: "",
            )
        )
    }
}
