package unnamed;

/** Priority level of a position's waterfall (see AdPositionLoader.buildLoaderChain). */
public class PriorityBiddingChain extends AdShowController {
    public PriorityBiddingChain(ReaderConfig config) {
        super(config);
    }
}
