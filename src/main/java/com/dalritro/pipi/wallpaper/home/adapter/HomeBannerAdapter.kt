/*
 * Shows each banner's thumbUrl either as a Lottie animation or as a static Glide image, chosen per
 * row by a match on the URL's text.
 */
package com.dalritro.pipi.wallpaper.home.adapter

import android.view.View
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.HomeBannerBean
import java.util.Locale
import com.bumptech.glide.Glide
import unnamed.StringDecoder

class HomeBannerAdapter : BaseQuickAdapter<HomeBannerBean, BaseViewHolder>(
    R.layout.item_home_top_banner_list
) {
    override fun convert(holder: BaseViewHolder, bean: HomeBannerBean) {
        val thumbUrl = bean.thumbUrl
        // Lowercasing with Locale.ROOT makes the match against the decoded marker case-insensitive
        // and independent of the device locale.
        if (thumbUrl.lowercase(Locale.ROOT).contains(StringDecoder.decode(""))) {
            val animCover = holder.getView<LottieAnimationView>(R.id.animCover)
            animCover.setAnimationFromUrl(thumbUrl)
            animCover.visibility = View.VISIBLE
            holder.getView<ImageView>(com.funshow.effect.R.id.ivCover).visibility = View.GONE
        } else {
            val animCover = holder.getView<LottieAnimationView>(R.id.animCover)
            // Because holders are recycled, any animation from a previous row is stopped and
            // hidden before the static image is shown.
            animCover.cancelAnimation()
            animCover.visibility = View.GONE
            val ivCover = holder.getView<ImageView>(com.funshow.effect.R.id.ivCover)
            ivCover.visibility = View.VISIBLE
            Glide.with(context)
                .load(thumbUrl)
                .into(ivCover)
        }
    }
}
