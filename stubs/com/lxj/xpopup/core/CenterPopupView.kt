// Stand-in for the XPopup library (com.lxj.xpopup), which no registry here serves:
// a popup whose layout sits in the middle of the screen.
package com.lxj.xpopup.core

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout

open class CenterPopupView(context: Context) : BasePopupView(context) {
    init {
        popupContainer.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER
        )
    }
}
