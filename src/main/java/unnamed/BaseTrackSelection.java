/*
 * Keeps a fixed, non-empty set of tracks from one TrackGroup, reordered by decreasing bitrate, and
 * maps between positions in that order and indices in the group. Subclasses supply the current
 * quality level, which getSelectedIndexInTrackGroup and getCurrentFormat use as a position.
 * Several lifecycle callbacks delegate to TrackSelectionDefaults. excludeTrack stores a per-track
 * deadline on the elapsed-realtime clock, and isTrackExcluded compares against it.
 */
package unnamed;

import android.os.SystemClock;

import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.List;

public abstract class BaseTrackSelection implements BitrateTrackSelection {

  public final TrackGroup group;

  /**
   * Group indices in the same bitrate order as formats, so position i in both arrays describes the
   * same track.
   */
  public final int[] indexInGroup;

  public final int trackCount;

  private final Format[] formats;

  /**
   * Deadline in elapsed-realtime milliseconds for each position; a track counts as excluded only
   * while its deadline is later than the time passed in.
   */
  private final long[] excludeUntilTimes;

  /**
   * Zero means the hash has not been computed yet; see hashCode.
   */
  private int hashCodeCache;

   private final int type;

  public BaseTrackSelection(TrackGroup group, int... indexInGroup) {
    this(group, indexInGroup, 0);
  }


  public BaseTrackSelection(TrackGroup group, int[] indexInGroup, int reason) {
    
    // An empty index array is rejected, so every instance holds at least one track.
    Preconditions.checkStateNoMessage(indexInGroup.length > 0);
    this.type  = reason;
    this.group = Preconditions.requireNonNull(group);
    trackCount = indexInGroup.length;
    // Set the formats, sorted in order of decreasing bitrate.
    formats = new Format[trackCount];
    for (int i = 0; i < indexInGroup.length; i++) {
      formats[i] = group.getFormat(indexInGroup[i]);
    }
    // Highest bitrate first: bitrates 800, 3000 and 1500 end up ordered 3000, 1500, 800, so
    // position 0 is the best quality.
    Arrays.sort(formats, (a, b) -> b.bitrate - a.bitrate);
    // Set the format indices in the same order.
    this.indexInGroup = new int[trackCount];
    for (int i = 0; i < trackCount; i++) {
      // Each group index is looked up again from the sorted format, rather than copied from the
      // argument, so both arrays share one order.
      this.indexInGroup[i] = group.indexOf(formats[i]);
    }
    excludeUntilTimes = new long[trackCount];
  }




  @Override
  public void onPlaybackStarted() {

  }

  @Override
  public final int getType() {
    return type;
  }

  @Override
  public void reset() { TrackSelectionDefaults.reset(this); }

  @Override
  public boolean shouldCancelLoad(long playbackPosition, BaseChunk chunk, List list) {
    return TrackSelectionDefaults.shouldCancelLoad(this, playbackPosition, chunk, list);
  }

  @Override
  public void setPlaybackSpeed(float playbackSpeed) {

  }

  @Override
  public void setRebuffering(boolean loadingDisabled) {
    TrackSelectionDefaults.setRebuffering(this, loadingDisabled);
  }

  @Override
  public void flushBuffer() { TrackSelectionDefaults.flushBuffer(this); }

  @Override
  public void release() {

  }

  @Override
  public boolean equals(@Nullable Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    BaseTrackSelection other = (BaseTrackSelection) obj;
    // The group is compared by reference and the index arrays by content in their sorted order.
    return group == other.group && Arrays.equals(indexInGroup, other.indexInGroup);
  }

  @Override
  public int hashCode() {
    // Computed once and then reused; both inputs are final fields, so the value cannot change
    // afterwards.
    if (hashCodeCache == 0) {
      hashCodeCache = 31 * System.identityHashCode(group) + Arrays.hashCode(indexInGroup);
    }
    return hashCodeCache;
  }

  @Override
  public final int length() {
    return indexInGroup.length;
  }

  @Override
  public final TrackGroup getTrackGroup() {
    return group;
  }

  @Override
  public final int getSelectedIndexInTrackGroup() {
    // The quality level is a position in the sorted order, and this converts it into the group
    // index.
    return indexInGroup[getQualityLevel()];
  }

  @Override
  public final Format getFormat(int index) {
    return formats[index];
  }

  @Override
  public final Format getCurrentFormat() {
    return formats[getQualityLevel()];
  }

  /**
   * Linear search over positions; returns -1 when that group index is not part of this selection.
   */
  @Override
  public final int indexOf(int indexInTrackGroup) {
    for (int i = 0; i < trackCount; i++) {
      if (indexInGroup[i] == indexInTrackGroup) {
        return i;
      }
    }
    return -1;
  }

  @Override
  public final int indexOf(Format format) {
    for (int i = 0; i < trackCount; i++) {
      if (formats[i] == format) {
        return i;
      }
    }
    return -1;
  }

  @Override
  public final int getIndexInTrackGroup(int index) {
    return indexInGroup[index];
  }

  @Override
  public int computeQueueSize(long playbackPosition, List<? extends MediaChunk> list) {
    return list.size();
  }

  @Override
  public boolean isTrackExcluded(int index, long nowMs) {
    return excludeUntilTimes[index] > nowMs;
  }

  /**
   * Returns false and changes nothing when the track is not already excluded and every other track
   * is, so at least one track stays usable; with a single unexcluded track the loop only visits
   * that index and the call returns false.
   */
  @Override
  public boolean excludeTrack(int index, long exclusionDurationMs) {
    long nowMs = SystemClock.elapsedRealtime();
    boolean excluded = isTrackExcluded(index, nowMs);
    for (int i = 0; i < trackCount && !excluded; i++) {
      excluded = i != index && !isTrackExcluded(i, nowMs);
    }
    if (!excluded) {
      return false;
    }
    // Taking the max with the stored value means a shorter exclusion never shortens an existing
    // one; the sum of now and the duration uses Long.MAX_VALUE as its fallback.
    excludeUntilTimes[index] =
        Math.max(
            excludeUntilTimes[index],
            StringFormatter.addWithOverflowDefault(nowMs, exclusionDurationMs, Long.MAX_VALUE));
    return true;
  }


}
