/*
 * Centered popup built on BasePopupWindow that fades in and out through alpha animations. Outside
 * taps and the back key cannot close it, so it stays open until code dismisses it. The companion
 * show() builds and displays one in a single call and can attach a dismiss listener.
 */
package com.luck.picture.lib.dialog

import android.animation.Animator
import android.content.Context
import android.view.Gravity
import com.luck.picture.lib.R
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AlphaConfig
import razerdp.util.animation.AnimationHelper

class I2VIdentifyingDialog(context: Context) : BasePopupWindow(context) {
    companion object {
        fun show(context: Context, listener: BasePopupWindow.OnDismissListener? = null) {
            I2VIdentifyingDialog(context).apply {
                // A null listener skips this call and leaves the popup's default dismiss handling
                // as it is.
                listener?.let {
                    setOnDismissListener(listener)
                }
            }.showPopupWindow()
        }
    }

    init {
        this.setPopupGravity(
            Gravity.CENTER
        )
        this.setOutSideDismiss(false)
        this.setBackPressEnable(false)
        this.setContentView(
            R.layout.dialog_i2v_identifying
        )
    }

    override fun onCreateShowAnimator(lastWidth: Int, lastHeight: Int): Animator {
        return AnimationHelper.asAnimator()
            .withAlpha(AlphaConfig.IN)
            .toShow()
    }

    override fun onCreateDismissAnimator(): Animator {
        return AnimationHelper.asAnimator()
            .withAlpha(AlphaConfig.OUT)
            .toDismiss()
    }
}
