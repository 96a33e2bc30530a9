package unnamed;

/** Priority level of a position's waterfall (see AdPositionLoader.buildLoaderChain). */
public class PriorityChain extends AdShowController {
    public PriorityChain(ReaderConfig config) {
        super(config);
    }
}
