package unnamed

import com.dalritro.pipi.wallpaper.R

/**
 * Gives the nature-mode sticker page its local decoration stickers.
 */
class StickerDetailPresenter(private val view: StickerDetailView) {

    fun loadStickers() {
        view.showStickers(
            listOf(
                StickerItem(R.drawable.sticker_nature_1),
                StickerItem(R.drawable.sticker_nature_2),
                StickerItem(R.drawable.sticker_nature_3)
            )
        )
    }
}
