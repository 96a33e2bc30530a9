/*
 * Lets the user place a sticker over a picked photo and save the combined picture. start opens the
 * picker through FaceChangeFlow and launches this activity with the chosen LocalMedia, which is
 * drawn as the background. StickerDetailPresenter is built with this activity as its
 * StickerDetailView, and it returns the sticker list through showStickers. That method fills the
 * horizontal list and applies the first sticker. Saving takes a bitmap of flStickerRoot, stores it
 * with AdMediaSaver and shows one of two success dialogs, depending on
 * AppPreferences.isAuthorized().
 */
package com.beltera.nature.feature

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ToastUtils
import com.funshow.effect.R
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.dialog.SaveSuccessDialog

import kotlinx.android.synthetic.main.beltera_act_img_sticker_detail.*

import unnamed.AdMediaSaver
import unnamed.AppPreferences
import unnamed.BitmapSticker
import unnamed.FaceChangeFlow
import com.bumptech.glide.Glide
import unnamed.MattingToolStyle
import unnamed.MediaPickCallback
import unnamed.PageTracker
import unnamed.StickerDetailPresenter
import unnamed.StickerDetailView
import unnamed.StickerItem

/**
 * 趣味贴纸制作页
 */
class BelteRaImgStickerDetailAct : BaseActivity(), StickerDetailView {

    companion object {

        fun start(context: Context) {
            // Only an Activity can host the picker flow, so other contexts return silently.
            if (context !is Activity) {
                return
            }
            FaceChangeFlow.requestPickWithPermission(
                context,
                FaceChangeFlow.FlowParams(fromPage = PageTag("贴纸"), selectorOpenType = "OpenGallery"),
                object : MediaPickCallback {
                    override fun onMediaPicked(localMedia: LocalMedia) {
                        Intent(context, BelteRaImgStickerDetailAct::class.java).apply {
                            putExtra("LocalMedia", localMedia)
                            context.startActivity(this)
                        }
                    }

                    override fun cancel() {}
                }
            )
        }
    }

    /**
     * The presenter is lazy so that it is created only on first use, with this activity passed as
     * its view.
     */
    private val presenter by lazy { StickerDetailPresenter(this) }

    private val adapter by lazy { NatureStickerImgListAdapter(this) }

    /**
     * A missing extra gives null, but an extra of another non-null type throws ClassCastException
     * at first access.
     */
    private val localMedia by lazy {
        intent.getSerializableExtra("LocalMedia") as LocalMedia?
    }

    override fun getLayoutId(): Int {
        return R.layout.beltera_act_img_sticker_detail
    }

    override fun initData() {
        super.initData()
        presenter.loadStickers()
    }

    override fun initView() {
        super.initView()
        PageTracker.track(this, MattingToolStyle.create(false))
    }

    override fun initListeners() {
        super.initListeners()
        imgMattingView.setNeedAutoUnSelect(false)
        rcvList.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        rcvList.adapter = adapter
        loadBackground()
    }


    override fun initObservers() {
        super.initObservers()
        imgBack.setOnClickListener {
            finish()
        }
        tvConfirm.setOnClickListener {
            saveSticker()
        }
        adapter.setOnItemClickListener { _, _, position ->
            selectSticker(position)
        }
    }

    override fun showStickers(listData: List<StickerItem>) {
        adapter.setList(listData)
        // listData must be non-empty here, because selectSticker reads adapter.data[0].
        selectSticker(0)
    }

    /**
     * Highlights the tapped item and converts its drawable resource into a bitmap. It then clears
     * the current selection in imgMattingView and adds the bitmap as a 175 by 175 BitmapSticker.
     */
    private fun selectSticker(position: Int) {
        adapter.selectedPosition = position
        adapter.notifyDataSetChanged()
        val assetBm = ConvertUtils.drawable2Bitmap(getDrawable(adapter.data[position].resId))
        val sticker = BitmapSticker(this, assetBm, 175f, 175f, true)
        imgMattingView.clearSelection()
        imgMattingView.addSticker(sticker, true)
    }

    private fun loadBackground() {
        try {
            // A null path or any load error is caught and only logged, so the background stays
            // empty.
            val uri = Uri.parse(localMedia?.path)
            Glide.with(this).load(uri).into(imgBgView)
        } catch (error: Exception) {
            error.printStackTrace()
        }
    }

    private fun saveSticker() {
        // Clearing the selection first means the snapshot is taken with no sticker selected.
        imgMattingView.clearSelection()
        // saveBitmap reports success as a Boolean, and false shows a save-failed toast.
        if (AdMediaSaver.saveBitmap(this, ConvertUtils.view2Bitmap(flStickerRoot))) {
            // Authorized users see NatureSaveSuccessDialog, and everyone else sees
            // SaveSuccessDialog.
            if (AppPreferences.isAuthorized()) NatureSaveSuccessDialog.show(this) else SaveSuccessDialog.show(this)
        } else {
            ToastUtils.showShort("保存失败")
        }
    }

}
