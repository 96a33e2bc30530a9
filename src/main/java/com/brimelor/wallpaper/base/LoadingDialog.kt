/*
 * Shows a centered loading popup. If a non-empty text is passed, onCreate writes it into the
 * tvInfo TextView; otherwise the layout's own text stays. findCachedView remembers each view
 * lookup by id in viewCache10 until clearViewCache empties it.
 */
package com.brimelor.wallpaper.base

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.utils.R

class LoadingDialog(
    var activity: Activity,
    private val text: String = ""
) : BaseCenterPopupView(activity) {

    override fun getImplLayoutId(): Int = R.layout.dialog_loading

    override fun onCreate() {
        super.onCreate()
        if(TextUtils.isEmpty(text).not()){
            (findCachedView(R.id.tvInfo) as TextView).text = text
        }
    }

    @JvmField
    var viewCache10: MutableMap<Int, View> = mutableMapOf()
    override fun clearViewCache() = viewCache10.clear()

    override fun findCachedView(resId: Int): View? {
        // On a cache miss it falls back to findViewById and stores only non-null results, so a
        // missing id is looked up again on every call.
        return viewCache10[resId] ?: this.findViewById<View>(resId)?.apply { viewCache10[resId] = this }
    }

}
