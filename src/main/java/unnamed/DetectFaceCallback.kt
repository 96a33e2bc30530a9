/*
 * Receives a face detection response, or word that detection failed.
 */
package unnamed

import com.brimelor.base.tc.DetectResponse

/** Result of TCNetServer.detectFace. */
interface DetectFaceCallback {
    fun onSuccess(response: DetectResponse)
    fun onFailed()
}
