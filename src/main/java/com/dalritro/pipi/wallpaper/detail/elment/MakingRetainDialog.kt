/*
 * A centered popup asks whether to leave while content is still being made. Showing it and tapping
 * either button each report a tracking event through reportDialogEvent, which combines the
 * constructor's scenes with the material currently held by EffectsDetailAct. Only the exit button
 * calls resultCallback, passing true; the retain button just dismisses, so the caller hears
 * nothing when the user stays.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.enum_class.BusinessScene
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import unnamed.ResultCallback2
import unnamed.EventTracker4
import unnamed.FunctionSceneHelper
import unnamed.StringDecoder

/**
 * 功能描述：制作中退出弹窗
 */
@SuppressLint("ViewConstructor")
class MakingRetainDialog(
    context: Context,
    private val functionScene: FunctionScene,
    private val businessScene: BusinessScene,
    private val resultCallback: ResultCallback2<Boolean>,
) : BaseCenterPopupView(context) {

    override fun onShow() {
        super.onShow()
        // The show event passes both click and source positionally, overriding the source default
        // that button events keep.
        reportDialogEvent(StringDecoder.decode(""), StringDecoder.decode(""))
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvExit).setOnClickListener {
            reportDialogEvent(StringDecoder.decode(""))
            // The callback runs before dismiss, while the dialog is still attached.
            resultCallback.call(true)
            dismiss()
        }
        findViewById<TextView>(R.id.tvRetain).setOnClickListener {
            reportDialogEvent(StringDecoder.decode(""))
            dismiss()
        }
    }

    /**
     * This layout must contain tvExit and tvRetain, which onCreate looks up by id.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_making_retain
    }

    /**
     * 弹窗事件上报
     */
    private fun reportDialogEvent(
        click: String = "",
        source: String = StringDecoder.decode(""),
        position: String = "",
        taskState: String = "",
        text: String = "",
    ) {
        // The material may be null, in which case the category name falls back to an empty string
        // below.
        val materialListBean =
            EffectsDetailAct.materialListBean
        val trigger =
            EventTracker4.buildEvent(
                StringDecoder.decode(""),
                if (businessScene == BusinessScene.FIRST_MAKE_GUIDE) {
                    StringDecoder.decode("")
                } else {
                    StringDecoder.decode("")
                },
                click,
                source,
                materialListBean?.category?.categoryName ?: "",
                position,
                taskState = taskState,
                sceneName = FunctionSceneHelper.getSceneLabel(functionScene),
                buttonText = text,
                sceneType = FunctionSceneHelper.dualFaceFlag(functionScene)
            )
        // The built event is sent only here, so each call reports exactly one event.
        EventTracker4.track(StringDecoder.decode(""), trigger)
    }
}
