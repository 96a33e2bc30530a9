package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/** Links loaders of a chain: the shown one with its reserve, an expired one with its replacement. */
public final class LoaderHelper {
    private LoaderHelper() {
    }

    /**
     * @param shown    the loader that will be shown
     * @param replaced the loader it stands in for (may be the same one)
     * @param backup   the cached loader selected alongside it, or null; linked only when nothing follows the shown one
     */
    public static void bind(AdLoader shown, AdLoader replaced, AdLoader backup) {
        if (shown == null || backup == null || backup == shown || backup == replaced || shown.getNext() != null) {
            return;
        }
        // the reserve loads if the shown loader fails (see AdLoader#loadNext)
        shown.setNext(backup);
    }

    /** The replacement takes the expired loader's place in the chain that holds it. */
    public static void replace(AdLoader expired, AdLoader replacement) {
        if (expired == null || replacement == null) {
            return;
        }
        AdLoaderChain owner = expired.getOwner();
        AdLoader prev = expired.getPrev();
        AdLoader next = expired.getNext();
        replacement.setPrev(prev);
        replacement.setNext(next);
        if (prev != null) {
            prev.setNext(replacement);
        }
        if (next != null) {
            next.setPrev(replacement);
        }
        if (owner != null) {
            if (owner.headLoader == expired) {
                owner.headLoader = replacement;
            }
            if (owner.tailLoader == expired) {
                owner.tailLoader = replacement;
            }
            replacement.setOwner(owner);
        }
        expired.setPrev(null);
        expired.setNext(null);
        expired.setOwner(null);
    }
}
