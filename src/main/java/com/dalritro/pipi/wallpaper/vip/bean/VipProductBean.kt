/*
 * Describes one VIP product row for a multi-type list, holding display texts, price strings,
 * discount entries and pay channels as mutable fields.
 */
package com.dalritro.pipi.wallpaper.vip.bean

import androidx.annotation.Keep

import com.chad.library.adapter.base.entity.MultiItemEntity

@Keep
class VipProductBean(
        var type: Int = 0
) : MultiItemEntity {
    /**
     * Returns type as the item's view type, so changing type changes which layout a
     * MultiItemEntity-based adapter picks.
     */
    override val itemType: Int
        get() = type
    var freeDay = 0  //免费时间
    var isPay4Second = false
    var signType = 0
    var freeDayType = 1
    var commodityProperty :String? = ""
    var showDoc :String? = ""
    var showGoodsName:String? = ""
    var showGoodsId = ""
    var showAmount :String? = "" // 金额 ¥
    var showDayAmount : String? = "" // 每日金额数¥
    var showDayAmountStr : String? = ""
    var originAmountDoc : String? = ""
    var originAmount : String? = ""
    var goodsExtDoc :String? = ""
    var commodityAttention : String? = ""
    var checkStatus = false
    /**
     * Stays null until assigned, unlike the empty-string text fields.
     */
    var discountList:ArrayList<VipRealBean>? =null
    var discountAmount : DiscountBean? =null
    var payChannel : ArrayList<PayChannel>? = null
    var supperGood=false
}
