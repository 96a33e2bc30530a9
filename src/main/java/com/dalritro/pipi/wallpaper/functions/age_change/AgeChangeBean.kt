/*
 * Data for one age-change list entry: icon resource, age and text. itemType defaults to 1 for the
 * multi-type adapter. The finished task and the unlock flag are filled in later.
 */
package com.dalritro.pipi.wallpaper.functions.age_change

import androidx.annotation.Keep
import com.brimelor.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.core.AgeChangeTaskBean
import com.chad.library.adapter.base.entity.MultiItemEntity

@Keep
data class AgeChangeBean(

    var icon: Int,
    var age: Int,
    var des: String,
    override val itemType: Int = 1,
    var ageChangeTaskBean: AgeChangeTaskBean? = null,
    var isUnlock: Boolean = false,
    val vipStatus: Int = 0
) : BaseBean(), MultiItemEntity {

    override fun getExecId(): String {
        return ""
    }

    /**
     * The VIP requirement comes straight from vipStatus, which is 0 unless set.
     */
    override fun getExecVipFeatures(): Int {
        return vipStatus
    }
}
