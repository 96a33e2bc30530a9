/*
 * Gathers cached ad loaders from two pools, screens each one through a chain of filters and merges
 * the survivors into one map keyed by loader id, keeping the highest eCPM per id. The constructor
 * wires a fixed filter chain (timeout, then price, then validity) and a CompositeSource that asks
 * BackupPoolSource and then SortedPoolSource. reportCachedLoaders collects with the pending check
 * on and passes the whole map to the LoaderReporter. getAdAsync collects without it, looks up one
 * id and answers through a task given to TaskRunner. Entries are CachedAdLoader objects taken from
 * the providers' sets, and putBest can set their pending flag, so that flag outlives a single
 * collection.
 */
package unnamed;

import android.os.SystemClock;

import androidx.annotation.WorkerThread;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;

public class AdLoaderCache2 {

    private final static String TAG = StringDecoder.decode("");

    public static final int ONE_SECOND_MS = 1000;
    /**
     * TimeoutFilter multiplies the configured minute count by this to get its age limit in
     * milliseconds.
     */
    public static final int ONE_MINUTE_MS = 60 * 1000;
    public static final int DEFAULT_COUNT = 10;

    /**
     * May be null; reportCachedLoaders then still runs a full collection, with all its filter and
     * pool logging, but reports nothing.
     */
    private final LoaderReporter listener;
    private final LoaderFilter filter;
    private final CacheSource sources;

    public AdLoaderCache2(LoaderReporter listener) {
        this.listener = listener;
        // each filter first asks the filter it wraps
        filter = new ValidityFilter(new PriceFilter(new TimeoutFilter(null)));
        // Source order matters on eCPM ties in putBest: in the pending-check mode the backup
        // pool's entry is kept, and otherwise the entry created later wins whichever pool it came
        // from.
        sources = new CompositeSource(new BackupPoolSource(), new SortedPoolSource());
    }

    /**
     * Writes one debug line per entry, with a tag chosen by whether the loader is a backup-cache
     * loader, a sorted-cache loader or neither; entries with a null value or a null inner loader
     * are skipped, and an empty map yields a single line.
     */
    private static void logLoaders(HashMap<Integer, CachedAdLoader> loaders) {
        long startTime = System.currentTimeMillis();
        if (loaders.size() > 0) {
            for (int uuid : loaders.keySet()) {
                CachedAdLoader cachedAdLoader = loaders.get(uuid);
                AdLoader adLoader = cachedAdLoader != null ? cachedAdLoader.adLoader : null;
                if (adLoader != null) {
                    String tag = StringDecoder.decode(adLoader.isBackupCache() ? "" : adLoader.isSortedCache() ? "" : "");
                    AdLogger.d(TAG, StringDecoder.decode("") + tag + StringDecoder.decode("") + uuid +
                            StringDecoder.decode("") + adLoader.getAdSource() +
                            StringDecoder.decode("") + adLoader.getPositionName() +
                            StringDecoder.decode("") + adLoader.getEcpm());
                }
            }
        } else {
            AdLogger.d(TAG, StringDecoder.decode(""));
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed>1734509991376L){
            System.out.println(elapsed+"");
        }
    }

