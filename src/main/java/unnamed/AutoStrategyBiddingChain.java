package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

/** Priority level of a position loaded by AutoStrategyBidding (see AdPositionLoader.buildLoaderChain). */
public class AutoStrategyBiddingChain extends ChainedAdLoader {
    public AutoStrategyBiddingChain(ReaderConfig config, PositionConfigBean positionConfig) {
        super(config, positionConfig);
    }
}
