/*
 * Links job to this node's parent job: parent cancellation is passed down to job, and
 * childCancelled is delegated up to the parent.
 */
package unnamed

import kotlin.jvm.JvmField

class ChildJobHandle(@JvmField val job: JobSupport) : JobNode(), ChildHandle {
    override val parent: ContextElement get() = getParentJob()

    override fun onCancellation(cause: Throwable?) {
        job.parentCancelled(getParentJob())
    }

    override fun childCancelled(cause: Throwable): Boolean = getParentJob().childCancelled(cause)
}
