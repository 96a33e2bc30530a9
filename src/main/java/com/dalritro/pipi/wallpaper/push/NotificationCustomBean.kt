/*
 * Gson target for a custom push payload, adding layout, text, class and extra fields to those
 * inherited from JpushCustomBean.
 */
package com.dalritro.pipi.wallpaper.push

import androidx.annotation.Keep

import com.brimelor.wallpaper.base.bean.PageTag

/**
 * Keeps the fields from being renamed or stripped by code shrinking, so Gson reflection still
 * matches the JSON keys.
 */
@Keep
class NotificationCustomBean : JpushCustomBean() {
    var layoutType: Int = 0
    var copywritingContent: String = ""
    var className: String = ""
    var extra: String = ""

    fun getTargetPage_2(): PageTag {
        if (targetPage == 1) {
            return PageTag("")
        }
        return PageTag("")
    }
}
