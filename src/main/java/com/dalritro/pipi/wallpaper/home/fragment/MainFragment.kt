/*
 * Shows two HomeFragment pages, one per face-change scene, in a ViewPager2 linked to a tab strip
 * with custom tab views, plus a VIP badge. initOnce registers with EventBus and creates the
 * adapter. initViews binds that adapter and builds the TabLayoutMediator. initObservers fills the
 * fragments list and attaches the mediator, so both lateinit fields must already be set when it
 * runs. Tab events, show/hide forwarding and scene lookup all index the same fragments list by
 * position, and the VIP badge follows AppPreferences.isVip() on each DevicesLoginMessage.
 */
package com.dalritro.pipi.wallpaper.home.fragment

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.message.DevicesLoginMessage
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.ViewPagerFragmentAdapter
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.elment.MinAbleTabLayout
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.vip.VipViewCommon

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.AppPreferences
import com.bumptech.glide.Glide
import unnamed.StringDecoder
import unnamed.VipDialogHelper
import unnamed.VipGrantCallback

class MainFragment : BaseFragment() {

    /**
     * Set in initOnce; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var pagerAdapter: ViewPagerFragmentAdapter

    /**
     * Page order matches tab and pager positions: index 0 is the video scene and index 1 is the
     * image scene.
     */
    private val fragments = mutableListOf<Fragment>()

    companion object {
        // Kept in the companion, so the value is shared by every MainFragment instance and
        // outlives any one of them; only onTabSelected writes it.
        var selectedTab = 0
    }

    /**
     * Tab labels by position; the mediator builds a custom tab view only for positions below this
     * list's size.
     */
    private val tabTitles = arrayListOf(
       StringDecoder.decode(""),
       StringDecoder.decode("")

    )

    override fun getLayoutId():Int{
        return R.layout.layout_fragment_main
    }

    private var selectedMedia: LocalMedia? = null
    /**
     * Built in initViews and attached in setupFragments.
     */
    lateinit var tabLayoutMediator: TabLayoutMediator

    private fun showVipDialog() {
        // Opens the VIP dialog for the home-entry grant scene; both callback overrides just defer
        // to the interface defaults.
        VipDialogHelper.showVipDialog(
            requireActivity(),
            VipViewCommon.Params(VipViewCommon.GrantScene.HOME_ENTRY),
            object : VipGrantCallback {
                override fun onGranted() {
                    super.onGranted()
                }

                override fun close() {
                    super.close()
                }
            })
    }

    /**
     * Uses the tab strip's selection rather than the pager's. With nothing selected,
     * selectedTabPosition is -1, which passes the size check, so fragments[-1] throws and the
     * catch returns null; a missing view or a page that isn't a BaseFragment also gives null.
     */
    private fun getCurrentFragment(): BaseFragment? {
        return try {
            val curPos = view?.findViewById<MinAbleTabLayout>(R.id.tbHome)?.selectedTabPosition
                ?: return null
            if (curPos < fragments.size) (fragments[curPos] as? BaseFragment) else null
        } catch (e: Exception) {
            null
        }
    }


    /**
     * Each page's position equals its list index. The adapter gets the list before attach() so the
     * mediator creates tabs for the filled pager.
     */
    private fun setupFragments() {
        fragments.add(
            HomeFragment().setScene(FunctionScene.VIDEO_FACE_CHANGE)
                .setPosition(0)
        )
        fragments.add(
            HomeFragment().setScene(FunctionScene.IMG_FACE_CHANGE)
                .setPosition(1)
        )
        pagerAdapter.replaceFragments(fragments)
        pagerAdapter.notifyDataSetChanged()
        tabLayoutMediator.attach()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the registration made in initOnce.
        EventBus.getDefault().unregister(this)
    }


