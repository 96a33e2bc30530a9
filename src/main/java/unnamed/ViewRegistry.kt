/*
 * Keeps a process-wide map from string identifiers to AdPresenter objects and builds AdContainer
 * objects wired to view factories. register and unregister maintain the map. clear empties the map
 * together with ViewCache. isCurrentActivityRegistered checks each presenter's activityName
 * against the top activity's class name.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.constants.Tag
import java.util.Collections

object ViewRegistry {

    /**
     * Each put, remove and clear is synchronized on this map.
     */
    private val holders = Collections.synchronizedMap(HashMap<String, AdPresenter>())

    fun register(identifier: String, presenter: AdPresenter) {
        // Registering an existing identifier replaces its earlier presenter.
        holders[identifier] = presenter
    }

    fun unregister(identifier: String) {
        holders.remove(identifier)
    }

    fun buildPrimaryAdapter(group: ViewGroup): AdContainer {
        val adapter = AdContainer()
        // The lambda only forwards its four arguments; its group parameter shadows the method's
        // group.
        adapter.setViewFactory { viewType, context, group, wrapper ->
            createPrimaryView(viewType, context, group, wrapper)
        }
        adapter.setContainerView(group)
        return adapter
    }

    // Only view type 51 gets a view; any other type yields null.
    private fun createPrimaryView(viewType: Int, context: Context, group: ViewGroup, wrapper: AdWrapper<*>): BaseView? = when (viewType) {
        51 -> {
            PrimaryView(context, group)
        }
        else -> {
            null
        }
    }

    fun buildSecondaryAdapter(group: ViewGroup): AdContainer {
        val adapter = AdContainer()
        // Wired the same way as buildPrimaryAdapter, but the factory builds SecondaryView
        // instances.
        adapter.setViewFactory { viewType, context, group, wrapper ->
            createSecondaryView(viewType, context, group, wrapper)
        }
        adapter.setContainerView(group)
        return adapter
    }

    // Only view type 51 gets a view; any other type yields null.
    private fun createSecondaryView(viewType: Int, context: Context, group: ViewGroup, wrapper: AdWrapper<*>): BaseView? {
        return when (viewType) {
            51 -> {
                SecondaryView(context, group)
            }
            else -> {
                null
            }
        }
    }

    fun clear() {
        holders.clear()
        ViewCache.clearCache()
    }

    fun isCurrentActivityRegistered(): Boolean {
        // Stays false for an empty map, and once true it stays true while the loop visits every
        // remaining presenter.
        var isRegistered = false
        val iterator: Iterator<AdPresenter> = holders.values.iterator()
        while (iterator.hasNext()) {
            val presenter = iterator.next()
            // Read again on each pass; with no top activity the name is empty, and the isEmpty
            // check keeps that from ever matching.
            val currentActivity = BaseActivity.getTopActivity()?.javaClass?.name.orEmpty()
            val staticActivity = presenter.activityName
            // Logs each presenter's activity name beside the current one before comparing.
            Tag.logWithTag(StringDecoder.decode("") + presenter.activityName + StringDecoder.decode("") + currentActivity)
            if (!TextUtils.isEmpty(currentActivity) && currentActivity == staticActivity) {
                isRegistered = true
            }
        }
        return isRegistered
    }
}
