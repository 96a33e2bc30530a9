/*
 * A waiter contract: tryResume offers an element and returns a ResumeToken or null.
 */
package unnamed

import kotlinx.coroutines.internal.LockFreeLinkedListNode

public interface SendWaiter<E> {
	fun tryResume(element: E, idempotent: LockFreeLinkedListNode.u579cu579cu66d3u66d3?): ResumeToken?
	fun getPendingResult(): Any
	fun completeResume(token: E)
}
