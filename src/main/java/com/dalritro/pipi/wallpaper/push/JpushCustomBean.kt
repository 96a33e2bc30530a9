package com.dalritro.pipi.wallpaper.push

import androidx.annotation.Keep

/** The common part of a custom push message (JSON): where a tap leads and how the notification looks. */
@Keep
open class JpushCustomBean {
    /** 1: the main screen */
    var targetPage: Int = 0
    var backgroundColor: String = ""
    var backgroundImage: String = ""
    var imageArrList: List<String> = emptyList()
}
