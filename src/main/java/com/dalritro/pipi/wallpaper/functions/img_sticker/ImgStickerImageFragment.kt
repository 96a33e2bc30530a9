/*
 * Shows the stickers of one category in a horizontal, paged list, driven by a presenter that is
 * set from outside and that this fragment registers with as a listener. Loading starts in
 * initObservers at page 1 and continues through the adapter's load-more callback. Results come
 * back through onStickersLoaded, which drops results for any other category. Both a tap and the
 * presenter's selectedCategory signal report a sticker back to the presenter and highlight its
 * position.
 */
package com.dalritro.pipi.wallpaper.functions.img_sticker

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brimelor.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import kotlinx.android.synthetic.main.fragment_img_sticker_image.*
import unnamed.StickerLoadListener

class ImgStickerImageFragment : BaseFragment(), StickerLoadListener {
    private val imageAdapter = ImgStickerImageAdapter()
    /**
     * Next page to request; it starts at 1 and advances only after a full page arrives.
     */
    private var page = 1
    private val pageSize = 10
    var presenter: ImgStickerDetailPresenter? = null

    /**
     * 当前分类数据。
     */
    var category: CategoryBean? = null

    /**
     * Passed unchanged to every loadStickers call.
     */
    var filter = -1

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with addListener in initOnce, so this fragment stops receiving results once it is
        // destroyed.
        presenter?.removeListener(this)
    }

    override fun onPageChanged(position: Int) = Unit

    override fun onCategorySelected(bean: CategoryBean) {
    }

    override fun initListeners() {
        super.initListeners()
        presenter?.selectedCategory?.observe(viewLifecycleOwner) {
            // Only the fragment whose category matches reacts. It auto-selects the first sticker,
            // and does nothing while the list is empty.
            if (it.categoryCode != category?.categoryCode) return@observe
            val item = imageAdapter.getItemOrNull(0) ?: return@observe
            presenter?.notifyStickerSelected(it, item)
            imageAdapter.selectPosition(0)
            rvImage.scrollToPosition(0)
        }
        imageAdapter.loadMoreModule.setOnLoadMoreListener {
            val bean = category ?: return@setOnLoadMoreListener
            presenter?.loadStickers(bean, page, pageSize, filter)
        }
    }

    override fun initObservers() {
        super.initObservers()
        // Resetting to 1 makes the next onStickersLoaded replace the list instead of appending to
        // it.
        page = 1
        val bean = category ?: return
        presenter?.loadStickers(bean, page, pageSize, filter)
    }

    override fun initOnce() {
        presenter?.addListener(this)
    }

    override fun initViews() {
        //贴纸列表
        rvImage.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        rvImage.adapter = imageAdapter
    }

    override fun loadData() {
        super.loadData()
        imageAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = category ?: return@setOnItemClickListener
            val item = adapter.getItemOrNull(position) as? ImgStickerBean ?: return@setOnItemClickListener
            presenter?.notifyStickerSelected(bean, item)
            imageAdapter.selectPosition(position)
        }
    }

    override fun onStickersLoaded(category: CategoryBean, items: ArrayList<ImgStickerBean>) {
        // Drops results that arrive after the view is gone or that belong to another category's
        // request.
        if (view == null || category.categoryCode != this.category?.categoryCode) return
        if (page == 1) {
            imageAdapter.setList(items)
        } else {
            imageAdapter.addData(items)
        }
        // With pageSize 10, a batch of 10 completes the load and moves page to 2. A batch of 7
        // calls loadMoreEnd, so no further pages are requested.
        if (items.size >= pageSize) {
            imageAdapter.loadMoreModule.loadMoreComplete()
            page++
        } else {
            imageAdapter.loadMoreModule.loadMoreEnd()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_img_sticker_image
    }


}
