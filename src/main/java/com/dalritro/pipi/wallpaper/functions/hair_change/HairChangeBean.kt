/*
 * Describes one hair-change option by level, with unlock, free and VIP state and an optional
 * result, and fills the BaseBean hooks: the VIP value comes straight from vipStatus, the execution
 * id is empty and the extension name depends on level.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change

import androidx.annotation.Keep
import com.brimelor.base.bean.BaseBean
import unnamed.StringDecoder

@Keep
data class HairChangeBean(
    val level: Int, // 级别
    var isUnlock: Boolean = false, // 是否已解锁
    val vipStatus: Int = 0,
    var hairResultBean: HairResultBean? = null,
    var isFree: Boolean = false // 是否免费
) : BaseBean() {
    // 执行vip特权
    override fun getExecVipFeatures(): Int {
        return vipStatus
    }

    // 执行id
    override fun getExecId(): String {
        return ""
    }

    // 扩展名称
    override fun getExtName(): String {
        // Levels 1, 2 and 3 each return their own decoded name; any other level, such as 0,
        // returns an empty name.
        when(level) {
            1 -> {
                return StringDecoder.decode("")
            }

            2 -> {
                return StringDecoder.decode("")
            }

            3 -> {
                return StringDecoder.decode("")
            }

            else -> return ""
        }
    }
}
