/*
 * Reports itself as non-empty yet iterates nothing, and finds only the one given name, returning
 * AnnotationDescriptor itself.
 */
package unnamed

internal class SingleFqNameAnnotations(private val fqNameToMatch: FqName) : Annotations {
    override val isEmpty: Boolean
        get() = false

    override operator fun iterator(): Iterator<AnnotationRef> = emptyList<AnnotationRef>().iterator()

    override fun findAnnotation(fqName: FqName): AnnotationDescriptor? =
        if (fqName == fqNameToMatch) AnnotationDescriptor else null
}
