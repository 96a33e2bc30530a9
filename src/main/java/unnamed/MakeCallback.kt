package unnamed

import com.luck.picture.lib.entity.LocalMedia

/** The photos picked for an image-to-video making, or that the user left the picker. */
interface MakeCallback {
    fun onSelected(mediaList: List<LocalMedia>)

    fun cancel()
}
