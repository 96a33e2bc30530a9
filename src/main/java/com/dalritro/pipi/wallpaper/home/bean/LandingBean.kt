/*
 * Carries one landing wallpaper entry for a multi-type list, exposing its id, VIP features and
 * layout type through the BaseBean and MultiItemEntity hooks.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

import com.brimelor.base.bean.BaseBean
import com.brimelor.wallpaper.base.bean.AuthorBean

import com.chad.library.adapter.base.entity.MultiItemEntity
import unnamed.StringDecoder

/**
 * The constructor's type becomes itemType, so the adapter chooses the row layout from it; it
 * defaults to 0.
 */
@Keep
class LandingBean(
    var type: Int = 0
):BaseBean(), MultiItemEntity{
    var auhor: String? = null
    var downloadCount: Int = 0
    var elementGroup: ArrayList<LandingElementGroupBean> = arrayListOf()
    var id: Int = 0
    var likeCount: Int = 0
    var previewImage: String? = null
    var sourceImage: String? = null
    var size: Int = 0
    var vipFeatures: Int = 0
    var wallpaperName: String? = null
    var userMake: Boolean = false
    var make: Boolean = false
        private set

    override val itemType: Int get() {
        return type
    }

    /**
     * Returns the numeric id as text, e.g. 42 gives "42".
     */
    override fun getExecId(): String {
        return id.toString()
    }

    /**
     * Always null; no author photo is carried here.
     */
    override fun getExecAuthorPhoto(): AuthorBean? {
        return null
    }

    override fun getExecVipFeatures(): Int {
        return vipFeatures
    }

    /**
     * Joins every field after a decoded label, type first, then the rest in declaration order,
     * ending with ")".
     */
    override fun toString(): String {
        return StringDecoder.decode("") + type + StringDecoder.decode("") + auhor +
                StringDecoder.decode("") + downloadCount +
                StringDecoder.decode("") + elementGroup + StringDecoder.decode("") + id +
                StringDecoder.decode("") + likeCount + StringDecoder.decode("") +
                previewImage + StringDecoder.decode("") + sourceImage +
                StringDecoder.decode("") + size + StringDecoder.decode("") + vipFeatures +
                StringDecoder.decode("") + wallpaperName +
                StringDecoder.decode("") + userMake + StringDecoder.decode("") + make + ")"
    }
}
