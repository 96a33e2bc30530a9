/*
 * Binds age-option rows in two layouts chosen by item type, 0 or 1, and marks one row as selected.
 * convert compares each row's layout position with selectedPosition, which is set from outside, to
 * choose the background color and show or hide the check image.
 */
package com.dalritro.pipi.wallpaper.functions.age_change

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import unnamed.StringDecoder

class AgeListAdapter :
    BaseMultiItemQuickAdapter<AgeChangeBean, BaseViewHolder>(null) {
    /**
     * Starts at 0, so the first row is highlighted until another index is set.
     */
    private var selectedPosition = 0

    init {
        addItemType(0, R.layout.item_age_list_adapter_0)
        addItemType(1, R.layout.item_age_list_adapter)
    }

    fun getSelectedPosition(): Int {
        return selectedPosition
    }

    /**
     * Only stores the index; rows already bound keep their look until they are rebound.
     */
    fun setSelectedPosition(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
    }

    protected override fun convert(helper: BaseViewHolder, item: AgeChangeBean) {
        // Both layouts need tvInfo and imgSelect views, since the selection styling below runs for
        // every row type.
        val position = helper.getLayoutPosition()
        // Set image and text for the item
        if (item.itemType == 1) {
            helper.itemView.findViewById<ImageView>(R.id.imgPhoto).setImageResource(item.icon)
            helper.itemView.findViewById<TextView>(R.id.tvInfo).setText(item.des)
        }

        // Apply different background color based on selected position
        if (position == selectedPosition) {
            helper.itemView.findViewById<TextView>(R.id.tvInfo).setBackgroundColor(Color.parseColor(StringDecoder.decode("")))
            helper.itemView.findViewById<ImageView>(R.id.imgSelect).setVisibility(View.VISIBLE)
        } else {
            helper.itemView.findViewById<TextView>(R.id.tvInfo).setBackgroundColor(Color.parseColor(StringDecoder.decode("")))
            helper.itemView.findViewById<ImageView>(R.id.imgSelect).setVisibility(View.GONE)
        }
    }
}
