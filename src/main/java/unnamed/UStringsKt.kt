// WasExperimental is internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
public fun String.toUIntOrNull(radix: Int): UInt? {
    validateRadix(radix)
    val length = this.length
    if (length == 0) {
        return null
    }

    var index = 0
    val firstChar = this[0]
    if (firstChar < '0') {  // only a leading '+' is accepted

        if (length == 1 || firstChar != '+') return null

        index = 1
    }

    val uRadix = radix.toUInt()
    // Limit for radix 36; narrowed to the actual radix on the first overflow check.
    var divideLimit = 119304647u

    var result = 0u
    while (index < length) {
        val digit = digitOf(this[index], radix)
        if (digit < 0)
            return null

        if (result > divideLimit) {
            if (divideLimit != 119304647u) return null
            divideLimit = UInt.MAX_VALUE / uRadix
            if (result > divideLimit) return null
        }
        val digitValue = result * uRadix
        result = digitValue + digit.toUInt()
        if (result < digitValue) return null
        index += 1
    }

    return result
}

@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
public fun String.toUShort(radix: Int): UShort = this.parseUShortOrNull(radix) ?: throwInvalidNumber(this)

@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
public fun String.parseUShortOrNull(radix: Int): UShort? {
    val uint = toUIntOrNull(radix)
    if (uint != null) {
        if (uint > UShort.MAX_VALUE.toUInt()) return null
        return uint.toUShort()
    }
    return null
}

@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
public fun UShort.toString(radix: Int): String = java.lang.Integer.toString(toInt(), validateRadix(radix))

@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
public fun String.parseUShortOrNull(): UShort? = parseUShortOrNull(10)

@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
public fun String.parseUByteOrNull(radix: Int): UByte? {
    val uint = toUIntOrNull(radix)
    if (uint != null) {
        if (uint > UByte.MAX_VALUE.toUInt()) return null
        return uint.toUByte()
    }
    return null
}

@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
public fun String.parseUByteOrNull(): UByte? = parseUByteOrNull(10)

@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
public fun String.toUInt(): UInt = toUIntOrNull() ?: throwInvalidNumber(this)

/**
 * Parses the string as an unsigned [UInt] number and returns the result.
 *
 * @param radix the radix to be used to interpret the string
 */
@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
public fun String.toUInt(radix: Int): UInt = toUIntOrNull(radix) ?: throwInvalidNumber(this)

@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
public fun String.toUIntOrNull(): UInt? = toUIntOrNull(10)

@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
public fun String.toULong(): ULong = toULongOrNull() ?: throwInvalidNumber(this)

/**
 * Parses the string as an unsigned [ULong] number using the specified [radix] and returns the result.
 *
 * @param radix the radix to be used to interpret the string
 */
@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
public fun String.toULong(radix: Int): ULong = toULongOrNull(radix) ?: throwInvalidNumber(this)

@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
public fun String.toULongOrNull(): ULong? = toULongOrNull(10)

/**
 * Parses the string as an unsigned [ULong] number using the specified [radix] and returns the result
 * or `null` if the string is not a valid representation of a number.
 *
 * @param radix the radix to be used to interpret the string.
 */
@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
public fun String.toULongOrNull(radix: Int): ULong? {
    validateRadix(radix)
    val length = this.length
    if (length == 0) {
        return null
    }

    var index = 0
    val firstChar = this[0]
    if (firstChar < '0') {  // only a leading '+' is accepted
        if (length == 1 || firstChar != '+') return null

        index = 1
    }

    val rad = radix.toULong()
    var result = 0uL
    // Limit for radix 36; narrowed to the actual radix on the first overflow check.
    var divideLimit = 512409557603043100uL

    while (index < length) {
        val digit = digitOf(this[index], radix)
        if (digit < 0)
            return null

        if (result > divideLimit) {
            if (divideLimit != 512409557603043100uL) return null
            divideLimit = ULong.MAX_VALUE / rad
            if (result > divideLimit) return null
        }
        val digitValue = result * rad
        result = digitValue + digit.toUInt()
        if (result < digitValue) return null
        index += 1
    }

    return result
}

@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
public fun UInt.toString(radix: Int): String = java.lang.Long.toString(toLong(), validateRadix(radix))

@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
public fun ULong.toString(radix: Int): String = uLongToString(toLong(), validateRadix(radix))

@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
public fun UByte.toString(radix: Int): String = java.lang.Integer.toString(toInt(), validateRadix(radix))


/**
 * Converts this string to an unsigned [UByte] number.
 */
@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
public fun String.toUByte(): UByte = parseUByteOrNull() ?: throwInvalidNumber(this)

/**
 * Converts this string to an unsigned [UByte] number.
 *
 * @param radix the radix to be used to interpret the string.
 */
@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
public fun String.toUByte(radix: Int): UByte = parseUByteOrNull(radix) ?: throwInvalidNumber(this)

/**
 * Converts this string to an unsigned [UShort] number.
 */
@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
public fun String.toUShort(): UShort = parseUShortOrNull() ?: throwInvalidNumber(this)
