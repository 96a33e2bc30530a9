package unnamed

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.nio.charset.Charset
import java.util.NoSuchElementException

public fun ByteArray.inputStream(): ByteArrayInputStream = ByteArrayInputStream(this)

public fun InputStream.copyTo(out: OutputStream, bufferSize: Int = DEFAULT_BUFFER_SIZE): Long {
    var bytesCopied: Long = 0
    val buffer = ByteArray(bufferSize)
    var bytes = read(buffer)
    while (bytes >= 0) {
        out.write(buffer, 0, bytes)
        bytesCopied += bytes
        bytes = read(buffer)
    }
    return bytesCopied
}

@SinceKotlin("1.3")
public fun InputStream.readBytes(): ByteArray {
    val buffer = ByteArrayOutputStream(maxOf(DEFAULT_BUFFER_SIZE, this.available()))
    copyTo(buffer)
    return buffer.toByteArray()
}

@Deprecated("Use readBytes() overload without estimatedSize parameter", ReplaceWith("readBytes()"))
public fun InputStream.readBytes(estimatedSize: Int = DEFAULT_BUFFER_SIZE): ByteArray {
    val buffer = ByteArrayOutputStream(maxOf(estimatedSize, this.available()))
    copyTo(buffer)
    return buffer.toByteArray()
}

/**
 * Creates a reader on this stream using the given [charset].
 */
public inline fun InputStream.reader(charset: Charset = Charsets.UTF_8): InputStreamReader = InputStreamReader(this, charset)

/**
 * Returns a buffered version of the [this] initialized with an optional [bufferSize] argument,
 * or returns the stream itself if it is already a buffered stream.
 *
 * @throws IllegalArgumentException if the specified [bufferSize] is non-positive.
 * @see DEFAULT_BUFFER_SIZE
 */
public fun InputStream.buffered(bufferSize: Int = DEFAULT_BUFFER_SIZE): BufferedInputStream =
    (this as? BufferedInputStream) ?: BufferedInputStream(this, bufferSize)

/**
 * Creates a buffered reader on this stream.
 *
 * @param charset the charset of the stream, which is `UTF-8` if none given.
 * @see DEFAULT_BUFFER_SIZE
 */
public fun InputStream.bufferedReader(charset: Charset = Charsets.UTF_8): BufferedReader = this.reader(charset).buffered()

// --------------------------- OutputStream -----------------------

/**
 * Creates a writer on this stream using the given [charset].
 */
public inline fun OutputStream.writer(charset: Charset = Charsets.UTF_8): OutputStreamWriter = OutputStreamWriter(this, charset)

/**
 * Returns a buffered version of the [this] initialized with an optional [bufferSize] argument,
 * or returns the stream itself if it is already a buffered stream.
 *
 * @throws IllegalArgumentException if the specified [bufferSize] is non-positive.
 * @see DEFAULT_BUFFER_SIZE
 * @see [BufferedOutputStream]
 */
public fun OutputStream.buffered(bufferSize: Int = DEFAULT_BUFFER_SIZE): BufferedOutputStream =
    (this as? BufferedOutputStream) ?: BufferedOutputStream(this, bufferSize)

/**
 * Creates a [BufferedWriter] for this stream.
 * The created writer buffers its output and writes to this [OutputStream].
 * This is a shortcut for `this.writer().buffered()`.
 */
public fun OutputStream.bufferedWriter(charset: Charset = Charsets.UTF_8): BufferedWriter = this.writer(charset).buffered()

fun String.toInputStream(charset: Charset = Charsets.UTF_8): ByteArrayInputStream = toByteArray(charset).inputStream()

/**
 * Iterates over the bytes of this stream, reading one byte ahead so that
 * [ByteIterator.hasNext] can detect the end of the stream.
 */
public fun BufferedInputStream.byteIterator(): ByteIterator =
    object : ByteIterator() {
        var finished = false
        var prepared = false
        var nextValue = -1

        private fun prepareNext() {
            if (!prepared && !finished) {
                nextValue = read()
                prepared = true
                finished = nextValue == -1
            }
        }

        override fun hasNext(): Boolean {
            prepareNext()
            return !finished
        }

        override fun nextByte(): Byte {
            prepareNext()
            if (finished) throw NoSuchElementException("Input stream is over.")
            val result = nextValue.toByte()
            prepared = false
            return result
        }
    }

public fun ByteArray.inputStream(offset: Int, length: Int): ByteArrayInputStream {
    return ByteArrayInputStream(this, offset, length)
}
