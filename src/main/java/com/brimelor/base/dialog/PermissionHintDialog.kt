/*
 * Full-screen popup whose only work is to put the given info text into its message view once the
 * base class has built the layout; it sets no click handlers itself.
 */
package com.brimelor.base.dialog

import android.content.Context
import android.widget.TextView
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.base.R

class PermissionHintDialog(
    var mContext: Context,
    var info: String
) : BaseFullScreenPopupView(mContext) {
    override fun getImplLayoutId(): Int {
        return R.layout.layout_permission_warning_dialog
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvMessage).text = info

    }
}
