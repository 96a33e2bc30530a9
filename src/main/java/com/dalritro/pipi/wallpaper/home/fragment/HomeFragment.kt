/*
 * Shows one scene's categories as a tab strip over a pager, with one page per category. The
 * presenter loads the categories for the scene code chosen in loadCategoriesForScene.
 * onCategoriesLoaded then fills the category list, builds a HomeItemFragment for each category and
 * attaches the TabLayoutMediator, which creates a custom view for each tab. A sticky
 * SelectHomeListCategoryMessage can pick a category before or after loading, so it is kept in
 * pendingCategoryMessage until it can be applied. The companion's sharedTabIndex carries the last
 * selected tab index to the category popup and is shared by every instance.
 */
package com.dalritro.pipi.wallpaper.home.fragment

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.ClickUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.brimelor.base.message.SelectHomeListCategoryMessage
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.ViewPagerFragmentAdapter
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import kotlinx.android.synthetic.main.layout_fragment_home.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdStateEvent
import unnamed.CategorySelectListener
import unnamed.Constants3
import unnamed.HomePresenter
import unnamed.HomeView
import unnamed.StringDecoder

class HomeFragment : BaseFragment(), HomeView {
    companion object {
        @JvmStatic
        var sharedTabIndex = 0

        fun isFirstTab(): Boolean {
            return sharedTabIndex == 0
        }
    }

    private var pendingCategoryMessage: SelectHomeListCategoryMessage? = null
    var functionScene: FunctionScene = FunctionScene.UNKNOWN
        private set
    private var tabMediator: TabLayoutMediator? = null
    /**
     * Stays -1 until setPosition is called. onPageShown forwards only when
     * MainFragment.selectedTab equals this value.
     */
    var initialPosition = -1
        private set
    var selectedCategory: CategoryBean? = null
    private val categories = mutableListOf<CategoryBean>()

    private val pagerAdapter by lazy { ViewPagerFragmentAdapter(this) }
    private val presenter by lazy { HomePresenter(this) }
    private var isFragmentVisible = false
    private val fragments = mutableListOf<Fragment>()

    private fun updateTabStyle(tab: TabLayout.Tab, isSelected: Boolean) {
        tab.customView?.apply {
            // A selected tab gets the gradient background and an unselected one gets the
            // transparent one. Tabs without a custom view are left unchanged.
            setBackgroundResource(if (isSelected) R.drawable.bg_4768ff_fb53aa_c39 else R.drawable.bg_transparent_c39_26ffffff_s2)
        }
    }

    private var currentPagePosition = -1
    private fun loadCategoriesForScene() {
        // UNKNOWN and any other unlisted scene fall back to the video code, as VIDEO_FACE_CHANGE
        // does.
        val code = when (functionScene) {
            FunctionScene.IMG_FACE_CHANGE -> Constants3.Scene.imgCode()
            FunctionScene.VIDEO_FACE_CHANGE -> Constants3.Scene.videoCode()
            FunctionScene.MIX_VIDEO_IMG -> Constants3.Scene.mixCode()
            else -> Constants3.Scene.videoCode()
        }
        presenter.loadCategories(code)
    }

    private fun getCurrentFragment(): BaseFragment? {
        try {
            val selectedTabPosition = tbHome.selectedTabPosition
            // If no tab is selected, the position is -1. That indexes out of bounds, and the catch
            // turns it into null.
            if (selectedTabPosition >= fragments.size) {
                return null
            }
            val currentFragment = fragments[selectedTabPosition]
            return if (currentFragment is BaseFragment) currentFragment else null
        } catch (e: Exception) {
            return null
        }
    }

