package com.brimelor.wallpaper.base.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 内容的作者（打点字段），随内容一起下发
 */
@Keep
class AuthorBean : Serializable
