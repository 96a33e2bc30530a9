/*
 * Bottom popup that lets the user pick boy or girl, stores the pick through AppPreferences and
 * reports each step with EventTracker4. The companion writes and reads a boolean in the default
 * SPUtils store. Because onShow sets it, hasChosen returns true once the popup has been shown,
 * whether or not a gender was picked. Tapping an image updates both images, saves the gender, sets
 * selected and dismisses. onDismiss then reports a skip only if nothing was picked, and it always
 * runs closeCallback.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.app.Activity
import android.widget.ImageView
import com.blankj.utilcode.util.SPUtils
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.dialog.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.R
import unnamed.AppPreferences
import unnamed.EventTracker4
import com.lxj.xpopup.XPopup
import unnamed.StringDecoder

/*
* @Desc: 性别选择
*/
class GenderSelectDialog(activity: Activity,  var closeCallback: () -> Unit) : BaseBottomPopupView (activity ) {

    private var gender : GenderEnum = GenderEnum.UNKNOWN

    /** 0: 不选 , 1:已选**/
    private var selected = 0

    companion object {

        private val TAG = StringDecoder.decode("")

        /**
         * Uses the same key that hasChosen reads, so hasChosen stays false until this runs.
         */
        private fun markChosen() {
            SPUtils.getInstance().put(StringDecoder.decode(""), true)
        }

        fun show(activity: Activity,  fm: () -> Unit) {
            XPopup.Builder (activity).asCustom(
                GenderSelectDialog(activity, fm)
            ).show()
        }

        fun hasChosen(): Boolean {
            return SPUtils.getInstance().getBoolean(StringDecoder.decode(""), false)
        }

    }

    /**
     * Runs for every way of closing, including the close icon. The callback fires after the
     * optional skip event, so callers resume whether or not a gender was stored.
     */
    override fun onDismiss() {
        super.onDismiss()
        if (selected == 0) {
            EventTracker4.track(StringDecoder.decode(""), EventTracker4.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            ))
        }
        closeCallback.invoke()
    }

    override fun onShow() {
        super.onShow()
        markChosen()
        EventTracker4.track(StringDecoder.decode(""), EventTracker4.buildEvent(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            action_content = StringDecoder.decode("")
        ))
    }

    override fun initView() {
        super.initView()
        // Position 0 tags the boy choice in the event. selected is set before dismiss so that
        // onDismiss skips its not-selected event.
        findViewById<ImageView>(R.id.imgBoy).setOnClickListener {
            EventTracker4.track(StringDecoder.decode(""), EventTracker4.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                position = 0
            ))

            findViewById<ImageView>(R.id.imgBoy).setImageResource(R.mipmap.img_gender_boy_sel)
            findViewById<ImageView>(R.id.imgGirl).setImageResource(R.mipmap.img_gender_girl_un_sel)
            gender = GenderEnum.BOY
            AppPreferences.setGender(GenderEnum.BOY)
            selected = 1
            dismiss()
        }
        findViewById<ImageView>(R.id.imgGirl).setOnClickListener {

            // Same flow as the boy image, but with position 1 and the girl images shown as
            // selected.
            EventTracker4.track(StringDecoder.decode(""), EventTracker4.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                position = 1
            ))
            findViewById<ImageView>(R.id.imgBoy).setImageResource(R.mipmap.img_gender_boy_un_sel)
            findViewById<ImageView>(R.id.imgGirl).setImageResource(R.mipmap.img_gender_girl_sel)
            gender = GenderEnum.GIRL
            AppPreferences.setGender(GenderEnum.GIRL)
            selected = 1
            dismiss()
        }
        // Leaves selected at 0, so onDismiss records the not-selected event for this path.
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_gender_select
    }

}
