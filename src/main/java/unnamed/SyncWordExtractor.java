/*
 * Detects and extracts AC-4 streams. sniff skips any leading ID3 tags, then needs four
 * back-to-back frames that start with the sync word 0xAC40 or 0xAC41, each one found by jumping
 * the parsed frame size, within 8 KiB of the first non-ID3 byte. init creates one track through
 * Ac4Reader and declares the stream unseekable. read hands chunks of up to 16 KiB to the reader,
 * and marks a packet start once after creation and again after each seek, tracked by initialized.
 */
package unnamed;

import com.google.android.exoplayer2.audio.Ac4Util;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.PositionHolder;
import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.extractor.ts.Ac4Reader;
import com.google.android.exoplayer2.util.ParsableByteArray;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ts.TsPayloadReader;

import java.io.IOException;

/** Extractor that finds frames by their sync words 0xAC40 and 0xAC41, after any leading ID3 tags. */
public final class SyncWordExtractor implements Extractor {
  /**
   * The method reference makes createExtractors serve as an ExtractorsFactory.
   */
  public static final ExtractorsFactory FACTORY = SyncWordExtractor::createExtractors;

  /**
   * Creates a {@link SyncWordExtractor}.
   *
   * @return An array holding a new {@link SyncWordExtractor}.
   */
  public static Extractor[] createExtractors() {
    return new Extractor[] {new SyncWordExtractor()};
  }

  private static final int READ_BUFFER_SIZE = 16 * 1024;
  private static final int MAX_SEARCH_BYTES = 8 * 1024;
  /**
   * Bytes peeked for each candidate frame; the jump to the next frame subtracts them from the
   * frame size.
   */
  private static final int HEADER_LENGTH = 7;

  private final Ac4Reader tsPayloadReaders;
  private final ParsableByteArray packetBuffer;

  /**
   * False until the first read after construction or a seek; it makes packetStarted run exactly
   * once per such span.
   */
  private boolean initialized;

  /** Creates a new extractor. */
  public SyncWordExtractor() {
    tsPayloadReaders = new Ac4Reader();
    packetBuffer = new ParsableByteArray(READ_BUFFER_SIZE);
  }

  @Override
  public boolean sniff(ExtractorInput input) throws IOException {
    // 先跳过开头所有的ID3标签
    ParsableByteArray scratch = new ParsableByteArray(10);
    int startPos = 0;
    while (true) {
      // 每次读取10个字节
      input.peekFully(scratch.getData(), 0, 10);
      scratch.setPosition(0);
      if (scratch.readUnsignedInt24() != 0x494433) { // "ID3"
        // 不是ID3头的直接 退出当前循环
        break;
      }
      scratch.skipBytes(3);
      // The synchsafe size excludes the 10-byte header, so for a tag of size 1000 startPos grows
      // by 1010, and the peek position lands on the byte after the tag.
      int length = scratch.readSynchSafeInt();
      startPos += 10 + length;
      input.advancePeekPosition(length);
    }

    // The last peek read 10 bytes that were not an ID3 header, so the position is moved back to
    // the first byte after the tags.
    input.resetPeekPosition();
    input.advancePeekPosition(startPos);

    // 查找连续的同步字
    int header;
    int candidateSyncBytesCount = 0;
    int searchedBytes = startPos;
    // A match peeks 7 bytes and then advances frameSize - 7, which leaves the peek position at the
    // start of the next frame. A mismatch restarts one byte past the previous scan start: from
    // startPos 0, searchedBytes becomes 1 and the peek resumes at offset 1. The search gives up
    // once 8192 bytes past startPos have been tried.
    while (true) {
      input.peekFully(scratch.getData(), 0, 7);
      scratch.setPosition(0);
      header = scratch.readUnsignedShort();
      if (header == 0xAC40 || header == 0xAC41) {// 找到同步字
        candidateSyncBytesCount++;
        if (candidateSyncBytesCount >= 4) {
          return true;
        }

        int frameSize = Ac4Util.parseAc4SyncframeSize(scratch.getData(), header);
        // A frame size of -1 means the header could not be parsed, so the sniff fails at once
        // instead of rescanning.
        if (frameSize == -1) {
          return false;
        } else {
          input.advancePeekPosition(frameSize - HEADER_LENGTH);
        }
      } else {// 不是同步字
        candidateSyncBytesCount = 0;
        // 从下一个字节重新查找
        input.resetPeekPosition();
        searchedBytes++;
        if (searchedBytes - startPos >= MAX_SEARCH_BYTES) {
          return false;
        }
        input.advancePeekPosition(searchedBytes);
      }
    }
  }

  @Override
  public void init(ExtractorOutput output) {
    // One track is created through Ac4Reader.
    tsPayloadReaders.createTracks(output, new TsPayloadReader.TrackIdGenerator(0, 1));
    output.endTracks();
    // The duration is ExoPlayer's unset-time value, and seeking is not supported.
    output.seekMap(new SeekMap.Unseekable(-9223372036854775807L));
  }

  @Override
  public void seek(long position, long timeUs) {
    // A seek makes the next read mark a new packet start, and the reader drops any partly read
    // frame.
    initialized = false;
    tsPayloadReaders.seek();
  }

  @Override
  public void release() {
    // Do nothing
  }

  @Override
  public int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
    // May return fewer than 16 KiB; the limit is set to the bytes actually read. A return of -1 is
    // passed up as end of input, and 0 asks to continue.
    int bytesRead = input.read(packetBuffer.getData(), 0, READ_BUFFER_SIZE);
    if (bytesRead == -1) {
      return -1;
    }
    packetBuffer.setPosition(0);
    packetBuffer.setLimit(bytesRead);
    // Pass data to the packet tsPayloadReaders.
    if (!initialized) {
      // Time 0 with flag 4, which is TsPayloadReader's data-alignment indicator, tells the reader
      // that the data starts at a frame boundary.
      tsPayloadReaders.packetStarted(0, 4);
      initialized = true;
    }
    tsPayloadReaders.consume(packetBuffer);
    return 0;
  }
}
