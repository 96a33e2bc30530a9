/*
 * Subtitle over two parallel lists: sorted eventTimesUs and cueGroups, where the cue group at an
 * index applies from that event time on. Both lookups binary-search the times. For times [0,
 * 5000], getCues(4999) returns group 0 and getNextEventTimeIndex(5000) returns -1.
 */
package unnamed;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.Subtitle;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

import java.util.Collections;
import java.util.List;

public final class SubtitleTimeline implements Subtitle {

  private final List<List<Cue>> cueGroups;
  private final List<Long> eventTimesUs;

  public SubtitleTimeline(List<List<Cue>> cueGroups,
      List<Long> eventTimesUs) {
    this.cueGroups = cueGroups;
    this.eventTimesUs = eventTimesUs;
  }

  @Override
  public int getEventTimeCount() {
    return eventTimesUs.size();
  }

  @Override
  public long getEventTime(int index) {
    Assertions.checkArgument(index >= 0);
    Assertions.checkArgument(index < eventTimesUs.size());
    return eventTimesUs.get(index);
  }

  @Override
  public int getNextEventTimeIndex(long timeUs) {
    // The exclusive search finds the first time strictly after timeUs; landing past the end means
    // no later event.
    int index =
        Util.binarySearchCeil(eventTimesUs, timeUs, false, false);
    return index < eventTimesUs.size() ? index : -1;
  }

  @Override
  public List<Cue> getCues(long timeUs) {
    // The inclusive search takes the last time at or before timeUs; -1, before the first event,
    // gives an empty list.
    int index = Util.binarySearchFloor(eventTimesUs, timeUs, true, false);
    return index == -1 ? Collections.<Cue>emptyList() : cueGroups.get(index);
  }
}
