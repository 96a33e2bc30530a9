package com.luck.picture.lib

import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene

/** The function and page that opened the picture selector (or its crop screen). */
class PageInfo(val scene: FunctionScene, val fromPage: PageTag)
