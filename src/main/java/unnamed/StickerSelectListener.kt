/*
 * Callbacks from the sticker presenter to the editor: loaded categories, a chosen sticker with its
 * category, and page changes.
 */
package unnamed

import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean

/**
 * The sticker editor as its presenter sees it.
 */
interface StickerSelectListener {
    fun onCategoriesLoaded(categories: List<CategoryBean>)
    fun onStickerSelected(categoryBean: CategoryBean, imgStickerBean: ImgStickerBean)
    fun onPageChanged(position: Int)
    /**
     * The empty default lets implementers skip error handling.
     */
    fun showError() {}
}
