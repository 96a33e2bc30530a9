/*
 * Binds CartoonChangeBean rows in two layouts and marks the row at selectedPosition. Only type 1
 * rows load a rounded icon image, while type 0 rows show just the marker. The marker is set on
 * every bind, so a reused holder does not keep a marker from its previous row.
 */
package com.beltera.nature.feature

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.funshow.effect.R
import com.noober.background.view.BLView
import com.dalritro.pipi.wallpaper.functions.cartoon_change.CartoonChangeBean
import unnamed.DpUtils
import unnamed.loadRoundedResource

/** 自然主题卡通列表适配器 */
class CartoonListAdapter : BaseMultiItemQuickAdapter<CartoonChangeBean, BaseViewHolder>() {

    /**
     * Compared with each holder's layoutPosition. It defaults to the first row, and a value
     * outside the list marks no row.
     */
    var selectedPosition = 0

    init {
        addItemType(0, R.layout.beltera_item_art_cartoon_0)
        addItemType(1, R.layout.beltera_item_art_cartoon_1)
    }

    override fun convert(holder: BaseViewHolder, item: CartoonChangeBean) {
        val position = holder.layoutPosition
        if (item.itemType == 1) {
            val photoView = holder.itemView.findViewById<ImageView>(com.dalritro.pipi.wallpaper.R.id.imgPhoto)
            // 8 dp in pixels at the current density, for example 24 px at density 3.
            val radius = DpUtils.intDpToPx(8, context)
            photoView.loadRoundedResource(item.icon, radius)
        }
        // Both branches set visibility explicitly, because recycled views keep whatever state they
        // were last given.
        if (position == selectedPosition) {
            holder.itemView.findViewById<BLView>(com.dalritro.pipi.wallpaper.R.id.imgSelect).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<BLView>(com.dalritro.pipi.wallpaper.R.id.imgSelect).visibility = View.GONE
        }
    }
}
