/*
 * Models an inclusive character range on top of CharProgression with step 1, with the bounds read
 * from first and last. Every empty range equals every other and hashes to -1.
 */
package unnamed

class CharRange(start: Char, endInclusive: Char) : CharProgression(start, endInclusive, 1), ClosedRange<Char> {

    override val start: Char
        get() = first

    override val endInclusive: Char
        get() = last

    override fun contains(value: Char): Boolean = first <= value && value <= last

    override fun isEmpty(): Boolean = first > last

    override fun equals(other: Any?): Boolean {
        if (other is CharRange) {
            // 两个空区间视为相等
            if (!isEmpty() || !other.isEmpty()) {
                if (first != other.first || last != other.last) return false
            }
            return true
        }
        return false
    }

    override fun hashCode(): Int = if (isEmpty()) -1 else first.code * 31 + last.code

    override fun toString(): String = "$first..$last"

    companion object {
        // 起点大于终点的空区间
        val EMPTY: CharRange = CharRange('\u0001', '\u0000')
    }
}
