/*
 * Runs a sticker editing screen. It can be opened with a preselected sticker passed as JSON, and
 * it asks the presenter to load categories. Each category becomes a tab linked to a non-swipeable
 * page in vpImage. Picking a sticker loads its layers asynchronously and rebuilds the canvas:
 * background layers go into flBackground and replaceable layers go into imgMattingView. Images
 * from the presenter's picker are either added as new stickers or swapped into the selected
 * element, and confirming hands the sticker root frame to the presenter's saveImage. The lazily
 * bound presenter is shared with every category fragment, and requestId lets only the newest
 * sticker load redraw the canvas.
 */
package com.dalritro.pipi.wallpaper.functions.img_sticker

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.GsonUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.brimelor.base.view.stickerview.ImageMattingView
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.ViewPagerFragmentAdapter
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.TaskError
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerLayout
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import kotlinx.android.synthetic.main.act_img_sticker_detail.*
import unnamed.BitmapSticker
import unnamed.PageTracker
import unnamed.StickerLoadTask
import unnamed.StickerSelectListener
import unnamed.StringDecoder

/**
 * Every override of the category, sticker and page callbacks is declared here; onPageChanged does
 * nothing.
 */
class ImgStickerDetailAct : BaseActivity(), StickerSelectListener {

    companion object {
        /**
         * The bean is serialized with GsonUtils into a string extra. A null bean adds no extra, so
         * the screen opens with no preselected sticker.
         */
        fun start(context: Context, bean: ImgStickerBean? = null) {
            context.startActivity(Intent(context, ImgStickerDetailAct::class.java).apply {
                bean?.let {
                    putExtra(StringDecoder.decode(""), GsonUtils.toJson(it))
                }
            })
        }
    }

    /**
     * Created on first use, installed on vpImage in initListeners, and filled only when
     * onCategoriesLoaded replaces its fragments.
     */
    private val adapter: ViewPagerFragmentAdapter by lazy { ViewPagerFragmentAdapter(this) }
    /**
     * Token of the most recent sticker load; it stays empty until a sticker is first selected.
     */
    var requestId: String = ""

    /**
     * The presenter is bound to this activity on first access, which is the same instance later
     * handed to every category fragment.
     */
    private val presenter: ImgStickerDetailPresenter by lazy {
        ImgStickerDetailPresenter().also { it.bindView(this) }
    }

    override fun getLayoutId(): Int = R.layout.act_img_sticker_detail

