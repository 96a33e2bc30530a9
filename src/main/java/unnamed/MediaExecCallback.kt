package unnamed

import com.brimelor.base.tc.DetectResponse
import com.luck.picture.lib.MediaExecError

/**
 * Result of preparing and face-checking a picked photo; [onSuccess] without a response means the
 * check gave no face information, and the photo goes on as a one-face photo.
 */
interface MediaExecCallback {
    fun onSuccess(response: DetectResponse = DetectResponse())

    fun onFailed(msg: MediaExecError)
}
