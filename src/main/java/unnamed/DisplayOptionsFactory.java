package unnamed;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/** The display options of ad pictures: kept in memory and on disk. */
public class DisplayOptionsFactory {

    public static DisplayImageOptions create() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }
}
