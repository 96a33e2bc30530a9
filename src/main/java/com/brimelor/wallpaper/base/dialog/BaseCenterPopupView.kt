package com.brimelor.wallpaper.base.dialog

import android.content.Context
import android.view.View
import com.lxj.xpopup.core.CenterPopupView
import unnamed.EventBusHelper

open class BaseCenterPopupView(mContext: Context) : CenterPopupView(mContext) {

    @JvmField
    var viewCache: MutableMap<Int, View> = LinkedHashMap()

    override fun 嚫垜曓嚫垜垜() {
        super.嚫垜曓嚫垜垜()
        EventBusHelper.register(this)
    }

    override fun 渆垜渆垜曓嚫() {
        super.渆垜渆垜曓嚫()
        EventBusHelper.unregister(this)
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    fun findCachedView(id: Int): View? {
        return viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }
    }
}
