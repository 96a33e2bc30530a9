// Stand-in for the XPopup library (com.lxj.xpopup), which no registry here serves:
// a popup whose layout fills the whole screen.
package com.lxj.xpopup.impl

import android.content.Context
import android.widget.FrameLayout
import com.lxj.xpopup.core.BasePopupView

open class FullScreenPopupView(context: Context) : BasePopupView(context) {
    init {
        popupContainer.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
        )
    }
}
