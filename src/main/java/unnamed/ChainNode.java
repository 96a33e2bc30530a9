package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

/**
 * A priority level of a position that is built from the position's whole config (auto strategy
 * or own bidding) rather than from loaders handed in; keeps the bid node the chain's bids matched.
 */
public abstract class ChainNode extends AdBaseController {
    public final PositionConfigBean positionConfig;
    public TreeSearchHelper.SearchNode bidNode;

    public ChainNode(ReaderConfig config, PositionConfigBean positionConfig) {
        super(config);
        this.positionConfig = positionConfig;
    }
}
