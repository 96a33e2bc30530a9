package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

/**
 * The answer of {@link ConfigRepository}: whether it knows the position, and its configuration.
 */
public final class CacheResult {
    public final boolean hit;
    private final PositionConfigBean bean;

    public CacheResult(boolean hit, PositionConfigBean bean) {
        this.hit = hit;
        this.bean = bean;
    }

    public PositionConfigBean getBean() {
        return bean;
    }
}
