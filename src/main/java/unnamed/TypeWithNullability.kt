/*
 * Pairs a KotlinType with a flag saying whether it is nullable.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.types.KotlinType

class TypeWithNullability(val type: KotlinType, val nullable: Boolean)
