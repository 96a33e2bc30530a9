/*
 * Centered popup with no logic of its own that only inflates the face-checking layout from an
 * Activity context.
 */
package com.luck.picture.lib.dialog

import android.app.Activity
import com.luck.picture.lib.R
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView

class FaceCheckingDialog(
    mContext: Activity
) : BaseCenterPopupView(mContext) {
    override fun getImplLayoutId() = R.layout.dialog_face_checking
}
