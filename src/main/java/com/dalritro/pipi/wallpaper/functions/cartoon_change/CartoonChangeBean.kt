/*
 * List item carrying an icon resource, an adapter item type and an optional result, so one type
 * can drive a multi-type list.
 */
package com.dalritro.pipi.wallpaper.functions.cartoon_change

import androidx.annotation.Keep
import com.brimelor.base.bean.BaseBean
import com.chad.library.adapter.base.entity.MultiItemEntity

@Keep
data class CartoonChangeBean(
    var icon: Int,
    override val itemType: Int = 1,
    var result: CartoonResultBean? = null
) : BaseBean(), MultiItemEntity {

    fun isDefault(): Boolean {
        // Item type 0 marks the default entry; any other type counts as a style.
        return itemType == 0
    }

    fun isUnlock(): Boolean {
        // An item counts as unlocked once a result has been attached to it.
        return result != null
    }

    override fun getExecId(): String = ""

    override fun getExecVipFeatures(): Int {
        return 2
    }
}
