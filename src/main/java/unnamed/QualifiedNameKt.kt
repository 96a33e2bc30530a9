package unnamed

import kotlin.reflect.KClass

/**
 * Returns the fully qualified name of this class, or null if it has none.
 */
fun KClass<*>.qualifiedNameOf(): String? = qualifiedName
