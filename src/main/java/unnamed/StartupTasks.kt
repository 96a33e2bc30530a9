/*
 * Single startup entry, run(), passes the MainApplication instance to WidgetManager.initWidgets.
 */
package unnamed

import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.widget.WidgetManager

/**
 * 启动时要做的任务：恢复并刷新本地保存的桌面小组件
 */
object StartupTasks {

    fun run() {
        WidgetManager.initWidgets(MainApplication.instance)
    }
}
