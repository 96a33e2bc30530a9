package unnamed

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dalritro.pipi.wallpaper.functions.art_filter.ArtFilterResultBean

/**
 * One art filter of the filter list: its title, sample image, the style the server applies
 * (styleType), the result once made, and its category (level 0 is the original picture).
 */
class FilterItem(
    private val title: String,
    private val imageRes: Int,
    val styleType: Int,
    var result: ArtFilterResultBean? = null,
    val level: Int,
) : MultiItemEntity {

    override val itemType: Int
        get() = level

    val isOriginal: Boolean
        get() = level == 0

    val hasResult: Boolean
        get() = result != null

    fun getTitle(): String = title

    fun getImageRes(): Int = imageRes
}
