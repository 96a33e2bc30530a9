package com.luck.picture.lib.dialog

import android.animation.Animator
import android.content.Context
import android.view.Gravity
import com.luck.picture.lib.R
import razerdp.basepopup.BasePopupWindow
import unnamed.AnimationFactory
import unnamed.AnimationType

class I2VIdentifyingDialog(context: Context) : BasePopupWindow(context) {
    companion object {
        fun show(context: Context, listener: BasePopupWindow.u579cu6e06u579cu56ab? = null) {
            I2VIdentifyingDialog(context).apply {
                listener?.let {
                    曓曓垜垜曓(listener)
                }
            }.垜曓嚫渆渆渆渆()
        }
    }

    init {
        this.嚫嚫垜曓垜渆垜嚫垜曓(
            Gravity.CENTER
        )
        this.嚫垜嚫曓渆嚫嚫曓垜(false)
        this.嚫嚫曓曓(false)
        this.嚫嚫渆曓渆嚫渆垜曓曓(
            R.layout.dialog_i2v_identifying
        )
    }

    override fun 垜曓垜曓嚫渆渆垜(lastWidth: Int, lastHeight: Int): Animator {
        return AnimationFactory.getInstance()
            .create(AnimationType.FADE).showAnimator()
    }

    override fun 曓垜垜曓垜曓嚫渆垜(): Animator {
        return AnimationFactory.getInstance()
            .create(AnimationType.FADE).dismissAnimator()
    }
}
