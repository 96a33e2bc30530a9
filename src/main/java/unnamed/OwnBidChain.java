package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

/** Priority level of a position loaded by OwnBid (see AdPositionLoader.buildLoaderChain). */
public class OwnBidChain extends ChainedAdLoader {
    public OwnBidChain(ReaderConfig config, PositionConfigBean positionConfig) {
        super(config, positionConfig);
    }
}
