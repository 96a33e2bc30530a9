/*
 * Binds filter items into rows for the art filter strip, choosing the layout by item type and
 * marking the selected row. Type 0 uses its own layout and gets no image or title. Types 1 to 4
 * share one layout and get the item's image resource and title. The owner sets selectedPosition
 * and must refresh the adapter, because convert compares each row's layout position with it when
 * binding.
 */
package com.dalritro.pipi.wallpaper.functions.art_filter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R

import unnamed.FilterItem

class ArtFilterListAdapter: BaseMultiItemQuickAdapter<FilterItem, BaseViewHolder>(null) {
    init {
        addItemType(0, R.layout.item_art_filter_0)
        addItemType(1, R.layout.item_art_filter_1)
        addItemType(2, R.layout.item_art_filter_1)
        addItemType(3, R.layout.item_art_filter_1)
        addItemType(4, R.layout.item_art_filter_1)
    }

    /**
     * Starts at 0, so the first row is highlighted before any selection; changing it has no effect
     * until rows are rebound.
     */
    var selectedPosition: Int = 0


    override fun convert(holder: BaseViewHolder, item: FilterItem) {
        val position = holder.layoutPosition
        // Type 0 rows bind no image or title.
        if (item.itemType != 0) {
            holder.itemView.findViewById<ImageView>(R.id.imgPhoto)
                .setImageResource(item.getImageRes())
            holder.itemView.findViewById<TextView>(R.id.tvInfo).text =
                item.getTitle()
        }

        // Both selection markers are shown or hidden together, so a recycled row never keeps a
        // stale marker.
        if (position == selectedPosition) {
            holder.itemView.findViewById<View>(R.id.imgSelect).visibility = View.VISIBLE
            holder.itemView.findViewById<ImageView>(R.id.imgSelect2).visibility =
                View.VISIBLE
        } else {
            holder.itemView.findViewById<View>(R.id.imgSelect).visibility = View.GONE
            holder.itemView.findViewById<ImageView>(R.id.imgSelect2).visibility =
                View.GONE
        }
    }
}
