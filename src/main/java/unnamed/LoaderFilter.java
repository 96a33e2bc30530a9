package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/** Strict picks from the loader pools skip loaders whose ad is no longer valid. */
public class LoaderFilter {

    public static boolean isBlocked(AdLoader loader) {
        return loader == null || !loader.isValid();
    }
}
