/*
 * A FrameLayout that asks its parent not to intercept any touch it dispatches, and memoizes
 * findViewById results in viewCache by id.
 */
package com.brimelor.wallpaper.base.custom

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

class SuperFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    @JvmField
    var viewCache: MutableMap<Int, View> = LinkedHashMap()

    // 禁止父布局拦截触摸事件
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        parent.requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(ev)
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    fun findCachedView(id: Int): View? {
        // Only found views are cached, so an id that resolves to null is searched again on every
        // call.
        return viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }
    }
}
