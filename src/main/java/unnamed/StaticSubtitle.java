/*
 * A Subtitle whose cues never change: it reports one event at time 0 and returns the same list for
 * any timeUs.
 */
package unnamed;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.Subtitle;

import java.util.List;

/**
 * 静态字幕类。实现最简单的实现，静态内容
 */
public final class StaticSubtitle implements Subtitle {

  private final List<Cue> cues;

  public StaticSubtitle(List<Cue> cues) {
    this.cues = cues;
  }

  @Override
  public List<Cue> getCues(long timeUs) {
    return cues;
  }

  @Override
  public int getEventTimeCount() {
    return 1;
  }

  @Override
  public long getEventTime(int index) {
    return 0;
  }

  @Override
  public int getNextEventTimeIndex(long timeUs) {
    // -1 means no event follows any given time.
    return -1;
  }
}
