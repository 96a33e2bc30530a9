/*
 * Shows a picked image with a horizontal list of art filters and swaps the preview for a filtered
 * result when a filter is chosen. launch runs the pick flow first and starts this activity with
 * the picked media in its extras. The lazily created presenter loads filters into showFilters.
 * Item clicks go to selectFilter, whose answer arrives in showResult. Save is handed to the
 * presenter, and onDestroy detaches it.
 */
package com.beltera.nature.feature

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.recyclerview.widget.LinearLayoutManager

import com.funshow.effect.R
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.functions.art_filter.ArtFilterPresenter

import kotlinx.android.synthetic.main.beltera_act_art_filter.*

import unnamed.ArtFilterView
import unnamed.FaceChangeFlow
import unnamed.FilterCategory
import unnamed.FilterItem
import com.bumptech.glide.Glide
import unnamed.MediaPickCallback

/**
 * 艺术滤镜页面
 */
class BelteRaArtFilterExecAct : BaseActivity(), ArtFilterView {

    companion object Launcher {
        /**
         * Lets the user pick an image first, then opens the filter page with it.
         */
        fun launch(
            context: Context,
            selectedCategoryName: String,
            selectorOpenType: String = "OpenGallery"
        ) {
            // Without an Activity context, such as an application context, nothing is picked or
            // opened.
            if (context !is Activity) {
                return
            }
            FaceChangeFlow.requestPickWithPermission(
                context,
                FaceChangeFlow.FlowParams(fromPage = PageTag("艺术滤镜"), selectorOpenType = selectorOpenType),
                object : MediaPickCallback {
                    override fun onMediaPicked(localMedia: LocalMedia) {
                        val intent = Intent(context, BelteRaArtFilterExecAct::class.java)
                        // The key must match the one read back by getSerializableExtra for
                        // localMedia.
                        intent.putExtra("LocalMedia", localMedia)
                        intent.putExtra("selectedCategoryName", selectedCategoryName)
                        context.startActivity(intent)
                    }

                    // A cancelled pick opens nothing.
                    override fun cancel() {
                    }
                }
            )
        }
    }

    /**
     * Built and attached to this view on first access, so the first of initData or onDestroy to
     * use it creates it.
     */
    private val presenter by lazy { BelteRaArtFilterPresenter().apply { attachView(this@BelteRaArtFilterExecAct) } }
    private val filterAdapter = ArtFilterListAdapter()
    /**
     * Null when the extra is missing or of another type; filter clicks are then ignored.
     */
    private val localMedia by lazy { (intent.getSerializableExtra("LocalMedia") as? LocalMedia) }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun initData() {
        super.initData()
        presenter.loadFilterData()
    }

    override fun initListeners() {
        super.initListeners()
        rvFilter.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rvFilter.adapter = filterAdapter
        loadPreview()
    }

    override fun initObservers() {
        super.initObservers()
        filterAdapter.setOnItemClickListener { _, _, position ->
            localMedia?.let { presenter.selectFilter(this, it, position) }
        }
        ivClose.setOnClickListener { finish() }
        btSave.setOnClickListener { presenter.saveResult(this) }
    }

    override fun getLayoutId(): Int {
        return R.layout.beltera_act_art_filter
    }

    private fun loadPreview() {
        // A null path makes Uri.parse throw, which is caught here so the page still opens without
        // a preview.
        try {
            val uri = Uri.parse(localMedia?.path)
            Glide.with(this).load(uri)
                .into(imgPreView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun showFilters(filters: List<FilterItem>) {
        // Copies into a new list so the adapter does not hold the presenter's list instance.
        val tempDatas = ArrayList<FilterItem>()
        tempDatas.addAll(filters)
        filterAdapter.setList(tempDatas)
    }

    override fun showCategories(categories: List<FilterCategory>) {
    }

    override fun showResult(result: ArtFilterPresenter.FilterSelection) {
        // For a VIP-only filter the original image is shown again instead of a filtered result.
        if (result.vipOnly)  {
            loadPreview()
        } else {
            // A missing result URL becomes an empty string, so Glide loads nothing usable.
            Glide.with(this).load(result.filter.result?.resultUrl ?: "")
                .into(imgPreView)
        }
        // The highlight moves to the chosen position in both branches, and the whole list is
        // rebound to redraw it.
        filterAdapter.selectedPosition = result.position
        filterAdapter.notifyDataSetChanged()
    }
}
