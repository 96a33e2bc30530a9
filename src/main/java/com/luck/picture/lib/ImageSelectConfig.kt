package com.luck.picture.lib

/** Extra configuration of a picture selection. */
class ImageSelectConfig {
    internal var selectOptions: ImageSelectOptions = ImageSelectOptions()

    fun setOptions(options: ImageSelectOptions) {
        selectOptions = options
    }
}
