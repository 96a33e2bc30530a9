/*
 * Binds cartoon entries to two layouts by item type and shows the selection marker only on the row
 * whose layout position equals selectedPosition.
 */
package com.dalritro.pipi.wallpaper.functions.cartoon_change

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R

class CartoonListAdapter :
    BaseMultiItemQuickAdapter<CartoonChangeBean, BaseViewHolder>(null) {
    init {
        addItemType(0, R.layout.item_cartoon_list_adapter_0)
        addItemType(1, R.layout.item_cartoon_list_adapter)
    }

    /**
     * Changing this alone does not redraw anything; rows update only when the adapter rebinds
     * them.
     */
    var selectedPosition = 0
    override fun convert(helper: BaseViewHolder, item: CartoonChangeBean) {
        val position = helper.layoutPosition
        // Type 0 rows use their layout as it is and get no icon.
        if (item.itemType == 1) {
            helper.itemView.findViewById<ImageView>(R.id.imgPhoto).setImageResource(item.icon)
        }
        if (position == selectedPosition) {
            helper.itemView.findViewById<ImageView>(R.id.imgSelect).visibility = View.VISIBLE
        } else {
            helper.itemView.findViewById<ImageView>(R.id.imgSelect).visibility = View.GONE
        }

    }
}
