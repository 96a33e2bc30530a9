/*
 * Binds FilterItem rows in two layouts. Type 0 has its own layout that shows only a selection
 * marker, while types 1 to 4 share a layout with a rounded image and a title. A single
 * selectedPosition, set from outside, is compared with each holder's layout position during
 * convert. Because of that, changing it only shows after the affected rows are bound again.
 */
package com.beltera.nature.feature

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.funshow.effect.R
import com.noober.background.view.BLTextView
import unnamed.DpUtils
import unnamed.FilterItem
import unnamed.loadRoundedResource

/** 艺术滤镜列表适配器 - 支持多类型item: 0-4 */
class ArtFilterListAdapter : BaseMultiItemQuickAdapter<FilterItem, BaseViewHolder>() {

    /**
     * Layout position of the row that shows the selection marker, starting at the first row.
     */
    var selectedPosition = 0

    /**
     * Types 1 to 4 map to the same layout, so they differ only in the image and title the item
     * supplies.
     */
    init {
        addItemType(0, R.layout.beltera_item_art_filter_0)
        addItemType(1, R.layout.beltera_item_art_filter_1)
        addItemType(2, R.layout.beltera_item_art_filter_1)
        addItemType(3, R.layout.beltera_item_art_filter_1)
        addItemType(4, R.layout.beltera_item_art_filter_1)
    }

    override fun convert(holder: BaseViewHolder, item: FilterItem) {
        val position = holder.layoutPosition
        val itemType = item.itemType

        if (itemType == 0) {
            val indicator = holder.itemView.findViewById<View>(R.id.imgSelect)
            indicator.visibility = if (position == selectedPosition) View.VISIBLE else View.GONE
        } else {
            // 加载滤镜图片
            val photoView = holder.itemView.findViewById<ImageView>(com.dalritro.pipi.wallpaper.R.id.imgPhoto)
            // Converts 8 dp to pixels for the current density, for example 16 px at density 2.
            val radius = DpUtils.intDpToPx(8, context)
            photoView.loadRoundedResource(item.getImageRes(), radius)
            holder.itemView.findViewById<BLTextView>(com.dalritro.pipi.wallpaper.R.id.tvInfo).text = item.getTitle()
        }

        // 更新选中状态
        val indicator = holder.itemView.findViewById<View>(R.id.imgSelect)
        indicator.visibility = if (position == selectedPosition) View.VISIBLE else View.GONE
    }
}
