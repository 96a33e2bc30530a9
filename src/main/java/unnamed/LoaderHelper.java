package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/** Links the loader about to be shown with the cached loader kept in reserve for it. */
public final class LoaderHelper {
    private LoaderHelper() {
    }

    /**
     * @param shown    the loader that will be shown
     * @param replaced the loader it stands in for (may be the same one)
     * @param backup   the cached loader selected alongside it, or null
     */
    public static void bind(AdLoader shown, AdLoader replaced, AdLoader backup) {
        if (shown == null || backup == null || backup == shown || backup == replaced) {
            return;
        }
        shown.setNext(backup);
    }
}
