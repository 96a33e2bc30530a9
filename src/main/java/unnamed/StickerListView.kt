package unnamed

import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean

/** A sticker grid page of one category. */
interface StickerListView {
    fun onPageChanged(position: Int)
    fun onStickersLoaded(items: ArrayList<ImgStickerBean>)
}
