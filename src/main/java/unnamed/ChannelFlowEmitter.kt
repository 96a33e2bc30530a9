package unnamed

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.FlowCollector

interface ChannelFlowEmitter<T> : ValueStream<T>, FlowCollector<T> {

    override suspend fun emit(value: T)

    val subscriptionCount: ObservableState<Int>

    fun tryEmitValue(value: T): Boolean

    @ExperimentalCoroutinesApi
    fun resetBuffer()
}
