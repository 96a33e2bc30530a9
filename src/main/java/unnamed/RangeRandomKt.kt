/*
 * Range checks and random-number helpers built on kotlin.random. The check functions throw
 * IllegalArgumentException with one shared message when a half-open range is empty. The span
 * helpers turn an inclusive span into a call on the half-open nextInt or nextLong, with care at
 * the type's limits. The factory functions build XorWowRandom seeds from a single Int or Long.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.SinceKotlin
import kotlin.random.Random
import kotlin.random.XorWowRandom

/**
 * Formats the range as half-open, for example "[5, 5)." when both ends are 5.
 */
internal fun emptyRangeMessage(from: Any, until: Any): String =
    "Random range is empty: [$from, $until)."

internal fun checkLongRangeNotEmpty(from: Long, until: Long) {
    if (until <= from) {
        throw kotlin.IllegalArgumentException(emptyRangeMessage(from, until))
    }
}

/**
 * Checks an integer range [from] inclusive, [until] exclusive not empty.
 */
internal fun checkIntRangeNotEmpty(from: Int, until: Int) {
    if (until <= from) {
        throw kotlin.IllegalArgumentException(emptyRangeMessage(from, until))
    }
}

/**
 * Checks a floating point range [from] inclusive, [until] exclusive not empty.
 * [from] and [until] may not be NaN.
 */
internal fun checkDoubleRangeNotEmpty(from: Double, until: Double) {
    // Written as a negated greater-than so that a NaN at either end also fails the check, since
    // every comparison with NaN is false.
    if (!(until > from)) {
        throw kotlin.IllegalArgumentException(emptyRangeMessage(from, until))
    }
}

/**
 * Returns a random Int number within the specified range.
 */
@SinceKotlin("1.3")
internal fun Random.nextIntInRange(range: IntSpan): Int {
    if (range.isEmpty()) {
        throw kotlin.IllegalArgumentException("Cannot get random in empty range: $range")
    }

    // The inclusive upper end becomes an exclusive bound by adding 1, which is only possible below
    // Int.MAX_VALUE; for 3..7 this calls nextInt(3, 8).
    return if (range.lastValue() < Int.MAX_VALUE)
        nextInt(range.firstValue(), range.lastValue() + 1)
    else if (range.firstValue() > Int.MIN_VALUE)
        // Shifts the range down by one so the exclusive bound fits: for first 5 and last
        // Int.MAX_VALUE, nextInt(4, MAX) gives 4..MAX-1, and adding 1 gives 5..MAX.
        nextInt(range.firstValue() - 1, range.lastValue()) + 1
    else
        nextInt()
}

/**
 * The high seed word is the sign extension of the value: -1 for negative inputs, 0 otherwise.
 */
@SinceKotlin("1.3")
internal fun createXorWowRandomFromInt(int: Int): Random = XorWowRandom(int, int shr 31)

/**
 * Index of the highest set bit: 8 gives 3 and 1 gives 0; 0 gives -1, because all 32 bits count as
 * leading zeros.
 */
@Suppress("NOTHING_TO_INLINE")
internal inline fun floorLog2(value: Int) = 31 - java.lang.Integer.numberOfLeadingZeros(value)

@Suppress("NOTHING_TO_INLINE")
internal inline fun shiftRightUnsignedMasked(value: Int, bitCount: Int): Int {
    // The mask is all ones for a positive bitCount and 0 when bitCount is 0, because a shift by 32
    // would leave the value unchanged; for example, 0xF0000000 with bitCount 4 gives 0xF.
    val mask = ((-bitCount) shr 31)
    return (value ushr (32 - bitCount)) and mask
}

/**
 * Returns a random Long number within the specified range.
 */
@SinceKotlin("1.3")
internal fun Random.nextLongInRange(range: LongSpan): Long {
    if (range.isEmpty()) {
        throw kotlin.IllegalArgumentException("Cannot get random in empty range: $range")
    }

    // Same scheme as the Int version, using Long.MAX_VALUE and Long.MIN_VALUE as the limits, and
    // falling back to the full Long range when the span covers both.
    return if (range.lastValue() < Long.MAX_VALUE)
        nextLong(range.firstValue(), range.lastValue() + 1L)
    else if (range.firstValue() > Long.MIN_VALUE)
        nextLong(range.firstValue() - 1, range.lastValue()) + 1
    else
        nextLong()
}

/**
 * Splits the seed into its low 32 bits and its high 32 bits.
 */
@SinceKotlin("1.3")
internal fun createXorWowRandomFromLong(long: Long): Random =
    XorWowRandom(long.toInt(), (long shr 32).toInt())
