/*
 * Lets the user pick a photo, then shows a horizontal list of cartoon styles and previews the
 * styled result of the tapped one. start asks FaceChangeFlow for a picked image and launches this
 * activity with it under the "LocalMedia" extra, which the activity reads back lazily. The
 * activity registers itself as the CartoonChangeListener of CartoonChangeExecPresenter, so the
 * list arrives through showCartoonList. Tapping an item shows AdManager2's loading state and calls
 * selectItem, and the answer comes back through onResultReceived or onError. The listener is
 * cleared again in onDestroy.
 */
package com.beltera.nature.feature

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ToastUtils
import com.funshow.effect.R
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.functions.cartoon_change.CartoonChangeBean
import com.dalritro.pipi.wallpaper.functions.cartoon_change.CartoonChangeExecPresenter

import kotlinx.android.synthetic.main.beltera_act_cartoon_change_execute.*

import unnamed.AdManager2
import unnamed.CartoonChangeListener
import unnamed.FaceChangeFlow
import com.bumptech.glide.Glide
import unnamed.MediaPickCallback

/**
 * 趣味头像制作页
 */
class BelteRaCartoonChangeExecAct : BaseActivity(), CartoonChangeListener {

    companion object {

        fun start(context: Context) {
            // The picker flow and startActivity need an Activity context, so any other context
            // returns without doing anything.
            if (context !is Activity) {
                return
            }
            FaceChangeFlow.requestPickWithPermission(
                context,
                FaceChangeFlow.FlowParams(fromPage = PageTag("趣味头像")),
                object : MediaPickCallback {
                    override fun onMediaPicked(localMedia: LocalMedia) {
                        Intent(context, BelteRaCartoonChangeExecAct::class.java).apply {
                            // This key must match the one read by localMedia below.
                            putExtra("LocalMedia", localMedia)
                            context.startActivity(this)
                        }
                    }

                    // Cancelling the picker launches nothing.
                    override fun cancel() {}
                }
            )
        }
    }

    private val presenter = CartoonChangeExecPresenter()

    private val adapter = CartoonListAdapter()

    /**
     * The safe cast yields null when the extra is missing or has another type, and item taps then
     * return early without calling the presenter.
     */
    private val localMedia by lazy {
        (intent.getSerializableExtra("LocalMedia") as? LocalMedia)
    }

    override fun getLayoutId(): Int {
        return R.layout.beltera_act_cartoon_change_execute
    }
    
    override fun initData() {
        super.initData()
        presenter.showBeans()
    }

    override fun initListeners() {
        super.initListeners()
        presenter.setListener(this)
        cartoonList.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        cartoonList.adapter = adapter
        loadPreview()
    }

    override fun initObservers() {
        super.initObservers()
        ivClose.setOnClickListener {
            finish()
        }
        btSave.setOnClickListener {
            presenter.saveResult(this)
        }
        adapter.setOnItemClickListener { _, _, position ->
            val media = localMedia ?: return@setOnItemClickListener
            AdManager2.showLoading()
            presenter.selectItem(this, media, position)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the setListener call made in initListeners.
        presenter.clearListener()
    }

    override fun showCartoonList(list: ArrayList<CartoonChangeBean>) {
        adapter.setList(list)
    }

    override fun onError(requestType: Int) {
        // Only request type 100 hides the loading state and shows a toast, and any other code is
        // ignored here.
        if (requestType == 100) {
            AdManager2.hideLoading()
            ToastUtils.showShort("制作异常")
        }
    }

    override fun onResultReceived(bean: CartoonChangeBean, position: Int, fail: Boolean) {
        AdManager2.hideLoading()
        // On failure the preview falls back to the original picked image. In both cases the list
        // highlight moves to the returned position.
        if (fail) {
            loadPreview()
        } else {
            // A null result or result URL loads an empty string instead of null.
            Glide.with(this).load(bean.result?.resultUrl ?: "").into(imgPreView)
        }
        adapter.selectedPosition = position
        adapter.notifyDataSetChanged()
    }

    private fun loadPreview() {
        try {
            // A null path or any load error is caught and only logged, so the preview stays empty.
            val uri = Uri.parse(localMedia?.path)
            Glide.with(this).load(uri).into(imgPreView)
        } catch (error: Exception) {
            error.printStackTrace()
        }
    }
}
