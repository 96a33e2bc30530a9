package unnamed

/**
 * Receives the values emitted by a flow.
 */
public fun interface FlowCollector<in T> {
    /**
     * Collects the value emitted by the upstream.
     */
    public suspend fun emit(value: T)
}
