package com.dalritro.pipi.wallpaper.vip.bean

import androidx.annotation.Keep

/** A pay channel a product can be bought through; [channelCode] is a PayType code (1 WeChat, 2 Alipay). */
@Keep
class PayChannel {
    var channelCode = 0
}
