/*
 * Carries one gravity-wallpaper entry. The constructor's type is returned as itemType, so a
 * multi-item adapter can choose its layout. The class also overrides the inherited exec accessors,
 * exposing the id as text and passing vipFeatures through. imageGroup holds the entry's grouped
 * images, and toString lists every field.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

import com.brimelor.base.bean.BaseBean
import com.brimelor.wallpaper.base.bean.AuthorBean

import com.chad.library.adapter.base.entity.MultiItemEntity
import unnamed.StringDecoder

@Keep
class GravityBean(
        var type: Int = 0
) : BaseBean(), MultiItemEntity {

    var id = 0 // 重力壁纸id
    var depth: Int = 0
    var downloadCount: Int = 0
    var likeCount: Int = 0
    var previewImage: String? = null
    var size: Long = 0
    var wallpaperName: String? = null
    var maskAble: Boolean = false
    var fm: Boolean = true
    var sourceType: Int = 0
    var xlist: ArrayList<Float>? = null
    var mb: Boolean = false
    var imageGroup: ArrayList<GravityGroup>? = null // 组图列表
    var vipFeatures: Int = 0

    override val itemType: Int
        get() = type
    /**
     * Turns the Int id into decimal text, so id 42 gives "42".
     */
    override fun getExecId(): String
        = id.toString()
    override fun getExecVipFeatures(): Int
        = vipFeatures
    /**
     * Always null, so no author photo is ever supplied by this bean.
     */
    override fun getExecAuthorPhoto(): AuthorBean?
        = null

    /**
     * Joins decoded labels with all fields, type first and vipFeatures last; lists print through
     * their own toString, and nulls print as "null".
     */
    override fun toString(): String {
        return StringDecoder.decode("") + type + StringDecoder.decode("") + id +
                StringDecoder.decode("") + depth + StringDecoder.decode("") +
                downloadCount + StringDecoder.decode("") + likeCount +
                StringDecoder.decode("") + previewImage + StringDecoder.decode("") +
                size + StringDecoder.decode("") + wallpaperName +
                StringDecoder.decode("") + imageGroup + StringDecoder.decode("") +
                maskAble + StringDecoder.decode("") + sourceType +
                StringDecoder.decode("") + xlist + StringDecoder.decode("") + fm +
                StringDecoder.decode("") + mb + StringDecoder.decode("") + vipFeatures + ")"
    }
}
