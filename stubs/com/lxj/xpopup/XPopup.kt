// Stand-in for the XPopup library (com.lxj.xpopup), which no registry here serves:
// XPopup.Builder collects the popup settings the app uses and hands them to the popup.
package com.lxj.xpopup

import android.content.Context
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation

class XPopup {
    class Builder(@Suppress("UNUSED_PARAMETER") context: Context) {
        private var dismissOnBackPressed = true
        private var dismissOnTouchOutside = true
        private var hasShadowBg = true
        private var popupAnimation: PopupAnimation? = null
        private var destroyOnDismiss = false
        private var offsetY = 0

        fun dismissOnBackPressed(value: Boolean) = apply { dismissOnBackPressed = value }
        fun dismissOnTouchOutside(value: Boolean) = apply { dismissOnTouchOutside = value }
        fun hasShadowBg(value: Boolean) = apply { hasShadowBg = value }
        fun popupAnimation(value: PopupAnimation) = apply { popupAnimation = value }
        fun isDestroyOnDismiss(value: Boolean) = apply { destroyOnDismiss = value }
        fun offsetY(value: Int) = apply { offsetY = value }

        /** Applies the settings to the popup; show() it to bring it up. */
        fun asCustom(popupView: BasePopupView?): BasePopupView {
            val popup = requireNotNull(popupView) { "no popup to show" }
            popup.dismissOnBackPressed = dismissOnBackPressed
            popup.dismissOnTouchOutside = dismissOnTouchOutside
            popup.hasShadowBg = hasShadowBg
            popup.popupAnimation = popupAnimation
            popup.destroyOnDismiss = destroyOnDismiss
            popup.offsetY = offsetY
            return popup
        }
    }
}
