/*
 * Shows the materials handed over through the launching intent as a vertical list that snaps one
 * item at a time, each item drawn as a rounded image with a button that opens the selecting dialog
 * for that item. launch stores a MaterialListBean under a fixed key, and initData reads it back,
 * fills the list and scrolls to the chosen position. initView wires the close button and builds
 * the list. Every analytics call goes through trackEvent, which adds the shared category, channel
 * and scene fields.
 */
package com.dalritro.pipi.wallpaper.functions.dual_face_change.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.ActivityDualFaceDetailBinding
import com.dalritro.pipi.wallpaper.databinding.ItemDualFaceDetailBinding
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.functions.dual_face_change.selecting.DualFaceSelectingDialog
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialListBean
import unnamed.AppInfo
import unnamed.EventTracker4
import unnamed.FunctionSceneHelper
import unnamed.StringDecoder
import unnamed.loadRoundedImage

/**
 * 双人换脸
 */
class DualFaceDetailActivity : BaseNatureActivity<ActivityDualFaceDetailBinding, DualFaceDetailVM>() {

    override fun initData() {
        (intent.getSerializableExtra(EXTRA_MATERIAL_LIST) as MaterialListBean?)?.let {
            binding.rvList.models = it.dataList
            // pos is the index to open on, so pos 3 first shows the fourth item.
            binding.rvList.scrollToPosition(it.pos)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.ivBtnClose.setOnClickListener { onBackPressed() }
        trackEvent(event_code = "", event_type = StringDecoder.decode(""))
        initListView()
    }

    private fun initListView() {
        binding.rvList.linear(RecyclerView.VERTICAL).setup {
            addType<MaterialBean>(R.layout.item_dual_face_detail)

            onBind {
                // The image source falls back from thumbUrl to videoUrl, and to an empty string
                // when both are null.
                getModel<MaterialBean>().let { model ->
                    ItemDualFaceDetailBinding.bind(itemView).imageView.loadRoundedImage(model.thumbUrl ?: model.videoUrl ?: "", 0)
                }
            }

            // Inside the click handler, getModel returns the tapped item's model, and that model
            // is passed to the dialog.
            R.id.tv_btn_set.onClick {
                trackEvent(event_code = StringDecoder.decode(""), event_type = StringDecoder.decode(""))

                DualFaceSelectingDialog.show(this@DualFaceDetailActivity, getModel<MaterialBean>())
            }
        }

        binding.rvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The event fires only when scrolling settles, so one swipe produces one event
                // instead of one per scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    trackEvent(event_code = "", event_type = StringDecoder.decode(""))
                }
            }
        })

        // Attaching the snap helper makes each fling stop on a single item, so the list behaves
        // like a pager.
        PagerSnapHelper().attachToRecyclerView(binding.rvList)
    }

    private fun trackEvent(
        event_code: String,
        event_name: String = StringDecoder.decode(""),
        event_type: String = StringDecoder.decode(""),
        bussiness_name: String = "",
        third_code: String = "",
        extra_info: String = ""
    ) {
        // The category comes from a shared static field on EffectsDetailAct, not from this
        // activity's intent, and a null anywhere in that chain falls back to an empty string.
        val categoryName = EffectsDetailAct.materialListBean?.category?.categoryName ?: ""
        EventTracker4.buildEvent(
            event_code = event_code,
            event_name = event_name,
            event_type = event_type,
            bussiness_name = bussiness_name,
            bussiness_code = categoryName,
            material_type = StringDecoder.decode(""),
            channel_code = AppInfo.currentCode(),
            third_code = third_code,
            function_code = FunctionSceneHelper.getSceneLabel(FunctionScene.DUAL_FACE_IMG),
            extra_info = extra_info,
            extra_param = FunctionSceneHelper.dualFaceFlag(FunctionScene.DUAL_FACE_IMG)
        ).let {
            EventTracker4.track(StringDecoder.decode(""), it)
        }
    }

    override fun onBackPressed() {
        // super runs first, so the exit event is logged after the back navigation has already
        // begun.
        super.onBackPressed()

        trackEvent(event_code = StringDecoder.decode(""), event_type = StringDecoder.decode(""))
    }

    companion object Starter {

        private val EXTRA_MATERIAL_LIST = StringDecoder.decode("")

        fun launch(
            context: Context,
            data: MaterialListBean,
            params: EffectsDetailAct.Params
        ) {
            // The same key is used by getSerializableExtra in initData, so the two must stay in
            // step.
            context.startActivity(Intent(context, DualFaceDetailActivity::class.java).apply {
                putExtra(EXTRA_MATERIAL_LIST, data)
            })
        }
    }
}
