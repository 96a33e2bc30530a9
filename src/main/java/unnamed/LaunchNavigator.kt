/*
 * Sends the user to the launcher's home screen instead of opening any app screen.
 */
package unnamed

import android.app.Activity
import com.blankj.utilcode.util.ActivityUtils

/**
 * 用户已要求退出时再次打开：不进启动流程，回到桌面
 */
object LaunchNavigator {

    fun enterIdle(activity: Activity) {
        ActivityUtils.startHomeActivity()
    }
}
