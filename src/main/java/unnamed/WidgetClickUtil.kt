package unnamed

import android.content.Intent

/** Marks an intent built by a home-screen widget, so the screens it opens know where the user came from. */
object WidgetClickUtil {

    const val EXTRA_FROM_WIDGET = "from_widget"

    fun widgetClickInfo(intent: Intent) {
        intent.putExtra(EXTRA_FROM_WIDGET, true)
    }
}
