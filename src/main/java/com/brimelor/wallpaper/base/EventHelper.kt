package com.brimelor.wallpaper.base

import com.brimelor.wallpaper.base.bean.PageTag

/** What the events of a flow report about where it started: the page it was opened from. */
open class EventHelper {
    var fromPage: PageTag? = null
}
