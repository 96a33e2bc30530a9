package unnamed;

/** Something ResourceStack holds and releases; the plain one holds nothing and releases nothing. */
public class Releasable {
    public void release() {
    }
}
