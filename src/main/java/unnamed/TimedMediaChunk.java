package unnamed;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.chunk.BaseMediaChunkOutput;
import com.google.android.exoplayer2.source.chunk.MediaChunk;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.util.Assertions;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.DataSpec;

public abstract class TimedMediaChunk extends MediaChunk {

  public final long startTimeUs;
  public final long endTimeUs;

  private BaseMediaChunkOutput output;
  private int[] selectedTracks;

  public TimedMediaChunk(
      DataSource dataSource,
      DataSpec dataSpec,
      Format trackFormat,
      int trackSelectionReason,
      @Nullable Object trackSelectionData,
      long chunkStartTimeUs,
      long chunkEndTimeUs,
      long startTimeUs,
      long endTimeUs,
      long clippedEndTimeUs) {
    super(
        dataSource,
        dataSpec,
        trackFormat,
        trackSelectionReason,
        trackSelectionData,
        chunkStartTimeUs,
        chunkEndTimeUs,
        clippedEndTimeUs);
    this.startTimeUs = startTimeUs;
    this.endTimeUs = endTimeUs;
  }

  public void setOutput(BaseMediaChunkOutput output) {
    this.output = output;
    selectedTracks = output.getWriteIndices();
  }

  /** Returns the output passed to {@link #setOutput}. */
  public final BaseMediaChunkOutput getOutput() {
    return Assertions.checkStateNotNull(output);
  }

  /**
   * Returns the entry at the given index of the array read from the output in {@link #setOutput}.
   *
   * @param selectedTrackIndex The index into that array.
   * @return The stored track index.
   */
  public final int getSelectedTrack(int selectedTrackIndex) {
    return Assertions.checkStateNotNull(selectedTracks)[selectedTrackIndex];
  }
}
