package com.luck.picture.lib.dialog

/** Which permission the user refused: the photo library or the camera. */
enum class DetainScene {
    IMAGE,
    CAMARE
}
