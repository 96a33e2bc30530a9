/*
 * Submits a photo URL for analysis, then polls for the result and hands one CheckResult back to
 * the suspended caller through a continuation resumed from a coroutine launched in the given
 * scope. An empty requestId fails at once. Otherwise checkPhotoResult is polled up to five times,
 * two seconds apart, until it returns something other than StatusCode.
 */
package com.luck.picture.lib

import com.drake.net.Post
import com.drake.net.exception.NetException
import com.brimelor.base.bigdata.BigDataCheckPhotoReq
import com.brimelor.base.bigdata.BigDataSubmitCheckPhotoResp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.AdLogger

internal suspend fun execBigDataDetect(
    coroutineScope: CoroutineScope,
    ossUrl: String,
): DualFaceMediaExecHelper.CheckResult = suspendCoroutine { cont ->
    coroutineScope.launch {
        val requestUrlSuffix = ossUrl.substringAfter("")
        // 1. 调用大模型分析
        val resp = try {
            Post<BigDataSubmitCheckPhotoResp>("") {
                json(BigDataCheckPhotoReq(requestUrlSuffix))
            }.await()
        } catch (e: NetException) {
            with(BigDataDetectFailure(cont)) { run() }
            return@launch
        }
        AdLogger.i("", "" + resp.requestId)
        // 2. requestId为空直接返回失败
        if (resp.requestId.isEmpty()) {
            cont.resume(DualFaceMediaExecHelper.CheckResult.Error(""))
            return@launch
        }
        // 重试次数
        var requestTimes = 0
        run {
            // 3. 循环5次
            while (requestTimes < 5) {
                // 4. 休息2秒
                delay(2000L)
                requestTimes++
                // 5. 调用获取请求结果
                val delayResult = DualFaceMediaExecHelper.checkPhotoResult(coroutineScope, resp.requestId, requestUrlSuffix)
                // A StatusCode reply keeps the loop going. Any other CheckResult is passed
                // straight to the caller.
                if (delayResult is DualFaceMediaExecHelper.CheckResult.StatusCode) {
                    AdLogger.i("", "")
                } else {
                    // 6. 循环结束条件
                    cont.resume(delayResult)
                    // This leaves the enclosing run block, so the fallback below is skipped and
                    // cont is resumed only once.
                    return@run
                }
            }
            // 重试次数用完仍未拿到结果
            run {
                // This is reached only after five StatusCode replies, about ten seconds of delays
                // in total.
                cont.resume(DualFaceMediaExecHelper.CheckResult.Error(""))
            }
        }
    }
}
