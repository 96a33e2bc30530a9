/*
 * Shows a centered popup where the user picks a reason for displeasure, and tracks events when it
 * opens, closes, when the link text is tapped, when an option is selected and when the user
 * submits. onCreate wires the listeners and then defers filling the radio group with the strings
 * from SpecialEffectsModuleHelper.getBadIdeas(). Every event goes through submitFeedback, which
 * reads MakeResultAct.payload. Every dismissal reports true to the caller's callback.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.MakeResultAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.AppInfoReporter
import unnamed.EventTracker4
import unnamed.FunctionSceneHelper
import com.lxj.xpopup.XPopup
import unnamed.ResultCallback2
import unnamed.StringDecoder

@SuppressLint("ViewConstructor")
internal class CustomerFeedbackDispleasureDialog(context: Context, var scene: FunctionScene, private val callback: ResultCallback2<Boolean>) :
    BaseCenterPopupView(context) {

    companion object Launcher {
        /**
         * Outside taps and the back key are turned off. Within this class, the popup closes only
         * through the close icon or a submit with an option checked.
         */
        fun show(context: Context, scene: FunctionScene, callback: ResultCallback2<Boolean>) {
            XPopup
                .Builder(context)
                .dismissOnTouchOutside(java.lang.Boolean.FALSE)
                .dismissOnBackPressed(java.lang.Boolean.FALSE)
                .asCustom(CustomerFeedbackDispleasureDialog(context, scene, callback))
                .show()
        }
    }


    override fun onCreate() {
        super.onCreate()

        findViewById<TextView>(R.id.tvSubmit).setOnClickListener {
            onSubmitClick(it)
        }

        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            onCloseClick(it)
        }

        // Fires on each change of selection and tracks the chosen text right away, apart from the
        // later submit event. An id of -1 means nothing is checked, so nothing is sent.
        findViewById<RadioGroup>(R.id.radioGroup).setOnCheckedChangeListener { _, _ ->
            if (findViewById<RadioGroup>(R.id.radioGroup).checkedRadioButtonId == -1) {
                return@setOnCheckedChangeListener
            }
            val text = findViewById<RadioGroup>(R.id.radioGroup).findViewById<RadioButton>(
                findViewById<RadioGroup>(R.id.radioGroup).checkedRadioButtonId
            ).text.toString()
            submitFeedback(StringDecoder.decode(""), option = text)
        }

        // Makes the tvMore text a clickable, underlined span that calls onMoreClick.
        SpanUtils.with(findViewById<TextView>(R.id.tvMore)).append(StringDecoder.decode(""))
            .setClickSpan(Color.parseColor(StringDecoder.decode("")), true) {
                onMoreClick(it)
            }.create()

        // Posting runs populateOptions after the group is attached. removeAllViews inside it keeps
        // repeated runs from adding duplicates.
        findViewById<RadioGroup>(R.id.radioGroup).post { populateOptions() }
    }


    override fun onShow() {
        super.onShow()
        submitFeedback("", StringDecoder.decode(""))
    }


    private fun onCloseClick(@Suppress("UNUSED_PARAMETER") view: View) {
        submitFeedback(StringDecoder.decode(""))
        dismiss()
    }


    private fun onMoreClick(@Suppress("UNUSED_PARAMETER") view: View) {
        submitFeedback(StringDecoder.decode(""))
        AppInfoReporter.reportAppVersion(context)
    }



    private fun populateOptions() {
        val options = SpecialEffectsModuleHelper.getBadIdeas()
        findViewById<RadioGroup>(R.id.radioGroup).removeAllViews()
        // An empty list leaves the group empty. Submit then always takes the no-selection toast
        // path.
        options.forEach {
            addOption(it)
        }
    }


    private fun addOption(text: String) {
        // Inflating with the group as parent but attach=false gives RadioGroup layout params
        // without adding the view twice. If the root is not a RadioButton, its text stays unset,
        // but it is still added.
        val logos = LayoutInflater.from(context).inflate(R.layout.layout_customer_feedback_displeasure_radiobutton, findViewById<RadioGroup>(R.id.radioGroup), false)
        val button = logos as? RadioButton
        button?.text = text
        findViewById<RadioGroup>(R.id.radioGroup).addView(logos)
    }


    /**
     * Sends one tracking event built from the type, text and option plus the current material's
     * videoNo, name and the scene label.
     */
    private fun submitFeedback(type: String, text: String = StringDecoder.decode(""), option: String = "") {
        // Nothing is tracked when there is no payload or its content is not a MaterialBean.
        val scrambledScene = MakeResultAct.payload ?: return
        val ethics = scrambledScene.content as? MaterialBean ?: return
        val platform = scrambledScene.label

        EventTracker4.track(
            StringDecoder.decode(""), EventTracker4.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                type,
                text,
                platform,
                videoNo = ethics.videoNo.orEmpty(),
                scene = FunctionSceneHelper.getSceneLabel(scene),
                resName = ethics.name.orEmpty(),
                option = option
            )
        )
    }



    override fun getImplLayoutId(): Int {
        return R.layout.dialog_customer_feedback_displeasure
    }

    private fun onSubmitClick(@Suppress("UNUSED_PARAMETER") view: View) {
        val currentGroupCheckedButtonId = findViewById<RadioGroup>(R.id.radioGroup).checkedRadioButtonId
        // -1 means no option is checked. A toast is shown and the popup stays open.
        if (currentGroupCheckedButtonId == -1) {
            ToastUtils.showShort(StringDecoder.decode(""))
            return
        }
        val checkedButton = findViewById<RadioGroup>(R.id.radioGroup).findViewById<RadioButton>(currentGroupCheckedButtonId)
        val text = checkedButton.text.toString()
        submitFeedback(StringDecoder.decode(""), option = text)
        ToastUtils.showShort(StringDecoder.decode(""))
        dismiss()
    }

    override fun onDismiss() {
        super.onDismiss()
        // Runs on every close path, close icon or submit alike, so the callback cannot tell them
        // apart.
        callback.call(java.lang.Boolean.TRUE)
    }
}
