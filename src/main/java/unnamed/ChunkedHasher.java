/*
 * Buffers hashed input in a little-endian ByteBuffer and hands it to the subclass's processBlock
 * one chunk at a time. The primitive and array writers fill the buffer, munch drains whole chunks,
 * and 渆曓垜渆 zero-pads any tail through processRemaining before makeHash builds the result.
 * processBlock must advance the buffer it gets by exactly chunkSize bytes, because munch and
 * absorbBuffer loop on remaining() and would not stop otherwise.
 */
package unnamed;

import com.google.common.hash.ElementTypesAreNonnullByDefault;
import com.google.common.hash.HashCode;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@CanIgnoreReturnValue
@ElementTypesAreNonnullByDefault
public abstract class ChunkedHasher extends gw0 {
  
  private final ByteBuffer buffer;
  
  private final int bufferSize;
  
  private final int chunkSize;
  
  public ChunkedHasher(int chunkSize) {
    this(chunkSize, chunkSize);
  }
  
  public abstract HashCode makeHash();
  
  public abstract void processBlock(ByteBuffer bb);
  
  @Override
  public final nw0 渆垜嚫曓嚫(byte[] bytes, int off, int len) {
    // Wrapping shares the caller's array without copying it, and little-endian order makes
    // processBlock read multi-byte values the same way as from the internal buffer.
    return this.absorbBuffer(ByteBuffer.wrap(bytes, off, len).order(ByteOrder.LITTLE_ENDIAN));
  }
  
  @Override
  public final nw0 嚫渆曓垜渆垜嚫(byte b) {
    this.buffer.put(b);
    this.munchIfFull();
    return this;
  }
  
  @Override
  public final nw0 曓曓渆渆曓嚫曓(ByteBuffer buffer) {
    ByteOrder bo = buffer.order();
    try {
      buffer.order(ByteOrder.LITTLE_ENDIAN);
      return this.absorbBuffer(buffer);
    } finally {
      // Puts back the caller's byte order even when processBlock throws.
      buffer.order(bo);
    }
  }
  
  @Override
  public final nw0 嚫垜渆嚫渆嚫渆垜(char c) {
    this.buffer.putChar(c);
    this.munchIfFull();
    return this;
  }
  
  @Override
  public final nw0 曓嚫嚫渆渆嚫曓(int i) {
    this.buffer.putInt(i);
    this.munchIfFull();
    return this;
  }
  
  @Override
  public final nw0 嚫嚫嚫垜渆(long l) {
    this.buffer.putLong(l);
    this.munchIfFull();
    return this;
  }
  
  @Override
  public final nw0 垜渆垜嚫(short s) {
    this.buffer.putShort(s);
    this.munchIfFull();
    return this;
  }
  
  // Processes the buffer once fewer than 8 bytes of room are left.
  private void munchIfFull() {
    // Fewer than 8 free bytes out of bufferSize + 7 means at least bufferSize bytes are held; e.g.
    // with chunkSize and bufferSize 16 the capacity is 23, and the 16th byte leaves 7 free.
    if (this.buffer.remaining() < 8) {
      this.munch();
    }
  }
  
  private void munch() {
    BufferUtil.flip(this.buffer);
    while (this.buffer.remaining() >= this.chunkSize) {
      this.processBlock(this.buffer);
    }
    this.buffer.compact();
  }
  
  private nw0 absorbBuffer(ByteBuffer readBuffer) {
    if (readBuffer.remaining() <= this.buffer.remaining()) {
      this.buffer.put(readBuffer);
      this.munchIfFull();
      return this;
    }
  
    // Fill the internal buffer up to its full size first.
    int bytesToCopy = this.bufferSize - this.buffer.position();
    for (int i = 0; i < bytesToCopy; ++i) {
      this.buffer.put(readBuffer.get());
    }
  
    this.munch();
  
    // Whole chunks are processed straight from the input.
    while (readBuffer.remaining() >= this.chunkSize) {
      this.processBlock(readBuffer);
    }
  
    // Fewer than chunkSize bytes are left, and they fit in the now empty buffer.
    this.buffer.put(readBuffer);
    return this;
  }
  
  // Pads the remaining bytes with zeros up to one chunk and processes that chunk.
  public void processRemaining(ByteBuffer bb) {
    BufferUtil.setPosition(bb, bb.limit());
    // The extra room lets the zero loop overshoot; e.g. chunkSize 16 with 5 bytes: puts reach 13,
    // then 21, the limit of 16 pulls position back to 16, and flip exposes bytes 0 to 15.
    BufferUtil.setLimit(bb, this.chunkSize + 7);
    while (bb.position() < this.chunkSize) {
      bb.putLong(0L);
    }
    BufferUtil.setLimit(bb, this.chunkSize);
    BufferUtil.flip(bb);
    this.processBlock(bb);
  }
  
  public ChunkedHasher(int chunkSize, int bufferSize) {
    // Passes whether bufferSize is a whole number of chunks, which absorbBuffer's draining relies
    // on; a chunkSize of 0 throws ArithmeticException from the remainder first.
    oo0.垜垜曓曓(bufferSize % chunkSize == 0);
  
    // Extra room so that a whole long can always be written.
    this.buffer = ByteBuffer.allocate(bufferSize + 7).order(ByteOrder.LITTLE_ENDIAN);
    this.bufferSize = bufferSize;
    this.chunkSize = chunkSize;
  }
  
  @Override
  public final HashCode 渆曓垜渆() {
    this.munch();
    BufferUtil.flip(this.buffer);
    if (this.buffer.remaining() > 0) {
      this.processRemaining(this.buffer);
      BufferUtil.setPosition(this.buffer, this.buffer.limit());
    }
    return this.makeHash();
  }
}
