/*
 * Binds a multi-type list in which type 0 rows show a material cover and VIP badge, and types 1
 * and 2 host ads under two different tags. The init block registers each type's layout once,
 * choosing the portrait-driver material layout only from the scene passed at construction. convert
 * then dispatches on itemType. Ad rows empty their container and defer loading the ad until a
 * posted block runs on the container.
 */
package com.dalritro.pipi.wallpaper.home.adapter

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.AdPresenter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.entity.MultiItemEntity
import unnamed.ViewRegistry
import unnamed.loadImage

/**
 * 功能列表 Adapter，统一渲染：
 *
 * - 素材 item（类型 0）
 * - 广告 item（类型 1 对应 [AdTag.AD_33002]，类型 2 对应 [AdTag.AD_33003]）
 */
class EffectListAdapter(
    private val activity: Activity,
    var scene: FunctionScene = FunctionScene.UNKNOWN,
) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(null), LoadMoreModule {

    /**
     * scene is a var, but changing it later does not re-register layouts, because this mapping
     * runs only in init.
     */
    init {
        when (scene) {
            FunctionScene.PORTRAIT_DRIVER -> {
                addItemType(
                    0,
                    R.layout.item_home_tab_list_for_portrait_driver
                )
            }
            else -> addItemType(
                0,
                R.layout.item_home_tab_list
            )
        }
        addItemType(
            1,
            R.layout.item_home_tab_list_type_ad
        )
        addItemType(
            2,
            R.layout.item_home_tab_list_type_ad
        )
    }

    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        when (item.itemType) {
            // The cast assumes every type-0 entity is a MaterialBean, and any itemType without a
            // branch renders nothing.
            0 -> bindMaterialItem(holder, item as MaterialBean)
            1 -> bindAdItem(holder, AdTag.AD_33002)
            2 -> bindAdItem(holder, AdTag.AD_33003)
        }
    }

    private fun bindMaterialItem(holder: BaseViewHolder, bean: MaterialBean) {
        val ivCover = holder.getView<ImageView>(com.funshow.effect.R.id.ivCover)
        ivCover.loadImage(
            bean.thumbUrl.orEmpty(),
            R.mipmap.img_defalut_item_placeholder,
            R.mipmap.img_defalut_item_placeholder
        )
        holder.itemView.findViewById<ImageView>(R.id.imgVipTag).visibility =
            if (bean.vipStatus == 1) View.VISIBLE else View.GONE
    }

    private fun bindAdItem(holder: BaseViewHolder, adTag: AdTag) {
        val adContainer = holder.itemView.findViewById<FrameLayout>(R.id.adContainer)
        // Clearing first stops a recycled holder from showing the previous row's ad view alongside
        // the new one.
        adContainer.removeAllViews()
        adContainer.post {
            AdPresenter.AdPresenterBuilder(adTag)
                .withExtra(holder.layoutPosition)
                .withContainer(ViewRegistry.buildPrimaryAdapter(adContainer))
                .withForceLoad()
                .build()
                .loadAd(activity)
        }
    }
}
