package com.brimelor.wallpaper.base.enum_class

/**
 * The app's functions, each with the code under which it counts the user's makes.
 */
enum class FunctionScene(val code: Int) {
    UNKNOWN(0),
    VIDEO_FACE_CHANGE(1),
    IMG_FACE_CHANGE(2),
    MIX_VIDEO_IMG(3),
    SUBJECT_LIST(4),
    VIDEO_FACE_CHANGE_FIRST_MAKE(5),
    AGE_CHANGE_YOUNG(6),
    AGE_CHANGE_OLD(7),
    HAIR_CHANGE(8),
    IMG_STICKER(9),
    IMG_TO_VIDEO(10),
    DUAL_FACE_IMG(11),
    PORTRAIT_DRIVER(12),
    LAST_NAME_AVATAR(13),
    VIP_MAKE_FREE_TRIAL(14)
}
