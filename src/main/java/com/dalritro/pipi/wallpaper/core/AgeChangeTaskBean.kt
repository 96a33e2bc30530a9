/*
 * Holds an age-change task's result image URL, empty until assigned.
 */
package com.dalritro.pipi.wallpaper.core

import androidx.annotation.Keep

@Keep
class AgeChangeTaskBean {

    /** 结果图 */
    var resultUrl = ""
}
