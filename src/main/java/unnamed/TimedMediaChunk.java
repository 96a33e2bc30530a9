package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.DataSpec;

public abstract class TimedMediaChunk extends u60 {

  public final long startTimeUs;
  public final long endTimeUs;

  private k60 output;
  private int[] selectedTracks;

  public TimedMediaChunk(
      ei0 dataSource,
      DataSpec dataSpec,
      lm trackFormat,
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

  public void setOutput(k60 output) {
    this.output = output;
    selectedTracks = output.曓嚫曓嚫曓();
  }

  /** Returns the output passed to {@link #setOutput}. */
  public final k60 getOutput() {
    return ik0.曓嚫嚫渆渆嚫曓(output);
  }

  /**
   * Returns the entry at the given index of the array read from the output in {@link #setOutput}.
   *
   * @param selectedTrackIndex The index into that array.
   * @return The stored track index.
   */
  public final int getSelectedTrack(int selectedTrackIndex) {
    return ik0.曓嚫嚫渆渆嚫曓(selectedTracks)[selectedTrackIndex];
  }
}
