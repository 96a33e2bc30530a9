package unnamed

import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean

/**
 * A sticker list page of the editor: gets the stickers the presenter loads for a category.
 */
interface StickerLoadListener {
    fun onPageChanged(position: Int)
    fun onCategorySelected(categoryBean: CategoryBean)
    fun onStickersLoaded(categoryBean: CategoryBean, imgStickers: ArrayList<ImgStickerBean>)
}
