package unnamed

import com.luck.picture.lib.entity.LocalMedia

/** The photos the user has added to the dual-face photo library, newest first. */
object UserMediaStore {

    private val media = mutableListOf<LocalMedia>()

    fun addMedia(item: LocalMedia) {
        media.remove(item)
        media.add(0, item)
    }

    fun removeMedia(item: LocalMedia) {
        media.remove(item)
    }

    fun getSelectedMedia(): List<LocalMedia> = media.toList()
}
