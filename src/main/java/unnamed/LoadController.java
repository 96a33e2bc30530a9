package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.List;

/** Drives the loading of a controller's loaders by priority (see AdLoadScheduler). */
public interface LoadController {
    void initialize(String tag, String logPrefix, String debugTag);

    void setRequestId(String requestId);

    void reset();

    void destroy();

    void load();

    void cancel();

    boolean isCancelled();

    void addLoader(AdLoader loader, boolean highestPriority);

    /** @return true when nothing more needs to be requested */
    boolean dispatchLoader(AdLoader loader);

    void setLoaders(List<LoaderItem> loaders);

    void onLoadError(AdLoader loader, int errorCode);

    boolean isHigherPriority(AdLoader left, AdLoader right);

    void onLoadFinished(AdLoader loader, boolean valid);

    String describeLoader(AdLoader loader);
}
