/*
 * Serializable group of landing elements with its code, name and image; elementTotal is stored
 * separately, not computed from elements.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

import java.io.Serializable

@Keep
class LandingElementGroupBean : Serializable {
    var elementTotal: Int = 0
    var elements: ArrayList<LandingElementBean> = arrayListOf()
    var groupCode: String? = null
    var groupName: String? = null
    var imgUrl: String? = null
}
