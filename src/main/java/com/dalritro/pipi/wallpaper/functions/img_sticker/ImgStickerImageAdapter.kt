/*
 * Binds sticker thumbnails in a list that supports loading more, and highlights the single row
 * whose position equals selectedPosition.
 */
package com.dalritro.pipi.wallpaper.functions.img_sticker

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.chad.library.adapter.base.module.LoadMoreModule
import unnamed.loadImage

class ImgStickerImageAdapter : BaseQuickAdapter<ImgStickerBean, BaseViewHolder>(R.layout.item_img_sticker_detail_image),
    LoadMoreModule {

    /** 当前选中项的位置 */
    var selectedPosition: Int = 0

    override fun convert(holder: BaseViewHolder, item: ImgStickerBean) {
        // The selection starts at 0, so the first row is highlighted before any call to
        // selectPosition.
        if (holder.layoutPosition == selectedPosition) {
            holder.itemView.setBackgroundResource(R.drawable.bg_item_img_sticker_select)
        } else {
            holder.itemView.setBackgroundResource(R.color.transparent)
        }
        holder.itemView.findViewById<ImageView>(R.id.ivCover).loadImage(item.thumbUrl?:"")
    }

    /** 选中指定位置并刷新 */
    fun selectPosition(position: Int) {
        selectedPosition = position
        // Refreshes every row, so the row that was selected before also loses its highlight.
        notifyDataSetChanged()
    }
}
