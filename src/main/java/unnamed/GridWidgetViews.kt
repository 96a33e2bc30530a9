/*
 * Builds a home-screen widget's RemoteViews from a WidgetBean, inflating a fixed layout and
 * binding a click PendingIntent to its image view. The bean's row and column counts pass through
 * the icon and preview getters into both layout resolution and intent creation.
 */
package unnamed

import android.app.PendingIntent
import android.content.Context
import android.widget.RemoteViews

import com.funshow.effect.R
import com.dalritro.pipi.wallpaper.widget.base.BaseRemoteViews
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean

class GridWidgetViews(
    context: Context,
    widgetBean: WidgetBean = WidgetBean(),
) : BaseRemoteViews(context, widgetBean) {

    /**
     * The icon getter yields the column count and the preview getter the row count, so calls
     * passing (preview, icon) pass (rows, cols).
     */
    override fun getIconResId(): Int = widgetBean.colNum
    override fun getPreviewResId(): Int = widgetBean.rowNum

    override fun getLayoutId(): Int {
        return 0
    }

    override fun applyClickActions() {
    }

    override fun createRemoteViews(): RemoteViews {
        return RemoteViews(context.packageName, resolveLayoutId(getPreviewResId(), getIconResId()))
    }

    override fun buildContent() {
        val intent: PendingIntent = createPendingIntent(getPreviewResId(), getIconResId())
        remoteViews.setOnClickPendingIntent(R.id.imgSet, intent)
    }

    /**
     * Both counts are accepted, but the same layout is returned for every grid size.
     */
    private fun resolveLayoutId(rowNum: Int, colNum: Int): Int {
        return R.layout.widget_default_22
    }

}
