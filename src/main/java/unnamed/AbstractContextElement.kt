/*
 * Base for coroutine context elements whose key is fixed when the element is constructed.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

@SinceKotlin("1.3")
public abstract class AbstractContextElement(override val key: CoroutineContext.Key<*>) :
    CoroutineContext.Element
