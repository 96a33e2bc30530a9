/*
 * Represents a pending send that carries its value and the suspended sender's continuation. A
 * receiver resumes the sender with Unit through tryResumeSend and then completeResume, while a
 * closed channel fails the sender with the closed channel's sendException.
 */
package unnamed

import kotlin.jvm.JvmField
import kotlinx.coroutines.internal.LockFreeLinkedListNode

open class SendElement2<E>(
    override val value: E,
    @JvmField val continuation: ResumableContinuation<Unit>
) : SendElement() {
    override fun toString(): String = "${ClassNames.className(this)}@${ClassNames.hexAddress(this)}($value)"
    override fun completeResume() = continuation.completeResume(TOKEN)
    override fun tryResumeSend(otherOp: LockFreeLinkedListNode.u579cu579cu66d3u66d3?): Symbol? {
        // A null from tryResume is returned as-is, so the caller sees that this sender could not
        // be resumed.
        val token = continuation.tryResume(Unit, otherOp?.嚫垜渆嚫渆嚫渆垜) ?: return null
        // The returned token is checked against TOKEN only when debug assertions are enabled.
        if (DebugChecks.assertionsEnabled() && token !== TOKEN) {
            throw AssertionError()
        }
        // Runs only after a successful tryResume, because a failed attempt has already returned
        // above.
        otherOp?.垜垜曓曓()
        return TOKEN
    }

    override fun resumeClosed(closed: ClosedChannel<*>) =
        continuation.resumeWith(Result.failure(closed.sendException))
}
