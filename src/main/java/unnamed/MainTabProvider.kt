/*
 * Chooses the bottom tabs of the home screen. When the user is authorized and the routed tab
 * helper is found, it supplies the tabs; otherwise they are a home tab and a mine tab, each with a
 * plain and a selected icon. getDefaultTabIndex then finds the home tab in whichever list was
 * built.
 */
package unnamed

import com.alibaba.android.arouter.launcher.ARouter
import com.dalritro.pipi.route.service.INatureTabHelper
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.fragment.MainFragment
import com.dalritro.pipi.wallpaper.mine.MineFragment

/**
 * 首页底部页签：自然模式用 /app/NatureTabHelper 提供的页签，否则为首页、我的
 */
object MainTabProvider {

    fun createTabList(): ArrayList<FragmentPageState> {
        if (AppPreferences.isAuthorized()) {
            val helper = ARouter.getInstance().build("/app/NatureTabHelper").navigation() as? INatureTabHelper
            // A missing route, or one that is not an INatureTabHelper, falls through to the
            // default tabs.
            if (helper != null) {
                return helper.getTabs()
            }
        }
        val list = ArrayList<FragmentPageState>()
        list.add(FragmentPageState().apply {
            title = "首页"
            fragment = MainFragment()
            unselectedIcon = R.mipmap.ic_main_tab_home
            selectedIcon = R.mipmap.ic_main_tab_home_s
        })
        list.add(FragmentPageState().apply {
            title = "我的"
            fragment = MineFragment()
            unselectedIcon = R.mipmap.ic_main_tab_mine
            selectedIcon = R.mipmap.ic_main_tab_mine_s
        })
        return list
    }

    /**
     * 默认选中首页（MainFragment）所在的页签，没有时选第一个
     */
    fun getDefaultTabIndex(list: List<FragmentPageState>): Int {
        val index = list.indexOfFirst { it.fragment is MainFragment }
        // For example, helper tabs that hold no MainFragment give index 0.
        return if (index >= 0) index else 0
    }
}