    /**
     * Clearing the view after super.onDestroy makes the presenter drop its reference to this
     * activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.clearView()
    }

    override fun initView() {
        super.initView()
        PageTracker.track(this)
        try {
            // A missing extra becomes an empty string, so presenter.selectedSticker is left
            // untouched.
            val bean: String = intent.getStringExtra(StringDecoder.decode("")) ?: ""
            if (bean.isNotEmpty()) {
                val sticker = GsonUtils.fromJson(bean, ImgStickerBean::class.java)
                presenter.selectedSticker = sticker
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun initData() {
        super.initData()
        // Tabs and pages exist only after onCategoriesLoaded runs with the result.
        presenter.loadCategories()
    }

    override fun initObservers() {
        super.initObservers()
        imgBack.setOnClickListener(::onBackClick)
        imgMattingView.setOnReplaceClickCallBack(object : ImageMattingView.OnReplaceClickCallBack {
            // Only replace clicks are handled; delete, selection and element-change events are
            // ignored.
            override fun onReplaceClick() {
                // 选择替换图片
                presenter.pickImage(
                    this@ImgStickerDetailAct,
                    ImgStickerDetailPresenter.SceneParams(FunctionScene.IMG_STICKER),
                    object : ImgStickerDetailPresenter.ResultCallback {
                        // This path swaps the bitmap of the currently selected element instead of
                        // adding a sticker, unlike loadBitmap.
                        override fun onSuccess(bitmap: Bitmap) {
                            // 图片设置给当前选中的贴图
                            imgMattingView.setBitmap4CurSelectElement(bitmap)
                        }

                        override fun onError(e: TaskError) {
                        }
                    },
                )
            }

            override fun onDeleteClick() {
            }

            override fun onSelectChanged(index: Int) {
            }

            override fun onUnselected() {
            }

            override fun onElementChanged() {
            }
        })
        tvAddImage.setOnClickListener(::onAddImageClick)
        tvConfirm.setOnClickListener(::onConfirmClick)
        tbCategory.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tabItem: TabLayout.Tab?) {
                if (tabItem == null) return
                updateTabStyle(tabItem, true)
                // The tab position equals the page and fragment index, because TabLayoutMediator
                // links tbCategory to vpImage.
                presenter.selectCategory(tabItem.position)
            }

            override fun onTabUnselected(tabItem: TabLayout.Tab?) {
                if (tabItem == null) return
                updateTabStyle(tabItem, false)
            }

            override fun onTabReselected(tabItem: TabLayout.Tab?) {
            }
        })
    }

    override fun initListeners() {
        super.initListeners()
        vpImage.adapter = adapter
        // Swiping is off, so pages change only through tab selection. Up to four pages on each
        // side of the current one stay alive.
        vpImage.isUserInputEnabled = false
        vpImage.offscreenPageLimit = 4
        // Auto-unselect is turned off, so a selection persists until startMatting clears it.
        imgMattingView.setNeedAutoUnSelect(false)
    }

    override fun onCategoriesLoaded(list: List<CategoryBean>) {
        val fragments = mutableListOf<Fragment>()
        // One fragment is built per category. Its filter is the category's index, and it shares
        // this screen's presenter.
        list.forEachIndexed { index, item ->
            val fragment = ImgStickerImageFragment()
            fragment.category = item
            fragment.filter = index
            fragment.presenter = presenter

            fragments += fragment
        }

        TabLayoutMediator(tbCategory, vpImage) { tabItem, position ->
            if (position < list.size) {
                tabItem.customView = LayoutInflater.from(
                    this@ImgStickerDetailAct
                )
                    .inflate(R.layout.layout_img_sticker_category_tab, null).apply {
                        if (this == null) return@apply
                        val item = list[position]
                        findViewById<TextView>(R.id.tvTabItem)?.text = item.categoryName
                        // The tab view's tag records its page index.
                        tag = position
                    }
                // Tab 0 starts highlighted and every other tab starts plain, matching the first
                // page shown.
                updateTabStyle(tabItem, position == 0)
            }
        }.attach()
        // The fragments are swapped in after attach(), and notifyDataSetChanged prompts the
        // mediator to rebuild tabs for the new pages.
        adapter.replaceFragments(fragments).notifyDataSetChanged()
    }

    override fun onStickerSelected(category: CategoryBean, sticker: ImgStickerBean) {
        // A timestamp tags this load. If sticker A is tapped and then B, A's callback carries an
        // older id than the stored one and is dropped.
        requestId = System.currentTimeMillis().toString()
        StickerLoadTask(this, sticker, requestId).start(object : StickerLoadTask.LoadCallback {
            override fun onLoaded(layers: List<ImgStickerLayout>, requestId: String) {
                // A stale result from an earlier selection returns here without touching the
                // canvas.
                if (requestId != this@ImgStickerDetailAct.requestId) return
                
                // 调试日志
                Tag.logInternal("$requestId${StringDecoder.decode("")}")
                
                // 清除之前的贴纸
                imgMattingView.reset()
                // 清除背景图
                flBackground.removeAllViews()
                
                // Type-1 layers seen after any type-2 layer become the matting view's overlay
                // instead of a background. For example, with layers [1, 2, 1], the first goes into
                // flBackground, the second becomes a sticker, and the third is set as the overlay.
                var hasReplaceableLayers = false
                
                // 根据layers添加背景和贴纸
                layers.forEach { layer ->
                    when (layer.type) {
                        1 -> {
                            // 背景图
                            val view = ImageView(this@ImgStickerDetailAct).apply {
                                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                                scaleType = ImageView.ScaleType.CENTER_CROP
                            }
                            if (hasReplaceableLayers) {
                                imgMattingView.setOverlayBitmap(layer.bitmap)
                            } else {
                                flBackground.addView(view)
                            }
                            view.setImageBitmap(layer.bitmap)
                        }

                        // Because clearStickers runs before each add, only the last type-2 layer
                        // remains as a sticker.
                        2 -> {
                            // 记录已有可替换layer
                            hasReplaceableLayers = true
                            // 将layer添加为普通贴纸
                            imgMattingView.clearStickers()
                            imgMattingView.addSticker(BitmapSticker(this@ImgStickerDetailAct, layer.bitmap, 50.0f, 50.0f, false), true)
                        }
                    }
                }
            }
        })
    }

    override fun onPageChanged(position: Int) {
    }

    /**
     * Tabs without a custom view are skipped. INVISIBLE hides the indicator while keeping its
     * layout space, so tab widths don't shift.
     */
    private fun updateTabStyle(tab: TabLayout.Tab, selected: Boolean) {
        val view = tab.customView ?: return
        view.findViewById<TextView>(R.id.tvTabItem).setTextColor(if (selected) Color.parseColor(StringDecoder.decode("")) else Color.parseColor(StringDecoder.decode("")))
        view.findViewById<View>(R.id.vTabItem).visibility = if (selected) View.VISIBLE else View.INVISIBLE
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onAddImageClick(view: View) {
        loadBitmap()
    }

    private fun onConfirmClick(view: View) {
        startMatting()
    }

    /**
     * Auto-unselect is off, so any selection is cleared explicitly before flStickerRoot is passed
     * to the presenter's saveImage.
     */
    private fun startMatting() {
        imgMattingView.clearSelection()
        presenter.saveImage(
            this,
            findViewById<FrameLayout>(R.id.flStickerRoot)
        )
    }

    /**
     * Uses the default SceneParams, unlike the replace path's IMG_STICKER scene. Each picked
     * bitmap is added as an extra sticker.
     */
    private fun loadBitmap() {
        // 添加素材
        presenter.pickImage(
            this,
            ImgStickerDetailPresenter.SceneParams(),
            object : ImgStickerDetailPresenter.ResultCallback {
                override fun onSuccess(bitmap: Bitmap) {
                    // 图片添加为新贴图
                    val bitmapSticker = BitmapSticker(this@ImgStickerDetailAct, bitmap, 50.0f, 50.0f, false)
                    imgMattingView.addSticker(bitmapSticker, true)
                }

                override fun onError(e: TaskError) {
                }
            },
        )
    }
}
