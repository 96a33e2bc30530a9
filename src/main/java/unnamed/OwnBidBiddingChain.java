package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

/** Priority level of a position loaded by OwnBidBidding (see AdPositionLoader.buildLoaderChain). */
public class OwnBidBiddingChain extends ChainedAdLoader {
    public OwnBidBiddingChain(ReaderConfig config, PositionConfigBean positionConfig) {
        super(config, positionConfig);
    }
}
