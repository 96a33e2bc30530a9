/*
 * Holds a nullable tab list and two flags, both true until changed.
 */
package com.brimelor.wallpaper.base.bean

import androidx.annotation.Keep
import unnamed.StringDecoder

@Keep
class MainTabBean {
    var tabList: ArrayList<MainTab>? = null
    var naturalStatus = true
    var controlAppStyle = true

    override fun toString(): String {
        // Prints only tabList, so the two flags never appear; a null list prints as "null".
        return "${StringDecoder.decode("")}$tabList)"
    }
}
