package unnamed;

/** Scheduler of a position's bidding loaders when bidding is on (see AdPositionLoader.buildLoaderChain). */
public class LoopBidChain extends AdShowStrategy {
    public LoopBidChain(ReaderConfig config) {
        super(config);
    }
}
