/*
 * Shows one category's image stickers in a horizontal list and loads them page by page through a
 * shared presenter. The fragment registers itself as the presenter's listener in initOnce and
 * unregisters in onDestroy; in between, the presenter calls onStickersLoaded with each page. The
 * first page replaces the list and later pages are appended. Tapping a sticker, or re-emitting the
 * same category on the presenter's LiveData, passes the sticker to the presenter and highlights
 * it. currentCategory must be set before initObservers runs, or no loading starts.
 */
package com.beltera.nature.feature.img_sticker

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.funshow.effect.R
import com.brimelor.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import kotlinx.android.synthetic.main.beltera_fragment_dress_up_img_sticker_image.*
import unnamed.ImageLoadMoreView
import unnamed.StickerLoadListener

class BelteRaDressUpImgStickerImageFragment : BaseFragment(), StickerLoadListener {
    private val imageAdapter = ImgStickerImageAdapter()

    /**
     * Every load request and every callback filter compares against this category's categoryCode.
     */
    private var currentCategory: CategoryBean? = null
    var category: CategoryBean?
        get() = currentCategory
        set(value) {
            currentCategory = value
        }

    private val pageSize = 10
    /**
     * Next page number to request: it is reset to 1 in initObservers and advanced only after a
     * full page arrives.
     */
    private var page = 1
    var presenter: BelteRaDressUpImgStickerDetailPresenter? = null
    /**
     * Passed unchanged to every loadStickerPage call; nothing in this class changes it.
     */
    var selectedIndex = -1

    override fun getLayoutId(): Int {
        return R.layout.beltera_fragment_dress_up_img_sticker_image
    }

    override fun initOnce() {
        // Registration lets the presenter deliver onStickersLoaded here; it is undone in
        // onDestroy.
        presenter?.addImageViewInterface(this)
    }

    override fun initViews() {
        rvImage.layoutManager = LinearLayoutManager(
            requireContext(),
            LinearLayoutManager.HORIZONTAL,
            false
        )
        rvImage.adapter = imageAdapter
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.removeImageViewInterface(this)
    }

    override fun onPageChanged(index: Int) {

    }

    override fun initListeners() {
        super.initListeners()
        // When the category is picked again, select its first sticker
        presenter?.getCategoryLiveData()?.observe(viewLifecycleOwner, {
            // Emissions for any other category are ignored, because this list holds only
            // currentCategory's stickers.
            if (it.categoryCode != currentCategory?.categoryCode)
                return@observe
            // With an empty list there is nothing to select.
            val sticker = imageAdapter.getItemOrNull(0) ?: return@observe
            presenter?.onStickerSelected(it, sticker)
            imageAdapter.selectAndRefresh(0)
            rvImage.scrollToPosition(0)
        })
        imageAdapter.loadMoreModule.setOnLoadMoreListener {
            val category = currentCategory ?: return@setOnLoadMoreListener
            // With pageSize 10, after two full pages page is 3, so this requests the third page.
            presenter?.loadStickerPage(category, page, pageSize, selectedIndex)
        }
        imageAdapter.loadMoreModule.loadMoreView = ImageLoadMoreView()
    }

    override fun initObservers() {
        super.initObservers()
        // Resetting here makes the first result replace the list instead of being appended.
        page = 1
        val categoryBean = currentCategory ?: return
        presenter?.loadStickerPage(categoryBean, page, pageSize, selectedIndex)
    }

    override fun loadData() {
        super.loadData()
        imageAdapter.setOnItemClickListener { adapter, _, position ->
            val category =
                currentCategory ?: return@setOnItemClickListener
            val sticker = (adapter.getItemOrNull(position) as? ImgStickerBean)
                ?: return@setOnItemClickListener
            presenter?.onStickerSelected(category, sticker)
            imageAdapter.selectAndRefresh(position)
        }
    }

    override fun onCategorySelected(categoryBean: CategoryBean) {
    }

    override fun onStickersLoaded(
        categoryBean: CategoryBean,
        imgStickers: ArrayList<ImgStickerBean>
    ) {
        // A result can arrive after the view is gone, and rvImage would be unavailable then.
        if (view == null)
            return
        val categoryCode = categoryBean.categoryCode
        // Drops pages for a category that stopped being current while its request was pending.
        if (categoryCode != currentCategory?.categoryCode)
            return
        if (page == 1) {
            imageAdapter.setList(imgStickers)
        } else {
            imageAdapter.addData(imgStickers)
        }
        // 10 items mark the load as complete and move page from 1 to 2; 7 items mark the list as
        // ended, so no further pages are requested.
        if (imgStickers.size >= pageSize) {
            imageAdapter.loadMoreModule.loadMoreComplete()
            page++
        } else {
            imageAdapter.loadMoreModule.loadMoreEnd()
        }
    }

}
