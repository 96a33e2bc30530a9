package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;

/**
 * What {@link PresetStrategyLoader} read from the preset strategy file shipped with the app.
 */
public class PresetLoadResult {
    public List<PresetStrategy> strategies;
    /** The preset file was there and not empty. */
    public boolean hasBytes;
    /** Its strategies could be read. */
    public boolean parsed;

    /** One preset strategy: the position configuration and the ad positions it serves. */
    public static class PresetStrategy {
        public PositionConfigBean config;
        public List<String> positionIds;
        public int positionType;
    }
}
