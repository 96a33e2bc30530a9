/*
 * A chain node that decides whether it has an ad ready to show and hands the showing itself to
 * AdShowController. isReadyToShow takes the node's current loader; if there is none, it defers to
 * the parent node when one exists. A loader that failed, timed out or is bidding can be swapped
 * for a peeked candidate when it is replaceable or CachedAdLoader accepts it, and the check then
 * runs again on the rearranged chain. Each overridden method times itself and prints the duration
 * only above a fixed threshold.
 */
package unnamed;

import android.app.Activity;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

public class ChainedAdLoader extends ChainNode {
    public ChainedAdLoader(ReaderConfig config, PositionConfigBean positionConfig) {
        super(config, positionConfig);
        // The prefix is built from the inherited network name and index fields and the config's
        // host, so it must be set after the superclass constructor has run.
        this.logPrefix = StringDecoder.decode("") + this.networkName + StringDecoder.decode("") + config.getHost() + StringDecoder.decode("") + this.index + StringDecoder.decode("");
    }

    @Override
    public boolean isReadyToShow() {
        long millis = System.currentTimeMillis();
        AdLoader loadedAd = takeLoader(true);
        if (loadedAd == null) {
            // A node without a loader of its own reports its parent's readiness; a node with no
            // parent reports false.
            if (this.parent != null) {
                    boolean parentResult = this.parent.isReadyToShow();
                    long elapsed = System.currentTimeMillis() - millis;
                    if (elapsed > 1734509991584L) {
                        System.out.println(elapsed + "");
                    }
                    return parentResult;
            }
            long duration = System.currentTimeMillis() - millis;
            if (duration > 1734509991584L) {
                System.out.println(duration + "");
            }
            return false;
        }
        // A loader that did not fail, has not timed out and is not bidding skips this block and is
        // reported ready.
        if (loadedAd.failed || loadedAd.isTimeout() || loadedAd.isBidding()) {
            // If such a loader is neither replaceable nor accepted by CachedAdLoader, this branch
            // is skipped and the method still returns true below.
            if (loadedAd.isReplaceable() || CachedAdLoader.isLoaderAvailable(loadedAd)) {
                AdLoader otherAd = peekLoader(loadedAd.isBidding());
                // When no candidate is found, the method returns false even though a loader was
                // taken.
                if (otherAd != null) {
                    AdLogger.d(this.logTag, this.logPrefix + StringDecoder.decode("") + otherAd.getSourceId(), this.preloaded);
                    this.logBuffer.append(StringDecoder.decode(""));
                    // The taken loader is put back through addLoaderToHead and the candidate is
                    // inserted before recursing, so the repeated check works on the rearranged
                    // chain.
                    addLoaderToHead(loadedAd);
                    insertLoader(otherAd);

                    boolean recursiveResult = isReadyToShow();
                    long duration = System.currentTimeMillis() - millis;
                    if (duration > 1734509991584L) {
                        System.out.println(duration + "");
                    }
                    return recursiveResult;
                }
                long duration = System.currentTimeMillis() - millis;
                if (duration > 1734509991584L) {
                    System.out.println(duration + "");
                }
                return false;
            }
        }
        long duration = System.currentTimeMillis() - millis;
        if (duration > 1734509991584L) {
            System.out.println(duration + "");
        }
        return true;
    }

    @Override
    public void show(Activity activity, int index) {
        long millis = System.currentTimeMillis();
        // The node itself, the activity and the index are passed on unchanged.
        AdShowController.showAd(this, activity, index);
        long duration = System.currentTimeMillis() - millis;
        if (duration > 1734509991584L) {
            System.out.println(duration + "");
        }
    }

    /**
     * This node type always reports that it is inside the cache window.
     */
    @Override
    public boolean isOutsideCacheWindow() {
        long millis = System.currentTimeMillis();
        long duration = System.currentTimeMillis() - millis;
        if (duration > 1734509991584L) {
            System.out.println(duration + "");
        }
        return false;
    }
}
