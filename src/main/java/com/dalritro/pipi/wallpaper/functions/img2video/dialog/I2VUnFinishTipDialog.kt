package com.dalritro.pipi.wallpaper.functions.img2video.dialog

import android.animation.Animator
import android.content.Context
import android.view.Gravity
import android.view.View

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.DialogI2vUnfinishTipBinding

import razerdp.basepopup.BasePopupWindow

import unnamed.AnimationFactory
import unnamed.AnimationType
import unnamed.Analytics
import unnamed.StringDecoder

/**
 * 描述：转换中提示弹窗
 */
class I2VUnFinishTipDialog(context: Context) : BasePopupWindow(context) {

    init {
        嚫垜嚫曓渆嚫嚫曓垜(false)
        嚫嚫曓曓(false)
        嚫嚫垜曓垜渆垜嚫垜曓(Gravity.CENTER)
        嚫嚫渆曓渆嚫渆垜曓曓(R.layout.dialog_i2v_unfinish_tip)
    }

    override fun 垜嚫曓渆渆(contentView: View) {
        super.垜嚫曓渆渆(contentView)
        Analytics.trackShow(StringDecoder.decode(""), StringDecoder.decode(""))
        val binding = DialogI2vUnfinishTipBinding.bind(contentView)
        binding.confirmView.setOnClickListener {
            Analytics.trackClick(StringDecoder.decode(""), StringDecoder.decode(""))
            渆垜嚫曓嚫()
        }
    }

    override fun 垜曓垜曓嚫渆渆垜(offsetX: Int, offsetY: Int): Animator {
        return AnimationFactory.get()
            .create(AnimationType.DEFAULT)
            .showAnimator()
    }

    override fun 曓垜垜曓垜曓嚫渆垜(): Animator {
        return AnimationFactory.get()
            .create(AnimationType.DEFAULT)
            .dismissAnimator()
    }

    companion object {
        fun show(
            context: Context,
            onDismissListener: BasePopupWindow.u579cu6e06u579cu56ab
        ) {
            val dialog: BasePopupWindow = I2VUnFinishTipDialog(context)
            dialog.曓曓垜垜曓(onDismissListener)
            dialog.垜曓嚫渆渆渆渆()
        }
    }
}
