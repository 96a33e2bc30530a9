package unnamed;

import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;

/**
 * Represents a set of segments.
 */
public class StreamInfo {

  /**
   * The ID of the set
   */
  @Nullable
  public final String id;

  public final long durationUs;
  /** The segments of the set. */
  public final List<Segment> segments;
  /** A list of {@link StreamExtra}s. */
  public final List<StreamExtra> extras;

  @Nullable
  public final StreamDescriptor drm;
  /**
   * Creates an instance.
   */
  public StreamInfo(@Nullable String id, long durationUs, List<Segment> segments) {
    this(id, durationUs, segments, Collections.emptyList(), null);
  }

  /** Returns the index of the first segment with the given id, or -1 if there is none. */
  public int indexOfId(int segmentId) {
    int count = this.segments.size();
    for (int i = 0; i < count; i++) {
      Segment segment = this.segments.get(i);
      if (segment.id == segmentId) {
        return i;
      }
    }
    return -1;
  }

  public StreamInfo(@Nullable String id, long durationUs, List<Segment> segments,
      List<StreamExtra> extras) {
    this(id, durationUs, segments, extras, null);
  }

  /**
   * @param id See {@link #id}
   * @param durationUs See {@link #durationUs}.
   * @param segments See {@link #segments}.
   * @param extras See {@link #extras}.
   */
  public StreamInfo(@Nullable String id, long durationUs, List<Segment> segments,
      List<StreamExtra> extras, @Nullable StreamDescriptor drm) {
    this.id = id;
    this.durationUs = durationUs;
    this.segments = Collections.unmodifiableList(segments);
    this.extras = Collections.unmodifiableList(extras);
    this.drm = drm;
  }


}
