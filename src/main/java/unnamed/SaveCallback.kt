package unnamed

import com.brimelor.wallpaper.utils.MediaSaveError

/** The end of saving a made photo or video to the gallery. */
interface SaveCallback {
    fun onSuccess()

    fun onError(error: MediaSaveError)
}
