package unnamed

/**
 * 可收集的数据流接口。
 * @param T 数据流中元素的类型。
 */
interface Flow<T> {

    /**
     * 挂起收集函数，用于处理Flow中的数据。
     *
     * @param collector 用于处理Flow数据的收集者。
     */
    suspend fun collect(collector: FlowCollector<T>)
}
