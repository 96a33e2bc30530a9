/*
 * Resumes a waiting check continuation with an Error result when run is called inside a coroutine
 * scope.
 */
package com.luck.picture.lib

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import unnamed.StringDecoder

class BigDataDetectFailure(
    private val cont: Continuation<DualFaceMediaExecHelper.CheckResult>
) {
    suspend fun CoroutineScope.run() {
        cont.resume(DualFaceMediaExecHelper.CheckResult.Error(StringDecoder.decode("")))
    }

}
