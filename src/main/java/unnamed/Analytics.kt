/*
 * Each function builds a JSONObject from its arguments under fixed keys and passes it, with an
 * event name, to EventTracker4.track. trackEvent and reportEvent take the event name from the
 * caller instead of a fixed one.
 */
package unnamed

import org.json.JSONObject

/**
 * Page events of the image-to-video and dual-face pages, recorded through [EventTracker4].
 */
object Analytics {

    fun trackEnter(page: String?, item: String?) {
        EventTracker4.track("page_enter", JSONObject().put("page", page).put("item", item))
    }

    fun trackPageView(userId: String?, token: String?) {
        EventTracker4.track("page_view", JSONObject().put("user_id", userId).put("token", token))
    }

    fun trackShow(page: String?, item: String?) {
        EventTracker4.track("show", JSONObject().put("page", page).put("item", item))
    }

    /**
     * item defaults to null, so a click reported without it carries no item key.
     */
    fun trackClick(page: String?, button: String?, item: String? = null) {
        EventTracker4.track("click", JSONObject().put("page", page).put("button", button).put("item", item))
    }

    fun trackEvent(userId: String?, action: String, token: String?) {
        EventTracker4.track(action, JSONObject().put("user_id", userId).put("token", token))
    }

    fun reportScrollIdle(page: String?) {
        EventTracker4.track("scroll_idle", JSONObject().put("page", page))
    }

    /**
     * Every parameter except id defaults to null, and JSONObject.put with a null value drops the
     * key. For example, reportEvent("x", result = 1) sends only {"result":1} under the event name
     * "x".
     */
    fun reportEvent(id: String, element: Any? = null, mode: Any? = null, scene: Any? = null, result: Any? = null, page: Any? = null) {
        EventTracker4.track(
            id,
            JSONObject()
                .put("element", element)
                .put("mode", mode)
                .put("scene", scene)
                .put("result", result)
                .put("page", page)
        )
    }
}
