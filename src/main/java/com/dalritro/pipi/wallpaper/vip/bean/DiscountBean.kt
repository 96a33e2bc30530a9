/*
 * Mutable holder for a discount's optional name and its amount text.
 */
package com.dalritro.pipi.wallpaper.vip.bean

import androidx.annotation.Keep

@Keep
class DiscountBean{
    var name:String? =""
    var amount:String=""
}
