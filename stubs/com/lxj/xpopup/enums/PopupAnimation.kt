// Stand-in for the XPopup library (com.lxj.xpopup), which no registry here serves:
// the popup animations the app asks for.
package com.lxj.xpopup.enums

enum class PopupAnimation {
    NoAnimation
}
