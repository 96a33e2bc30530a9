/*
 * Centered popup shown after a failed face check, offering two choices: change the image or play.
 * Showing it reports an analytics event tagged with the scene label. Each button reports its own
 * event with the scene label and the dual-face flag, dismisses the dialog, then calls the matching
 * ErrorListener method.
 */
package com.luck.picture.lib.dialog

import android.content.Context
import android.widget.TextView
import com.luck.picture.lib.R
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import unnamed.Analytics
import unnamed.FunctionSceneHelper
import unnamed.StringDecoder

class FaceCheckErrorDialog(
    context: Context,
    val scene: FunctionScene,
    private var listener: ErrorListener
) : BaseCenterPopupView(context) {
    /**
     * initView looks up tvChangeImg and tvPlay in this layout without null checks, so both ids
     * must exist in it.
     */
    override fun getImplLayoutId() = R.layout.dialog_face_check_error

    override fun onShow() {
        super.onShow()
        Analytics.reportEvent(
            StringDecoder.decode(""), "", FunctionSceneHelper.getSceneLabel(scene)
        )
    }

    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.tvChangeImg).setOnClickListener {
            Analytics.reportEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                FunctionSceneHelper.getSceneLabel(scene),
                FunctionSceneHelper.dualFaceFlag(scene)
            )
            dismiss()
            // In both handlers the dialog closes first and the listener is notified afterwards.
            listener.onChangeImgRequested()
        }
        findViewById<TextView>(R.id.tvPlay).setOnClickListener {
            Analytics.reportEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                FunctionSceneHelper.getSceneLabel(scene),
                FunctionSceneHelper.dualFaceFlag(scene)
            )
            dismiss()
            listener.onPlayRequested()
        }
    }

    /**
     * Implemented by the caller; one method runs per button tap, after the dialog has been
     * dismissed.
     */
    interface ErrorListener {
        fun onChangeImgRequested()
        fun onPlayRequested()
    }
}
