/*
 * Shows a picked photo with a horizontal strip of art filters grouped under category tabs, and
 * swaps the preview for a filtered result when a filter is chosen. The static start call runs the
 * media pick flow and opens this screen only once a photo has been picked, passing the media and a
 * filter id as extras. The presenter is created lazily, bound to this view and detached in
 * onDestroy. It is driven by list clicks and the save button, and data comes back through
 * showFilters, showCategories and showResult, which fill the adapter, build the tabs and update
 * the preview and the highlighted item.
 */
package com.dalritro.pipi.wallpaper.functions.art_filter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.tabs.TabLayout
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.pphappy.show.shelf.widget.tablayoutmediator2.TabLayoutMediator2
import com.dalritro.pipi.wallpaper.R

import unnamed.ArtFilterView
import unnamed.FaceChangeFlow
import unnamed.FilterCategory
import unnamed.FilterItem
import com.bumptech.glide.Glide
import unnamed.MediaPickCallback
import unnamed.StringDecoder

class ArtFilterExecAct: BaseActivity(), ArtFilterView {


    companion object{
        fun start(context: Context, filterId: String) {
            // A non-Activity context returns at once, so no picker is shown and no screen opens.
            if (context !is Activity) return

            FaceChangeFlow.requestPickWithPermission(context, FaceChangeFlow.FlowParams(fromPage = PageTag(StringDecoder.decode(""))),object :
                MediaPickCallback {
                // The screen is launched only from this callback, so it always starts with a media
                // extra unless it is opened some other way.
                override fun onMediaPicked(localMedia: LocalMedia) {
                    val intent = Intent(context, ArtFilterExecAct::class.java)
                    intent.putExtra(StringDecoder.decode(""), localMedia)
                    intent.putExtra(StringDecoder.decode(""), filterId)
                    context.startActivity(intent)
                }

                // Cancelling the pick does nothing, so the screen is not opened.
                override fun cancel() {
                }
            })
        }
    }

    private val filterAdapter = ArtFilterListAdapter()

    /**
     * Created on first use and bound to this view right away, so any early access, including
     * onDestroy, first creates it.
     */
    private val presenter: ArtFilterPresenter by lazy {
        ArtFilterPresenter().apply {
            setView(this@ArtFilterExecAct)
        }
    }

    /**
     * Null when the extra is missing or is not a LocalMedia; filter clicks are then ignored and
     * the preview load fails quietly.
     */
    private val localMedia: LocalMedia? by lazy {
        (intent.getSerializableExtra(StringDecoder.decode("")) as? LocalMedia)
    }


    override fun getLayoutId(): Int = R.layout.act_art_filter




    /**
     * Tabs without a custom view are left alone; the text colour comes from one of two decoded
     * colour strings, and the indicator view is shown only for the selected tab.
     */
    private fun updateTabState(tab: TabLayout.Tab, selected: Boolean) {
        val view = tab.customView
        if (view != null) {
            view.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(
                Color.parseColor(
                    StringDecoder.decode(
                        if (selected) {
                            ""
                        } else {
                            ""
                        }
                    )
                )
            )
            view.findViewById<View>(R.id.vTabItem)?.visibility = if (selected) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }





    /**
     * Any exception from parsing the path or starting the load is printed, and the preview is left
     * as it was.
     */
    private fun loadPreview() {
        try {
            val originUrl = Uri.parse(localMedia?.path)
            Glide.with(this).load(originUrl).into(findViewById(R.id.imgPreView))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }


    /**
     * Only asks the presenter for data; the filter list stays empty until showFilters is called.
     */
    override fun initData() {
        super.initData()

        presenter.showFilters()
    }

    override fun initListeners() {
        super.initListeners()

        findViewById<RecyclerView>(R.id.rvFilter).layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.rvFilter).adapter = filterAdapter

        loadPreview()
    }

    override fun initObservers() {
        super.initObservers()

        filterAdapter.setOnItemClickListener { adapter, view, position ->
            run {
                // The clicked adapter position goes straight to the presenter, which reports the
                // outcome through showResult.
                localMedia?.let { presenter.selectFilter(this, it, position) }
            }
        }

        findViewById<TabLayout>(R.id.tlCategory).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab == null) return
                updateTabState(tab, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                if (tab == null) return
                updateTabState(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
        findViewById<ImageView>(R.id.ivClose).setOnClickListener { finish() }
        findViewById<TextView>(R.id.btSave).setOnClickListener { presenter.saveResult(this) }
    }

    override fun showFilters(list: List<FilterItem>) {
        filterAdapter.setList(ArrayList<FilterItem>().apply { addAll(list) })
    }

    override fun showCategories(list: List<FilterCategory>) {
        // One tab per category. Each tab gets its own inflated view and the category name. Only
        // tab 0 starts styled as selected, and the category's item count is handed back to the
        // mediator.
        TabLayoutMediator2(findViewById<TabLayout>(R.id.tlCategory), findViewById(R.id.rvFilter), list.size,null,0,false, object :  TabLayoutMediator2.TabConfigurationStrategy{
            override fun onConfigureTab(tab: TabLayout.Tab, position: Int): IntArray {
                val category = list[position]
                tab.customView = LayoutInflater.from(this@ArtFilterExecAct)
                    .inflate(R.layout.layout_art_filter_tab, null, false)
                tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.text = category.getName()
                updateTabState(tab, position == 0)

                return intArrayOf(category.getItemCount())
            }
        }).attach()

        // Preselect the category passed in at launch, or the first one.
        val position = list.indexOfFirst { category ->
            category.getName() == intent.getStringExtra(StringDecoder.decode(""))
        }
        // Posted so the selection runs after the tabs from attach() exist; a missing match (-1)
        // falls back to the first tab.
        findViewById<TabLayout>(R.id.tlCategory).post { findViewById<TabLayout>(R.id.tlCategory).selectTab(findViewById<TabLayout>(R.id.tlCategory).getTabAt(if (position < 0) 0 else position)) }
    }

    override fun showResult(selection: ArtFilterPresenter.FilterSelection) {
        // VIP-only filters show the original photo again instead of a result.
        if (selection.vipOnly) {
            loadPreview()

        } else {
            // A missing result URL loads an empty string, not the previous image.
            Glide.with(this).load(selection.filter.result?.resultUrl ?: "")
                .into(findViewById(R.id.imgPreView))
        }

        filterAdapter.selectedPosition = selection.position
        // A full refresh is needed so both the old and the new selected rows rebind their markers.
        filterAdapter.notifyDataSetChanged()
    }
}
