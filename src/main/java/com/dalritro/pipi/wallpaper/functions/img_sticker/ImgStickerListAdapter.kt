/*
 * Binds each sticker's thumbnail into its grid cell. Implementing LoadMoreModule supplies the
 * loadMoreModule that the fragments use for paging.
 */
package com.dalritro.pipi.wallpaper.functions.img_sticker

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import kotlinx.android.synthetic.main.item_list_img_sticker.view.*
import com.chad.library.adapter.base.module.LoadMoreModule
import unnamed.loadImage

class ImgStickerListAdapter :
    BaseQuickAdapter<ImgStickerBean, BaseViewHolder>(R.layout.item_list_img_sticker),
    LoadMoreModule {
    override fun convert(helper: BaseViewHolder, item: ImgStickerBean) {
        // A null thumbUrl becomes an empty string, so loadImage always receives a non-null value.
        helper.itemView.ivCover.loadImage(item.thumbUrl ?: "")
    }
}
