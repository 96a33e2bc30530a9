/*
 * A constant whose type is read from the wrapped value; the module argument is unused.
 */
package unnamed

class TypedConstantValue(
    value: ValueWrapper,
) : ConstantValue<ValueWrapper>(value) {
    override fun getType(module: ModuleDescriptor): KotlinType = value.type
}
