/*
 * Binds each NatureItem to a grid cell by loading its image resource into the cover view with
 * Glide and showing its title underneath.
 */
package com.dalritro.pipi.wallpaper.nature

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.bumptech.glide.Glide
import unnamed.NatureItem

class HomeListAdapter: BaseQuickAdapter<NatureItem, BaseViewHolder>(R.layout.item_nature_home_list_1) {

    override fun convert(holder: BaseViewHolder, item: NatureItem) {
        // Both views use ids from com.funshow.effect.R; if either is missing from the inflated
        // layout, the cell is left unbound.
        val ivCover = holder.getViewOrNull<ImageView>(com.funshow.effect.R.id.ivCover) ?: return
        val tvTitle = holder.getViewOrNull<TextView>(com.funshow.effect.R.id.tvTitle) ?: return

        Glide.with(context).load(item.imageRes).into(ivCover)
        tvTitle.text = item.title
    }
}
