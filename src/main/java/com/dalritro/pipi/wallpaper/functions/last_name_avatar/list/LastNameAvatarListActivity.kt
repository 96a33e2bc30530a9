/*
 * Shows the avatar categories that the view model fetches, in one of two layouts. When the
 * observed category list arrives with more than one entry, it becomes a tab strip bound to a
 * ViewPager2. A single entry instead hosts one list fragment in a plain container with the tabs
 * hidden. initData starts the fetch and initView registers the observer that reacts to the result.
 * Each tab is a BLTextView pill whose background switches between a gradient fill and an outline
 * as the selection moves.
 */
package com.dalritro.pipi.wallpaper.functions.last_name_avatar.list

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.noober.background.drawable.DrawableCreator
import com.noober.background.view.BLTextView
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.dalritro.pipi.wallpaper.databinding.ActivityLastNameAvatarListBinding
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import unnamed.ColorUtils
import unnamed.DpUtils
import unnamed.StringDecoder

class LastNameAvatarListActivity : BaseNatureActivity<ActivityLastNameAvatarListBinding, LastNameAvatarListActVM>() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, LastNameAvatarListActivity::class.java))
        }
    }

    private var adapter: LastNameAvatarListAdapter? = null

    override fun isLightStatusBar(): Boolean {
        return false
    }

    override fun initData() {
        viewModel.fetchTabList()
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.ivBtnBack.setOnClickListener { finish() }

        // An empty list returns early, so neither container is changed from the layout's defaults.
        viewModel.categories.observe(this) {
            if (it.isEmpty()) return@observe
            if (it.size > 1) {
                setupPager(it)
                return@observe
            } else {
                // A single category is shown directly without tabs
                it.first().let {
                    binding.groupMultiTabs.visibility = View.GONE
                    binding.fcvSingleTab.visibility = View.VISIBLE

                    // a recreated page has its fragment back already, and the kept categories come again
                    if (supportFragmentManager.findFragmentById(binding.fcvSingleTab.id) != null) return@let
                    // The fragment is added rather than replaced, so the existence check above is
                    // what keeps a second copy out of the container.
                    supportFragmentManager.beginTransaction().run {
                        add(
                            binding.fcvSingleTab.id,
                            LastNameAvatarListFragment.newInstance(it.categoryCode ?: "",
                                it.categoryName ?: ""))
                        commit()
                    }
                }
            }
        }
    }

    /**
     * Builds a fixed-height tab label whose starting background depends on firstItem. Position 0
     * is drawn selected from the start because it is the tab the strip opens on. The selection
     * listener then restyles tabs only as the selection changes.
     */
    private fun getTabView(text: String, firstItem: Boolean): BLTextView {
        return BLTextView(this).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                DpUtils.intDpToPx(26, context))
            val padding = DpUtils.intDpToPx(16, context)
            val paddingVertical = DpUtils.intDpToPx(5, context)
            setPadding(padding, paddingVertical, padding, paddingVertical)

            // Without the extra font padding, gravity centers the 14sp text within the 26dp height
            // and its 5dp vertical padding.
            includeFontPadding = false
            gravity = Gravity.CENTER
            textSize = 14f
            setTextColor(Color.WHITE)
            this.text = text

            background = getTabBackground(this@LastNameAvatarListActivity, firstItem)
        }
    }

    private fun setupPager(tabList: List<CategoryBean>) {
        adapter = LastNameAvatarListAdapter(this, tabList)
        binding.vp2List.adapter = adapter

        // The listener only restyles custom views that are BLTextView, which are the ones
        // getTabView creates.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.customView?.let {
                    if (it is BLTextView) {
                        it.background = getTabBackground(this@LastNameAvatarListActivity, true)
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.customView?.let {
                    if (it is BLTextView) {
                        it.background = getTabBackground(this@LastNameAvatarListActivity, false)
                    }
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) = Unit
        })

        // The mediator creates one tab per adapter item and calls this lambda for each position.
        // For example, three categories give tabs 0 to 2, and only tab 0 starts with the selected
        // style.
        TabLayoutMediator(binding.tabLayout, binding.vp2List) { tab, position ->
            tab.customView = getTabView(tabList[position].categoryName ?: "", position == 0)
        }.attach()
    }

    /**
     * Selected tabs get a two-colour gradient at 45 degrees and no stroke, while unselected ones
     * get a 2dp outline and no fill. The 100dp corner radius is far more than half the 26dp tab
     * height, so both shapes draw as full pills.
     */
    private fun getTabBackground(context: Context, isSelected: Boolean): Drawable {
        val builder = DrawableCreator.Builder()
            .setCornersRadius(DpUtils.intDpToPxFloat(100, context))

        if (isSelected) {
            builder.setGradientColor(ColorUtils.parseColor(StringDecoder.decode("")),
                ColorUtils.parseColor(StringDecoder.decode("")))
            builder.setGradientAngle(45)
        } else {
            builder.setStrokeColor(ColorUtils.parseColor(StringDecoder.decode("")))
            builder.setStrokeWidth(DpUtils.intDpToPxFloat(2, context))
        }

        return builder.build()
    }
}
