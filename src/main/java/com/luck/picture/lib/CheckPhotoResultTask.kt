/*
 * Sends a request built from reqId on the IO dispatcher, converts the response text with
 * encodeString and parses it into a NiceBasicResp, then resumes the continuation once with a
 * CheckResult. A status code in the data ends the check early. With no status code, the object
 * under suffixUrl in a nested field goes to parseCheckResult. Failures other than cancellation
 * resume with an Error that carries the exception message.
 */
package com.luck.picture.lib

import com.drake.net.internal.NetDeferred
import com.google.gson.Gson
import com.brimelor.wallpaper.networkv2.NiceBasicResp
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import unnamed.AdLogger
import unnamed.StringDecoder

class CheckPhotoResultTask(
    private val reqId: String,
    private val cont: Continuation<DualFaceMediaExecHelper.CheckResult>,
    private val suffixUrl: String
) {

    suspend fun CoroutineScope.run() {
        AdLogger.i(StringDecoder.decode(""), StringDecoder.decode("") + reqId)
        val path = StringDecoder.decode("")
        val r = PassthroughDataBlock(reqId)
        // The fresh Job becomes the parent of this request, so a failure in it does not cancel the
        // calling scope and instead surfaces at await.
        val a = async(Dispatchers.IO + Job()) {
            postString(path, null, r)
        }
        try {
            val result = NetDeferred(a).await()
            AdLogger.i(StringDecoder.decode(""), StringDecoder.decode("") + result)
            val gson = Gson()
            val encodeResult = DualFaceMediaExecHelper.encodeString(
                result
            )
            val parsed = gson.fromJson(encodeResult, NiceBasicResp::class.java)
            // A reply that is not successful or has no data resumes with an Error before any
            // fields are read.
            if (!parsed.success || parsed.data == null) {
                cont.resume(DualFaceMediaExecHelper.CheckResult.Error(StringDecoder.decode("")))
                return
            }
            // Null means the field is absent, which is the success path. 9999 passes through as
            // StatusCode(9999), and -1 or any other present value becomes an Error.
            val statusCode = parsed.data?.asJsonObject?.get(StringDecoder.decode(""))?.asInt
            if (statusCode == 9999) {
                cont.resume(DualFaceMediaExecHelper.CheckResult.StatusCode(9999))
                return
            }
            if (statusCode == -1) {
                cont.resume(DualFaceMediaExecHelper.CheckResult.Error(StringDecoder.decode("")))
                return
            }
            if (statusCode != null) {
                cont.resume(DualFaceMediaExecHelper.CheckResult.Error(StringDecoder.decode("")))
                return
            }

            val dataField = parsed.data?.asJsonObject?.get(StringDecoder.decode(""))?.asJsonObject
            val requestPayload = dataField?.get(suffixUrl)?.asJsonObject

            if (requestPayload == null) {
                cont.resume(DualFaceMediaExecHelper.CheckResult.Error(StringDecoder.decode("")))
                return
            }

            val rawJSON = requestPayload.toString()
            val checkResult = DualFaceMediaExecHelper.parseCheckResult(rawJSON)
            cont.resume(checkResult)
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation is not reported as an Error result.
            throw e
        } catch (e: Exception) {
            AdLogger.e(StringDecoder.decode(""), StringDecoder.decode("") + e.message)
            cont.resume(DualFaceMediaExecHelper.CheckResult.Error(StringDecoder.decode("") + e.message))
        }
    }
}
