/*
 * Defines a chainable sink for primitives, characters, byte arrays and buffers, and text in a
 * given charset. Every method returns a ByteSink2, so calls can be chained, and
 * @CanIgnoreReturnValue lets callers drop that return value.
 */
package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.hash.ElementTypesAreNonnullByDefault;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

/** Sink that accepts primitive values, characters and bytes. */
@ElementTypesAreNonnullByDefault
@Beta
@CanIgnoreReturnValue
public interface ByteSink2 {
  ByteSink2 writeBoolean(boolean b);

  ByteSink2 writeByte(byte b);

  ByteSink2 writeBytes(byte[] b);

  /**
   * Writes len bytes of b, starting at index off.
   */
  ByteSink2 writeBytesRange(byte[] b, int off, int len);

  ByteSink2 writeDouble(double d);

  ByteSink2 writeFloat(float f);

  ByteSink2 writeInt(int i);

  ByteSink2 writeLong(long l);

  ByteSink2 writeShort(short s);

  ByteSink2 writeUnencodedChars(CharSequence text);

  ByteSink2 writeByteBuffer(ByteBuffer b);

  ByteSink2 writeChar(char ch);

  ByteSink2 writeString(CharSequence text, Charset charset);
}
