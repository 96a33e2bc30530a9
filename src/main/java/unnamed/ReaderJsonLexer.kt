/*
 * Tokenizes JSON read incrementally from a Reader through a char buffer that sequence wraps.
 * prefetch refills once 128 or fewer unread chars remain. fillBuffer then moves the unread tail to
 * the front, reads until the buffer is full and resets currentPosition to 0, so an index held
 * across a refill must be rebased through ensureIndex. When the reader ends, the buffer is trimmed
 * to the chars actually read and threshold becomes -1, which stops any further refill.
 */
package unnamed

import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset

class ReaderJsonLexer (
    private val reader: Reader,
    private var buffer: CharArray = CharArray(16384),
) : AbstractJsonLexer() {

    override var sequence: CharSequence = CharArrayCharSequence(buffer)

    /**
     * Refill trigger measured in unread chars. Once it is -1, spaceLeft, which is never below 0,
     * always exceeds it.
     */
    private var threshold: Int = 128

    init {
        fillBuffer(0)
    }

    constructor(
        i: InputStream,
        charset: Charset = Charsets.UTF_8
    ) : this(InputStreamReader(i, charset).buffered(262144))

    /**
     * spaceLeft counts the unread chars. With a 16384 buffer and currentPosition 16300, the 84
     * unread chars move to index 0 and up to 16300 new chars are read after them.
     */
    private fun fillBuffer(spaceLeftInit: Int) {
        var spaceLeft = spaceLeftInit
        val cs = buffer
        cs.copyInto(cs, 0, currentPosition, currentPosition + spaceLeft)
        while (spaceLeft != cs.size) {
            val read = reader.read(cs, spaceLeft, cs.size - spaceLeft)
            if (read != -1) {
                spaceLeft += read
            } else {
                // At end of input the buffer shrinks so that sequence.length equals the real char
                // count.
                buffer = cs.copyOf(spaceLeft)
                sequence = CharArrayCharSequence(buffer)
                threshold = -1
                break
            }
        }
        currentPosition = 0
    }

    override fun tryConsumeComma(): Boolean {
        val next = skipWhitespace()
        if (next >= sequence.length || next == -1) return false
        if (sequence[next] == ',') {
            currentPosition++
            return true
        }
        return false
    }

    override fun nextTokenKind(): Byte {
        prefetch()
        val cs = sequence
        var current = currentPosition
        while (true) {
            val c = ensureIndex(current)
            if (c == -1) {
                // At end of input currentPosition is left at -1.
                currentPosition = c
                // end of input
                return 10
            }
            val cpos = c + 1
            val ckind = CharTypes.kindOf(cs[c])
            // Chars of kind 3 are skipped; any other kind is returned with currentPosition just
            // past that char.
            if (ckind == 3.toByte()) {
                current = cpos
                continue
            }
            currentPosition = cpos
            return ckind
        }
    }

    override fun isNextTokenStart(): Boolean {
        prefetch()

        var current = currentPosition
        while (true) {
            current = ensureIndex(current)
            if (current == -1) {
                currentPosition = current
                return false
            }
            val c = sequence[current]
            if (c != ' ' && c != '\n' && c != '\r' && c != '\t') {
                currentPosition = current
                return isValueStart(c)
            }
            ++current
        }
    }

    /**
     * For a position past the buffer, this stores it as currentPosition and prefetches. A refill
     * rebases that position to 0, which is returned; with no refill, or an empty buffer, the
     * result is -1.
     */
    override fun ensureIndex(position: Int): Int {
        if (position < sequence.length) return position
        currentPosition = position
        prefetch()

        if (currentPosition == 0 && sequence.isNotEmpty()) {
            return 0
        }

        return -1
    }

    override fun appendRange(fromIndex: Int, toIndex: Int) {
        stringBuilder().append(buffer, fromIndex, toIndex - fromIndex)
    }

    override fun substringOf(startPos: Int, endPos: Int): String {
        return String(buffer, startPos, endPos - startPos)
    }

    override fun consumeString(): String {
        expect('"')

        val current = currentPosition
        // With no closing quote in the buffer, the string may continue past a refill, so unescape
        // handles it from the rebased index.
        val closingQuote = indexOfChar('"', current)
        return if (closingQuote == -1) {
            val c = ensureIndex(current)
            if (c != -1) {
                unescape(sequence, currentPosition, c)
            } else {
                fail(1)
            }
        } else {
            var index = current
            while (index < closingQuote) {
                // Any backslash before the closing quote sends the string to unescape. Otherwise
                // the chars are copied directly and the position moves past the quote.
                if (sequence[index++] == '\\') {
                    return unescape(sequence, currentPosition, index - 1)
                }
            }
            currentPosition = closingQuote + 1
            substringOf(current, closingQuote)
        }
    }

    override fun indexOfChar(c: Char, startPos: Int): Int {
        // Scans the backing array rather than sequence, from startPos to its end, returning -1
        // when the char is absent.
        val cs = buffer
        val length = cs.size
        var current = startPos
        if (current < length) {
            while (current++ < length) {
                if (cs[current - 1] == c) {
                    return current - 1
                }
            }
        }
        return -1
    }

    override fun prefetch() {
        // Number of unread chars between currentPosition and the buffer end.
        val spaceLeft = buffer.size - currentPosition
        if (spaceLeft > threshold) return
        fillBuffer(spaceLeft)
    }

}
