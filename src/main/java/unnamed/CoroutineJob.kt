package unnamed

interface CoroutineJob : ContextElement {
    fun complete(): Boolean
    fun cancel(cause: Throwable): Boolean
}
