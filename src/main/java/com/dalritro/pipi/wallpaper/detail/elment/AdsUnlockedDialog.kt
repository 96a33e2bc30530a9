/*
 * Shows a bottom popup after an ad unlock with close and set buttons, logs an event when shown and
 * on each tap, and turns the way it was dismissed into exactly one callback. A tap only records a
 * state and dismisses; onDismiss reads that state to call onClose or onConfirm.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout

import com.brimelor.wallpaper.base.dialog.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.MakeEffectsExtParams

import unnamed.AppPreferences
import unnamed.EventTracker4
import unnamed.FunctionSceneHelper
import unnamed.StringDecoder

@SuppressLint("ViewConstructor")
class AdsUnlockedDialog(context: Context, private val params: MakeEffectsExtParams, private val callback: UnlockCallback) : BaseBottomPopupView(context) {
    /**
     * Only the llSet button sets 1; the close button and any other dismissal keep 0 and end in
     * onClose.
     */
    private var clickState = 0 // 0:关闭, 1:去设置

    private fun trackEvent(
        sceneBtnName: String,
        sceneName: String = StringDecoder.decode(""),
        actionType: String = StringDecoder.decode("")
    ) {
        // Every event carries the params' objectId as entry, activityEnter as templateId and the
        // label of the params scene.
        val objectId = params.objectId
        val activityEnter = params.activityEnter
        val functionId = FunctionSceneHelper.getSceneLabel(params.scene)
        val gender = AppPreferences.getGender().code
        EventTracker4.track(
            StringDecoder.decode(""),
            EventTracker4.buildEvent(
                StringDecoder.decode(""), userBtnEvt = sceneBtnName, btnName = sceneName, jumpToAct = actionType,
                entry = objectId,
                gender = gender,
                templateId = activityEnter,
                functionId = functionId,
            )
        )
    }

    interface UnlockCallback {
        fun onClose()
        fun onConfirm()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_ads_unlocked
    }

    override fun initView() {
        super.initView()
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            trackEvent(StringDecoder.decode(""))
            dismiss()
        }
        findViewById<LinearLayout>(R.id.llSet).setOnClickListener {
            trackEvent(StringDecoder.decode(""))
            // The state must be set before dismiss, because onDismiss reads it to pick onConfirm.
            clickState = 1
            dismiss()
        }
    }

    override fun onShow() {
        super.onShow()
        trackEvent("", actionType = StringDecoder.decode(""))
    }

    override fun onDismiss() {
        super.onDismiss()

        // Callbacks run only after the base class has finished its own dismissal.
        if (clickState == 0) callback.onClose()
        else if (clickState == 1) callback.onConfirm()
    }
}
