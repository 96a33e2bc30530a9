/*
 * Fans each member lookup out to a fixed list of scopes, in list order, and merges what they
 * return. The collect methods share one caller-supplied result collection that every scope appends
 * to. The name queries build a fresh list by concatenating each scope's names. Duplicates across
 * scopes are kept, and an empty scope list yields nothing.
 */
package unnamed

class CompositeMemberScope(inner: List<MemberScope>) : MemberScope {
    private val scopes: List<MemberScope> = inner
    override fun collectFunctions(
        thisDescriptor: ClassDescriptor,
        name: Name,
        result: MutableCollection<FunctionDescriptor>
    ) {
        // Scopes are visited in list order, so functions from earlier scopes land first in result.
        for (scope in scopes) {
            scope.collectFunctions(thisDescriptor, name, result)
        }
    }

    override fun getFunctionNames(thisDescriptor: ClassDescriptor): MutableList<Name> {
        val result: MutableList<Name> = ArrayList()
        for (scope in scopes) {
            // Nothing is deduplicated here: if two scopes both report a name, it appears twice.
            result.addAll(scope.getFunctionNames(thisDescriptor))
        }
        return result
    }

    override fun collectFunctionsNamed(
        thisDescriptor: ClassDescriptor,
        name: Name,
        result: MutableCollection<FunctionDescriptor>
    ) {
        for (scope in scopes) {
            scope.collectFunctionsNamed(thisDescriptor, name, result)
        }
    }

    override fun getVariableNames(thisDescriptor: ClassDescriptor): MutableList<Name> {
        val result: MutableList<Name> = ArrayList()
        for (scope in scopes) {
            result.addAll(scope.getVariableNames(thisDescriptor))
        }
        return result
    }

    override fun collectProperties(thisDescriptor: ClassDescriptor, result: MutableList<PropertyDescriptor>) {
        for (scope in scopes) {
            scope.collectProperties(thisDescriptor, result)
        }
    }
}
