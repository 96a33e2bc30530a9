/*
 * A closed range of doubles with inclusive bounds, where any range whose start exceeds its end
 * counts as empty and all empty ranges are equal.
 */
package unnamed

internal class ClosedDoubleRange(
    override val start: Double,
    override val endInclusive: Double
) : ClosedFloatingPointRange<Double> {

    override fun lessThanOrEquals(a: Double, b: Double): Boolean {
        return a <= b
    }

    override fun contains(value: Double): Boolean {
        return value >= start && value <= endInclusive
    }

    /**
     * Written as a negation so that a NaN bound makes the range empty, since every comparison with
     * NaN is false.
     */
    override fun isEmpty(): Boolean = !(start <= endInclusive)

    override fun equals(other: Any?): Boolean {
        return other is ClosedDoubleRange && (isEmpty() && other.isEmpty() ||
                start == other.start && endInclusive == other.endInclusive)
    }

    override fun hashCode(): Int = if (isEmpty()) -1 else (31 * start.hashCode() + endInclusive.hashCode())

    override fun toString(): String = "$start..$endInclusive"
}
