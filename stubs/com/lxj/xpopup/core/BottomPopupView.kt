// Stand-in for the XPopup library (com.lxj.xpopup), which no registry here serves:
// a popup whose layout sits at the bottom of the screen, across its width.
package com.lxj.xpopup.core

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout

open class BottomPopupView(context: Context) : BasePopupView(context) {
    init {
        popupContainer.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM
        )
    }
}
