/*
 * Binds sticker thumbnails in a list or grid. Each item loads its thumbnail with rounded corners
 * and shows a selection marker only when its position equals selectedPosition. selectAndRefresh
 * moves the marker by rebinding every item.
 */
package com.beltera.nature.feature.img_sticker

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.funshow.effect.R
import com.noober.background.view.BLView
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.chad.library.adapter.base.module.LoadMoreModule
import unnamed.DpUtils
import unnamed.loadRoundedImage

class ImgStickerImageAdapter :
    BaseQuickAdapter<ImgStickerBean, BaseViewHolder>(R.layout.beltera_item_dress_up_img_sticker_detail_image_nature), LoadMoreModule {

    var selectedPosition = 0

    override fun convert(holder: BaseViewHolder, item: ImgStickerBean) {
        val position = holder.layoutPosition
        val imageView = holder.itemView.findViewById<ImageView>(com.dalritro.pipi.wallpaper.R.id.imgPhoto)
        // A null thumbUrl is passed as an empty string, and the corner radius of 8 dp is converted
        // to pixels for the current screen.
        imageView.loadRoundedImage(item.thumbUrl ?: "", DpUtils.intDpToPx(8, context))
        if (position == selectedPosition) {
            holder.itemView.findViewById<BLView>(com.dalritro.pipi.wallpaper.R.id.imgSelect).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<BLView>(com.dalritro.pipi.wallpaper.R.id.imgSelect).visibility = View.GONE
        }
    }

    fun selectAndRefresh(position: Int) {
        selectedPosition = position
        // A full rebind is needed because both the newly selected item and the previously selected
        // one must redraw their markers.
        notifyDataSetChanged()
    }
}
