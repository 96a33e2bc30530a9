/*
 * Splits a continuous DTS elementary stream into frames for one extractor track. consume runs a
 * three-state machine: it scans byte by byte for a sync word, collects an 18-byte header into
 * headerScratch, then copies the rest of the frame to the track output. It emits sample metadata
 * once frameSize bytes have been written. createTracks must run before consume, and seek returns
 * the machine to sync search. The first parsed header sets the track format, and each frame's
 * duration advances the timestamp, which packetStarted replaces whenever a PES time is known.
 */
package unnamed;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.audio.DtsUtil;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.ts.ElementaryStreamReader;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.ParsableByteArray;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.extractor.ts.TsPayloadReader;

import org.checkerframework.checker.nullness.qual.RequiresNonNull;

/** Finds sync words in a continuous byte stream, reads each frame header and outputs the frames as samples. */
public final class SyncWordAudioReader implements ElementaryStreamReader {

  /**
   * Header bytes gathered before parsing, counting the four sync-word bytes; all of them are also
   * written to the output as the start of the sample.
   */
  private static final int HEADER_SIZE = 18;

  private static final int STATE_FINDING_SYNC = 0;
  private static final int STATE_READING_HEADER = 1;
  private static final int STATE_READING_SAMPLE = 2;

  private final ParsableByteArray headerScratch;

  private @Nullable final String language;

  private TrackOutput output;
  private String formatId;

  private Format format;
  private int state;
  /**
   * Counts bytes of the current header or frame consumed so far. It starts at 4 after a sync word
   * because those bytes already sit in headerScratch.
   */
  private int bytesRead;

  // Used to find the header.
  private int syncWord;

  // Used when parsing the header.
  private int frameSize;

  // Used when reading the samples.
  private long timeUs;
  /**
   * Microseconds that one frame lasts; it is added to timeUs after each emitted sample.
   */
  private long sampleDurationUs;

  /**
   * Constructs a new reader.
   *
   * @param language Track language.
   */
  public SyncWordAudioReader(@Nullable String language) {
    headerScratch = new ParsableByteArray(new byte[HEADER_SIZE]);
    state = STATE_FINDING_SYNC;
    // -9223372036854775807L marks an unknown timestamp.
    timeUs = -9223372036854775807L;
    this.language = language;
  }

  @Override
  public void seek() {
    // This also forgets the timestamp, so no metadata is emitted until a packet supplies a new
    // time; the parsed format is kept.
    state = STATE_FINDING_SYNC;
    bytesRead = 0;
    syncWord = 0;
    timeUs = -9223372036854775807L;
  }

  @Override
  public void packetStarted(long pesTimeUs, int flags) {
    // Only a known PES time replaces timeUs, so frames in a packet without one keep counting on
    // from the previous timestamp.
    if (pesTimeUs != -9223372036854775807L) {
      timeUs = pesTimeUs;
    }
  }

  @Override
  public void createTracks(ExtractorOutput extractorOutput, TsPayloadReader.TrackIdGenerator idGenerator) {
    idGenerator.generateNewId();
    formatId = idGenerator.getFormatId();
    output = extractorOutput.track(idGenerator.getTrackId(), 1);
  }

  @Override
  public void consume(ParsableByteArray data) {
    Assertions.checkStateNotNull(output); // Asserts that createTracks has been called.
    while (data.bytesLeft() > 0) {
      switch (state) {
        case STATE_FINDING_SYNC:
          if (findSyncword(data)) {
            state = STATE_READING_HEADER;
          }
          break;
        case STATE_READING_HEADER:
          if (readToBuffer(data, headerScratch.getData(), HEADER_SIZE)) {
            parseHeader();
            headerScratch.setPosition(0);
            output.sampleData(headerScratch, HEADER_SIZE);
            state = STATE_READING_SAMPLE;
          }
          break;
        case STATE_READING_SAMPLE:
          // bytesRead still includes the header because frameSize covers the whole frame; for
          // example, with frameSize 2012 the remaining 1994 bytes follow the 18 already written.
          int bytesToRead = Math.min(data.bytesLeft(), frameSize - bytesRead);
          output.sampleData(data, bytesToRead);
          bytesRead += bytesToRead;
          if (bytesRead == frameSize) {
            // With no known timestamp the frame bytes are still written, but no sample metadata is
            // emitted for them.
            if (timeUs != -9223372036854775807L) {
              output.sampleMetadata(timeUs, 1, frameSize, 0, null);
              timeUs += sampleDurationUs;
            }
            // bytesRead is left at frameSize here; findSyncword sets it back to 4 when the next
            // sync word is found.
            state = STATE_FINDING_SYNC;
          }
          break;
        default:
          throw new IllegalStateException();
      }
    }
  }

  @Override
  public void packetFinished() {
    // Do nothing
  }

  private boolean findSyncword(ParsableByteArray buffer) {
    while (buffer.bytesLeft() > 0) {
      // Shifting each byte into the low end keeps the last four bytes read in syncWord; older
      // bytes drop off the top.
      syncWord <<= 8;
      syncWord |= buffer.readUnsignedByte();
      if (DtsUtil.isSyncWord(syncWord)) {
        byte[] headerData = headerScratch.getData();
        headerData[0] = (byte) ((syncWord >> 24) & 0xFF);
        headerData[1] = (byte) ((syncWord >> 16) & 0xFF);
        headerData[2] = (byte) ((syncWord >> 8) & 0xFF);
        headerData[3] = (byte) (syncWord & 0xFF);
        bytesRead = 4;
        // Cleared so that bytes of this sync word cannot combine with later bytes to match again.
        syncWord = 0;
        return true;
      }
    }
    return false;
  }

  private boolean readToBuffer(ParsableByteArray source, byte[] target, int targetLength) {
    // Reads only what is still missing, so a header split across several consume calls is
    // assembled in pieces.
    int bytesToRead = Math.min(source.bytesLeft(), targetLength - bytesRead);
    source.readBytes(target, bytesRead, bytesToRead);
    bytesRead += bytesToRead;
    return bytesRead == targetLength;
  }

  @RequiresNonNull("output")
  private void parseHeader() {
    byte[] data = headerScratch.getData();
    // The format is parsed from the first header only; later headers supply just the frame size
    // and duration.
    if (format == null) {
      format = DtsUtil.parseDtsFormat(data, formatId, language, /* drmInitData= */ null);
      output.format(format);
    }
    frameSize = DtsUtil.getDtsFrameSize(data);
    // Example: 512 samples at 48000 Hz give 1000000 × 512 / 48000 = 10666 microseconds per frame.
    sampleDurationUs = (int) ((1000000L * DtsUtil.parseDtsAudioSampleCount(data)) / format.sampleRate);
  }

}
