/*
 * Shows a full-screen guide that animates a finger over a set button and tracks how the user
 * leaves it. The companion keeps a persisted flag through SPUtils: isShown reads a boolean that
 * defaults to false, and onShow calls markShown to store true once the guide appears. Tapping set
 * marks closeState as 1 before dismissing, so onDismiss sends the manual-close event only when the
 * guide was closed some other way. The listener is told of the set action after the dismiss call.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.content.Context
import android.view.View
import android.view.animation.AnimationUtils
import com.blankj.utilcode.util.SPUtils
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import kotlinx.android.synthetic.main.dialog_effects_guide.view.*
import unnamed.EventTracker4
import unnamed.StringDecoder

//动作效果指引弹窗
class EffectsGuideDialog(
    context: Context,
    var bean: MaterialBean,
    private var listener: GuideSetListener
) : BaseFullScreenPopupView(context) {
    companion object {
        private val shownKey = StringDecoder.decode("")

        fun isShown(): Boolean {
            // Returns false until a true value has been stored for the decoded key.
            return SPUtils.getInstance().getBoolean(StringDecoder.decode(""), false)
        }

        fun markShown(){
            SPUtils.getInstance().put(StringDecoder.decode(""),true)
        }
    }

    interface GuideSetListener {
        fun onSet(bean: MaterialBean)
    }

    /**
     * onDismiss reads this to choose which exit was taken, so it must be set before dismiss.
     */
    var closeState = 0 //0：手动关闭  1：设置

    private fun onSetClick(view: View) {
        EventTracker4.track(
            StringDecoder.decode(""),
            EventTracker4.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                resourceId = "${bean.materialId}",
                resourceName = "${bean.name}",
                performType = bean.faceType
            )
        )
        // This has to come before dismiss so onDismiss sees state 1 and skips the manual-close
        // event.
        closeState = 1
        dismiss()
        // The listener runs after dismiss has been called, with the same bean the guide showed.
        listener.onSet(bean)
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    override fun onDismiss() {
        super.onDismiss()
        // Only state 0, the default, sends the close event; any exit except the set button keeps
        // it at 0.
        if (closeState == 0){
            EventTracker4.track(
                StringDecoder.decode(""),
                EventTracker4.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    resourceId = "${bean.materialId}",
                    resourceName = "${bean.name}",
                    performType = bean.faceType
                )
            )
        }
    }

    override fun onShow() {
        super.onShow()
        EventTracker4.track(
            StringDecoder.decode(""),
            EventTracker4.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                actionResult = StringDecoder.decode(""),
                resourceId = "${bean.materialId}",
                resourceName = "${bean.name}",
                performType = bean.faceType
            )
        )
        // The flag is stored when the guide is shown, not when it is closed or used.
        markShown()
    }

    override fun onCreate() {
        super.onCreate()
        val animation = AnimationUtils.loadAnimation(context, R.anim.anim_effects_guide_dialog_finger)
        imgFinger.startAnimation(animation)
        tvSet.setOnClickListener {
            onSetClick(it)
        }
        // A tap anywhere on the root closes the guide as a manual close.
        vRoot.setOnClickListener {
            onCloseClick(it)
        }
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_effects_guide

}
