package unnamed

/**
 * Starts [block] with the target's completion once the target could be selected.
 */
class ResumeCancelHandler<R>(
    private val continuation: SelectTarget<R>,
    private val block: suspend () -> R
) :
    JobSupportHandle() {

    override fun onCancellation(cause: Throwable?) {
        if (continuation.trySelect()) {
            block.startCoroutineCancellable(continuation.completion)
        }
    }
}
