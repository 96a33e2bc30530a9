/*
 * Serializable keyword record pairing a numeric id with its text wd.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

import java.io.Serializable

@Keep
class KeyWordsBean : Serializable {
    var id: Int = 0
    var wd: String = ""
}
