/*
 * A Job that also produces a value of type T, read by suspending in await, through select, or
 * after completion.
 */
package unnamed

import kotlinx.coroutines.Job
import kotlinx.coroutines.selects.SelectClause1

import kotlinx.coroutines.ExperimentalCoroutinesApi

public interface AwaitableJob<out T> : Job {

    public val onAwait: SelectClause1<T>

    suspend fun await(): T

    @ExperimentalCoroutinesApi
    public fun getCompleted(): T

    @ExperimentalCoroutinesApi
    public fun getCompletionExceptionOrNull(): Throwable?
}
