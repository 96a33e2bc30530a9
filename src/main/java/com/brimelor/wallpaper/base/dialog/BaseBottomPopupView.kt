package com.brimelor.wallpaper.base.dialog

import android.content.Context
import android.view.View
import com.lxj.xpopup.core.BottomPopupView
import unnamed.EventBusHelper

open class BaseBottomPopupView(mContext: Context) : BottomPopupView(mContext) {

    @JvmField
    var viewCache: MutableMap<Int, View> = LinkedHashMap()

    override fun 嚫垜曓嚫垜垜() {
        EventBusHelper.register(this)
        super.嚫垜曓嚫垜垜()
    }

    override fun 渆垜渆垜曓嚫() {
        super.渆垜渆垜曓嚫()
        EventBusHelper.unregister(this)
    }

    fun findCachedView(id: Int): View? {
        return viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }
    }

    fun clearViewCache() {
        viewCache.clear()
    }
}