    private fun notifyCurrentItemVisible() {
        try {
            if (vpHome == null || vpHome.currentItem >= pagerAdapter.itemCount) {
                return
            }
            // Only a HomeItemFragment returned for the current item is told it is shown. Any other
            // fragment type ends the call quietly.
            val currentFragment = pagerAdapter.createFragment(vpHome.currentItem)
            val target = currentFragment as? HomeItemFragment ?: return
            target.onPageShown()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onMessageEvent(event: SelectHomeListCategoryMessage) {
        Tag.logInternal(StringDecoder.getStringDecoded(""))

        // Only the two face-change scenes have an expected model. For every other scene it is
        // null, so any event with a non-null modelCode is ignored there.
        val expectedModel = when (functionScene) {
            FunctionScene.IMG_FACE_CHANGE -> StringDecoder.getStringDecoded("")
            FunctionScene.VIDEO_FACE_CHANGE -> StringDecoder.getStringDecoded("")
            else -> null
        }

        // An ignored event is not removed, so it stays sticky for another subscriber. An event
        // with a null modelCode is accepted in every scene.
        if (event.modelCode != null && event.modelCode != expectedModel) {
            return
        }

        EventBus.getDefault().removeStickyEvent(event)
        pendingCategoryMessage = event

        // Before the categories arrive the index is -1. The message then stays pending, and
        // onCategoriesLoaded applies it after loading.
        val targetIndex = categories.indexOfFirst { it.categoryCode == event.categoryCode }
        if (targetIndex != -1) {
            vpHome?.post {
                vpHome.setCurrentItem(targetIndex, false)
                pendingCategoryMessage = null
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: AdStateEvent) {
        // Empty implementation
    }

    /**
     * Pairs with the register call in initOnce, so the sticky subscription lasts until the
     * fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun initListeners() {
        super.initListeners()
        imgHomeMore.setOnClickListener {
            categoryPopLayout.selectItem(sharedTabIndex).show()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        if (hidden) {
            isFragmentVisible = false
        } else {
            isFragmentVisible = true
            notifyCurrentItemVisible()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_fragment_home
    }

    override fun initObservers() {
        super.initObservers()
        loadCategoriesForScene()
    }

    override fun initOnce() {
        super.initOnce()
        EventBus.getDefault().register(this)
        pagerAdapter.replaceFragments(fragments)
    }

    override fun onNetError(code: Int) {
        clNoNetRoot?.visibility = View.VISIBLE
    }

    override fun initViews() {
        super.initViews()
        val adapter = pagerAdapter
        vpHome.adapter = adapter
        // ViewPager2 keeps two pages on each side of the current one alive, so nearby category
        // pages are not rebuilt on each swipe.
        vpHome.offscreenPageLimit = 2

        tabMediator = TabLayoutMediator(
            tbHome, vpHome
        ) { tab, position ->
            if (position < categories.size && context != null) {
                val customView = LayoutInflater.from(context).inflate(R.layout.tab_item_home_category, null)
                customView?.apply {
                    val category = categories[position]
                    findViewById<TextView>(R.id.tvTabItem)?.text = category.categoryName
                    // onTabSelected reads this tag back as the category index.
                    tag = position
                    if (position == 0) {
                        findViewById<ImageView>(R.id.ivPrefix)?.visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.ivPrefix)?.setImageResource(R.mipmap.ic_home_tab_hot)
                    }
                }
                tab.customView = customView
                // Tab 0 starts in the selected style to match the pager, which starts at item 0.
                updateTabStyle(tab, position == 0)
            }
        }
    }

    override fun onPageShown() {
        // Passes the event on only when the outer MainFragment tab that holds this fragment is the
        // selected one.
        if (MainFragment.selectedTab == initialPosition) {
            getCurrentFragment()?.onPageShown()
        }
    }

    override fun loadData() {
        super.loadData()
        categoryPopLayout?.withSelectListener(object: CategorySelectListener {
            override fun onCategorySelected(position: Int) {
                tbHome.selectTab(tbHome.getTabAt(position))
            }
        })
        tbHome.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (tab.customView == null) return
                try {
                    // A tag that is missing or not an Int makes the cast throw. The catch keeps
                    // the previous selectedCategory.
                    val position = tab.customView?.tag as Int
                    selectedCategory = if (position < categories.size) categories[position] else null
                } catch (e: Exception) {
                }
                // The steps run in this order: notify the current page, restyle the tab, record
                // its index, then onPageHidden logs the current fragment's class name.
                onPageShown()
                updateTabStyle(tab, true)
                sharedTabIndex = tab.position
                onPageHidden()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                updateTabStyle(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })

        vpHome.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                // This callback runs on every scroll state change. Comparing against the last
                // recorded item means a visible fragment is notified once per real page change.
                if (vpHome.currentItem != currentPagePosition) {
                    if (isFragmentVisible) {
                        notifyCurrentItemVisible()
                    }
                    currentPagePosition = vpHome.currentItem
                }
            }
        })

        clNoNetRoot.run { ClickUtils.applySingleDebouncing(this) {
            // Retry after a network error: detach the mediator so it can be attached again, then
            // reload the categories through initObservers.
            tabMediator?.detach(); initObservers()
        } }
    }

    override fun onCategoriesLoaded(categories: ArrayList<CategoryBean>) {
        // Hides the no-network view that onNetError showed.
        clNoNetRoot?.visibility = View.GONE
        this.categories.clear()
        this.categories.addAll(categories)
        if (categories.isNotEmpty()) {
            // The first category is selected by default before any tab event fires.
            selectedCategory = categories[0]
        }
        categoryPopLayout?.setTabs(categories)
        for (i in categories.indices) {
            // Only the first page gets the banner. Each page takes the scene that was set before
            // loading.
            fragments.add(HomeItemFragment().setCategoryAndReturn(categories[i]).setScene(functionScene).setShowBanner(i == 0))
        }
        pagerAdapter.replaceFragments(fragments).notifyDataSetChanged()
        tabMediator?.attach()

        // Posting defers the selection to the pager's queue, so it runs after the adapter change
        // and the mediator attach above.
        vpHome.post {
            pendingCategoryMessage?.let { event ->
                val targetIndex = categories.indexOfFirst { it.categoryCode == event.categoryCode }
                if (targetIndex != -1) {
                    // A pending category that is not in the loaded list leaves the pager and
                    // currentPagePosition unchanged.
                    vpHome.setCurrentItem(targetIndex, false)
                    currentPagePosition = targetIndex
                }
            } ?: run {
                vpHome.setCurrentItem(0, false)
                currentPagePosition = 0
            }

            if (isFragmentVisible) {
                notifyCurrentItemVisible()
            }
        }
    }

    override fun onPageHidden() {
        getCurrentFragment()?.logClassName()
    }

    /**
     * Chained setters, used when the fragment is created. The scene must be set before
     * initObservers runs, because both loadCategoriesForScene and the page builder read it.
     */
    fun setPosition(position: Int): HomeFragment {
        initialPosition = position
        return this
    }

    fun setScene(scene: FunctionScene): HomeFragment {
        functionScene = scene
        return this
    }

    // Intentionally empty.
    fun refresh() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
