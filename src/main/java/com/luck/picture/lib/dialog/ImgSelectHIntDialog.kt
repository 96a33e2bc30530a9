/*
 * Shows a centered popup whose single button only closes it. Each time it closes, it stores a true
 * flag in preferences and reports an analytics event. It also reports an event each time it is
 * shown. Both events carry the scene's dual-face flag and label. The companion exposes the
 * preference key and a check on a stored flag.
 */
package com.luck.picture.lib.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView

import com.luck.picture.lib.R
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene

import unnamed.Analytics
import unnamed.FunctionSceneHelper
import unnamed.PrefsHelper
import unnamed.StringDecoder

/**
 * 选取图片时的提示弹窗
 */
@SuppressLint("ViewConstructor")
class ImgSelectHIntDialog(mContext: Context, val scene: FunctionScene) : BaseCenterPopupView(mContext){


    companion object ImgSelectHelper{
        @JvmField
        val spKey = StringDecoder.decrypt("")

        /**
         * Reads a boolean preference that defaults to false, so this returns false until true has
         * been stored under its key.
         */
        fun isPromptShown(context: Context):Boolean = PrefsHelper.getBoolean(context,StringDecoder.decrypt(""),false)
    }

    /**
     * Kept so onDismiss can write preferences with the context given to the constructor.
     */
    private var context: Context= mContext

    override fun getImplLayoutId(): Int = R.layout.dialog_img_select_hint

    override fun onCreate() {
        super.onCreate()
        // The button does nothing but dismiss; saving the flag and reporting happen in onDismiss.
        findViewById<TextView>(R.id.tvSure).setOnClickListener {
            dismiss()
        }
    }

    override fun onShow() {
        super.onShow()
        Analytics.reportEvent(StringDecoder.decrypt(""),StringDecoder.decrypt("")
            ,"", FunctionSceneHelper.dualFaceFlag(scene),"",FunctionSceneHelper.getSceneLabel(scene))
    }

    override fun onDismiss() {
        super.onDismiss()
        // remember that the hint has been shown
        PrefsHelper.putBoolean(context, spKey, true)
        Analytics.reportEvent(StringDecoder.decrypt(""),StringDecoder.decrypt("")
            ,"", FunctionSceneHelper.dualFaceFlag(scene),"",FunctionSceneHelper.getSceneLabel(scene))
    }
}
