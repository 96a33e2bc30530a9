/*
 * A HorizontalScrollView that asks its parent not to intercept any touch it dispatches, so an
 * enclosing scroller does not take its gestures. It also keeps a map from id to view that
 * findCachedView fills.
 */
package com.brimelor.wallpaper.base.custom

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.HorizontalScrollView

class MyHorizontalScrollView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : HorizontalScrollView(context, attrs) {
    var viewCache = mutableMapOf<Int, View>()

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // block parent view scroll
        parent.requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(ev)

    }

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Caches only non-null findViewById results; entries last until clearViewCache.
     */
    fun findCachedView(viewId: Int): View? {
        // 检查缓存中是否有该view
        val cachedView = viewCache[viewId]
        if (cachedView != null) {
            return cachedView
        }
        // 如果缓存中没有，则调用findViewById()并将结果添加到缓存中
        val foundView = findViewById<View>(viewId)
        if (foundView != null) {
            viewCache[viewId] = foundView
        }
        return foundView
    }

}
