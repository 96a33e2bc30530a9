package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 重力壁纸的一张组图
 */
@Keep
class GravityGroup : Serializable
