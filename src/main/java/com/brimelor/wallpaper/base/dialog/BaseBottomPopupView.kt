/*
 * A bottom popup base that registers itself with EventBusHelper on create, runs the initView hook,
 * and unregisters once dismissed; view lookups by id are memoized.
 */
package com.brimelor.wallpaper.base.dialog

import android.content.Context
import android.view.View
import com.lxj.xpopup.core.BottomPopupView
import unnamed.EventBusHelper

open class BaseBottomPopupView(mContext: Context) : BottomPopupView(mContext) {

    @JvmField
    var viewCache: MutableMap<Int, View> = LinkedHashMap()

    override fun onCreate() {
        // Registration comes before super.onCreate here, so the popup is already subscribed while
        // the base class builds it.
        EventBusHelper.register(this)
        super.onCreate()
        initView()
    }

    open fun initView() {}

    override fun onDismiss() {
        super.onDismiss()
        EventBusHelper.unregister(this)
    }

    fun findCachedView(id: Int): View? {
        return viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }
    }

    fun clearViewCache() {
        viewCache.clear()
    }
}
