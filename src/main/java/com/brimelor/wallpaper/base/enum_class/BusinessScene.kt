package com.brimelor.wallpaper.base.enum_class

/**
 * Where a make starts from: the ordinary flow, or the new user's first-make guide.
 */
enum class BusinessScene {
    COMMON,
    FIRST_MAKE_GUIDE
}
