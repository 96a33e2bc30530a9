/*
 * Describes one of the user's works with nullable fields. As ExecInfo it reports its material id
 * and no VIP features.
 */
package com.dalritro.pipi.wallpaper.mine.bean

import androidx.annotation.Keep
import unnamed.ExecInfo

@Keep
class MineWorkBean(
    val id: Int? = 0,
    val materialId: String? = "",
    val modelCode: String? = "",
    val thumbUrl: String? = "",
    val worksUrl: String? = ""
) : ExecInfo {
    /**
     * A null materialId becomes an empty string, so this never returns null.
     */
    override fun getExecId(): String {
        return materialId ?: ""
    }

    /**
     * The result is always 0, whatever the fields hold.
     */
    override fun getExecVipFeatures(): Int {
        return 0
    }
}
