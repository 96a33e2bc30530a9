/*
 * Yields first, then first plus step and so on, and stops once it has returned a value equal to
 * last.
 */
package unnamed

/**
 * Iterator over a progression of Long values.
 */
class LongRangeIterator(first: Long, last: Long, val step: Long) : LongIterator() {
    private val end = last
    /**
     * An empty range starts with hasNext false, so the first nextLong call throws.
     */
    private var hasNext: Boolean = if (step > 0) first <= last else first >= last
    private var next = if (hasNext) first else last

    override fun hasNext(): Boolean = hasNext

    override fun nextLong(): Long {
        val value = next
        if (value == end) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        } else {
            next += step
        }
        return value
    }
}
