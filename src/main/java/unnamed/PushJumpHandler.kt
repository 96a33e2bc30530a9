package unnamed

import com.blankj.utilcode.util.ActivityUtils
import com.dalritro.pipi.wallpaper.main.MainActivity

/** Where a tapped custom push leads once the app is running: back to the main screen. */
object PushJumpHandler {
    fun jump() {
        ActivityUtils.startActivity(MainActivity::class.java)
    }
}
