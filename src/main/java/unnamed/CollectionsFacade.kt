package unnamed

import kotlin.collections.CollectionsKt___CollectionsKt

// Facade class over the standard library's collection extensions.
class CollectionsFacade private constructor() : CollectionsKt___CollectionsKt()
