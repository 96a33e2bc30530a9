package com.luck.picture.lib

/** Display options of the picture selector's grid. */
class ImageSelectOptions {
    internal var cameraShown: Boolean = false

    fun setShowCamera(show: Boolean) {
        cameraShown = show
    }
}
