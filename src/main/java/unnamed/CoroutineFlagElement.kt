package unnamed

import kotlin.coroutines.CoroutineContext

/** Coroutine context element carrying a single flag, keyed by its companion. */
@PublishedApi
internal class CoroutineFlagElement : AbstractContextElement(Key) {
    @JvmField
    var enabled: Boolean = false

    companion object Key : CoroutineContext.Key<CoroutineFlagElement>
}
