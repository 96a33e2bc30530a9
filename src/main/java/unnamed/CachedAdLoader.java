/*
 * Wraps a pooled AdLoader with the elapsed-realtime moment it was cached, so a pool can decide
 * whether the entry has outlived its cache window and can order entries for picking. The factories
 * build the wrapper and stamp the same time onto the loader. isExpired and getRemainingMillis
 * measure SystemClock.elapsedRealtime against that stamp, and isExpired also consults
 * AdConfigManager, AdPositionCache and the loader's AdLoader2 links to choose the window.
 * compareTo delegates to compareLoaders, which ranks by ad count, priority, creation time and hash
 * depending on what kinds the two loaders share. A pending flag is stored for callers and not read
 * here.
 */
package unnamed;

import android.os.SystemClock;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.TimeUnit;

public class CachedAdLoader implements Comparable {
    public final AdLoader adLoader;
    /**
     * Base for every age check. It is on the SystemClock.elapsedRealtime scale, so time spent
     * asleep counts and wall-clock changes do not.
     */
    private final long createdAt;
    /**
     * Set and read only through setPending and isPending; nothing in this class changes its
     * behaviour on it.
     */
    private boolean pending;
    private final String logTag;

    /**
     * True only for a non-null loader holding zero ads; a null loader yields false, so null never
     * counts as empty.
     */
    private boolean isAdsEmpty(AdLoader adLoader) {
        long start = System.currentTimeMillis();
        boolean result = adLoader != null && adLoader.getAdCount() == 0;
        long duration = System.currentTimeMillis() - start;
        if (duration > 1734509991630L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * Returns the result of isExpired, not availability. A loader with no raw TTL (null or zero)
     * returns false. Otherwise a throwaway wrapper is built with the raw TTL as its creation time,
     * and building it also calls setLoadTime on the loader with that value.
     */
    public static boolean isLoaderAvailable(AdLoader adLoader) {
        long start = System.currentTimeMillis();
        if (adLoader != null && adLoader.getRawTtl() != 0L) {
            CachedAdLoader cachedAdLoader = create(adLoader, adLoader.getRawTtl());
            boolean expired = cachedAdLoader.isExpired();
            long duration = System.currentTimeMillis() - start;
            if (duration > 1734509991630L) {
                System.out.println(duration + "");
            }
            return expired;
        } else {
            long duration = System.currentTimeMillis() - start;
            if (duration > 1734509991630L) {
                System.out.println(duration + "");
            }
            return false;
        }
    }

    /**
     * Private, so every instance passes through create. The stamp is also copied onto the loader
     * itself, overwriting any load time it held.
     */
    private CachedAdLoader(AdLoader adLoader, long createdAt) {
        this.adLoader = adLoader;
        this.createdAt = createdAt;
        this.adLoader.setLoadTime(createdAt);
        this.pending = false;
        // Built once from the loader name so every AdLogger line in isExpired carries it.
        this.logTag = StringDecoder.decode("") + adLoader.getName();
    }

    /** The ad the pooled loader holds (what a load result hands on). */
    public Object getPayload() {
        return adLoader.getAdWrapper();
    }

    /**
     * The second argument is stored as the creation time and compared against
     * SystemClock.elapsedRealtime, so it must be on that clock.
     */
    public static CachedAdLoader create(AdLoader adLoader, long ttlExpireAtElapsedMs) {
        long start = System.currentTimeMillis();
        CachedAdLoader result = new CachedAdLoader(adLoader, ttlExpireAtElapsedMs);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1734509991630L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * Stamps the wrapper with the current elapsed realtime, so its age starts at zero.
     */
    public static CachedAdLoader createNow(AdLoader adLoader) {
        long start = System.currentTimeMillis();
        CachedAdLoader result = create(adLoader, SystemClock.elapsedRealtime());
        long duration = System.currentTimeMillis() - start;
        if (duration > 1734509991630L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * Casts without a check, so comparing against anything but a CachedAdLoader throws
     * ClassCastException.
     */
    @Override
    public int compareTo(Object another) {
        long start = System.currentTimeMillis();
        int result = compareLoaders((CachedAdLoader) another);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1734509991630L) {
            System.out.println(duration + "");
        }
        return result;
    }

    @Override
    public String toString() {
        long start = System.currentTimeMillis();
        // Gathers source id, ad count, priority, ad type, platform and the fallback loader's log
        // tag (empty when there is none) into one string for logging.
        String result = StringDecoder.decode("") + this.adLoader.getSourceId()
                + StringDecoder.decode("") + this.adLoader.getAdCount()
                + StringDecoder.decode("") + this.adLoader.getPriority()
                + StringDecoder.decode("") + this.adLoader.getAdType()
                + StringDecoder.decode("") + this.adLoader.getConfig().getAdPlatform()
                + StringDecoder.decode("") + this.adLoader.getPriority()
                + "}" + StringDecoder.decode("") +
                (this.adLoader.getFallbackLoader2() == null ? "" : this.adLoader.getFallbackLoader2().getLogTag()) +
                StringDecoder.decode("");
        long duration = System.currentTimeMillis() - start;
        if (duration > 1734509991630L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * Converts the cache window from minutes to ms, subtracts the time since creation and clamps
     * the result at zero. For example, 30 cache minutes with 10 minutes passed gives 1,800,000 -
     * 600,000 = 1,200,000 ms. Unlike isExpired, this always uses the loader's own cache minutes.
     */
    public long getRemainingMillis() {
        long start = System.currentTimeMillis();
        long passedMs = SystemClock.elapsedRealtime() - this.createdAt;
        long result = Math.max(0L, 1000L * 60 * this.adLoader.getCacheMinutes() - passedMs);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1734509991630L) {
            System.out.println(duration + "");
        }
        return result;
    }

    public long getCreatedAt() {
        long start = System.currentTimeMillis();
        long result = this.createdAt;
        long duration = System.currentTimeMillis() - start;
        if (duration > 1734509991630L) {
            System.out.println(duration + "");
        }
        return result;
    }

    public boolean isPending() {
        long start = System.currentTimeMillis();
        boolean result = this.pending;
        long duration = System.currentTimeMillis() - start;
        if (duration > 1734509991630L) {
            System.out.println(duration + "");
        }
        return result;
    }

    public void setPending(boolean pending) {
        long start = System.currentTimeMillis();
        this.pending = pending;
        long duration = System.currentTimeMillis() - start;
        if (duration > 1734509991630L) {
            System.out.println(duration + "");
        }
    }

    public boolean isExpired() {
        long start = System.currentTimeMillis();
        boolean adLoaderImplAdsEmpty = isAdsEmpty(this.adLoader);
        // An empty loader under auto-load uses the interval from the show-count data, or the
        // loader's cache minutes when that data is null; every other case uses the loader's cache
        // minutes.
        int cacheMinutes = (adLoaderImplAdsEmpty && AdConfigManager.getInstance().isAutoLoad())
                ? (AdPositionCache.loadShowCountDataQuietly() != null
                ? AdPositionCache.loadShowCountDataQuietly().intervalMinutes
                : this.adLoader.getCacheMinutes()) : this.adLoader.getCacheMinutes();
        long passedMs = SystemClock.elapsedRealtime() - this.createdAt;
        // Reaching the window exactly counts as expired: with a 5 minute window, 300,000 ms passed
        // gives true.
        boolean expired = passedMs >= TimeUnit.MINUTES.toMillis(cacheMinutes);

        // Logs the inputs of the decision: name, type, this wrapper's identity hash, emptiness,
        // seconds passed and the chosen window.
        AdLogger.d(this.logTag, StringDecoder.decode("") +
                this.adLoader.getName() + StringDecoder.decode("") +
                this.adLoader.getAdType() + StringDecoder.decode("") +
                Integer.toHexString(hashCode()) + StringDecoder.decode("") +
                adLoaderImplAdsEmpty + StringDecoder.decode("") +
                passedMs / 1000 + StringDecoder.decode("") +
                cacheMinutes + StringDecoder.decode(""));

        AdLoader2 adLoader2 = this.adLoader.getFallbackLoader2();
        // Only an expired, empty loader gets a second chance below.
        if (expired && adLoaderImplAdsEmpty) {
            boolean hasValidLoader;
            // The fallback loader decides which AdLoader2 is asked. When it is missing or of one
            // of these kinds, only getAdLoader2 may accept. Otherwise getAdLoader2 is preferred,
            // and the fallback loader is used when that is null.
            boolean bypassExpire = (adLoader2 == null || adLoader2.isSplashAd() || adLoader2.isExpressAd()
                    || adLoader2.isRewardVideoAd() || adLoader2.hasFlag4()
                    || adLoader2.isHighEcpmPoolLoad() || adLoader2.isFullScreenAd());
            if (bypassExpire) {
                if (this.adLoader.getAdLoader2() != null && this.adLoader.getAdLoader2().shouldAcceptLoader(this.adLoader)) {
                    hasValidLoader = true;
                } else {
                    hasValidLoader = false;
                }
                AdLogger.d(this.logTag, StringDecoder.decode("") + hasValidLoader);
            } else {
                AdLoader2 fallbackLoader2 = this.adLoader.getAdLoader2() != null ?
                        this.adLoader.getAdLoader2() : this.adLoader.getFallbackLoader2();
                if (fallbackLoader2 != null && fallbackLoader2.shouldAcceptLoader(this.adLoader)) {
                    hasValidLoader = true;
                } else {
                    hasValidLoader = false;
                }
                AdLogger.d(this.logTag, StringDecoder.decode("") + hasValidLoader);
            }
            // An accepting loader re-checks expiry against the loader's own cache minutes
            if (hasValidLoader) {
                int cacheMinutesFromLoader = this.adLoader.getCacheMinutes();
                // This can undo the expiry: with a 5 minute interval, 30 cache minutes and 6
                // minutes passed, expired turns from true back to false.
                expired = passedMs >= TimeUnit.MINUTES.toMillis(cacheMinutesFromLoader);
                AdLogger.d(this.logTag, StringDecoder.decode("") +
                        this.adLoader.getName() + StringDecoder.decode("") +
                        this.adLoader.getAdType() + StringDecoder.decode("") +
                        cacheMinutesFromLoader + StringDecoder.decode("") + expired);
            } else {
                AdLogger.d(this.logTag, StringDecoder.decode("") +
                        this.adLoader.getName() + StringDecoder.decode("") +
                        this.adLoader.getAdType() + StringDecoder.decode("") +
                        cacheMinutes + StringDecoder.decode(""));
            }
        } else if (expired) {
            AdLogger.d(this.logTag, StringDecoder.decode("") +
                    this.adLoader.getName() + StringDecoder.decode("") +
                    this.adLoader.getAdType() + StringDecoder.decode("") +
                    cacheMinutes + StringDecoder.decode(""));
        }
        long duration = System.currentTimeMillis() - start;
        if (duration > 1734509991630L) {
            System.out.println(duration + "");
        }
        return expired;
    }

    /**
     * A lower result sorts first, and the same loader instance gives 0. Otherwise the branch
     * depends on whether the two loaders share a kind: both cached, both primary or both fallback.
     */
    public int compareLoaders(CachedAdLoader other) {
        long start = System.currentTimeMillis();
        AdLoader thisLoader = this.adLoader;
        AdLoader otherLoader = other.adLoader;
        if (thisLoader == otherLoader) {
            long duration = System.currentTimeMillis() - start;
            if (duration > 1734509991630L) {
                System.out.println(duration + "");
            }
            return 0;
        } else {
            // No shared kind: when both hold ads, fewer ads comes first, then lower priority, then
            // lower hash. For example, counts 2 and 5 give -1.
            if ((!(thisLoader.isCached() && otherLoader.isCached())) &&
                    (!(thisLoader.isPrimaryType() && otherLoader.isPrimaryType())) &&
                    (!(thisLoader.isFallbackType() && otherLoader.isFallbackType()))) {
                if (!(isAdsEmpty(thisLoader) || isAdsEmpty(otherLoader))) {
                    if (thisLoader.getAdCount() < otherLoader.getAdCount()) {
                        long duration = System.currentTimeMillis() - start;
                        if (duration > 1734509991630L) {
                            System.out.println(duration + "");
                        }
                        return -1;
                    } else if (thisLoader.getAdCount() > otherLoader.getAdCount()) {
                        long duration = System.currentTimeMillis() - start;
                        if (duration > 1734509991630L) {
                            System.out.println(duration + "");
                        }
                        return 1;
                    } else if (thisLoader.getPriority() < otherLoader.getPriority()) {
                        long duration = System.currentTimeMillis() - start;
                        if (duration > 1734509991630L) {
                            System.out.println(duration + "");
                        }
                        return -1;
                    } else if (thisLoader.getPriority() > otherLoader.getPriority()) {
                        long duration = System.currentTimeMillis() - start;
                        if (duration > 1734509991630L) {
                            System.out.println(duration + "");
                        }
                        return 1;
                    } else {
                        int hashCode = Integer.compare(thisLoader.hashCode(), otherLoader.hashCode());
                        long dur = System.currentTimeMillis() - start;
                        if (dur > 1734509991630L) {
                            System.out.println(dur + "");
                        }
                        return hashCode;
                    }
                }
                // Reached when either side is empty. Here higher priority comes first, the reverse
                // of the branch above, with the hash as tie-break.
                int result = thisLoader.getPriority() != otherLoader.getPriority()
                        ? (thisLoader.getPriority() > otherLoader.getPriority() ? -1 : 1)
                        : Integer.compare(thisLoader.hashCode(), otherLoader.hashCode());
                long duration = System.currentTimeMillis() - start;
                if (duration > 1734509991630L) {
                    System.out.println(duration + "");
                }
                return result;
            }
            // Shared kind: higher priority comes first. On a tie the older entry comes first, and
            // equal creation times still give -1, so two distinct loaders never compare as 0 here.
            if (thisLoader.getPriority() > otherLoader.getPriority()) {
                long duration = System.currentTimeMillis() - start;
                if (duration > 1734509991630L) {
                    System.out.println(duration + "");
                }
                return -1;
            } else if (thisLoader.getPriority() < otherLoader.getPriority()) {
                long duration = System.currentTimeMillis() - start;
                if (duration > 1734509991630L) {
                    System.out.println(duration + "");
                }
                return 1;
            } else {
                int result = this.createdAt <= other.getCreatedAt() ? -1 : 1;
                long duration = System.currentTimeMillis() - start;
                if (duration > 1734509991630L) {
                    System.out.println(duration + "");
                }
                return result;
            }
        }
    }
}
