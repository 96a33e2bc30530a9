package unnamed

class TypeWithNullability(val type: KotlinType, val nullable: Boolean)
