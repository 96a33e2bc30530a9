package com.dalritro.pipi.wallpaper.vip

/** Why a purchase did not complete, passed to PayCallback.onFail. */
enum class PayFailScene {
    UNKNOWN
}
