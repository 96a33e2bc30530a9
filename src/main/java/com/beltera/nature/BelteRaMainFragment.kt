/*
 * Builds the main screen from a three-image banner, a two-column grid of four tiles and a camera
 * button added at runtime to the host activity's root layout. Each banner and grid item carries a
 * FeatureType, and clicks on both go through openFeature, which maps each type to one screen's
 * start call. initView runs the banner setup, then the grid, then the camera button. The camera
 * step needs the host to be MainActivity with rootMain and llChangeHair in its layout. Errors in
 * banner binding, banner clicks and the camera step are caught and printed, so the rest of the
 * screen still shows.
 */
package com.beltera.nature

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.ViewModel
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.divider
import com.drake.brv.utils.grid
import com.drake.brv.utils.setup
import com.funshow.effect.R
import com.brimelor.wallpaper.base.BaseNatureFragment
import com.beltera.nature.feature.BelteRaArtFilterExecAct
import com.beltera.nature.feature.BelteRaCartoonChangeExecAct
import com.beltera.nature.feature.BelteRaImgStickerDetailAct
import com.beltera.nature.feature.img_sticker.BelteRaDressUpImgStickerDetailAct
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator
import com.dalritro.pipi.wallpaper.databinding.BelteraFragmentMainBinding
import com.dalritro.pipi.wallpaper.databinding.BelteraItemFramgentMainBinding
import com.dalritro.pipi.wallpaper.main.MainActivity
import unnamed.DpUtils
import unnamed.loadRoundedResource

/**
 * 应用主Fragment
 * 
 * 包含核心功能展示和快捷入口
 */
class BelteRaMainFragment : BaseNatureFragment<BelteraFragmentMainBinding, ViewModel>() {

    /** 功能项数据 */
    @Keep
    data class FeatureItem(
        val resId: Int,
        val type: FeatureType
    )

    /**
     * Banner entry: the image to show and the feature to open when it is tapped.
     */
    @Keep
    data class BannerItem(
        val resId: Int,
        val type: FeatureType
    )

    /**
     * openFeature and the grid click handler both use exhaustive when blocks on this enum, so a
     * new value needs a branch in each.
     */
    @Keep
    enum class FeatureType {
        AVATAR,
        DRESS_UP,
        FILTER,
        STICKER
    }

    /**
     * The banner and grid fill views from this fragment's binding, while the camera step edits the
     * activity's layout, so it can fail alone without affecting the other two.
     */
    override fun initView() {
        initBanner()
        initFeatureList()
        addCameraShortcut()
    }

