package unnamed

import kotlinx.coroutines.flow.internal.AbortFlowException

@PublishedApi
internal fun checkIndexOverflow(index: Int): Int {
    if (index < 0) throw ArithmeticException("Index overflow has happened")
    return index
}

// Rethrows the exception unless it was raised for this very collector (compared by reference)
fun AbortFlowException.checkOwnership(owner: FlowCollector<*>) {
    if (this.owner !== owner) throw this
}
