/*
 * Shows sticker categories as tabs over a ViewPager2 of per-category ImgStickerItemFragment pages,
 * with pull-to-refresh. initViews attaches the pager adapter and builds the TabLayoutMediator;
 * initObservers detaches it and asks the presenter for categories. The presenter answers through
 * onCategoriesLoaded or onLoadFailed. A successful load rebuilds the pages, re-attaches the
 * mediator and jumps to the first page. A pull-to-refresh reruns the whole load.
 */
package com.dalritro.pipi.wallpaper.functions.img_sticker

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.ViewPagerFragmentAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.elment.MinAbleTabLayout
import unnamed.CategoryListener
import unnamed.ImgStickerPresenter
import unnamed.StringDecoder

class ImgStickerFragment : BaseFragment(), CategoryListener{

    /**
     * Read by position in the mediator's tab callback, so it must be filled before the mediator is
     * attached.
     */
    private val categories = arrayListOf<CategoryBean>()
    private val adapter by lazy {
        ViewPagerFragmentAdapter(this)
    }
    /**
     * Created on first use, and registers this fragment as the presenter's view so its callbacks
     * land here.
     */
    private val presenter: ImgStickerPresenter by lazy {
        ImgStickerPresenter().apply {
            setView(this@ImgStickerFragment)
        }
    }

    private var mediator: TabLayoutMediator? = null


    override fun onDestroy() {
        super.onDestroy()
        presenter.release()
    }

    override fun initOnce() {
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_img_sticker
    }

    override fun initListeners() {
        super.initListeners()
        // Restyles tabs on selection changes; a reselected tab keeps its style, so it is ignored.
        requireView().findViewById<MinAbleTabLayout>(R.id.tbCategory).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab ?: return
                updateTabStyle(tab, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab ?: return
                updateTabStyle(tab, false)
            }

            override fun onTabReselected(p0: TabLayout.Tab?) {
            }
        })
        // Refreshing repeats the initial load, which also rebuilds every tab and page.
        requireView().findViewById<SmartRefreshLayout>(R.id.srlImgSticker).setOnRefreshListener {
            initObservers()
        }

        requireView().findViewById<ImageView>(R.id.ivBanner).setOnClickListener {
            ImgStickerDetailAct.start(requireContext())
        }
    }

    override fun initObservers() {
        super.initObservers()
        // Detaching before reloading lets the later attach rebuild the tabs from the new list;
        // when initViews has not run yet, the mediator is null and this is skipped.
        mediator?.detach()
        presenter.loadCategories()
    }

    override fun onCategoriesLoaded(categories: List<CategoryBean>) {
        // Called on success and on failure alike, so the refresh header always stops.
        requireView().findViewById<SmartRefreshLayout>(R.id.srlImgSticker).finishRefresh()
        this.categories.clear()
        this.categories.addAll(categories)

        val fragments = ArrayList<Fragment>()
        for (category in this.categories){
            // New page fragments are made on every load, one per category, in list order.
            ImgStickerItemFragment().apply {
                this.category = category
                fragments.add(this)
            }
        }
        // Notified before attach, so the mediator counts tabs from the updated pages.
        adapter.replaceFragments(fragments).notifyDataSetChanged()
        mediator?.attach()
        // Posted so the jump to page 0 runs after the adapter change is handled in the current
        // pass.
        requireView().findViewById<ViewPager2>(R.id.vpCategory).post {
            requireView().findViewById<ViewPager2>(R.id.vpCategory).setCurrentItem(0, false)
        }
    }

    override fun onLoadFailed(code: Int) {
        requireView().findViewById<SmartRefreshLayout>(R.id.srlImgSticker).finishRefresh()
    }

    override fun initViews() {
        requireView().findViewById<SmartRefreshLayout>(R.id.srlImgSticker).setRefreshHeader(ClassicsHeader(context))

        requireView().findViewById<ViewPager2>(R.id.vpCategory).adapter = adapter
        // Keeps two pages on each side of the current one alive.
        requireView().findViewById<ViewPager2>(R.id.vpCategory).offscreenPageLimit = 2

        // 绑定 TabLayout 与 ViewPager2
        mediator = TabLayoutMediator(requireView().findViewById(R.id.tbCategory),
            requireView().findViewById(R.id.vpCategory)) { tab, position ->
            val context = context ?: return@TabLayoutMediator
            // A position past the list leaves the tab without a custom view, and updateTabStyle
            // then does nothing for it.
            if (position >= categories.size) return@TabLayoutMediator
            tab.customView = LayoutInflater.from(context).inflate(R.layout.layout_img_sticker_category_tab, null)?.apply {
                val bean = categories[position]
                findViewById<TextView>(R.id.tvTabItem)?.apply {
                    text = bean.categoryName
                }
                // Marks the tab view with its page index.
                tag = position
            }
            // 且默认选中第一个时，设置样式
            updateTabStyle(tab, position == 0)
        }
    }



    /**
     * Does nothing for tabs with no custom view. The underline uses INVISIBLE rather than GONE, so
     * it keeps its space and the tab size stays the same either way.
     */
    private fun updateTabStyle(tab: TabLayout.Tab, isSelected: Boolean) {
        val view = tab.customView ?: return
        view.findViewById<TextView>(R.id.tvTabItem).apply {
            setTextColor(if (isSelected) Color.parseColor(StringDecoder.decode("")) else Color.parseColor(StringDecoder.decode("")))
        }
        view.findViewById<View>(R.id.vTabItem).visibility = if (isSelected) View.VISIBLE else View.INVISIBLE
    }
}
