/*
 * Holds a user's age and sex descriptions and a list of age strings.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

@Keep
class UserInfoBean {
    /**
     * 生日
     */
    var ageDesc: String? = null
    var ageDescList = arrayListOf<String>()
    /**
     * 性别
     */
    var sexDesc: String? = null
}
