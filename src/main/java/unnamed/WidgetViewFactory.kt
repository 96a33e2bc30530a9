package unnamed

import android.content.Context
import com.dalritro.pipi.wallpaper.widget.base.BaseRemoteViews
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.dalritro.pipi.wallpaper.widget.elments.quick_entry.QuickEntryRemoteViews

/** Makes the RemoteViews of a placed widget; the quick entry is the app's one widget. */
object WidgetViewFactory {
    fun createRemoteViews(context: Context, bean: WidgetBean): BaseRemoteViews {
        return QuickEntryRemoteViews(context, bean)
    }
}
