/*
 * Picks the first screen after launch from the launching intent's widget kind and stored
 * preferences, then starts it.
 */
package unnamed

import android.app.Activity
import com.brimelor.base.my_enum.GenderEnum
import com.dalritro.pipi.wallpaper.launcher.TransitionPageAct
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.mine.MineWorkAct
import com.dalritro.pipi.wallpaper.widget.elments.quick_entry.QuickEntryRemoteViews
import com.dalritro.pipi.wallpaper.new_user_guide.GenderSelectAct

/**
 * 启动流程结束后的第一个页面：
 * 首次启动且未选性别的新用户进选性别页；非自然模式的非会员每天第一次进过渡页（广告）；其余进首页
 */
object ActivityRouter {

    fun route(activity: Activity) {
        // a tap on the quick-entry widget names its screen by kind (QuickEntryRemoteViews.Kinds); "my works" opens over the home page
        val widgetKind = activity.intent.getIntExtra(StringDecoder.decode(""), 0)
        // Branches are tried from top to bottom and only the first match runs. A widget tap
        // therefore skips the gender and transition checks, and the gender page outranks the
        // transition page.
        when {
            widgetKind == QuickEntryRemoteViews.Kinds.myProductKind -> {
                MainActivity.start(activity)
                MineWorkAct.start(activity)
            }
            AppPreferences.isFirstLaunch() && AppPreferences.getGender() == GenderEnum.UNKNOWN ->
                GenderSelectAct.start(activity)
            // All three conditions must hold. An authorized user, a VIP, or one already shown the
            // page today falls through to the home page.
            !AppPreferences.isAuthorized() && !AppPreferences.isVip() && !TransitionPageAct.isShownToday() ->
                TransitionPageAct.start(activity)
            else -> MainActivity.start(activity)
        }
    }
}
