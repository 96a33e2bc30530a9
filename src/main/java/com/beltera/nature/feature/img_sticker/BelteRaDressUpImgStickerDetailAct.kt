/*
 * Shows a screen where the user dresses up an image with a sticker. The activity embeds an image
 * fragment that shares its presenter and receives sticker choices through StickerSelectListener.
 * It loads each chosen sticker's layers with StickerLoadTask and places them into flBackground and
 * imgMattingView. An optional sticker passed as a JSON extra by start is parsed in initView and
 * handed to the presenter. Replace asks the presenter for a bitmap for the selected element, and
 * save hands flStickerRoot to the presenter. The lazily built presenter is bound to this activity
 * as its view and unbound in onDestroy.
 */
package com.beltera.nature.feature.img_sticker

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.view.ViewGroup
import android.widget.ImageView
import com.blankj.utilcode.util.GsonUtils
import com.funshow.effect.R
import com.brimelor.base.view.stickerview.ImageMattingView
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.base.TaskError
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerLayout
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import kotlinx.android.synthetic.main.beltera_act_dress_up_img_sticker_detail_nature.*
import unnamed.BitmapSticker
import unnamed.MattingToolStyle
import unnamed.PageTracker
import unnamed.StickerLoadTask
import unnamed.StickerSelectListener

class BelteRaDressUpImgStickerDetailAct : BaseActivity(), StickerSelectListener {

    private var selectedSticker: ImgStickerBean? = null
    private var category:CategoryBean? = null

    /**
     * Built on first use, so the fragment in initData and the callbacks below all share this one
     * instance.
     */
    private val presenter: BelteRaDressUpImgStickerDetailPresenter by lazy {
        BelteRaDressUpImgStickerDetailPresenter().apply {
            setViewInterfaceFromCaller(this@BelteRaDressUpImgStickerDetailAct)
            headFlag = true
        }
    }


    companion object {
        /**
         * The sticker travels as a Gson JSON string under "selectedImgSticker"; when bean is null
         * no extra is put, and initView then skips parsing.
         */
        fun start(context: Context, bean: ImgStickerBean? = null) {
            context.startActivity(Intent(context, BelteRaDressUpImgStickerDetailAct::class.java).apply {
                if(bean != null){
                    putExtra("selectedImgSticker",GsonUtils.toJson(bean))
                }
            })
        }
    }

    override fun initData() {
        super.initData()
        // The fragment gets this activity's presenter rather than its own, so both work with the
        // same presenter.
        val imageFrag = BelteRaDressUpImgStickerImageFragment().apply {
            category = (
                CategoryBean().apply {
                    categoryCode = "30001"
                    categoryName = "趣味换装"
                    modelCode = "103"
                })
            selectedIndex = 0
            presenter = this@BelteRaDressUpImgStickerDetailAct.presenter
        }
        supportFragmentManager.beginTransaction().add(R.id.vpImage, imageFrag)
            .commitAllowingStateLoss()

        // Disables automatic deselection so that a selected sticker stays selected until
        // clearSelection is called before saving.
        imgMattingView.setNeedAutoUnSelect(false)


    }

    override fun initListeners() {
        super.initListeners()
        imgBack.setOnClickListener {
            finish()
        }
        imgMattingView.setOnReplaceClickCallBack(object : ImageMattingView.OnReplaceClickCallBack {
            override fun onCopyClick() {
            }

            override fun onReplaceClick() {
                // The presenter produces a bitmap, and on success it replaces the image of the
                // element currently selected in imgMattingView.
                presenter.startAddStickerTask(
                        this@BelteRaDressUpImgStickerDetailAct,
                        BelteRaDressUpImgStickerDetailPresenter.AddStickerTaskParams(
                            FunctionScene.IMG_STICKER
                        ),
                        object : BelteRaDressUpImgStickerDetailPresenter.AddStickerTaskCallback {
                            override fun onSuccess(bitmap: Bitmap) {
                                imgMattingView.setBitmap4CurSelectElement(bitmap)
                            }

                            override fun onFailure(taskError: TaskError) {
                            }

                        })
            }

            override fun onSelectChanged(index: Int) {
            }

            override fun onDeleteClick() {
            }

            override fun onUnselected() {

            }

        })

        btSave.setOnClickListener {
            attachStickerLayer()
        }

    }

    private fun attachStickerLayer() {

        // Selection is cleared first, presumably so that selection decorations are not part of the
        // saved flStickerRoot image.
        imgMattingView.clearSelection()
        presenter.saveImage(
            this,flStickerRoot,selectedSticker
        )
    }


    override fun initView() {
        super.initView()
         PageTracker.track(this, MattingToolStyle.create())
        try {
            // A missing extra becomes an empty string and is skipped; malformed JSON is caught
            // below and only printed, leaving the presenter's sticker unset.
            val extra = intent.getStringExtra("selectedImgSticker") ?: ""
            if (extra.isNotEmpty()) {
                val bean = GsonUtils.fromJson(extra, ImgStickerBean::class.java)
                presenter.selectedSticker = bean
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun initObservers() {
        super.initObservers()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.clearViewInterface()
    }

    override fun getLayoutId(): Int {
        return R.layout.beltera_act_dress_up_img_sticker_detail_nature
    }

    override fun onCategoriesLoaded(categories: List<CategoryBean>) {
    }

    override fun onStickerSelected(categoryBean:CategoryBean,imgStickerBean: ImgStickerBean) {
        category = categoryBean
        selectedSticker = imgStickerBean
        // A fresh millisecond timestamp marks the newest load, so a slower earlier load that
        // finishes later is dropped by the check in onLoaded.
        taskTag = System.currentTimeMillis().toString()
        StickerLoadTask(this,imgStickerBean,taskTag).start(object : StickerLoadTask.LoadCallback{
            override fun onLoaded(list: List<ImgStickerLayout>,taskTag: String) {
                // results of an outdated load task are ignored
                if(taskTag != this@BelteRaDressUpImgStickerDetailAct.taskTag){
                    return
                }
                Tag.logInternal("$taskTag 贴图资源准备完毕，执行view设置")
                // Clears the previous sticker's elements and background views before the new
                // layers are applied.
                imgMattingView.reset()
                flBackground.removeAllViews()
                // Becomes true after the first type 2 layer. Type 1 layers before it become
                // background views, and those after it become the matting view's overlay. For
                // types [1, 2, 1], the first bitmap is the background and the third is the
                // overlay.
                var first = false
                for(layout in list){
                    when(layout.type){
                        1 -> {
                            // 背景图层 bitmap
                            val imageView = ImageView(this@BelteRaDressUpImgStickerDetailAct)
                            imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                            // In the overlay branch the ImageView is created but never added to
                            // any container.
                            if(first){
                                imgMattingView.setOverlayBitmap(layout.bitmap)
                            }else{
                                flBackground.addView(imageView)
                            }
                            imageView.setImageBitmap(layout.bitmap)
                        }
                        2 -> {
                            first = true
                            // Each type 2 layer clears earlier stickers, so only the last sticker
                            // layer in the list stays on screen.
                            imgMattingView.clearStickers()
                            val sticker = BitmapSticker(this@BelteRaDressUpImgStickerDetailAct,layout.bitmap,50f,50f,false)
                            imgMattingView.addSticker(sticker,true)
                        }
                    }
                }
            }

        })

    }

    /**
     * Read inside the loader's callback to detect outdated results, so it has to hold the tag of
     * the most recent load.
     */
    var taskTag:String = ""

    override fun onPageChanged(position: Int) {
    }


}
