/*
 * Base for handler nodes bound to a JobSupport. Disposing removes the node from that job, so job,
 * being lateinit, must be set before dispose or toString runs.
 */
package unnamed

import kotlinx.coroutines.JobSupport

abstract class JobSupportHandle : HandlerNode(), Job, IncompleteState {
    lateinit var job: JobSupport
    override fun dispose() {
        job.removeNode(this)
    }

    override val isActive: Boolean
        get() = true

    override fun toString(): String = "${ClassNames.classSimpleName(this)}@${ClassNames.hexAddress(this)}" +
            "[job@${ClassNames.hexAddress(job)}]"
    override val parentHandle: HandlerList?
        get() = null

}
