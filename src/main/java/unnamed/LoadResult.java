package unnamed;

/** A cached ad handed out by AdLoaderCache2.getAdAsync: its loader id, price and ad payload. */
public class LoadResult {

    public final int loaderId;
    public final double price;
    public final Object payload;

    public LoadResult(int loaderId, double price, Object payload) {
        this.loaderId = loaderId;
        this.price = price;
        this.payload = payload;
    }
}
