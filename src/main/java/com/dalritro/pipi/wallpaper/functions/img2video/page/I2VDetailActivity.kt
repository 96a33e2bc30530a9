/*
 * Shows one image-to-video template passed in through the intent and reports entering the page and
 * clicking make to analytics. On make it starts the photo-picking flow with the template's photo
 * count, face check and matching sample photos. The picked media plus the template become the raw
 * material handed to I2VMakingActivity. The view model holds the selected template, and every
 * handler reads it from there.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.page

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.dalritro.pipi.wallpaper.databinding.ActivityI2vDetailBinding
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import com.dalritro.pipi.wallpaper.functions.img2video.bean.business.I2VUploadImgType
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VHelper
import com.dalritro.pipi.wallpaper.functions.img2video.vm.I2VDetailVM
import com.luck.picture.lib.entity.LocalMedia
import java.lang.ref.WeakReference
import unnamed.Analytics
import unnamed.FaceChangeFlow
import unnamed.MakeCallback
import unnamed.MakeImageItem
import unnamed.StringDecoder
import unnamed.intDpToPx
import unnamed.loadRoundedImage

/**
 * A template of the image-to-video list: its cover and name; "make" picks the photos the
 * template takes and opens the making page.
 */
class I2VDetailActivity : BaseNatureActivity<ActivityI2vDetailBinding, I2VDetailVM>() {

    companion object {
        private const val EXTRA_ITEM = "i2v_list_item"

        /**
         * The item travels as a Serializable extra under EXTRA_ITEM, which initView reads back.
         */
        fun start(context: Context, item: I2VListItem) {
            context.startActivity(Intent(context, I2VDetailActivity::class.java).putExtra(EXTRA_ITEM, item))
        }
    }

    override fun isLightStatusBar(): Boolean = false

    override fun initView(savedInstanceState: Bundle?) {
        // A missing or wrongly typed extra leaves selectedItem null; the page still shows, but
        // pickPhotos then returns without doing anything.
        viewModel.selectedItem = intent.getSerializableExtra(EXTRA_ITEM) as? I2VListItem
        Analytics.trackEnter(viewModel.label, viewModel.getSelectedItemName())
        val item = viewModel.selectedItem
        binding.ivBack.setOnClickListener { finish() }
        binding.tvName.text = viewModel.getSelectedItemName()
        if (item != null && item.thumbUrl.isNotEmpty()) {
            binding.ivThumb.loadRoundedImage(item.thumbUrl.trim(), 24.intDpToPx(this))
        }
        binding.btnMake.setOnClickListener {
            Analytics.trackClick(viewModel.label, StringDecoder.decode(""), viewModel.getSelectedItemName())
            pickPhotos()
        }
    }

    /** Picks the photos the template takes (the template's sample photos offered first). */
    private fun pickPhotos() {
        val item = viewModel.selectedItem ?: return
        // Holding the activity weakly means the callback does not keep a closed page in memory,
        // and onSelected skips the start once the activity is gone.
        val activityRef = WeakReference(this)
        // Maps the template's imgType to the flow's make type: GROUP (1) gives 1, and any other
        // value, including SINGLE (0), gives 2.
        val makeType = if (item.imgType == I2VUploadImgType.GROUP.type) 1 else 2
        val hasFaceImage = item.checkFace == 1
        // Only sample photos with a matching combinType are offered: 0 for a single-photo
        // template, 1 for any other imgType.
        val prefills = item.phToVodGraphDtos.filter {
            it.combinType == if (item.imgType == 0) 0 else 1
        }.map { MakeImageItem(it.graphUrl, it.id, it.combinType) }
        FaceChangeFlow.startImgToVideo(this, makeType, hasFaceImage, prefills,
            object : MakeCallback {
                override fun cancel() {}

                override fun onSelected(mediaList: List<LocalMedia>) {
                    val activity = activityRef.get() ?: return
                    I2VMakingActivity.start(activity, I2VHelper.buildMakeRawMaterial(mediaList, item))
                }
            })
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // the making page comes back cancelled with the reason when the task failed
        if (requestCode == I2VMakingActivity.REQUEST_CODE && resultCode == RESULT_CANCELED) {
            // The failure reason comes back as a string extra under EXTRA_PATH and is shown as a
            // toast; a cancel with no data or no such extra shows nothing.
            data?.getStringExtra(I2VMakingActivity.EXTRA_PATH)?.let { ToastUtils.showShort(it) }
        }
    }
}
