package unnamed

/** The nature-mode sticker page as its presenter sees it. */
interface StickerDetailView {
    fun showStickers(listData: List<StickerItem>)
}
