package unnamed;

import com.google.android.exoplayer2.decoder.DecoderInputBuffer;

/** A decoder input buffer that also carries a timestamp. */
public class SampleBuffer extends DecoderInputBuffer {

  /** Timestamp associated with the buffer. */
  public long timeUs;

  public SampleBuffer() {
    super(1);
  }
}
