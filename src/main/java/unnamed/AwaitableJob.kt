package unnamed

import kotlinx.coroutines.ExperimentalCoroutinesApi

public interface AwaitableJob<out T> : ContextElement {

    public val onAwait: SelectClause1<T>

    suspend fun await(): T

    @ExperimentalCoroutinesApi
    public fun getCompleted(): T

    @ExperimentalCoroutinesApi
    public fun getCompletionExceptionOrNull(): Throwable?
}
