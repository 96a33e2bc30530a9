/*
 * Fetches the user's video-making quota with a JSON POST and waits for the reply. It then copies
 * the total and remaining counts into the shared I2VHelper fields and logs them.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.Post
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VUserMakeTimesResp
import kotlinx.coroutines.CoroutineScope
import unnamed.HeaderPair
import unnamed.AdLogger
import unnamed.StringDecoder

/**
 * 设置用户可合成视频次数
 */
suspend fun CoroutineScope.queryUserMakeTimes() {
    Post<I2VUserMakeTimesResp>(StringDecoder.decode("")){
        json(HeaderPair())
    }.await()
        .let {
            // If await throws, neither I2VHelper field is updated.
            I2VHelper.userMakeTimes = it.totalNum
            I2VHelper.remainingTimes = it.remainNum
            AdLogger.d(StringDecoder.decode(""),StringDecoder.decode("") + I2VHelper.remainingTimes + StringDecoder.decode("") + I2VHelper.userMakeTimes)
        }
}
