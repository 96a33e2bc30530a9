package unnamed

/**
 * State of a polled task: done with its [Success.data], still [Waiting] in the queue, [Failed] on
 * the server, or an [Error] of the request.
 */
sealed class TaskState<out T> {
    class Success<T>(val queuePosition: Int, val data: T) : TaskState<T>()
    class Waiting(val queuePosition: Int) : TaskState<Nothing>()
    class Failed(val taskId: String, val message: String) : TaskState<Nothing>()
    class Error(val throwable: Throwable) : TaskState<Nothing>()
}
