/*
 * A range that includes both ends; a start above the end makes it empty, so nothing is contained.
 */
package unnamed

interface ClosedRange2<T : Comparable<T>> {

    val start: T

    val endInclusive: T

    operator fun contains(value: T): Boolean = value >= start && value <= endInclusive

    fun isEmpty(): Boolean = start > endInclusive
}
