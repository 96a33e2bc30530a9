/*
 * Holds the data of one wallpaper or collection entry shown in list screens, and acts as a
 * multi-type list entity whose view type is the constructor's type argument. The cover and
 * second-image URLs are not stored but read from imageGroup on every access, so they follow any
 * later change to that list. The overridden getExec methods pass the id as text, the author and
 * the vip flag to the base class's contract.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import com.brimelor.base.bean.BaseBean
import com.brimelor.wallpaper.base.bean.AuthorBean
import com.chad.library.adapter.base.entity.MultiItemEntity
import unnamed.StringDecoder

//壁纸显示的bean,首页\合集\夹子界面
@Keep
open class WallPaperBean(type: Int = 0) : BaseBean(), MultiItemEntity {
    /**
     * A mutable copy of the constructor argument; itemType returns it, so changing it later also
     * changes the view type used for this row.
     */
    var type = type//0是壁纸列表的图片，1是toptxt列表的item
    var videoUrl: String? = ""//视频壁纸链接
    var downloadUrl: String? = ""//图片壁纸链接
    /**
     * Empty unless imageGroup holds at least two entries; with two or more, it is the imgUrl of
     * the entry at index 1, or empty when that entry or its imgUrl is null.
     */
    val bgUrl: String//图片壁纸第二张图
        get() {
            return imageGroup?.takeIf {
                it.size >= 2
            }?.let {
                return it?.get(1)?.imgUrl ?: ""
            } ?: ""
        }
    /**
     * Same rule as bgUrl applied to index 0: a null or empty imageGroup yields an empty string
     * rather than an exception.
     */
    val coverUrl: String//图片封面
        get() {
            return imageGroup?.takeIf {
                it.size >= 1
            }?.let {
                return it?.get(0)?.imgUrl ?: ""
            } ?: ""
        }
    var isOccupy: Boolean = false

    var collectNumStr: String = ""//壁纸被收藏数
    var collectNum: Int = 0
    var designer: String = ""//壁纸作者
    var likeNumStr: String = ""//被喜欢的数量
    var likeNum: Int = 0
    var tags: String? = ""//ai标签
    var downloadNum: Int = 0//下载数量
    var wallpaperImg: String = ""//壁纸预览图
    var likeStatus: Boolean = false//是否喜欢
    var id: Int = 0//视频壁纸id
    var wallpaperName: String = ""//壁纸标题
    var categoryId: Int = 0//壁纸标签类型   1人物   2动漫  3风景 4 动物  5 头像///所属于哪个分组\类型（推荐写上推荐12）
    var collectStatus: Boolean = false//当前壁纸是否收藏过
    /**
     * Nullable and reassignable; coverUrl and bgUrl both handle null here by returning an empty
     * string.
     */
    var imageGroup: ArrayList<BigImageBean>? = ArrayList<BigImageBean>()//详情大图
    var videoSize: String = ""//视频大小
    var reSizeImg: String = ""//壁纸图片的等比缩放尺寸
    var videoImg: String? = ""//视频视频的长度
    var vipFeatures: Int = 0//是不是Vip壁纸
    var author: AuthorBean? = null    //数据打点字段：文章作者对象
    var localPathBean: LocalPathBean? = null//本地视频的路径
    var userMakeWallpaperId: String? = null
    var userMakeWallpaper: Boolean = false
    var imgUrls: ArrayList<String>? = ArrayList<String>()    //这个是用来首页顶部显示用的
    var startPlayTime: Long = 0    //用户实际开始播放的时间（秒）
    var isSelect: Boolean = false//清除缓存时是否选中了
    var isClick: Boolean = false//是否点击进来的图片
    var tagDes: String? = ""//合集的描述内容
    var tagName: String? = ""//合集的名字
    var tagDayStr: String? = ""//今天的月日
    var rowDoc: String? = ""//合集的描述的第一行
    var week: String? = ""//今天的周
    var wds: ArrayList<KeyWordsBean> = ArrayList<KeyWordsBean>()//合集里的关键字
    var previewImage: String? = ""//预览图链接
    /**
     * Read by the multi-item list adapter to pick a layout, so the values it returns must match
     * the layouts registered there.
     */
    override val itemType: Int get() {
        return type
    }

    var make: Boolean = false
    /**
     * Joins the field values in a fixed order, each after a decoded separator string, and closes
     * with a parenthesis; null fields appear as the text null.
     */
    override fun toString(): String {
        return StringDecoder.decode("") + type +
                StringDecoder.decode("") + pageNo +
                StringDecoder.decode("") + videoUrl +
                StringDecoder.decode("") + downloadUrl +
                StringDecoder.decode("") + collectNum +
                StringDecoder.decode("") + collectNumStr +
                StringDecoder.decode("") + designer +
                StringDecoder.decode("") + likeNum +
                StringDecoder.decode("") + likeNumStr +
                StringDecoder.decode("") + tags +
                StringDecoder.decode("") + downloadNum +
                StringDecoder.decode("") + wallpaperImg +
                StringDecoder.decode("") + likeStatus +
                StringDecoder.decode("") + id +
                StringDecoder.decode("") + wallpaperName +
                StringDecoder.decode("") + categoryId +
                StringDecoder.decode("") + collectStatus +
                StringDecoder.decode("") + imageGroup +
                StringDecoder.decode("") + videoSize +
                StringDecoder.decode("") + reSizeImg +
                StringDecoder.decode("") + vipFeatures +
                StringDecoder.decode("") + author +
                StringDecoder.decode("") + wallpaperExposure +
                StringDecoder.decode("") + wallpaperIntentionPercent +
                StringDecoder.decode("") + imgUrls +
                StringDecoder.decode("") + tagDes +
                StringDecoder.decode("") + tagName +
                StringDecoder.decode("") + tagDayStr +
                StringDecoder.decode("") + rowDoc +
                StringDecoder.decode("") + week +
                StringDecoder.decode("") + itemType +
                ")"
    }

    /**
     * The int id rendered as text, for example id 42 gives "42", and an id never set gives "0".
     */
    override fun getExecId(): String
        = "${id}"

    /**
     * May be null, since author defaults to null until set.
     */
    override fun getExecAuthorPhoto(): AuthorBean?
        = author

    override fun getExecVipFeatures(): Int
        = vipFeatures

}
