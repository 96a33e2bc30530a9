package com.brimelor.wallpaper.utils

/** The kind of media being saved. */
enum class MediaTyeInfo {
    IMAGE,
    VIDEO,
}
