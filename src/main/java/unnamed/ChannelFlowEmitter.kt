/*
 * A shared flow that also accepts values, with a suspending emit, a non-suspending emit that
 * reports success, a live subscriber count and a buffer reset.
 */
package unnamed

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface ChannelFlowEmitter<T> : SharedFlow<T>, FlowCollector<T> {

    override suspend fun emit(value: T)

    val subscriptionCount: StateFlow<Int>

    fun tryEmitValue(value: T): Boolean

    @ExperimentalCoroutinesApi
    fun resetBuffer()
}
