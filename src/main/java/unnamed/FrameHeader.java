/*
 * Holds values read from one audio frame header as final fields, each set once by the constructor;
 * payload keeps the caller's array reference without copying it.
 */
package unnamed;

/** Holds values parsed from a frame header. */
public final class FrameHeader {

  public final int sampleRate;
  public final int channelCount;
  public final int frameSize;
  public final int bitrate;
  public final int sampleCount;
  public final int profile;

  public final byte[] payload;

  /**
   * Constructs a frame header.
   */
  public FrameHeader(
      int sampleRate,
      int channelCount,
      int frameSize,
      int bitrate,
      int sampleCount,
      int profile,
      byte[] payload) {
    this.sampleRate = sampleRate;
    this.channelCount = channelCount;
    this.frameSize = frameSize;
    this.bitrate = bitrate;
    this.sampleCount = sampleCount;
    this.profile = profile;
    this.payload = payload;
  }
}
