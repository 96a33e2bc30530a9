package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.atomic.AtomicBoolean;

/** A loader of a load controller with its priority order; done once its load was started. */
public class LoaderItem {
    public int order;
    public AdLoader loader;
    public final AtomicBoolean done = new AtomicBoolean(false);
}
