package com.dalritro.pipi.wallpaper.widget

/**
 * Request codes of the widget pin requests; the pin callback broadcast carries the code back.
 */
enum class AddWidgetRequestCode(val code: Int) {
    QUICK_ENTRY(1001)
}
