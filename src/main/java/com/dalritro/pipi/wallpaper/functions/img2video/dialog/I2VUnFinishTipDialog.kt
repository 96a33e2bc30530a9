/*
 * Shows a centered tip popup that fades in and out and closes only from its confirm view. It logs
 * a show event when its view is built and a click event before dismissing. Callers open it through
 * the companion show, which attaches their dismiss listener and then displays the popup.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.dialog

import android.animation.Animator
import android.content.Context
import android.view.Gravity
import android.view.View

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.DialogI2vUnfinishTipBinding

import razerdp.basepopup.BasePopupWindow

import razerdp.util.animation.AlphaConfig
import razerdp.util.animation.AnimationHelper
import unnamed.Analytics
import unnamed.StringDecoder

/**
 * 描述：转换中提示弹窗
 */
class I2VUnFinishTipDialog(context: Context) : BasePopupWindow(context) {

    /**
     * Outside taps and the back key are both disabled, so the confirm click is the only close path
     * shown here.
     */
    init {
        setOutSideDismiss(false)
        setBackPressEnable(false)
        setPopupGravity(Gravity.CENTER)
        setContentView(R.layout.dialog_i2v_unfinish_tip)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        Analytics.trackShow(StringDecoder.decode(""), StringDecoder.decode(""))
        // Binds to the content view already inflated from the layout set in init, without
        // inflating a second copy.
        val binding = DialogI2vUnfinishTipBinding.bind(contentView)
        binding.confirmView.setOnClickListener {
            Analytics.trackClick(StringDecoder.decode(""), StringDecoder.decode(""))
            dismiss()
        }
    }

    override fun onCreateShowAnimator(offsetX: Int, offsetY: Int): Animator {
        return AnimationHelper.asAnimator()
            .withAlpha(AlphaConfig.IN)
            .toShow()
    }

    override fun onCreateDismissAnimator(): Animator {
        return AnimationHelper.asAnimator()
            .withAlpha(AlphaConfig.OUT)
            .toDismiss()
    }

    companion object {
        fun show(
            context: Context,
            onDismissListener: BasePopupWindow.OnDismissListener
        ) {
            val dialog: BasePopupWindow = I2VUnFinishTipDialog(context)
            // The listener is attached before showing, so it is in place when the confirm click
            // dismisses the popup.
            dialog.setOnDismissListener(onDismissListener)
            dialog.showPopupWindow()
        }
    }
}
