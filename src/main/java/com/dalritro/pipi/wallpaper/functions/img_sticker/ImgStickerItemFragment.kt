/*
 * Shows one category's stickers in a two-column grid, paged through its own presenter, which is
 * created lazily, attached to this view and detached in onDestroy. initObservers requests page 1,
 * the load-more callback requests later pages, and onStickersLoaded either replaces or appends the
 * items depending on the page. Tapping a sticker opens ImgStickerDetailAct with that item.
 */
package com.dalritro.pipi.wallpaper.functions.img_sticker

import androidx.recyclerview.widget.GridLayoutManager
import com.brimelor.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import kotlinx.android.synthetic.main.fragment_item_img_sticker.*
import unnamed.ImgStickerItemPresenter
import unnamed.StickerListView

class ImgStickerItemFragment : BaseFragment(), StickerListView {
    private val listAdapter = ImgStickerListAdapter()

    var category: CategoryBean? = null
    /**
     * On first access, the presenter is attached to this fragment so that its results reach
     * onStickersLoaded.
     */
    private val presenter: ImgStickerItemPresenter by lazy {
        ImgStickerItemPresenter().also { it.attachView(this) }
    }
    /**
     * Next page to load; it is incremented only when a full page arrives.
     */
    private var page = 1
    private val pageSize = 10

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun onPageChanged(position: Int) = Unit

    override fun initListeners() {
        super.initListeners()
        listAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItemOrNull(position) as? ImgStickerBean ?: return@setOnItemClickListener
            ImgStickerDetailAct.start(
                requireContext(),
                item
            )
        }
        listAdapter.loadMoreModule.setOnLoadMoreListener {
            val bean = category ?: return@setOnLoadMoreListener
            presenter.loadStickers(bean, page, pageSize)
        }
    }

    override fun initObservers() {
        super.initObservers()
        // Restarting at 1 means the first result replaces any existing list.
        page = 1
        val bean = category ?: return
        presenter.loadStickers(bean, page, pageSize)
    }

    override fun initViews() {
        super.initViews()
        rvList.layoutManager = GridLayoutManager(requireContext(), 2)
        rvList.adapter = listAdapter
    }

    override fun onStickersLoaded(items: ArrayList<ImgStickerBean>) {
        // There is no category check here, because this fragment's presenter serves only this
        // fragment.
        if (view == null) return
        if (page == 1) {
            listAdapter.setList(items)
        } else {
            listAdapter.addData(items)
        }
        // With pageSize 10, receiving 10 items sets page to 2 and allows more loading, while 4
        // items ends paging.
        if (items.size >= pageSize) {
            listAdapter.loadMoreModule.loadMoreComplete()
            page++
        } else {
            listAdapter.loadMoreModule.loadMoreEnd()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_item_img_sticker
    }
}
