/*
 * Declares a handle that exposes its parent Job and lets a child report cancellation with a cause,
 * returning a Boolean.
 */
package unnamed

import kotlin.DeprecationLevel
import kotlinx.coroutines.InternalCoroutinesApi

@Deprecated(
    message = "This is internal API and may be removed in the future releases",
    level = DeprecationLevel.ERROR
)
@InternalCoroutinesApi
public interface ChildHandle : Handle {
    @InternalCoroutinesApi
    public val parent: Job?

    @InternalCoroutinesApi
    public fun childCancelled(cause: Throwable): Boolean
}
