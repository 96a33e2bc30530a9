/*
 * Holds the tracking fields and the item for making an effect. The runtime type of bean decides
 * the feature, and its execVipFeatures value decides the unlock path.
 */
package com.dalritro.pipi.wallpaper.detail

import com.brimelor.wallpaper.base.EventHelper
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.functions.age_change.AgeChangeBean
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangeBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.ExecInfo

class MakeEffectsExtParams : EventHelper() {
    var objectId = ""
    var activityEnter = ""
    var eventType = ""
    var algExpName = ""
    var objectState = ""
    var nicePayType = ""
    var scene = FunctionScene.UNKNOWN
    var bean: ExecInfo? = null

    fun isVideoChange(): Boolean {
        return bean is MaterialBean
    }

    fun isAgeChange(): Boolean {
        return bean is AgeChangeBean
    }

    fun isStyleDesign(): Boolean {
        return bean is HairChangeBean
    }

    /**
     * A value of 1 means VIP unlock and 0 means ad unlock. A null bean or any other value makes
     * both vipUnlock and adUnlock return false.
     */
    fun vipUnlock(): Boolean {
        return bean?.execVipFeatures == 1
    }

    fun adUnlock(): Boolean {
        return bean?.execVipFeatures == 0
    }
}
