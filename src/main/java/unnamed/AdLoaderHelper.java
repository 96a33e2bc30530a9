package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/** Checks on a loader that the chains make before showing it or swapping it for a cached one. */
public final class AdLoaderHelper {
    private AdLoaderHelper() {
    }

    /** A bidding loader: a cached loader only replaces it at a better price. */
    public static boolean isBiddingLoader(AdLoader loader) {
        return loader != null && loader.isBidding();
    }

    /** The loader can no longer be shown (it is used up or failed). */
    public static boolean isExhausted(AdLoader loader) {
        return loader != null && !loader.isAvailable();
    }

    /** The loader can still be shown. */
    public static boolean isValidLoader(AdLoader loader) {
        return loader != null && loader.isAvailable();
    }
}
