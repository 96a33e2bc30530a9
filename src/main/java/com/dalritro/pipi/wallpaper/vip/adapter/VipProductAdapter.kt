package com.dalritro.pipi.wallpaper.vip.adapter

import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean

/**
 * The VIP products of GrantVipDialog, one card per product of the chosen pay channel;
 * the selected card is marked selected.
 */
class VipProductAdapter : BaseVipProductAdapter(R.layout.item_vip_list) {

    /** Takes the server's products: splits them by channel and shows them with the default one selected. */
    fun setProductList(productList: ArrayList<VipProductBean>) {
        splitByChannel(productList)
        submitProducts(productList) { product ->
            if (product != null) selectedGoodsId = product.showGoodsId
        }
    }

    override fun convert(holder: BaseViewHolder, item: VipProductBean) {
        holder.getView<View>(R.id.root).isSelected = holder.layoutPosition == selectedPosition
        holder.setText(R.id.tvTime, item.showGoodsName ?: "")
        holder.setText(R.id.tvPrice, item.showAmount ?: "")
        holder.setText(R.id.tvPre, item.showDayAmountStr ?: "")
        holder.getView<TextView>(R.id.tvOriginPrice).apply {
            text = item.originAmountDoc ?: ""
            paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }
        holder.getView<TextView>(R.id.tvTag).apply {
            text = item.showDoc ?: ""
            visibility = if (TextUtils.isEmpty(item.showDoc)) View.INVISIBLE else View.VISIBLE
        }
    }
}
