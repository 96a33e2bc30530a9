/*
 * Hosts a three-page "my works" screen whose pages are two MineWorkFragment instances (video and
 * image face change) and one MineWorkI2VFragment, switched through a ViewPager2 bound to a custom
 * tab strip. initView fills the fragment list, initListeners hands that list to the adapter and
 * attaches the tabs, and initObservers wires the buttons and tab-selection styling. The selection
 * helpers look up the current page by indexing the same list with the tab strip's selected
 * position. Edit mode is shown by a cover view plus a disabled pager swipe, and the click and
 * page-show events are sent to EventTracker4.
 */
package com.dalritro.pipi.wallpaper.mine

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.ViewPagerFragmentAdapter
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.elment.MinAbleTabLayout
import com.dalritro.pipi.wallpaper.main.MainActivity
import unnamed.EventTracker4
import unnamed.FunctionSceneHelper
import unnamed.IntentChecker
import unnamed.StringDecoder

class MineWorkAct : BaseActivity() {

    /**
     * Built lazily, so it is first created when initListeners passes it the fragment list.
     */
    private val adapter by lazy {
        ViewPagerFragmentAdapter(this)
    }

    /**
     * The mediator only builds custom tab views for positions below this list's size, so it must
     * hold one title per fragment (three here).
     */
    private val tabs by lazy {
        listOf(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""))
    }

    /**
     * List order fixes tab positions: 0 is video face change, 1 is image face change and 2 is the
     * I2V page, and every helper below relies on that position-to-index match.
     */
    private val fragments = arrayListOf<Fragment>()

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, MineWorkAct::class.java))
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_mine_work
    }

    override fun initListeners() {
        super.initListeners()

        adapter.replaceFragments(fragments)

        findViewById<ViewPager2>(R.id.viewPager).adapter = adapter
        // A limit of 2 with three pages keeps every page alive from any position: from page 0,
        // pages 1 and 2 are both in range.
        findViewById<ViewPager2>(R.id.viewPager).offscreenPageLimit = 2

        // Called once per page position to build its custom tab view. Position 0 starts in the
        // selected style (white text, indicator visible) to match the pager's initial page, and
        // later changes are handled by the selection listener.
        TabLayoutMediator(
            findViewById<MinAbleTabLayout>(R.id.tabLayout),
            findViewById<ViewPager2>(R.id.viewPager)
        ) { tab, position ->
            if (position < tabs.size) {
                // Inflated without a parent; the view is attached only when it is set as the tab's
                // custom view.
                val tabLayout = LayoutInflater.from(this@MineWorkAct)
                    .inflate(R.layout.tab_item_mine_work, null)
                if (tabLayout != null) {
                    tabLayout.rootView.findViewById<TextView>(R.id.tvTabItem).text = tabs[position]
                    tabLayout.tag = position
                    if (position == 0) {
                        tabLayout.rootView.findViewById<TextView>(R.id.tvTabItem)
                            .setTextColor(ContextCompat.getColor(this, R.color.white))
                        tabLayout.rootView.findViewById<View>(R.id.viewSel).visibility = View.VISIBLE

                    } else {
                        tabLayout.rootView.findViewById<TextView>(R.id.tvTabItem)
                            .setTextColor(Color.parseColor(StringDecoder.decode("")))
                        tabLayout.rootView.findViewById<View>(R.id.viewSel).visibility = View.GONE
                    }
                }
                tab.customView = tabLayout
            }
        }.attach()
    }

    override fun initObservers() {
        super.initObservers()
        findViewById<ImageView>(R.id.ivClose).setOnClickListener { view ->
            onCloseClick(this, view)
        }
        findViewById<View>(R.id.vCover).setOnClickListener { view ->
            onCoverClick(view)
        }
        findViewById<TextView>(R.id.tvEdit).setOnClickListener { view ->
            onEditClick(this, view)
        }
        // Restyles tabs with the same colours and indicator rule the mediator used at creation, so
        // the styling stays consistent however a tab was reached.
        findViewById<MinAbleTabLayout>(R.id.tabLayout).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tabs without a custom view are skipped entirely, including the page-show report
                // and the fragment notification.
                if (tab.customView == null) {
                    return
                }
                tab.customView?.apply {
                    findViewById<View>(R.id.viewSel).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvTabItem).setTextColor(ContextCompat.getColor(this@MineWorkAct, R.color.white))
                }
                reportPageShow()
                // Null when the selected page is not a MineWorkFragment, in which case nothing is
                // notified.
                getCurrentFragment()?.onPageShown()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (tab.customView == null) {
                    return
                }
                tab.customView?.apply {
                    findViewById<View>(R.id.viewSel).visibility = View.GONE
                    findViewById<TextView>(R.id.tvTabItem).setTextColor(Color.parseColor(StringDecoder.decode("")))
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
    }

    override fun initView() {
        super.initView()

        // The scene is set before the fragment is attached; onEditClick and onCloseClick later
        // read it for their event labels.
        fragments.add(MineWorkFragment().apply {
            scene = FunctionScene.VIDEO_FACE_CHANGE
        })

        fragments.add(MineWorkFragment().apply {
            scene = FunctionScene.IMG_FACE_CHANGE
        })

        fragments.add(MineWorkI2VFragment())
    }

    // While the cover is shown the pager can't be swiped
    private fun onEditClick(act: MineWorkAct, view: View) {
        act.toggleI2VEdit()

        val fragment = act.getCurrentFragment() ?: return

        val scene = fragment.scene

        // The fragment's current editing state picks the branch. The first branch hides the cover
        // and re-enables swiping, and the second shows the cover and locks the pager. Each branch
        // sends its own event labelled with the scene.
        if (fragment.isEditing()) {
            EventTracker4.track(
                StringDecoder.decode(""),
                EventTracker4.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    func = FunctionSceneHelper.getSceneLabel(scene)
                )
            )
            act.findViewById<View>(R.id.vCover).visibility = View.GONE
            act.findViewById<ViewPager2>(R.id.viewPager).isUserInputEnabled = true
            act.findViewById<TextView>(R.id.tvEdit).text = StringDecoder.decode("")
            fragment.setEditing(true)

        } else {
            EventTracker4.track(
                StringDecoder.decode(""),
                EventTracker4.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    func = FunctionSceneHelper.getSceneLabel(scene)
                )
            )
            act.findViewById<View>(R.id.vCover).visibility = View.VISIBLE
            act.findViewById<ViewPager2>(R.id.viewPager).isUserInputEnabled = false
            act.findViewById<TextView>(R.id.tvEdit).text = StringDecoder.decode("")
            fragment.setEditing(false)
        }
    }

    /**
     * Runs on every return to the foreground, not only on the first launch, so the current page is
     * refreshed and reported again.
     */
    override fun onStart() {
        super.onStart()
        getCurrentFragment()?.onPageShown()
        reportPageShow()
    }

    /**
     * Reports only while the I2V page is selected, and any failure is printed rather than thrown.
     */
    private fun reportPageShow() {
        try {
            if (!isI2VSelected()) return
            EventTracker4.track(
                StringDecoder.decode(""),
                EventTracker4.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    action = StringDecoder.decode(""),
                    func = StringDecoder.decode("")
                )
            )
        } catch (err: Exception) {
            err.printStackTrace()
        }
    }

    /**
     * selectedTabPosition is -1 when no tab is selected, so fragments[-1] throws, and the catch
     * turns that into null. The method also returns null when the index is past the list or the
     * page is not a MineWorkFragment.
     */
    private fun getCurrentFragment(): MineWorkFragment? {
        return try {
            val index = findViewById<MinAbleTabLayout>(R.id.tabLayout).selectedTabPosition
            if (index >= fragments.size) null else {
                (fragments[index] as? MineWorkFragment)
            }
        } catch (e: Exception) {
            null
        }
    }

    private fun isI2VSelected(): Boolean {
        // There is no guard here for -1, so both callers run this inside a try block.
        val index = findViewById<MinAbleTabLayout>(R.id.tabLayout).selectedTabPosition
        if (index >= fragments.size) return false
        if (fragments[index] !is MineWorkI2VFragment) return false
        return true
    }

    private fun toggleI2VEdit() {
        try {
            if (!isI2VSelected()) return
            val fragment =
                fragments[findViewById<MinAbleTabLayout>(R.id.tabLayout).selectedTabPosition] as MineWorkI2VFragment
            // Edit mode is left when the list is empty or the cover is already showing; otherwise
            // it is entered. For example, with an empty list and the cover hidden, the cover stays
            // hidden and swiping stays enabled.
            if (fragment.isListEmpty() || findViewById<View>(R.id.vCover).visibility == View.VISIBLE) {
                findViewById<View>(R.id.vCover).visibility = View.GONE
                findViewById<ViewPager2>(R.id.viewPager).isUserInputEnabled = true
                findViewById<TextView>(R.id.tvEdit).text = StringDecoder.decode("")
                EventTracker4.track(
                    StringDecoder.decode(""),
                    EventTracker4.buildEvent(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        func = StringDecoder.decode("")
                    )
                )
            } else {
                findViewById<View>(R.id.vCover).visibility = View.VISIBLE
                findViewById<ViewPager2>(R.id.viewPager).isUserInputEnabled = false
                findViewById<TextView>(R.id.tvEdit).text = StringDecoder.decode("")
                EventTracker4.track(
                    StringDecoder.decode(""),
                    EventTracker4.buildEvent(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        func = StringDecoder.decode("")
                    )
                )
            }
            // Runs after either branch so the I2V list redraws in its new mode.
            fragment.refreshList()
        } catch (err: Exception) {
            err.printStackTrace()
        }
    }

    override fun onBackPressed() {
        // The parent handling runs first; MainActivity is then started only when IntentChecker
        // accepts this activity's intent. start() adds no extras to that intent.
        super.onBackPressed()
        if (IntentChecker.shouldReturnToMain(intent)) {
            MainActivity.start(this@MineWorkAct)
        }
    }

    private fun onCoverClick(view: View) {
        // The cover sits over the pager while editing, so taps on it only show a short toast
        // instead of reaching the pages.
        ToastUtils.showShort(StringDecoder.decode(""))
    }

    private fun onCloseClick(act: MineWorkAct, view: View) {
        // Falls back to UNKNOWN when no MineWorkFragment is current, and that case picks a
        // separate event label instead of a scene label.
        val scene = act.getCurrentFragment()?.scene ?: FunctionScene.UNKNOWN
        EventTracker4.track(
            StringDecoder.decode(""),
            EventTracker4.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                func = if (scene == FunctionScene.UNKNOWN) StringDecoder.decode("") else FunctionSceneHelper.getSceneLabel(
                    scene
                )
            )
        )
        // Closing goes through onBackPressed so the same return-to-main rule applies as for the
        // system back action.
        act.onBackPressed()
    }

    /**
     * Public so other code can reveal the edit button; nothing in this class hides it again.
     */
    fun showEditButton() {
        findViewById<TextView>(R.id.tvEdit).visibility = View.VISIBLE
    }
}
