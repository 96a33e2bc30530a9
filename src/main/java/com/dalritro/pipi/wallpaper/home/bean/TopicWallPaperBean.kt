/*
 * Holds one wallpaper topic: banner image, tag text, follower count as text, follow state and an
 * optional wallpaper list.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

/**
 * 专题壁纸
 */
@Keep
class TopicWallPaperBean {
    var id = 0
    var bgImgUrl = ""
    var tagName = ""
    var tagDes = ""
    var concernCount = ""
    var alreadyConcern = false
    var wallpaperList: ArrayList<WallPaperBean>? = null
}
