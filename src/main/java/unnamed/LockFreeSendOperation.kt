/*
 * Base for a pending send kept as a lock-free list node; its pending result is always
 * ChannelSymbols.NONE, and by default it has no handler for undelivered elements.
 */
package unnamed

import kotlinx.coroutines.internal.LockFreeLinkedListNode

abstract class LockFreeSendOperation<E> : LockFreeLinkedListNode(), SendOp<E> {
    override val pendingResult get() = ChannelSymbols.NONE
    open fun onUndeliveredElement(element: E): ((Throwable) -> Unit)? = null
    public abstract fun completeResumeSend(closed: ClosedChannel<*>)
}
