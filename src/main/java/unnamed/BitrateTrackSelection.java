package unnamed;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.chunk.Chunk;
import com.google.android.exoplayer2.source.chunk.MediaChunk;
import com.google.android.exoplayer2.source.chunk.MediaChunkIterator;
import com.google.android.exoplayer2.upstream.BandwidthMeter;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.trackselection.TrackSelection;

import java.util.List;

/**
 * A {@link TrackSelection} whose selected track can be updated during playback.
 */
public interface BitrateTrackSelection extends TrackSelection {

  /**
   * Factory to create {@link BitrateTrackSelection}s.
   */
  interface TrackSelectionFactory {

    /**
     * Creates new {@link BitrateTrackSelection}s for the given definitions.
     *
     * @param trackDefinitions A {@link TrackDefinition} for each selection to create.
     * @param bandwidthMeter A {@link BandwidthMeter} which can be used to select tracks.
     * @return The newly created selections.
     */
    BitrateTrackSelection[] createTrackSelections(TrackDefinition[] trackDefinitions, BandwidthMeter bandwidthMeter, MediaSource.MediaPeriodId eventListener, Timeline timeline);
  }

  /**
   * A selectable definition of tracks within a {@link TrackGroup}.
   */
  final class TrackDefinition {

    /**
     * The {@link TrackGroup}.
     */
    public final TrackGroup group;
    /**
     * The indices of the selectable tracks in {@code group}.
     */
    public final int[] tracks;
    /**
     * The reason for the selection.
     */
    public final int reason;

    /**
     * Creates a definition with reason {@code 0}.
     *
     * @param group  The {@link TrackGroup}.
     * @param tracks The indices of the selectable tracks in the {@link TrackGroup}.
     */
    public TrackDefinition(TrackGroup group, int... tracks) {
      this(group, tracks, 0);
    }

    /**
     * @param group  The {@link TrackGroup}.
     * @param tracks The indices of the selectable tracks in {@code group}.
     * @param reason The reason for the selection.
     */
    public TrackDefinition(TrackGroup group, int[] tracks, int reason) {
      this.group = group;
      this.tracks = tracks;
      this.reason = reason;
    }
  }


  void setRebuffering(final boolean millis);

  int getMinBitrateIndex();

  int getMaxBitrateIndex();

  void updateSelectionState(long bufferedDurationUs, long availableDurationUs, long bitrate, List<? extends MediaChunk> queue, MediaChunkIterator[] iterators);

  void onPlaybackStarted();

  void reset();

  boolean shouldCancelLoad(long playbackPositionUs, Chunk loadingChunk, List<? extends MediaChunk> queue);

  Format getCurrentFormat();

  boolean isTrackExcluded(int trackIndex, long nowMs);

  void setPlaybackSpeed(float speed);

  int getQualityLevel();

  void flushBuffer();

  @Nullable
  Object getSelectionData();

  int computeQueueSize(long playbackPositionUs, List<? extends MediaChunk> queue);

  void release();

  boolean isTrackBlacklisted(int index, long nowMs);
}
