package com.dalritro.pipi.wallpaper.vip

import com.brimelor.base.bean.BaseBean
import com.brimelor.wallpaper.base.enum_class.FunctionScene

/**
 * What the VIP screens (GrantVipDialog, VipStateDialog) are opened with: the entry that opened
 * them, the function being unlocked and the material it is unlocked for.
 */
object VipViewCommon {

    /** The entry a VIP screen was opened from. */
    enum class GrantScene {
        FIRST_LAUNCH,
        OTHER_LAUNCH,
        HOME_ENTRY,
        MINE_ENTRY,
        PORTRAIT_DRIVER_ENTRY,
        FUNCTION_UNLOCK,
        UNKNOWN
    }

    /** COMMON until a purchase succeeds; the dialog tells its caller which on dismiss. */
    enum class ViewState {
        COMMON,
        GRANT_SUCCESS
    }

    class Params(
        val grantScene: GrantScene,
        val functionScene: FunctionScene = FunctionScene.UNKNOWN,
        val bean: BaseBean? = null,
        /** raw video played behind the dialog; 0 = none */
        val bgVideoResId: Int = 0
    )
}