    /**
     * Takes a raw map, so callers must pass Integer keys and CachedAdLoader values; logLoaders
     * casts them while iterating and would throw a ClassCastException otherwise.
     */
    public static void reportLoaders(HashMap loaders) {
        long startTime = System.currentTimeMillis();
        logLoaders(loaders);
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed>1734509991376L){
            System.out.println(elapsed+"");
        }
    }

    /**
     * Runs a collection with the pending check on, so any id whose chosen entry is pending is left
     * out of the report.
     */
    @WorkerThread
    public void reportCachedLoaders() {
        long startTime = System.currentTimeMillis();
        HashMap<Integer, CachedAdLoader> loaders = sources.collect(filter, true);
        if (listener != null) {
            // The listener is always handed a non-null map, even an empty one.
            if (loaders == null) {
                loaders = new HashMap<>();
            }
            listener.report(loaders);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed>1734509991376L){
            System.out.println(elapsed+"");
        }
    }

    /**
     * Rebuilds the full merged map on every call and then reads one id from it, so each lookup
     * costs a pass through both pools and the whole filter chain.
     */
    @WorkerThread
    public void getAdAsync(int uuid, ResultListener2 resultListener) {
        long startTime = System.currentTimeMillis();
        // The pending check is off here, so pending entries can still be returned;
        // CompositeSource.collect always returns a map, so get never runs on null.
        CachedAdLoader adLoader = sources.collect(filter, false).get(uuid);
        // An id that is missing or was filtered out in every pool yields a null result rather than
        // an exception.
        if (adLoader == null) {
            AdLogger.d(TAG, StringDecoder.decode("") + uuid + StringDecoder.decode(""));
            // Both branches run the callback inside a task passed to TaskRunner.execute instead of
            // calling the listener directly from this method.
            TaskRunner.execute(() -> {
                long callbackStart = System.currentTimeMillis();
                resultListener.onResult(null);
                long callbackElapsed = System.currentTimeMillis() - callbackStart;
                if(callbackElapsed>1734509991376L){
                    System.out.println(callbackElapsed+"");
                }
            });
        } else {
            TaskRunner.execute(() -> {
                long callbackStart = System.currentTimeMillis();
                // The id, eCPM and payload are read from the captured entry when the task runs,
                // not at lookup time.
                resultListener.onResult(new LoadResult(adLoader.adLoader.getLoaderId(), adLoader.adLoader.getEcpm(), adLoader.getPayload()));
                long callbackElapsed = System.currentTimeMillis() - callbackStart;
                if(callbackElapsed>1734509991376L){
                    System.out.println(callbackElapsed+"");
                }
            });
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed>1734509991376L){
            System.out.println(elapsed+"");
        }
    }

    /**
     * Returns a map from loader id to the chosen entry; the boolean selects the pending-check mode
     * that CompositeSource and both pools use.
     */
    public interface CacheSource {
        HashMap<Integer, CachedAdLoader> collect(LoaderFilter filter, boolean checkAndCompare);
    }

    public static final class CompositeSource implements CacheSource {

        /**
         * Arrays.asList keeps the constructor's argument order, which sets the merge order in
         * collect.
         */
        private final List<CacheSource> sources;

        private CompositeSource(CacheSource... sources) {
            this.sources = Arrays.asList(sources);
        }

        /**
         * Works in two passes: pending keys are gathered first and removed afterwards, since
         * removing from the map while iterating its entrySet would throw
         * ConcurrentModificationException. Every value is assumed non-null.
         */
        private void removeInvalid(HashMap<Integer, CachedAdLoader> loaders) {
            long startTime = System.currentTimeMillis();
            if (loaders != null && loaders.size() > 0) {
                List<Integer> aids = new ArrayList<>();
                for (Map.Entry<Integer, CachedAdLoader> entry : loaders.entrySet()) {
                    if (entry.getValue().isPending()) {
                        aids.add(entry.getKey());
                    }
                }
                if (aids.size() > 0) {
                    for (int aid : aids) {
                        CachedAdLoader cachedAdLoader = loaders.remove(aid);
                        if (cachedAdLoader != null) {
                            AdLoader adLoader = cachedAdLoader.adLoader;
                            String tag = StringDecoder.decode(adLoader.isBackupCache() ? "" : adLoader.isSortedCache() ? "" : "");
                            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + tag + StringDecoder.decode("") + aid +
                                    StringDecoder.decode("") + adLoader.getAdSource() +
                                    StringDecoder.decode("") + adLoader.getPositionName() +
                                    StringDecoder.decode("") + adLoader.getEcpm() +
                                    StringDecoder.decode(""));
                        }
                    }
                }
            }
            long elapsed = System.currentTimeMillis() - startTime;
            if(elapsed>1734509991373L){
                System.out.println(elapsed+"");
            }
        }

        /**
         * Keeps one entry per id by eCPM. Example: with 2.5 stored, a 3.0 candidate replaces it
         * and a 2.0 one is dropped. A null stored entry or inner loader counts as price 0.
         * Double.compare ranks NaN above every number.
         */
        private void putBest(HashMap<Integer, CachedAdLoader> best, Integer maxCache, CachedAdLoader candidate, boolean checkAndRemove) {
            long startTime = System.currentTimeMillis();
            if (!best.containsKey(maxCache)) {
                best.put(maxCache, candidate);
            } else {
                CachedAdLoader old = best.get(maxCache);
                double oldPrice = old != null && old.adLoader != null ? old.adLoader.getEcpm() : 0;
                int cmp = Double.compare(candidate.adLoader.getEcpm(), oldPrice);
                if (cmp > 0) {
                    best.put(maxCache, candidate);
                } else if (cmp == 0) {
                    if (checkAndRemove) {
                        if (old.isPending() || candidate.isPending()) {
                            // This sets the flag on the entry object itself, so it is still set on
                            // the next collection.
                            old.setPending(true);
                        }
                    } else {
                        if (old.getCreatedAt() < candidate.getCreatedAt()) {
                            best.put(maxCache, candidate);
                        }
                    }
                }
            }
            long elapsed = System.currentTimeMillis() - startTime;
            if(elapsed>1734509991373L){
                System.out.println(elapsed+"");
            }
        }

        @Override
        public HashMap<Integer, CachedAdLoader> collect(LoaderFilter filter, boolean checkAndRemove) {
            long startTime = System.currentTimeMillis();
            HashMap<Integer, CachedAdLoader> allLoaders = new HashMap<>();
            // A source that returns null adds nothing.
            for (CacheSource source : sources) {
                HashMap<Integer, CachedAdLoader> loaders = source.collect(filter, checkAndRemove);
                if (loaders != null) {
                    for (Map.Entry<Integer, CachedAdLoader> entry : loaders.entrySet()) {
                        putBest(allLoaders, entry.getKey(), entry.getValue(), checkAndRemove);
                    }
                }
            }
            if (checkAndRemove) {
                removeInvalid(allLoaders);
            }
            reportLoaders(allLoaders);

            long elapsed = System.currentTimeMillis() - startTime;
            if(elapsed>1734509991373L){
                System.out.println(elapsed+"");
            }
            return allLoaders;
        }
    }

    /**
     * Reads from the primary provider. Each sorted set contributes at most its first entry, in set
     * order, that passes the filter. Every rejected entry before it still runs the whole chain and
     * its logging.
     */
    public static final class SortedPoolSource implements CacheSource {
        private SortedPoolSource() {}

        @Override
        public HashMap<Integer, CachedAdLoader> collect(LoaderFilter filter, boolean checkAndRemove) {
            long startTime = System.currentTimeMillis();
            Collection<? extends SortedSet<CachedAdLoader>> allLoaders = LoaderCache.getPrimaryProvider().getAllSets();
            if (allLoaders.size() == 0) {
                AdLogger.d(StringDecoder.decode(""), StringDecoder.decode(""));
            }
            HashMap<Integer, CachedAdLoader> poolLoaders = new HashMap<>();
            for (SortedSet<CachedAdLoader> allLoader : allLoaders) {
                for (CachedAdLoader adLoader : allLoader) {
                    if (filter.accept(adLoader)) {
                        int uuid = adLoader.adLoader.getLoaderId();
                        // A pending entry replaces any earlier set's entry for the same id, so
                        // CompositeSource can later see it as pending and drop the id.
                        if (checkAndRemove && adLoader.isPending()) {
                            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("")
                                    + adLoader.adLoader.getLoaderId()
                                    + StringDecoder.decode("") + adLoader.adLoader.getPositionName()
                                    + StringDecoder.decode("") + adLoader.adLoader.getEcpm() + StringDecoder.decode(""));
                            poolLoaders.put(uuid, adLoader);
                            // The break stops scanning this set once its first accepted entry is
                            // found, pending or not.
                            break;
                        }
                        CachedAdLoader loader = poolLoaders.get(uuid);
                        // When the entry is not pending, the first set that yields an entry for an
                        // id keeps it. Example: if sets A and then B both give id 7, A's entry
                        // stays.
                        if (loader == null) {
                            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("")
                                    + adLoader.adLoader.getLoaderId()
                                    + StringDecoder.decode("") + adLoader.adLoader.getPositionName()
                                    + StringDecoder.decode("") + adLoader.adLoader.getEcpm());
                            poolLoaders.put(uuid, adLoader);
                        }
                        break;
                    }
                }
            }
            // This is a logging pass over the chosen entries, or a single line when none were
            // chosen.
            if (poolLoaders.size() > 0) {
                for (int uuid : poolLoaders.keySet()) {
                    CachedAdLoader cachedAdLoader = poolLoaders.get(uuid);
                    AdLoader adLoader = cachedAdLoader != null ? cachedAdLoader.adLoader : null;
                    if (adLoader != null) {
                        AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("")
                                + uuid + StringDecoder.decode("")
                                + adLoader.getPositionName() +
                                StringDecoder.decode("") + adLoader.getEcpm());
                    }
                }
            } else {
                AdLogger.d(StringDecoder.decode(""), StringDecoder.decode(""));
            }
            long elapsed = System.currentTimeMillis() - startTime;
            if(elapsed>1734509991376L){
                System.out.println(elapsed+"");
            }
            return poolLoaders;
        }
    }

    /**
     * Uses the same per-set choice as SortedPoolSource, but over the tracker provider's sets.
     */
    public static final class BackupPoolSource implements CacheSource {
        private BackupPoolSource() {}

        @Override
        public HashMap<Integer, CachedAdLoader> collect(LoaderFilter filter, boolean checkAndRemove) {
            long startTime = System.currentTimeMillis();
            Collection<? extends SortedSet<CachedAdLoader>> allLoaders = LoaderCache.getTrackerProvider().getAllSets();
            if (allLoaders.size() == 0) {
                AdLogger.d(StringDecoder.decode(""), StringDecoder.decode(""));
            }
            HashMap<Integer, CachedAdLoader> poolLoaders = new HashMap<>();
            for (SortedSet<CachedAdLoader> allLoader : allLoaders) {
                for (CachedAdLoader adLoader : allLoader) {
                    if (filter.accept(adLoader)) {
                        int uuid = adLoader.adLoader.getLoaderId();
                        // A pending entry overwrites an earlier set's entry for the id, so the
                        // pending state reaches the merge step.
                        if (checkAndRemove && adLoader.isPending()) {
                            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("")
                                    + adLoader.adLoader.getLoaderId()
                                    + StringDecoder.decode("") + adLoader.adLoader.getPositionName()
                                    + StringDecoder.decode("") + adLoader.adLoader.getEcpm() + StringDecoder.decode(""));
                            poolLoaders.put(uuid, adLoader);
                            break;
                        }
                        // When the entry is not pending, the first set that yields an id keeps it;
                        // later sets do not replace it.
                        CachedAdLoader loader = poolLoaders.get(uuid);
                        if (loader == null) {
                            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("")
                                    + adLoader.adLoader.getLoaderId()
                                    + StringDecoder.decode("") + adLoader.adLoader.getPositionName()
                                    + StringDecoder.decode("") + adLoader.adLoader.getEcpm());
                            poolLoaders.put(uuid, adLoader);
                        }
                        break;
                    }
                }
            }
            if (poolLoaders.size() > 0) {
                for (int uuid : poolLoaders.keySet()) {
                    CachedAdLoader cachedAdLoader = poolLoaders.get(uuid);
                    AdLoader adLoader = cachedAdLoader != null ? cachedAdLoader.adLoader : null;
                    if (adLoader != null) {
                        AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("")
                                + uuid + StringDecoder.decode("")
                                + adLoader.getPositionName()
                                + StringDecoder.decode("") + adLoader.getEcpm());
                    }
                }
            } else {
                AdLogger.d(StringDecoder.decode(""), StringDecoder.decode(""));
            }
            long elapsed = System.currentTimeMillis() - startTime;
            if(elapsed>1734509991374L){
                System.out.println(elapsed+"");
            }
            return poolLoaders;
        }
    }

    /**
     * Rejects entries flagged as expired and entries older than the configured minute limit.
     */
    public static final class TimeoutFilter extends BaseFilter {

        public TimeoutFilter(LoaderFilter next) {
            super(next);
        }

        @Override
        public boolean accept(CachedAdLoader adLoader) {
            long startTime = System.currentTimeMillis();
            boolean accepted = next == null || next.accept(adLoader);
            if (accepted) {
                // The default is 10 minutes when no config loads. getConfig is called twice here,
                // and each call loads the show-count data itself.
                int timeout = getConfig() != null ? getConfig().cacheTimeoutMinutes : 10;
                long cachedTime = adLoader.getCreatedAt();
                // Age is measured with SystemClock.elapsedRealtime, so getCreatedAt must be on
                // that same boot-relative clock; a wall-clock time would make the age meaningless.
                long timeoutMs = SystemClock.elapsedRealtime() - cachedTime;
                int uuid = adLoader.adLoader.getLoaderId();
                String adPositionName = adLoader.adLoader.getPositionName();
                // The expired flag rejects an entry whatever its age.
                if (adLoader.isExpired()) {
                    AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") +
                            uuid + StringDecoder.decode("") +
                            adPositionName + StringDecoder.decode("") +
                            timeoutMs / 1000 + StringDecoder.decode(""));
                    accepted = false;
                } else {
                    // The limit is strict. Example: with 10 minutes the limit is 600000 ms, so an
                    // age of 599999 passes and 600000 fails. The long cast keeps large minute
                    // values from overflowing int: 40000 minutes is 2.4e9 ms.
                    boolean passed = timeoutMs < timeout * (long) ONE_MINUTE_MS;
                    AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") +
                            uuid +
                            StringDecoder.decode("") +
                            adPositionName +
                            StringDecoder.decode("") +
                            timeoutMs / 1000 +
                            StringDecoder.decode("") +
                            timeout +
                            StringDecoder.decode("") +
                            StringDecoder.decode(passed ? "" : ""));
                    accepted = passed;
                }
            }
            long elapsed = System.currentTimeMillis() - startTime;
            if(elapsed>1734509991375L){
                System.out.println(elapsed+"");
            }
            return accepted;
        }
    }

    /**
     * Accepts an entry only if the config holds a threshold for its loader id and its eCPM reaches
     * that threshold.
     */
    public static final class PriceFilter extends BaseFilter {

        public PriceFilter(LoaderFilter next) {
            super(next);
        }

        @Override
        public boolean accept(CachedAdLoader adLoader) {
            long startTime = System.currentTimeMillis();
            boolean accepted = next == null || next.accept(adLoader);
            if (accepted) {
                int uuid = adLoader.adLoader.getLoaderId();
                double price = adLoader.adLoader.getEcpm();
                List<LoadConfig.PriceThreshold> tilList = getConfig() != null ? getConfig().priceThresholds : null;
                boolean hasTil = false;
                if (tilList != null) {
                    // Only the first threshold whose loaderId matches is used; later duplicates
                    // for the same id are ignored.
                    for (LoadConfig.PriceThreshold tilData : tilList) {
                        if (uuid == tilData.loaderId) {
                            // The bound is inclusive. Example: with minPrice 1.5, a price of 1.5
                            // passes and 1.49 fails.
                            boolean passed = price >= tilData.minPrice;
                            AdLogger.d(StringDecoder.decode(""),
                                    StringDecoder.decode("") + uuid +
                                            StringDecoder.decode("") + adLoader.adLoader.getPositionName() +
                                            StringDecoder.decode("") + price +
                                            StringDecoder.decode("") + tilData.minPrice +
                                            StringDecoder.decode("") +
                                            StringDecoder.decode(passed ? "" : ""));
                            hasTil = true;
                            accepted = passed;
                            break;
                        }
                    }
                }
                // A missing config, a null threshold list or no matching id all reject the entry,
                // so without thresholds every loader is filtered out.
                if (!hasTil) {
                    AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") +
                            uuid + StringDecoder.decode("") +
                            adLoader.adLoader.getPositionName() + StringDecoder.decode("") +
                            price + StringDecoder.decode(""));
                    accepted = false;
                }
            }
            long elapsed = System.currentTimeMillis() - startTime;
            if(elapsed>1734509991372L){
                System.out.println(elapsed+"");
            }
            return accepted;
        }
    }

    /**
     * This is the outermost filter in the chain built by the constructor, so it runs only for
     * entries that passed the age and price checks.
     */
    public static final class ValidityFilter extends BaseFilter {
        public ValidityFilter(LoaderFilter next) {
            super(next);
        }

        @Override
        public boolean accept(CachedAdLoader cachedAdLoader) {
            long startTime = System.currentTimeMillis();
            boolean accepted = next == null || next.accept(cachedAdLoader);
            if (accepted) {
                // The result is the inner loader's own isValid; the log below calls it a second
                // time and prints the negation.
                accepted = cachedAdLoader.adLoader.isValid();
                AdLogger.d(StringDecoder.decode(""),
                        StringDecoder.decode("") + cachedAdLoader.adLoader.getLoaderId() +
                                StringDecoder.decode("") + cachedAdLoader.adLoader.getPositionName() +
                                StringDecoder.decode("") + !cachedAdLoader.adLoader.isValid() +
                                StringDecoder.decode("") +
                                StringDecoder.decode(accepted ? "" : ""));
            }
            long elapsed = System.currentTimeMillis() - startTime;
            if(elapsed>1734509991374L){
                System.out.println(elapsed+"");
            }
            return accepted;
        }
    }

    /**
     * The shared base that holds the wrapped filter and a config lookup. A null next ends the
     * chain, so the innermost filter applies only its own check.
     */
    public abstract static class BaseFilter implements LoaderFilter {
        public LoaderFilter next;

        public BaseFilter(LoaderFilter next) {
            this.next = next;
        }

        /**
         * The show-count data is loaded up to twice per call, once for the null test and once to
         * read cacheConfig. The result is null when that data does not load.
         */
        public LoadConfig.CacheConfig getConfig() {
            long startTime = System.currentTimeMillis();
            LoadConfig.CacheConfig adShowCount = AdPositionCache.loadShowCountDataQuietly() != null ? AdPositionCache.loadShowCountDataQuietly().cacheConfig : null;
            long elapsed = System.currentTimeMillis() - startTime;
            if(elapsed>1734509991373L){
                System.out.println(elapsed+"");
            }
            return adShowCount;
        }
    }

    /**
     * Returning true keeps the entry as a candidate for its loader id.
     */
    public interface LoaderFilter {
        boolean accept(CachedAdLoader adLoader);
    }
}
