/*
 * Callback that is handed an ad position configuration together with an ad loader when a load is
 * reported.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

public interface AdLoadCallback2 {
    void onLoad(AdPositionConfig configs, AdLoader loader);
}
