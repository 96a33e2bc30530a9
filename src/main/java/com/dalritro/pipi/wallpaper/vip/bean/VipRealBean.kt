/*
 * One discount option: its id, display text, final amount and goods id.
 */
package com.dalritro.pipi.wallpaper.vip.bean

import androidx.annotation.Keep

@Keep
class VipRealBean{
    var discountId=0
    var discountDoc=""
    var actualAmount=""
    var actualGoodsId=""
    var discountAmount =""
}
