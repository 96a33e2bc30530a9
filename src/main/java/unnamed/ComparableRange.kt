/*
 * A closed range over any Comparable. Every range whose isEmpty() is true counts as equal to every
 * other empty range, and all of them hash to -1 to match.
 */
package unnamed

public open class ComparableRange<T : Comparable<T>>(
    override val start: T,
    override val endInclusive: T
) : ClosedRange2<T> {

    override fun equals(other: Any?): Boolean =
        other is ComparableRange<*> && (isEmpty() && other.isEmpty() ||
                start == other.start && endInclusive == other.endInclusive)

    override fun hashCode(): Int =
        if (isEmpty()) -1 else 31 * start.hashCode() + endInclusive.hashCode()

    override fun toString(): String = "$start..$endInclusive"
}
