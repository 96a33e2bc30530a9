package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

/**
 * 今日推荐
 * @property renew Boolean
 * @property dayStr String
 * @property recommendDoc String
 */
@Keep
class HomeDayRecommendInfo {
    var renew = false
    var dayStr = ""
    var recommendDoc = ""
}
