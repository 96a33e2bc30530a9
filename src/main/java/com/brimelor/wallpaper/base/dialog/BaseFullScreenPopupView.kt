package com.brimelor.wallpaper.base.dialog

import android.content.Context
import android.view.View
import com.lxj.xpopup.impl.FullScreenPopupView
import unnamed.EventBusHelper

open class BaseFullScreenPopupView(mContext: Context) : FullScreenPopupView(mContext) {

    @JvmField
    var viewCache: MutableMap<Int, View> = LinkedHashMap()

    override fun 曓嚫嚫渆渆嚫曓() {
        super.曓嚫嚫渆渆嚫曓()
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
