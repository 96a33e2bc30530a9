/*
 * Binds StickerItem rows in one fixed layout. Each row draws its resId as the icon's background,
 * and the row's root gets one of two drawables depending on whether the row sits at
 * selectedPosition.
 */
package com.beltera.nature.feature

import android.content.Context
import android.widget.ImageView
import android.widget.RelativeLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.funshow.effect.R
import unnamed.StickerItem

/** 自然主题贴纸图片列表适配器 */
class NatureStickerImgListAdapter(var mContext: Context) : BaseQuickAdapter<StickerItem, BaseViewHolder>(R.layout.beltera_item_sticker_list) {

    /**
     * Layout position of the highlighted sticker, starting at the first. A change takes effect
     * only on rows that are bound again.
     */
    var selectedPosition = 0

    override fun convert(holder: BaseViewHolder, item: StickerItem) {
        val iconView = holder.itemView.findViewById<ImageView>(com.dalritro.pipi.wallpaper.R.id.imgSticker)
        // Set as a background, the drawable is stretched to the view's bounds rather than placed
        // by a scale type.
        iconView.setBackgroundResource(item.resId)

        // Both states assign a drawable, so a recycled row loses the highlight from its previous
        // position.
        if (holder.layoutPosition == selectedPosition) {
            holder.itemView.findViewById<RelativeLayout>(com.dalritro.pipi.wallpaper.R.id.root).setBackgroundResource(R.drawable.beltera_sel_sticker_list_item)
        } else {
            holder.itemView.findViewById<RelativeLayout>(com.dalritro.pipi.wallpaper.R.id.root).setBackgroundResource(R.drawable.beltera_no_sel_sticker_list_item)
        }
    }
}
