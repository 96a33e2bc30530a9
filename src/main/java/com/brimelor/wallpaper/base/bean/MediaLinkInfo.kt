package com.brimelor.wallpaper.base.bean

import androidx.annotation.Keep

/** The server's keys and user ids for the QQ / Douyin / Kuaishou links that LinkOpener opens. */
@Keep
class MediaLinkInfo(
    var customerKey: String? = null,
    var qqGroupKey: String? = null,
    var douYinUserId: String? = null,
    var kuaiShouUserId: String? = null
)
