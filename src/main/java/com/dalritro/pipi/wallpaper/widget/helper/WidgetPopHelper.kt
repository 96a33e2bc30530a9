/*
 * Asks the system to pin the quick-entry widget to the home screen.
 */
package com.dalritro.pipi.wallpaper.widget.helper

import android.app.Activity
import com.dalritro.pipi.wallpaper.widget.AddWidgetRequestCode
import com.dalritro.pipi.wallpaper.widget.WidgetManager
import com.dalritro.pipi.wallpaper.widget.elments.quick_entry.QuickEntryAppWidget

/**
 * 引导添加桌面快捷入口小组件
 */
object WidgetPopHelper {

    /**
     * The QUICK_ENTRY code comes back in the pin callback broadcast, which identifies this
     * request.
     */
    fun show(activity: Activity) {
        WidgetManager.requestPinWidget(activity, QuickEntryAppWidget::class.java, AddWidgetRequestCode.QUICK_ENTRY)
    }
}
