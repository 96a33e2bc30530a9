package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

/** Priority level of a position loaded by AutoStrategy (see AdPositionLoader.buildLoaderChain). */
public class AutoStrategyChain extends ChainedAdLoader {
    public AutoStrategyChain(ReaderConfig config, PositionConfigBean positionConfig) {
        super(config, positionConfig);
    }
}
