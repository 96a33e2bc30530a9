/*
 * Extends ok4 with getCancellationException. The ERROR-level deprecation makes any Kotlin source
 * that uses this interface fail to compile.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.InternalCoroutinesApi

@Deprecated(level = DeprecationLevel.ERROR, message = "This is internal API and may be removed in the future releases")
@InternalCoroutinesApi
public interface InternalJob : ok4 {
    @InternalCoroutinesApi
    public fun getCancellationException(): CancellationException
}
