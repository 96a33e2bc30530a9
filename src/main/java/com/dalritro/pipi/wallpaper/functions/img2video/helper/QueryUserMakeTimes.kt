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
            I2VHelper.setUserMakeTimes(it.totalNum)
            I2VHelper.setRemainingTimes(it.remainNum)
            AdLogger.d(StringDecoder.decode(""),StringDecoder.decode("") + I2VHelper.getRemainingTimes() + StringDecoder.decode("") + I2VHelper.getUserMakeTimes())
        }
}
