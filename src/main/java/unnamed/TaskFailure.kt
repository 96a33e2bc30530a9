package unnamed

import com.dalritro.pipi.wallpaper.base.TaskError

/** A failed face-change task: the step that failed and the server's description, if it gave one. */
class TaskFailure(val error: TaskError, val message: String? = null)
