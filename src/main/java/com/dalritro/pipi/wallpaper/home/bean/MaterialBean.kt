/*
 * Describes one material (video, thumbnail, VIP status, face-swap and mix layout data) for a
 * single-layout list, and resolves mix URLs from layoutInfos.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

import com.brimelor.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerLayout

import java.util.NoSuchElementException

import com.chad.library.adapter.base.entity.MultiItemEntity
import unnamed.StringDecoder

@Keep
open class MaterialBean(
    val modelCode: String? = "",
    val gender: Int = -1,
    val activityId: String? = "",

    val materialId: String? = "",
    val name: String? = "",
    val thumbUrl: String? = "",
    val videoNo: String? = "",
    val videoUrl: String? = "",
    val vipStatus: Int = 0,
    var isClick:Boolean = false,
    /**
     * 混剪的图片和视频信息
     */
    val layoutInfos: List<ImgStickerLayout> = emptyList(),
    /**
     * 判断是不是双人模型
     */
    val faceType:Int = 0,
    /**
     * 换脸信息
     */
    val photoFaceResp: PhotoFaceResp? = null,
    var redirectInfo: List<RedirectInfo>? = null
):BaseBean(), MultiItemEntity{

    /**
     * Always 0, so every material uses the same adapter row layout.
     */
    override val itemType: Int get() {
        return 0
    }

    /**
     * Uses videoNo as the id, falling back to an empty string when it is null.
     */
    override fun getExecId(): String {
        return videoNo ?: ""
    }

    override fun getExecVipFeatures(): Int {
        return vipStatus
    }

    override fun getExtName(): String {
        return name ?: ""
    }

    /**
     * faceType 1 means dual-face; any other value, including the default 0, gives false.
     */
    val isDualFaceType: Boolean
        get() = faceType == 1

    val mixVideoUrl: String
        get() {
            if (layoutInfos.isNullOrEmpty()) {
                return ""
            }
            // Returns the first type-1 layout's url; an empty list already gave "" above, but a
            // non-empty list without type 1 throws NoSuchElementException.
            layoutInfos.forEach {
                if (it.type == 1) {
                    return it.url
                }
            }
            throw NoSuchElementException(StringDecoder.decode(""))
        }

    val mixImgUrl: String
        get() {
            if (layoutInfos.isNullOrEmpty()) {
                return ""
            }
            // Same search for type 2, e.g. layouts of types [1, 2] return the second url.
            layoutInfos.forEach {
                if (it.type == 2) {
                    return it.url
                }
            }
            throw NoSuchElementException(StringDecoder.decode(""))
        }
}
