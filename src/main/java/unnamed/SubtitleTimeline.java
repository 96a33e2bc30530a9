package unnamed;

import com.google.android.exoplayer2.text.Cue;

import java.util.Collections;
import java.util.List;

public final class SubtitleTimeline implements SubtitleSource {

  private final List<List<Cue>> cueGroups;
  private final List<Long> eventTimesUs;

  public SubtitleTimeline(List<List<Cue>> cueGroups,
      List<Long> eventTimesUs) {
    this.cueGroups = cueGroups;
    this.eventTimesUs = eventTimesUs;
  }

  @Override
  public int getEventCount() {
    return eventTimesUs.size();
  }

  @Override
  public long getEventTimeUs(int index) {
    Preconditions.checkArgument(index >= 0);
    Preconditions.checkArgument(index < eventTimesUs.size());
    return eventTimesUs.get(index);
  }

  @Override
  public int getNextEventIndex(long timeUs) {
    int index =
        StringFormatter.binarySearchCeil(eventTimesUs, timeUs, false, false);
    return index < eventTimesUs.size() ? index : -1;
  }

  @Override
  public List<Cue> getCues(long timeUs) {
    int index = StringFormatter.binarySearchFloor(eventTimesUs, timeUs, true, false);
    return index == -1 ? Collections.<Cue>emptyList() : cueGroups.get(index);
  }
}