    /**
     * Runs on the main thread because it changes view visibility; it reads the VIP flag instead of
     * anything in the message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVipStateChange(message: DevicesLoginMessage) {
        if(AppPreferences.isVip()){
            requireView().findViewById<ImageView>(R.id.imgGrantVip).visibility = View.GONE
        }else{
            requireView().findViewById<ImageView>(R.id.imgGrantVip).visibility = View.VISIBLE
        }
    }

    override fun initListeners() {
        super.initListeners()
        requireView().findViewById<MinAbleTabLayout>(R.id.tbHome)
            .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

                // Tabs without a custom view are ignored. Otherwise the position is recorded and
                // the tab gets the selected style (marker shown, white, 20sp) before onPageShown
                // forwards to the now-current page.
                override fun onTabSelected(tab: TabLayout.Tab) {
                    tab.customView ?: return
                    selectedTab = tab.position
                    tab.customView?.let {
                        it.findViewById<View>(R.id.viewSel).visibility = View.VISIBLE
                        it.findViewById<TextView>(R.id.tvTabItem)
                            .setTextColor(
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.white
                                )
                            )
                        it.findViewById<TextView>(R.id.tvTabItem).textSize = 20f
                    }
                    onPageShown()
                }

                // Undoes the selected style at 16sp and tells the outgoing page it is hidden;
                // getOrNull skips positions outside the list.
                override fun onTabUnselected(tab: TabLayout.Tab) {
                    tab.customView ?: return
                    tab.customView?.let {
                        it.findViewById<View>(R.id.viewSel).visibility = View.GONE
                        it.findViewById<TextView>(R.id.tvTabItem)
                            .setTextColor(Color.parseColor(StringDecoder.decode("")))
                        it.findViewById<TextView>(R.id.tvTabItem).textSize = 16f
                    }
                    (fragments.getOrNull(tab.position) as? BaseFragment)?.onPageHidden()
                }

                override fun onTabReselected(tab: TabLayout.Tab) {
                }
            })
        requireView().findViewById<ConstraintLayout>(R.id.clNoNetRoot).setOnClickListener {
            // A tap on the no-network layer builds the pages only while none exist, so taps after
            // a successful build do nothing.
            if (fragments.isEmpty()) initObservers()
        }
        requireView().findViewById<ImageView>(R.id.imgGrantVip).setOnClickListener {
            showVipDialog()
        }
    }

    override fun initObservers() {
        super.initObservers()
        setupFragments()
    }

    override fun initOnce() {
        super.initOnce()
        EventBus.getDefault().register(this)
        pagerAdapter = ViewPagerFragmentAdapter(this)
    }

    override fun initViews() {
        super.initViews()
        requireView().findViewById<ViewPager2>(R.id.vpHome).adapter = pagerAdapter
        // A limit of 2 covers both pages, so neither is destroyed when the user swipes between
        // them.
        requireView().findViewById<ViewPager2>(R.id.vpHome).offscreenPageLimit = 2
        // The lambda runs once per tab on attach. It inflates tab_item_main without a parent, tags
        // the root with its position, and styles position 0 as selected to match the pager's first
        // item.
        tabLayoutMediator =
            TabLayoutMediator(
                requireView().findViewById<MinAbleTabLayout>(R.id.tbHome),
                requireView().findViewById<ViewPager2>(R.id.vpHome)
            ) { tab, position ->
                if (position < tabTitles.size && context != null) {
                    val root =
                        LayoutInflater.from(context!!).inflate(R.layout.tab_item_main, null)
                    val tv = root.findViewById<TextView>(R.id.tvTabItem)
                    val view = root.findViewById<View>(R.id.viewSel)
                    tv.text = tabTitles[position]
                    root.tag = position
                    tab.customView = root
                    if (position == 0) {
                        view.visibility = View.VISIBLE
                        tv.setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.white
                            )
                        )
                        tv.textSize = 20f
                    } else {
                        view.visibility = View.GONE
                        tv.setTextColor(Color.parseColor(StringDecoder.decode("")))
                        tv.textSize = 16f
                    }
                }
            }
        requireView().findViewById<ImageView>(R.id.imgGrantVip).visibility = if(AppPreferences.isVip()) View.GONE else View.VISIBLE
        // With a null model Glide shows only the placeholder, so the badge displays
        // img_home_tab_vip_tag.
        Glide.with(this).load(null as String?)
            .placeholder(R.mipmap.img_home_tab_vip_tag)
            .into(requireView().findViewById<ImageView>(R.id.imgGrantVip))
    }


    override fun onPageShown() {
        // Forwards only when MainActivity reports tab 0 as current; otherwise the child page is
        // not told it is shown.
        if (MainActivity.getCurrentTabIndex() != 0) return
        getCurrentFragment()?.onPageShown()
    }

    //换脸页面置顶
    fun resetHomeTab() {
        // Switches to page 0 without animation; fragments[0] throws IndexOutOfBoundsException if
        // setupFragments has not run yet, and only the video-scene HomeFragment is refreshed.
        requireView().findViewById<ViewPager2>(R.id.vpHome).setCurrentItem(0, false)
        if (fragments[0] is HomeFragment) {
            val cFragment = fragments[0] as HomeFragment
            if (cFragment.functionScene == FunctionScene.VIDEO_FACE_CHANGE) {
                cFragment.refresh()
            }
        }
    }

    override fun onPageHidden() {
        // Hides whichever page the tab strip currently has selected.
        getCurrentFragment()?.onPageHidden()
    }

    fun selectPageByScene(scene: FunctionScene) {
        // Picks the first page with a matching scene, for example IMG_FACE_CHANGE gives index 1.
        // If no page matches, find is -1 and the pager stays where it is.
        val find = fragments.indexOfFirst { (it as? HomeFragment)?.functionScene == scene }
        if (find >= 0) {
            requireView().findViewById<ViewPager2>(R.id.vpHome).setCurrentItem((find), false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
