/*
 * Displays a full-screen hint popup about a free count, opened through the companion show helper
 * with XPopup. Showing it records one tracking event. The close icon and the confirm area each
 * record their own event and then dismiss the popup; neither does anything else.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.app.Activity
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.R
import unnamed.EventTracker4
import com.lxj.xpopup.XPopup
import unnamed.StringDecoder

class FreeCountHintDialog (var mActivity: Activity) : BaseFullScreenPopupView (mActivity ) {

    companion object {

        fun show(activity: Activity) {
            XPopup.Builder (activity).asCustom(
                FreeCountHintDialog(activity)
            ).show()
        }

    }

    override fun onShow() {
        super.onShow()
        // Passes action_content by name, so buildEvent's other parameters keep their defaults.
        EventTracker4.track(StringDecoder.decode(""), EventTracker4.buildEvent(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            action_content = StringDecoder.decode("")
        ))
    }

    override fun initView() {
        super.initView()
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            EventTracker4.track(StringDecoder.decode(""), EventTracker4.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            ))
            dismiss()
        }
        // Behaves like the close icon apart from the event it records; confirming takes no further
        // action here.
        findViewById<ConstraintLayout>(R.id.confirm).setOnClickListener {
            EventTracker4.track(StringDecoder.decode(""), EventTracker4.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            ))
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_free_count_hint
    }

}
