package unnamed;

import java.util.List;

/** Ad ids excluded from given position types (high-eCPM pool rules). */
public class PositionExclusionConfig {

    public List<PositionExclusion> exclusions;

    public static class PositionExclusion {
        public int adPositionType;
        public List<String> excludedIds;
    }
}
