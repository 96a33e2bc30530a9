package unnamed

import android.app.Activity
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import com.dalritro.pipi.wallpaper.vip.dialog.GrantVipDialog

/**
 * The one way into the VIP purchase: every VIP entry (home badge, mine card, unlock flows,
 * last-name avatar, image-to-video) opens [GrantVipDialog] through here.
 */
object VipDialogHelper {

    fun showVipDialog(activity: Activity, params: VipViewCommon.Params, callback: VipGrantCallback) {
        GrantVipDialog.show(activity, params, callback)
    }
}
