/*
 * Pairs a VipPayment with its FunctionInnerBuy.PayResult in one immutable value, and equality
 * compares both fields.
 */
package com.dalritro.pipi.wallpaper.vip.bean

import androidx.annotation.Keep

import com.talratra.guang.base.services.function.FunctionInnerBuy

import unnamed.StringDecoder
import unnamed.VipPayment

@Keep
 data class CheckTask(
    val payTask: VipPayment,
    val orderResult: FunctionInnerBuy.PayResult
) {
        override fun toString(): String {
            // The text interleaves decoded labels with both fields.
            return StringDecoder.decode("") + payTask + StringDecoder.decode("") + orderResult + ")"
        }
}
