package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * The loaders a chain has picked so far: the last one that answered in order ({@link #candidate})
 * and the one to show after it ({@link #selected}).
 */
public class AdSelection {
    public AdLoader candidate;
    public AdLoader selected;
}