    private fun initBanner() {
        val data = listOf(
            BannerItem(R.mipmap.bay8, FeatureType.AVATAR),
            BannerItem(R.mipmap.ba88, FeatureType.DRESS_UP),
            BannerItem(R.mipmap.nmbi, FeatureType.STICKER)
        )
        // Each page's itemView is cast to ImageView; if data is null, bay8 is shown instead.
        val adapter = object : BannerImageAdapter<BannerItem>(data) {
            override fun onBindView(
                holder: BannerImageHolder?,
                data: BannerItem?,
                position: Int,
                size: Int
            ) {
                try {
                    (holder?.itemView as ImageView?)?.let {
                        /** 图片加载 */
                        it.loadRoundedResource(data?.resId ?: R.mipmap.bay8, cornerRadiusPx = 0)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        binding.banner.apply {
            setAdapter(adapter)
            // Binds the banner to the fragment's view lifecycle rather than the fragment itself,
            // so it follows the view being created and destroyed.
            addBannerLifecycleObserver(viewLifecycleOwner)
            setIndicator(CircleIndicator(context))
            // The arguments are left, top, right, bottom, so the indicator sits 34dp from the left
            // and 40dp from the bottom, together with LEFT gravity below.
            setIndicatorMargins(
                IndicatorConfig.Margins(
                    DpUtils.intDpToPx(34, context),
                    0,
                    0,
                    DpUtils.intDpToPx(40, context)
                )
            )
            setIndicatorGravity(IndicatorConfig.Direction.LEFT)
            setOnBannerListener { banner, position ->
                try {
                    // The listener gets the data object at the clicked position; if it is not a
                    // BannerItem, the cast throws and the exception is caught and printed.
                    val item = banner as BannerItem
                    openFeature(item.type)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * 在根布局底部添加悬浮相机按钮
     */
    private fun addCameraShortcut() {
        try {
            // If the host is not MainActivity, or rootMain is missing, an exception is thrown here
            // or at addView, and no button is added.
            val activity = requireActivity() as MainActivity
            val rootLayout = activity.findViewById<ConstraintLayout>(R.id.rootMain)
            
            // 创建相机 ImageView
            val cameraView = ImageView(context).apply {
                // ConstraintSet refers to views by id, so the new view needs a unique id before
                // any constraint can target it.
                id = View.generateViewId()
                visibility = View.VISIBLE
                adjustViewBounds = true
                setImageResource(R.mipmap.bau_)
                layoutParams = ConstraintLayout.LayoutParams(
                    DpUtils.intDpToPx(72, requireContext()),
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }

            // 添加到根布局
            rootLayout.addView(cameraView)

            // 设置约束：贴近父布局底部，水平方向与 llChangeHair 对齐
            ConstraintSet().apply {
                // Cloning must happen after addView so the set includes the new view; applyTo then
                // writes the constraints back onto the layout.
                clone(rootLayout)
                // 底部约束到父布局的底部，间距 6dp
                connect(cameraView.id, ConstraintSet.BOTTOM, 
                       ConstraintSet.PARENT_ID, 
                       ConstraintSet.BOTTOM, 
                       DpUtils.intDpToPx(6, requireContext()))
                // 左右对齐
                connect(cameraView.id, ConstraintSet.START, 
                       R.id.llChangeHair, 
                       ConstraintSet.START)
                // With both start and end tied to llChangeHair, the 72dp button is centred across
                // that view's width.
                connect(cameraView.id, ConstraintSet.END, 
                       R.id.llChangeHair, 
                       ConstraintSet.END)
                applyTo(rootLayout)
            }

            // 设置点击事件
            cameraView.setOnClickListener {
                // 通过 ArtFilterExecAct 打开相机
                BelteRaArtFilterExecAct.launch(requireContext(), "", "OpenCamera")
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Four tiles in a two-column grid make two rows; R.mipmap ids set the order of the tiles.
     */
    private fun initFeatureList() {
        val features = listOf(
            FeatureItem(R.mipmap.nm7g, FeatureType.AVATAR),
            FeatureItem(R.mipmap.nm1d, FeatureType.DRESS_UP),
            FeatureItem(R.mipmap.nmr9, FeatureType.FILTER),
            FeatureItem(R.mipmap.nmaw, FeatureType.STICKER)
        )

        // Two dividers, one horizontal and one vertical, each 8dp, space the tiles between rows
        // and between columns.
        binding.featureList.grid(2).divider {
            setDivider(DpUtils.intDpToPx(8, requireContext()))
            orientation = DividerOrientation.HORIZONTAL
        }.divider {
            setDivider(DpUtils.intDpToPx(8, requireContext()))
            orientation = DividerOrientation.VERTICAL
        }.setup {
            addType<FeatureItem>(R.layout.beltera_item_framgent_main)
            // Every branch passes its own type through, so a tap behaves the same as
            // openFeature(item.type).
            onClick(R.id.iv_cover) {
                val item = getModel<FeatureItem>()
                when (item.type) {
                    FeatureType.AVATAR -> openFeature(FeatureType.AVATAR)
                    FeatureType.FILTER -> openFeature(FeatureType.FILTER)
                    FeatureType.STICKER -> openFeature(FeatureType.STICKER)
                    FeatureType.DRESS_UP -> openFeature(FeatureType.DRESS_UP)
                }
            }
            // Tiles get 16dp rounded corners, while banner images use a corner radius of 0.
            onBind {
                val item = getModel<FeatureItem>()
                BelteraItemFramgentMainBinding.bind(itemView).apply {
                    ivCover.loadRoundedResource(
                        resId = item.resId,
                        cornerRadiusPx = DpUtils.intDpToPx(16, context)
                    )
                }
            }
        }.models = features
    }

    /**
     * FILTER opens the art filter screen with an empty string; the camera button opens the same
     * screen with an extra "OpenCamera" argument.
     */
    private fun openFeature(type: FeatureType) {
        when (type) {
            FeatureType.AVATAR -> BelteRaCartoonChangeExecAct.start(requireContext())
            FeatureType.FILTER -> BelteRaArtFilterExecAct.launch(requireContext(), "")
            FeatureType.STICKER -> BelteRaImgStickerDetailAct.start(requireContext())
            FeatureType.DRESS_UP -> BelteRaDressUpImgStickerDetailAct.start(requireContext())
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): BelteraFragmentMainBinding {
        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        return BelteraFragmentMainBinding.inflate(inflater,container,false)
    }
}
