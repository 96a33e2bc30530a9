package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/** The loaders of a chain level a bid has to beat: its head and its best succeeded loader. */
public class TopLoaders {
    public AdLoader primaryLoader;
    public AdLoader secondaryLoader;
}
