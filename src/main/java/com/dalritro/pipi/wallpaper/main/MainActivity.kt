/*
 * Hosts the app's main screen, where a bottom TabLayout is bound to a ViewPager2 of fragments
 * taken from a lazily built tab list, with a hair-change entry button above it. initView fills the
 * fragment list and registers with EventBus. initListeners then builds the pager, styles each tab
 * and swaps tab icons and colours as the selection changes. EventBus subscribers switch pages by
 * fragment class name or by model code. The companion object keeps static flags and the current
 * tab index, which outlive any single instance and are shared by every one.
 */
package com.dalritro.pipi.wallpaper.main

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ColorUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.brimelor.base.message.ModelCateSwitchMessage
import com.brimelor.base.message.SelectHomeListCategory4MainMessage
import com.brimelor.base.message.SelectHomeListCategoryMessage
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.ViewPagerFragmentAdapter
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.expand.setThrottledClickListener
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.MainPopHelper
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangeDetailAct
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VHelper
import com.dalritro.pipi.wallpaper.home.fragment.HomeFragment
import com.dalritro.pipi.wallpaper.home.fragment.MainFragment
import com.dalritro.pipi.wallpaper.mine.MineFragment
import com.dalritro.pipi.wallpaper.vip.PayManager
import kotlinx.android.synthetic.main.activity_main.*
import unnamed.AppConfig
import unnamed.AppPreferences
import unnamed.EventTracker4
import unnamed.FragmentPageState
import unnamed.MainTabProvider
import unnamed.MediaPickCallback
import unnamed.MediaPicker
import unnamed.NavigateEvent
import unnamed.RegionGate
import unnamed.StringDecoder
import com.alibaba.android.arouter.launcher.ARouter
import com.luck.picture.lib.entity.LocalMedia
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : BaseActivity() {

    companion object {
        private var initialized = false

        fun isInitialized() = initialized

        fun setInitialized(value: Boolean) {
            initialized = value
        }

        /**
         * Updated by the tab listener on every selection and read back by resumeCurrentFragment
         * and isFirstTab.
         */
        private var currentTabIndex = 0
        fun setCurrentTabIndex(index: Int) {
            currentTabIndex = index
        }

        fun getCurrentTabIndex(): Int = currentTabIndex

        fun start(
            context: Context,
            intentProvider: () -> Intent = { Intent(context, MainActivity::class.java) }
        ) {
            context.startActivity(intentProvider())
        }

        private var resumed = false

        fun setResumed(isResumed: Boolean) {
            resumed = isResumed
        }

        fun isResumed() = resumed

        fun isFirstTab() = getCurrentTabIndex() == 0

        /**
         * Picks the first tab whose fragment is a MainFragment, selects it and resets that
         * fragment's home tab; if no tab holds a MainFragment, indexOfFirst gives -1 and nothing
         * happens.
         */
        private fun selectMainFragmentTab(activity: MainActivity) {
            val mainIndex = activity.tabBeanList.indexOfFirst { it.fragment is MainFragment }
            if (mainIndex >= 0) {
                val tab = activity.findViewById<TabLayout>(R.id.tabLayout).getTabAt(mainIndex)
                tab?.select()
                (activity.tabBeanList[mainIndex].fragment as? MainFragment)?.resetHomeTab()
            }
        }

        /**
         * Called by TabLayoutMediator once per page position. The bean is stored as the custom
         * view's tag, and the selection listeners read it back from there to find the icons and
         * fragment.
         */
        private fun setupTabView(activity: MainActivity, tab: TabLayout.Tab, index: Int) {
            val bean = activity.tabBeanList[index]
            val customView = LayoutInflater.from(activity).inflate(R.layout.main_tab_item, null)

            val icon = customView.findViewById<ImageView>(R.id.main_iv_item_icon)
            val title = customView.findViewById<TextView>(com.funshow.effect.R.id.main_tv_item_name)

            icon.setImageResource(bean.unselectedIcon)
            title.text = bean.title
            customView.tag = bean
            tab.customView = customView

            // Only index 0 starts with the selected colour, which matches the tab that
            // initListeners selects first; every other tab starts unselected.
            val textColor = if (AppPreferences.isAuthorized()) {
                if (index == 0) {
                    ColorUtils.getColor(R.color.nature_main_tab_text_color_selected)
                } else {
                    ColorUtils.getColor(R.color.nature_main_tab_text_color_unselect)
                }
            } else {
                if (index == 0) {
                    title.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    Color.WHITE
                } else {
                    title.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    Color.parseColor(StringDecoder.decode(""))
                }
            }
            title.setTextColor(textColor)
        }

        private fun onViewPagerPosted(activity: MainActivity) {
            activity.selectCurrentTab()
        }
    }

    override fun getLayoutId() = R.layout.activity_main

    private val popHelper = MainPopHelper(this)
    private val fragmentList = mutableListOf<Fragment>()

    /**
     * Built on first access; collectFragments, selectCurrentTab and the event handlers all read
     * this same list, so tab positions and page positions line up.
     */
    private val tabBeanList: ArrayList<FragmentPageState> by lazy { MainTabProvider.createTabList() }

    /**
     * Back presses go to the pop-up helper instead of the default finish.
     */
    override fun onBackPressed() {
        popHelper.showPopups(this)
    }

    fun getFragmentList(): List<Fragment> = fragmentList

    override fun onCreate(savedInstanceState: Bundle?) {
        Tag.logWithTag(StringDecoder.decode(""))
        super.onCreate(savedInstanceState)
    }

    private var selectedTabName: String? = null
    override fun initListeners() {
        tabLayout.setBackgroundColor(
            if (AppPreferences.isAuthorized()) ColorUtils.getColor(R.color.nature_main_tab_background) else Color.BLACK
        )

        // The hair-change entry is shown to users who are not authorized, or when the region code
        // matches the decoded value.
        llChangeHair.visibility =
            if (!AppPreferences.isAuthorized() || RegionGate.currentCode() == StringDecoder.decode(""))
                View.VISIBLE else View.GONE

        // The adapter receives fragmentList, which only collectFragments in initView fills, so the
        // pages shown depend on initView having run first.
        viewPager.apply {
            adapter = ViewPagerFragmentAdapter(this@MainActivity).replaceFragments(fragmentList)
            // Swiping is turned off, so pages change only through tab selection or the
            // setCurrentItem calls in the event handlers.
            isUserInputEnabled = false
            // Keeps up to ten pages on either side alive, so switching tabs does not recreate
            // fragments.
            offscreenPageLimit = 10
        }

        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            setupTabView(this, tab, position)
        }.also {
            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    // Tabs without a custom view are skipped, so the tag cast below only runs on
                    // tabs that setupTabView has styled.
                    if (tab.customView == null) return
                    viewPager.setCurrentItem(tab.position, false)
                    // Sets the static index that resumeCurrentFragment later uses to find the
                    // fragment to resume.
                    setCurrentTabIndex(tab.position)
                    val fragBean = tab.customView?.tag as FragmentPageState
                    fragBean.fragment?.also {
                        dispatchResume(it)
                    }
                    this@MainActivity.selectedTabName = tab.customView?.findViewById<TextView>(
                        com.funshow.effect.R.id.main_tv_item_name
                    )?.text.toString()
                    fragBean.let {
                        tab.customView?.findViewById<ImageView>(R.id.main_iv_item_icon)
                            ?.setImageResource(it.selectedIcon)
                        val targetColor =
                            if (AppPreferences.isAuthorized()) ColorUtils.getColor(R.color.nature_main_tab_text_color_selected)
                            else Color.WHITE
                        tab.customView?.findViewById<TextView>(R.id.main_tv_item_name)
                            ?.setTextColor(targetColor)
                        tab.customView?.findViewById<TextView>(R.id.main_tv_item_name)
                            ?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                        // 调用显示的回调
                        when (fragBean.fragment) {
                            is HomeFragment -> (fragBean.fragment as HomeFragment).onHiddenChanged(false)
                            is MineFragment -> (fragBean.fragment as MineFragment).onHiddenChanged(false)
                        }

                    }

                }

                // Mirrors onTabSelected: restores the unselected icon, colour and normal weight,
                // then tells the fragment it was hidden.
                override fun onTabUnselected(tab: TabLayout.Tab) {
                    val fragBeanUnselected = tab.customView?.tag as FragmentPageState
                    fragBeanUnselected.let {
                        tab.customView?.findViewById<ImageView>(R.id.main_iv_item_icon)
                            ?.setImageResource(it.unselectedIcon)
                        val targetColor =
                            if (AppPreferences.isAuthorized()) ColorUtils.getColor(R.color.nature_main_tab_text_color_unselect)
                            else Color.parseColor(StringDecoder.decode(""))
                        tab.customView?.findViewById<TextView>(R.id.main_tv_item_name)
                            ?.setTextColor(targetColor)
                        tab.customView?.findViewById<TextView>(R.id.main_tv_item_name)
                            ?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                        // 调用隐藏的回调
                        (it.fragment as? BaseFragment)?.onPageHidden()
                        when (it.fragment) {
                            is HomeFragment -> (it.fragment as HomeFragment).onHiddenChanged(true)
                            is MineFragment -> (it.fragment as MineFragment).onHiddenChanged(true)
                        }
                    }
                }

                override fun onTabReselected(tab: TabLayout.Tab) {}
            })
            it.attach()
        }

        // The first tab is selected at once. The post below later moves the selection to the
        // provider's default tab after the pager has been laid out.
        tabLayout.getTabAt(0)?.select()


        viewPager.post {
            onViewPagerPosted(this)
        }
    }

    /**
     * Finds the page whose fragment class name equals the event's name; -1 means no match and the
     * event is ignored. Scene arguments are only passed on when that page is a MainFragment.
     * TabLayoutMediator follows the page change, so the tab selection updates too.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: NavigateEvent) {
        val targetIndex = tabBeanList.indexOfFirst { it.fragment != null && event.fragmentClassName == it.fragment!!::class.java.name }
        if (targetIndex >= 0) {
            viewPager.setCurrentItem(targetIndex, false)
            event.args?.let { (tabBeanList[targetIndex].fragment as? MainFragment)?.selectPageByScene(it) }
        }
    }


    /**
     * Adds the fragment from each bean in list order and skips beans with a null fragment, so page
     * indices only match tab indices when every bean has a fragment.
     */
    private fun collectFragments() {
        tabBeanList.forEach { bean ->
            bean.fragment?.let { fragmentList.add(it) }
        }
    }


    private fun dispatchResume(fragment: Fragment) {
        if (fragment is BaseFragment) {
            fragment.onPageShown()
        }
    }

    /**
     * Finishes every activity above this one in the stack, then posts a NavigateEvent for
     * MainFragment that the subscriber above handles.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: SelectHomeListCategory4MainMessage) {
        ActivityUtils.finishToActivity(MainActivity::class.java, false)
        EventBus.getDefault()
            .post(NavigateEvent(MainFragment::class.java.name))
    }

    /**
     * Two model codes map to pages 0 and 1 and any other code leaves the page unchanged; in every
     * case the category message is re-posted with the same code and category id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: ModelCateSwitchMessage) {
        val modelCode = message.modelCode
        if (modelCode == StringDecoder.decode("")) {
            viewPager.setCurrentItem(0, false)
        } else if (modelCode == StringDecoder.decode("")) {
            viewPager.setCurrentItem(1, false)
        }
        EventBus.getDefault().post(
            SelectHomeListCategoryMessage(
                message.modelCode,
                message.categoryId
            )
        )
    }


    /**
     * On each start this sets the static resumed flag, resumes the fragment at the stored index,
     * sends the tracking event and tells a visible HomeFragment it is shown.
     */
    override fun onStart() {
        super.onStart()
        resumed = true
        resumeCurrentFragment()
        initConfig()
        val currentTabIndex = tabLayout.selectedTabPosition
        val tab = tabLayout.getTabAt(currentTabIndex)
        val fragBean = tab?.customView?.tag as? FragmentPageState
        // A tab without a tagged bean, or with no tab selected (position -1, so getTabAt returns
        // null), ends here.
        if (fragBean == null) return
        if (fragBean.fragment is HomeFragment) {
            (fragBean.fragment as HomeFragment).onHiddenChanged(false)
        }
    }

    override fun onStop() {
        super.onStop()
        setResumed(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Posting waits until pending layout work on the tab bar is done before the MainFragment tab
     * is selected.
     */
    fun selectTabOnPost() {
        tabLayout.post {
            selectMainFragmentTab(this)
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            AppConfig.onWindowFocused(this)
        }
    }

    override fun initObservers() {
        super.initObservers()
        // Authorized users go straight to the image picker. Other users have the hint hidden and
        // the hair-change detail screen opened.
        vChangeHair.setThrottledClickListener {
            if (AppPreferences.isAuthorized()) {
                this@MainActivity.openImagePicker()
            } else {
                if (imgChangeHairHint.visibility == View.VISIBLE)
                    imgChangeHairHint.visibility = View.GONE
                HairChangeDetailAct.launch(
                    this, PageTag(
                        StringDecoder.decode(""),
                    )
                )
            }
        }
    }

    /**
     * Sets the static flag, fills fragmentList from the tab beans and registers this activity for
     * the subscriber methods.
     */
    override fun initView() {
        initialized = true
        collectFragments()
        I2VHelper.init()
        EventBus.getDefault().register(this)
    }

    private fun openImagePicker() {
        // A picked image is routed through ARouter with the LocalMedia object as a serializable
        // extra; a cancel does nothing.
        MediaPicker.pickImage(this, object : MediaPickCallback {
            override fun onMediaPicked(media: LocalMedia) {
                ARouter.getInstance()
                    .build(StringDecoder.decode(""))
                    .withSerializable(StringDecoder.decode(""), media)
                    .navigation()
            }

            override fun cancel() = Unit
        })
    }

    /**
     * The default index comes from MainTabProvider; getTabAt returns null for an index out of
     * range, so then no tab is selected.
     */
    private fun selectCurrentTab() {
        val currentTabIndex = MainTabProvider.getDefaultTabIndex(tabBeanList)
        Tag.logWithTag(StringDecoder.decode("") + currentTabIndex)
        val tab = tabLayout.getTabAt(currentTabIndex)
        tab?.select()
    }

    /**
     * Sends one tracking event on every onStart, and its last field depends on the VIP flag read
     * right before.
     */
    private fun initConfig() {
        val isVip = AppPreferences.isVip()
        EventTracker4.track(
            StringDecoder.decode(""),
            EventTracker4.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(if (isVip) "" else "")
            )
        )
    }

    /**
     * Reads the static tab index; an index outside tabBeanList throws, which lands in the catch,
     * only the stack trace is printed and no fragment is resumed.
     */
    private fun resumeCurrentFragment() {
        try {
            val bean = tabBeanList[currentTabIndex]
            bean.fragment?.apply { dispatchResume(this) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


}
