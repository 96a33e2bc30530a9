package com.brimelor.wallpaper.utils

/** Why saving a made picture or video to the gallery failed. */
enum class MediaSaveError {
    PERMISSION_DETAIN,
    DOWNLOAD_FAILED,
    SAVE_FAILED,
}
