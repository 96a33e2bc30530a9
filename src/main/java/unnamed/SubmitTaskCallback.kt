package unnamed

import com.dalritro.pipi.wallpaper.core.FaceTaskVideoInfo
import com.dalritro.pipi.wallpaper.core.SubmitTaskBean

/** Progress of a face-change task: submitted to the server, then done with its video, or failed. */
interface SubmitTaskCallback {
    fun onSubmitted(bean: SubmitTaskBean)

    fun onSuccess(videoInfo: FaceTaskVideoInfo)

    fun onFailed(failure: TaskFailure)
}
