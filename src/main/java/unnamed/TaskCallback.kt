package unnamed

import com.dalritro.pipi.wallpaper.base.TaskError
import com.dalritro.pipi.wallpaper.core.AgeChangeTaskBean

/** Outcome of an age-change task: its made result, or the step that failed. */
interface TaskCallback {
    fun onSuccess(taskBean: AgeChangeTaskBean)

    fun onError(error: TaskError)
}
