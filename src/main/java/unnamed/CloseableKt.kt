/*
 * Runs a block on an AutoCloseable and then closes it, whether the block returns or throws. If the
 * block and close both fail, the close failure is added as suppressed, so the block's exception is
 * the one rethrown.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.internal.InlineOnly

@InlineOnly
@SinceKotlin("1.2")
public inline fun <T : AutoCloseable?, R> T.use(block: (T) -> R): R {
    var exception: Throwable? = null
    try {
        return block(this)
    } catch (e: Throwable) {
        exception = e
        throw e
    } finally {
        this.closeFinally(exception)
    }
}

@PublishedApi
@SinceKotlin("1.2")
internal fun AutoCloseable?.closeFinally(cause: Throwable?): Unit = when {
    // A null receiver is skipped, so use also works on nullable resources.
    this == null -> {}
    cause == null -> close()
    else ->
        try {
            close()
        } catch (closeException: Throwable) {
            cause.addSuppressed(closeException)
        }
}
