/*
 * A full-screen popup base with the same lifecycle as the center one: super.onCreate,
 * EventBusHelper registration, initView, then initEvent, and unregistration after the library's
 * onDismiss.
 */
package com.brimelor.wallpaper.base.dialog

import android.content.Context
import android.view.View
import com.lxj.xpopup.impl.FullScreenPopupView
import unnamed.EventBusHelper

open class BaseFullScreenPopupView(mContext: Context) : FullScreenPopupView(mContext) {

    @JvmField
    var viewCache: MutableMap<Int, View> = LinkedHashMap()

    override fun onCreate() {
        super.onCreate()
        EventBusHelper.register(this)
        // initView runs before initEvent, so initEvent can use views already prepared in initView.
        initView()
        initEvent()
    }

    open fun initView() {}

    open fun initEvent() {}

    override fun onDismiss() {
        super.onDismiss()
        EventBusHelper.unregister(this)
    }

    open fun clearViewCache() {
        viewCache.clear()
    }

    open fun findCachedView(id: Int): View? {
        return viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }
    }
}
