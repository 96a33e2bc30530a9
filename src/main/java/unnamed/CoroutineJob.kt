/*
 * Adds calls to finish a coroutine Job normally or with an exception.
 */
package unnamed

import kotlinx.coroutines.Job

interface CoroutineJob : Job {
    fun complete(): Boolean
    fun completeExceptionally(exception: Throwable): Boolean
}
