/*
 * Keeps in-memory pools of cached ad loaders, one sorted ConcurrentSkipListSet per string key in
 * loaderSets, and hands those loaders out to ad requests. putLoader and addLoaders fill a pool.
 * rebalanceSet then trims a pool that has grown past the configured capacity, and reindexSet
 * renumbers what is left. selectLoader and selectLoaders first run cleanupSet to drop expired,
 * used or state-2/4/8 entries, then take entries whose RTB or message id matches the request, and
 * selectEntry reorders same-priority candidates. The query methods hasMatchingLoader, countLoaders
 * and getLoaderSet with updateSet also run cleanupSet first, so a plain query can remove entries
 * and send reports. Static accessors return four shared providers held in ProviderHolder, and
 * factory methods build new, unshared ones.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * The class is abstract but declares no abstract methods. Instances come from subclasses, which
 * can override public hooks such as onSetEmptied; all pool state lives in loaderSets and closed.
 */
public abstract class LoaderCache {

    /**
     * Tag passed to every AdLogger call made by instance methods. The one-argument constructor
     * appends a decoded separator and the caller's suffix, so pools made through the factories log
     * under distinct tags.
     */
    public String logTag = StringDecoder.decode("");
    /**
     * When true, rebalanceSet leaves every pool untouched, so pools can grow past the configured
     * capacity. Nothing in this class sets it.
     */
    public boolean closed = false;
    /**
     * Each value is ordered by CachedAdLoader's natural ordering, because no comparator is given.
     * That ordering decides what first() returns, the iteration order, and which entry a remove
     * call matches. ConcurrentHashMap rejects null keys, which is why most lookups return early on
     * a null id.
     */
    public final Map<String, ConcurrentSkipListSet<CachedAdLoader>> loaderSets = new ConcurrentHashMap<>();

    public LoaderCache() {
    }

    public LoaderCache(String s) {
        // The result is the default tag, then a decoded separator, then s, concatenated in that
        // order.
        logTag = logTag + StringDecoder.decode("") + s;
    }

    /**
     * Returns the shared primary pool from ProviderHolder, so every caller gets the same instance.
     * The timing block around it only prints when the elapsed time passes a fixed threshold and
     * never changes the return value; the same block wraps most methods below.
     */
    public static AdLoaderCacheApi getPrimaryProvider() {
        long tic = System.currentTimeMillis();
        AdLoaderCacheApi ret = ProviderHolder.getPrimaryProvider();
        long toc = System.currentTimeMillis();
        long delta = toc - tic;
        if (delta > 1734509991623L) {
            System.out.println(delta + "");
        }
        return ret;
    }

    /**
     * Builds one debug line: a header with the request id, RTB id and message id, then, for each
     * loader in list order, its RTB id, message id, source id, SDK name, eCPM and creation time.
     * selectEntry calls it after sorting, so the line shows the final candidate order.
     */
    private void logLoaders(List<CachedAdLoader> cachedLoaderList, String requestId, String qtyRtb, String mi) {
        long tic = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(""))
                .append(requestId).append(StringDecoder.decode(""))
                .append(StringDecoder.decode("")).append(qtyRtb)
                .append(StringDecoder.decode(""))
                .append(mi)
                .append(StringDecoder.decode(""))
                .append(StringDecoder.decode(""));
        new SimpleDateFormat(StringDecoder.decode(""), Locale.CHINA);
        // Walks the list as given without filtering, so a candidate whose loader or ad source is
        // null fails here rather than being skipped.
        for (CachedAdLoader cachedLoader : cachedLoaderList) {
            AdLoader loader = cachedLoader.adLoader;
            sb.append(StringDecoder.decode(""))
                    .append(StringDecoder.decode(""))
                    .append(loader.getRtbId())
                    .append(StringDecoder.decode(""))
                    .append(loader.getMessageId())
                    .append(StringDecoder.decode(""))
                    .append(loader.getSourceId())
                    .append(StringDecoder.decode(""))
                    .append(loader.getAdSource().getSdkName())
                    .append(StringDecoder.decode(""))
                    .append(loader.getEcpm())
                    .append(StringDecoder.decode(""))
                    .append(cachedLoader.getCreatedAt())
                    .append(StringDecoder.decode(""))
                    .append(StringDecoder.decode(""));
        }
        sb.append(StringDecoder.decode(""));
        AdLogger.d(logTag, sb.toString());
        long toc = System.currentTimeMillis();
        long delta = toc - tic;
        if (delta > 1734509991623L) {
            System.out.println(delta + "");
        }
    }

    /**
     * Returns the shared secondary pool; getHighEcpmProvider and getReportProvider forward here,
     * so all three names reach the same object.
     */
    public static SecondaryLoaderCache getSecondaryProvider() {
        long tic = System.currentTimeMillis();
        SecondaryLoaderCache ret = ProviderHolder.getSecondaryProvider();
        long toc = System.currentTimeMillis();
        long delta = toc - tic;
        if (delta > 1734509991623L) {
            System.out.println(delta + "");
        }
        return ret;
    }

    /**
     * Returns the shared stats pool held by ProviderHolder.
     */
    public static StatsLoaderCache getStatsProvider() {
        long tic = System.currentTimeMillis();
        StatsLoaderCache ret = ProviderHolder.getStatsProvider();
        long toc = System.currentTimeMillis();
        long delta = toc - tic;
        if (delta > 1734509991623L) {
            System.out.println(delta + "");
        }
        return ret;
    }

    /**
     * Removes one entry by loader identity. It is the fallback for removeLoaderFromKey when the
     * set's own remove, which matches by ordering, finds nothing. A null entry returns at once and
     * leaves the map unchanged.
     */
    private void removeEntry(String locatorId, ConcurrentSkipListSet<CachedAdLoader> loaders, CachedAdLoader entry) {
        long tic = System.currentTimeMillis();
        if (entry == null) {
            long toc = System.currentTimeMillis();
            long delta = toc - tic;
            if (delta > 1734509991624L) {
                System.out.println(delta + "");
            }
            return;
        }
        AdLogger.w(logTag, StringDecoder.decode("") + entry.adLoader.getSourceId());
        // Works on a copy and matches with ==, so only the first entry whose adLoader is the same
        // object as the target's is dropped. Entries wrapping an equal but distinct loader stay.
        List<CachedAdLoader> holdsList = new ArrayList<>(loaders);
        CachedAdLoader holdsTarget = null;
        for (CachedAdLoader sk : holdsList) {
            if (sk.adLoader == entry.adLoader) {
                holdsTarget = sk;
                break;
            }
        }
        if (holdsTarget != null) {
            holdsList.remove(holdsTarget);
        }
        // A new set is built and stored under locatorId, so the map no longer holds the old set
        // object. Anyone holding the previous reference, for example from getLoaderSet, keeps
        // seeing the old contents.
        loaders = new ConcurrentSkipListSet<CachedAdLoader>(holdsList);
        loaderSets.put(locatorId, loaders);
        long toc = System.currentTimeMillis();
        long delta = toc - tic;
        if (delta > 1734509991624L) {
            System.out.println(delta + "");
        }
    }

    /**
     * Looks for a replacement for an expired entry among the pools tied to its position loader:
     * keys are the decoded prefix plus group id, the decoded prefix plus pool id, and the position
     * id. It takes the first element of each non-empty matching pool and keeps the one with the
     * highest eCPM. Returns null if the loader has no position loader or no matching pool has
     * entries.
     */
    private CachedAdLoader findAlternative(CachedAdLoader victim) {
        long tic = System.currentTimeMillis();
        AdLoader2 positionLoader = victim.adLoader.getPositionLoader();
        String type = "";
        // If getPositionLoader is null, all three keys stay empty strings, so only a pool stored
        // under the empty key could match.
        String requestId = positionLoader != null
                ? StringDecoder.decode("") + victim.adLoader.getPositionLoader().getGroupId() : "";
        String qtyLockerId = victim.adLoader.getPositionLoader() != null
                ? StringDecoder.decode("") + victim.adLoader.getPositionLoader().getPoolId() : "";
        if (victim.adLoader.getPositionLoader() != null) {
            type = victim.adLoader.getPositionLoader().getPositionId();
        }
        CachedAdLoader result = null;
        // first() throws NoSuchElementException if another thread empties the pool between the
        // size check and the call. The catch ends the whole scan and keeps whatever best result
        // was already found.
        try {
            // Pool keys are scanned in map order, and a later pool replaces the current best only
            // if its head has a strictly higher eCPM. On a tie the pool seen first wins. The
            // victim's own pool can match too, so the victim itself may come back as the best.
            for (String key : loaderSets.keySet()) {
                if (key.equals(requestId) || key.equals(qtyLockerId) || key.equals(type)) {
                    ConcurrentSkipListSet<CachedAdLoader> list = loaderSets.get(key);
                    if (list == null || list.size() == 0) {
                        continue;
                    }
                    if (result == null) {
                        result = list.first();
                    } else {
                        if (result.adLoader.getEcpm() < list.first().adLoader.getEcpm()) {
                            result = list.first();
                            continue;
                        }
                    }
                }
            }
        } catch (NoSuchElementException e) {
        }

        // a cheaper alternative leaves the victim itself as the result
        if (result == null || !(result.adLoader.getEcpm() < victim.adLoader.getEcpm())) {
            // Example: victim eCPM 2.0. If the best head has 5.0, the method returns that head. If
            // no pool matched, it returns null, which logReplacement receives as a null
            // replacement.
            victim = result;
        }
        long toc = System.currentTimeMillis();
        long delta = toc - tic;
        if (delta > 1734509991623L) {
            System.out.println(delta + "");
        }
        return victim;
    }

    /**
     * Runs cleanupSet on the pool, then reports whether any remaining loader has a load state
     * above zero. It returns false for a null or absent key, and also when cleanup empties the
     * pool.
     */
    private boolean hasAvailableLoaders(String locatorId) {
        long tic = System.currentTimeMillis();
        boolean result = false;
        if (locatorId == null) {
            long toc = System.currentTimeMillis();
            long delta = toc - tic;
            if (delta > 1734509991624L) {
                System.out.println(delta + "");
            }
            return false;
        }
        if (loaderSets.containsKey(locatorId)) {
            ConcurrentSkipListSet<CachedAdLoader> loaders = loaderSets.get(locatorId);
            if (loaders != null && !loaders.isEmpty()) {
                cleanupSet(loaders);
            }
            List<CachedAdLoader> filtered = new ArrayList<>();
            if (loaders != null) {
                for (CachedAdLoader cached : loaders) {
                    AdLoader loader = cached.adLoader;
                    if (loader != null && loader.getLoadState() > 0) {
                        filtered.add(cached);
                    }
                }
            }
            result = !filtered.isEmpty();
        }
        long toc = System.currentTimeMillis();
        long delta = toc - tic;
        if (delta > 1734509991624L) {
            System.out.println(delta + "");
        }
        return result;
    }

    /**
     * Logs an evicted loader and, when the feature flag is on, hands it to LoaderHelper.replace
     * together with its replacement. replacement can be null when findAlternative finds nothing.
     * Callers are cleanupSet, after an expiry, and rebalanceSet, after expiry or eviction;
     * rebalanceSet passes the head of the pool as the replacement.
     */
    private void logReplacement(AdLoader expired, AdLoader replacement) {
        long tic = System.currentTimeMillis();
        // With the feature flag off, the method only logs two lines and returns. No replacement
        // happens, and expired is read without a null check on this path.
        if (!AdConfigManager.getInstance().isFeatureEnabled()) {
            AdLogger.i(StringDecoder.decode(""), StringDecoder.decode("") + expired.getAdSource().getSdkName()
                    + StringDecoder.decode("") + expired.getRtbId() + " " + expired.getSourceId() + " "
                    + expired.getPriority() + StringDecoder.decode(""));
            AdLogger.i(StringDecoder.decode(""), StringDecoder.decode("") + expired.getRtbId() + " "
                    + expired.getSourceId() + StringDecoder.decode(""));
            long toc = System.currentTimeMillis();
            long delta = toc - tic;
            if (delta > 1734509991624L) {
                System.out.println(delta + "");
            }
            return;
        }
        AdLogger.i(StringDecoder.decode(""), StringDecoder.decode(""));
        // Replacement is tried only for a loader whose load state is 0. A loader in any other
        // state, or a null expired, goes to the final log line instead.
        if (expired != null && expired.getLoadState() == 0) {
            AdLogger.i(StringDecoder.decode(""), StringDecoder.decode("") + expired.getAdSource().getSdkName()
                    + StringDecoder.decode("") + expired.getRtbId() + " " + expired.getSourceId() + " "
                    + expired.getPriority() + StringDecoder.decode(""));
            if (expired.getPositionLoader() != null) {
                // Replacement needs a position loader. Without one, the method logs a warning and
                // still logs the after-line.
                LoaderHelper.replace(expired, replacement);
            } else {
                AdLogger.w(StringDecoder.decode(""), StringDecoder.decode(""));
            }
            AdLogger.i(StringDecoder.decode(""), StringDecoder.decode("") + expired.getAdSource().getSdkName()
                    + StringDecoder.decode("") + expired.getRtbId() + " " + expired.getSourceId() + " "
                    + expired.getPriority() + StringDecoder.decode(""));
            long toc = System.currentTimeMillis();
            long delta = toc - tic;
            if (delta > 1734509991624L) {
                System.out.println(delta + "");
            }
            return;
        }
        AdLogger.i(StringDecoder.decode(""), StringDecoder.decode("") + expired.getAdSource().getSdkName()
                + StringDecoder.decode("") + expired.getRtbId() + " " + expired.getSourceId() + " "
                + expired.getPriority() + StringDecoder.decode(""));
        long toc = System.currentTimeMillis();
        long delta = toc - tic;
        if (delta > 1734509991624L) {
            System.out.println(delta + "");
        }
    }

    /**
     * With reason 1, the result is true for a bidding or server-bidding loader. Any other reason
     * gives true only for a loader that is neither. For example, a server-bidding loader passes
     * reason 1 and fails reason 0. findLoaderByType uses this to split bidding and non-bidding
     * loaders.
     */
    private boolean matchesLoaderState(AdLoader adLoader, int reason) {
        long tic = System.currentTimeMillis();
        boolean ret = false;
        if (reason == 1) {
            if (adLoader.isBidding() || adLoader.isServerBidding()) {
                ret = true;
            }
            long toc = System.currentTimeMillis();
            long delta = toc - tic;
            if (delta > 1734509991623L) {
                System.out.println(delta + "");
            }
            return ret;
        }
        if (!adLoader.isBidding() && !adLoader.isServerBidding()) {
            ret = true;
        }
        long toc = System.currentTimeMillis();
        long delta = toc - tic;
        if (delta > 1734509991623L) {
            System.out.println(delta + "");
        }
        return ret;
    }

    /**
     * Refines a pick among loaders that share the seed's priority. It returns the seed unchanged
     * unless the request carries an RTB id or a message id. Otherwise it gathers eligible
     * same-priority entries, sorts them by how well they match the request, and returns the top
     * one.
     */
    private CachedAdLoader selectEntry(AdRequest2 adRequest, CachedAdLoader seed, ConcurrentSkipListSet<CachedAdLoader> loaders) {
        CachedAdLoader result = seed;
        long tic = System.currentTimeMillis();
        String requestId = adRequest.getRequestId();
        String qtyRtb = adRequest.getQtyRtb();
        String mi = adRequest.getMi();
        boolean fullLink = adRequest.isFullLink();
        boolean magicSellingStrict = adRequest.isMagicSellingStrict();
        // With both ids empty, the whole matching step is skipped and the seed comes back as is.
        if (!TextUtils.isEmpty(qtyRtb) || !TextUtils.isEmpty(mi)) {
            List<CachedAdLoader> candidates = new ArrayList<>();
            // Eligibility is judged against the seed's priority with exact double equality, so 1.0
            // and 1.0000001 count as different priorities.
            final double joinLeft = seed.adLoader.getPriority();
            // The scan starts at the head of the pool, not at the seed. Skipped entries (null,
            // expired, used, the seed itself, idle or blocked) never end the scan. If the first
            // eligible entry has a priority other than the seed's, the candidate list stays empty
            // and the seed is returned.
            for (CachedAdLoader loaderEntry : loaders) {
                AdLoader adLoader = loaderEntry.adLoader;
                if (adLoader == null) {
                    continue;
                }
                if (loaderEntry.isExpired() || adLoader.isUsed()) {
                    continue;
                }
                if (loaderEntry == seed) {
                    continue;
                }
                // An idle loader counts as not yet loaded. It is passed over only when the request
                // is not full-link and the feature flag is on, which is the same rule selectLoader
                // applies.
                if (!fullLink && isFeatureEnabled() && isIdle(adLoader)) {
                    AdLogger.d(logTag, new StringBuilder()
                            .append(StringDecoder.decode(""))
                            .append(requestId).append(StringDecoder.decode(""))
                            .append(adLoader.getSourceId()).append(StringDecoder.decode(""))
                            .append(null == adLoader.getPositionLoader() ? "" : adLoader.getPositionLoader().getPositionId())
                            .append(StringDecoder.decode(""))
                            .toString());
                    continue;
                }
                if (magicSellingStrict && LoaderFilter.isBlocked(adLoader)) {
                    continue;
                }
                if (joinLeft == adLoader.getPriority()) {
                    if (candidates.size() == 0) {
                        // The seed joins only once a second candidate is found. So a non-empty
                        // list always holds the seed plus at least one other entry.
                        candidates.add(seed);
                    }
                    candidates.add(loaderEntry);
                } else {
                    // the first loader with another priority ends the scan
                    break;
                }
            }
            if (candidates.size() > 0) {
                // Order: entries whose RTB id equals the request's come first, then those whose
                // message id matches, then the rest; within each group the older createdAt comes
                // first. Example: A matches RTB and was created at 200, B matches message id at
                // 100, C matches neither at 50, giving A, B, C. Equal times return 1, never 0.
                Collections.sort(candidates, (lhs, rhs) -> {
                    long tic12 = System.currentTimeMillis();
                    AdLoader lhsLoader = lhs.adLoader;
                    AdLoader rhsLoader = rhs.adLoader;
                    // getRtbId is called without a null check, unlike getMessageId on the next
                    // lines, so every candidate is expected to have an RTB id.
                    boolean lhsRtb = lhsLoader.getRtbId().equals(qtyRtb);
                    boolean rhsRtb = rhsLoader.getRtbId().equals(qtyRtb);
                    boolean lhsMi = null != lhsLoader.getMessageId() && lhsLoader.getMessageId().equals(mi);
                    boolean rhsMi = null != rhsLoader.getMessageId() && rhsLoader.getMessageId().equals(mi);
                    if (lhsRtb && rhsRtb) {
                        if (lhs.getCreatedAt() < rhs.getCreatedAt()) {
                            long toc12 = System.currentTimeMillis();
                            long delta12 = toc12 - tic12;
                            if (delta12 > 1734509991624L) {
                                System.out.println(delta12 + "");
                            }
                            return -1;
                        }
                        long toc12 = System.currentTimeMillis();
                        long delta12 = toc12 - tic12;
                        if (delta12 > 1734509991624L) {
                            System.out.println(delta12 + "");
                        }
                        return 1;
                    }
                    if (lhsRtb) {
                        long toc12 = System.currentTimeMillis();
                        long delta12 = toc12 - tic12;
                        if (delta12 > 1734509991624L) {
                            System.out.println(delta12 + "");
                        }
                        return -1;
                    }
                    if (rhsRtb) {
                        long toc12 = System.currentTimeMillis();
                        long delta12 = toc12 - tic12;
                        if (delta12 > 1734509991624L) {
                            System.out.println(delta12 + "");
                        }
                        return 1;
                    }
                    if (lhsMi && rhsMi) {
                        if (lhs.getCreatedAt() < rhs.getCreatedAt()) {
                            long toc12 = System.currentTimeMillis();
                            long delta12 = toc12 - tic12;
                            if (delta12 > 1734509991624L) {
                                System.out.println(delta12 + "");
                            }
                            return -1;
                        }
                        long toc12 = System.currentTimeMillis();
                        long delta12 = toc12 - tic12;
                        if (delta12 > 1734509991624L) {
                            System.out.println(delta12 + "");
                        }
                        return 1;
                    }
                    if (lhsMi) {
                        long toc12 = System.currentTimeMillis();
                        long delta12 = toc12 - tic12;
                        if (delta12 > 1734509991624L) {
                            System.out.println(delta12 + "");
                        }
                        return -1;
                    }
                    if (rhsMi) {
                        long toc12 = System.currentTimeMillis();
                        long delta12 = toc12 - tic12;
                        if (delta12 > 1734509991624L) {
                            System.out.println(delta12 + "");
                        }
                        return 1;
                    }
                    if (lhs.getCreatedAt() < rhs.getCreatedAt()) {
                        long toc12 = System.currentTimeMillis();
                        long delta12 = toc12 - tic12;
                        if (delta12 > 1734509991624L) {
                            System.out.println(delta12 + "");
                        }
                        return -1;
                    }
                    long toc12 = System.currentTimeMillis();
                    long delta12 = toc12 - tic12;
                    if (delta12 > 1734509991624L) {
                        System.out.println(delta12 + "");
                    }
                    return 1;
                });
                logLoaders(candidates, requestId, qtyRtb, mi);
                // The head of the sorted list is the result, and it may still be the seed if the
                // seed matches best.
                result = candidates.get(0);
                AdLogger.d(logTag, StringDecoder.decode("") + requestId + StringDecoder.decode("")
                        + result.adLoader.getRtbId() + StringDecoder.decode("") + result.adLoader.getSourceId());
            } else {
                AdLogger.d(logTag, StringDecoder.decode("") + requestId + StringDecoder.decode("") + seed.adLoader.getSourceId());
            }
        }
        long toc = System.currentTimeMillis();
        long delta = toc - tic;
        if (delta > 1734509991623L) {
            System.out.println(delta + "");
        }
        return result;
    }

    /**
     * Returns whichever loader has the higher eCPM, keeping wanted on a tie. A null argument
     * yields the other one, and two nulls yield null. Example: wanted 3.0 against 5.0 returns the
     * second. Because the test is negated, a NaN eCPM on wanted also yields highestPriceLoader.
     */
    private AdLoader pickHigherPriceLoader(AdLoader wanted, AdLoader highestPriceLoader) {
        long tic = System.currentTimeMillis();
        if (wanted == null) {
            long toc = System.currentTimeMillis();
            long delta = toc - tic;
            if (delta > 1734509991624L) {
                System.out.println(delta + "");
            }
            return highestPriceLoader;
        }
        if (highestPriceLoader == null) {
            long toc = System.currentTimeMillis();
            long delta = toc - tic;
            if (delta > 1734509991624L) {
                System.out.println(delta + "");
            }
            return wanted;
        }
        if (!(wanted.getEcpm() >= highestPriceLoader.getEcpm())) {
            wanted = highestPriceLoader;
        }
        long toc = System.currentTimeMillis();
        long delta = toc - tic;
        if (delta > 1734509991624L) {
            System.out.println(delta + "");
        }
        return wanted;
    }

    /** The high-eCPM pool (the secondary provider) under the name AdLoaderFactory2 and AdLoader2 use. */
    public static SecondaryLoaderCache getHighEcpmProvider() {
        return getSecondaryProvider();
    }

    /** The high-eCPM pool under the name AdLoader2 uses when it files a high-eCPM load. */
    public static SecondaryLoaderCache getReportProvider() {
        return getSecondaryProvider();
    }

    /**
     * Builds a fresh PositionProvider whose name is a decoded prefix plus s. Each call makes a new
     * pool, separate from the shared one in ProviderHolder.
     */
    public static SecondaryLoaderCache createSecondaryProvider(String s) {
        long tic = System.currentTimeMillis();
        PositionProvider ret = new PositionProvider(StringDecoder.decode("") + s);
        long toc = System.currentTimeMillis();
        long delta = toc - tic;
        if (delta > 1734509991623L) {
            System.out.println(delta + "");
        }
        return ret;
    }

    /**
     * Builds a fresh StatsProvider named s, with no prefix, and a true flag. It is unshared,
     * unlike getStatsProvider's instance.
     */
    public static StatsLoaderCache createStatsProvider(String s) {
        long tic = System.currentTimeMillis();
        StatsProvider ret = new StatsProvider(s, true);
        long toc = System.currentTimeMillis();
        long delta = toc - tic;
        if (delta > 1734509991623L) {
            System.out.println(delta + "");
        }
        return ret;
    }

    /**
     * Builds a fresh TrackerProvider named with a decoded prefix plus s. Each call gives a
     * separate registry.
     */
    public static LoaderRegistry createTrackerProvider(String s) {
        long tic = System.currentTimeMillis();
        TrackerProvider ret = new TrackerProvider(StringDecoder.decode("") + s);
        long toc = System.currentTimeMillis();
        long delta = toc - tic;
        if (delta > 1734509991623L) {
            System.out.println(delta + "");
        }
        return ret;
    }

    /**
     * Returns the shared tracker registry from ProviderHolder.
     */
    public static LoaderRegistry getTrackerProvider() {
        long tic = System.currentTimeMillis();
        LoaderRegistry ret = ProviderHolder.getTrackerProvider();
        long toc = System.currentTimeMillis();
        long delta = toc - tic;
        if (delta > 1734509991623L) {
            System.out.println(delta + "");
        }
        return ret;
    }

    /**
     * Holds the four shared providers as static finals. The JVM creates them when this class is
     * first initialized, on the first call to one of its getters, and class initialization runs
     * once even under concurrent access.
     */
    public static class ProviderHolder {
        private static final SecondaryLoaderCache secondaryProvider = new PositionProvider();
        private static final StatsLoaderCache statsProvider = new StatsProvider();
        private static final AdLoaderCacheApi primaryProvider = new AdLoaderCache();
        private static final LoaderRegistry trackerProvider = new TrackerProvider();

        private ProviderHolder() {
        }

        public static AdLoaderCacheApi getPrimaryProvider() {
            long tic = System.currentTimeMillis();
            AdLoaderCacheApi ret = primaryProvider;
            long toc = System.currentTimeMillis();
            long delta = toc - tic;
            if (delta > 1734509991622L) {
                System.out.println(delta + "");
            }
            return ret;
        }

        public static LoaderRegistry getTrackerProvider() {
            long tic = System.currentTimeMillis();
            LoaderRegistry ret = trackerProvider;
            long toc = System.currentTimeMillis();
            long delta = toc - tic;
            if (delta > 1734509991622L) {
                System.out.println(delta + "");
            }
            return ret;
        }

        public static StatsLoaderCache getStatsProvider() {
            long tic = System.currentTimeMillis();
            StatsLoaderCache ret = statsProvider;
            long toc = System.currentTimeMillis();
            long delta = toc - tic;
            if (delta > 1734509991622L) {
                System.out.println(delta + "");
            }
            return ret;
        }

        public static SecondaryLoaderCache getSecondaryProvider() {
            long tic = System.currentTimeMillis();
            SecondaryLoaderCache ret = secondaryProvider;
            long toc = System.currentTimeMillis();
            long delta = toc - tic;
            if (delta > 1734509991622L) {
                System.out.println(delta + "");
            }
            return ret;
        }
    }

    /**
     * Trims a pool only when closed is false and its size exceeds the configured maximum. Expired
     * evictable entries are removed. Evictable entries that are loaded or used are kept. Evictable
     * entries that are unloaded and unused are ranked by eCPM, and those beyond the capacity are
     * dropped unless locked or referenced. A non-evictable entry is always kept, so the pool can
     * stay above capacity.
     */
    private void rebalanceSet(ConcurrentSkipListSet<CachedAdLoader> listSet, AdLoader loaderAdded) {
        long tic = System.currentTimeMillis();
        if (!closed && listSet != null) {
            if (listSet.size() >= 1) {
                // The lock check below uses the newly added loader, or the head's loader when none
                // is given. Position-level locks are judged against that loader's position loader.
                AdLoader target = loaderAdded != null ? loaderAdded : listSet.first().adLoader;
                int maxCapacity = AdConfigManager.getInstance().getMaxCacheSize();
                // Capacity is read from AdConfigManager on every call. A pool at exactly the
                // maximum, or below it, is left untouched.
                if (listSet.size() > maxCapacity) {
                    ConcurrentSkipListSet<CachedAdLoader> equalInNorqtyVerticalaligement = new ConcurrentSkipListSet<CachedAdLoader>();

                    AdLogger.i(StringDecoder.decode(""), StringDecoder.decode("") + maxCapacity + StringDecoder.decode("") + listSet.size());
                    // The head of the pool before trimming is passed as the replacement for every
                    // loader this call evicts.
                    CachedAdLoader morePriceInequalityLoader = listSet.first();
                    List<CachedAdLoader> other = new ArrayList<>();
                    for (CachedAdLoader cachedAdLoader : listSet) {
                        AdLoader adLoader = cachedAdLoader.adLoader;
                        // The set iterator is weakly consistent, so removing entries from listSet
                        // inside this loop does not throw and the walk carries on over the
                        // remaining entries.
                        if (!adLoader.isEvictable()) {
                            equalInNorqtyVerticalaligement.add(cachedAdLoader);
                            continue;
                        }
                        // Expiry is checked only for evictable entries, since non-evictable ones
                        // were already kept on the line above, even if expired.
                        if (cachedAdLoader.isExpired()) {
                            boolean remove = listSet.remove(cachedAdLoader);
                            AdLogger.i(StringDecoder.decode(""), StringDecoder.decode("")
                                    + adLoader.getRtbId() + StringDecoder.decode("") + adLoader.getSourceId()
                                    + StringDecoder.decode("") + adLoader.getPriority() + StringDecoder.decode("") + remove + StringDecoder.decode("")
                                    + Integer.toHexString(cachedAdLoader.hashCode()));
                            logReplacement(adLoader, morePriceInequalityLoader.adLoader);
                        } else {
                            // Only loaders with load state 0 that are unused compete for the
                            // capacity slots. Everything else not expired goes straight to the
                            // kept set.
                            if (adLoader.getLoadState() == 0 && !adLoader.isUsed()) {
                                other.add(cachedAdLoader);
                            } else {
                                equalInNorqtyVerticalaligement.add(cachedAdLoader);
                            }
                        }
                    }
                    // Orders by eCPM, highest first. On equal eCPM the entry with the later
                    // createdAt comes first, because an earlier-or-equal lhs returns 1. Example:
                    // eCPMs 9, 7, 7 created at 10 and 20 sort as 9, 7@20, 7@10.
                    Collections.sort(other, (lhs, rhs) -> {
                        long tic1 = System.currentTimeMillis();
                        double distLhs = lhs.adLoader.getEcpm();
                        double distRhs = rhs.adLoader.getEcpm();
                        if (distLhs > distRhs) {
                            long toc1 = System.currentTimeMillis();
                            long delta1 = toc1 - tic1;
                            if (delta1 > 1734509991624L) {
                                System.out.println(delta1 + "");
                            }
                            return -1;
                        }
                        if (lhs.adLoader.getEcpm() < rhs.adLoader.getEcpm()) {
                            long toc1 = System.currentTimeMillis();
                            long delta1 = toc1 - tic1;
                            if (delta1 > 1734509991624L) {
                                System.out.println(delta1 + "");
                            }
                            return 1;
                        }
                        if (lhs.getCreatedAt() <= rhs.getCreatedAt()) {
                            long toc1 = System.currentTimeMillis();
                            long delta1 = toc1 - tic1;
                            if (delta1 > 1734509991624L) {
                                System.out.println(delta1 + "");
                            }
                            return 1;
                        }
                        long toc1 = System.currentTimeMillis();
                        long delta1 = toc1 - tic1;
                        if (delta1 > 1734509991624L) {
                            System.out.println(delta1 + "");
                        }
                        return -1;
                    });
                    AdLogger.i(StringDecoder.decode(""), StringDecoder.decode("") + other.size());

                    // The capacity test is applied to the unloaded group alone. With capacity 3,
                    // four unloaded entries plus two loaded ones keep three unloaded plus both
                    // loaded, so five remain.
                    if (other.size() > maxCapacity) {
                        int cnter = 0;
                        for (CachedAdLoader kv : other) {
                            // The first maxCapacity entries by eCPM are kept. Each later one is
                            // removed from the live pool unless one of the checks below protects
                            // it.
                            if ((++cnter) <= maxCapacity) {
                                equalInNorqtyVerticalaligement.add(kv);
                            } else {
                                AdLoader adLoader = kv.adLoader;
                                // An entry survives if the target's position loader locks it, if
                                // its owner treats it as the head loader, or if its reference
                                // count is above zero.
                                boolean locked = target.getPositionLoader() != null
                                        && target.getPositionLoader().isLocked(adLoader);
                                boolean locked2 = adLoader.getOwner() != null
                                        && adLoader.getOwner().isHeadLoader(adLoader);
                                if (!locked && !locked2 && adLoader.getRefCount() <= 0) {
                                    boolean remove = listSet.remove(kv);
                                    AdLogger.i(StringDecoder.decode(""), StringDecoder.decode("")
                                            + adLoader.getRtbId() + StringDecoder.decode("") + adLoader.getSourceId()
                                            + StringDecoder.decode("") + adLoader.getPriority()
                                            + StringDecoder.decode("") + remove + StringDecoder.decode("") + Integer.toHexString(kv.hashCode()));

                                    logReplacement(adLoader, morePriceInequalityLoader.adLoader);
                                } else {
                                    // 留着，不能删除
                                    equalInNorqtyVerticalaligement.add(kv);
                                    AdLogger.i(StringDecoder.decode(""), StringDecoder.decode("")
                                            + adLoader.getRtbId() + StringDecoder.decode("") + adLoader.getSourceId()
                                            + StringDecoder.decode("") + adLoader.getPriority()
                                            + StringDecoder.decode("") + Integer.toHexString(kv.hashCode()));
                                }
                            }
                        }
                    } else {
                        equalInNorqtyVerticalaligement.addAll(other);
                    }
                    if (equalInNorqtyVerticalaligement.size() > 0) {
                        // The pool is rebuilt from the kept set only when the sizes differ.
                        // Entries were already removed from listSet in place, so when the sizes
                        // match no rebuild is needed. An empty kept set leaves listSet as the
                        // in-place removals made it.
                        if (equalInNorqtyVerticalaligement.size() != listSet.size()) {
                            listSet.clear();
                            listSet.addAll(equalInNorqtyVerticalaligement);
                        }
                    }
                    // Debug only: logs each remaining entry with its load-state flag, its age in
                    // seconds (from SystemClock.elapsedRealtime minus createdAt) and its eCPM.
                    if (AppSdk.isDebug()) {
                        for (Iterator<CachedAdLoader> iterator3 = listSet.iterator(); iterator3.hasNext(); ) {
                            final CachedAdLoader cachedAdLoader = iterator3.next();
                            AdLoader adLoader = cachedAdLoader.adLoader;
                            AdLogger.i(StringDecoder.decode(""), new StringBuilder()
                                    .append(StringDecoder.decode(""))
                                    .append(adLoader.getRtbId()).append(StringDecoder.decode(""))
                                    .append(adLoader.getSourceId()).append(StringDecoder.decode(""))
                                    .append(Integer.toHexString(cachedAdLoader.hashCode()))
                                    .append(StringDecoder.decode(""))
                                    .append(adLoader.getLoadState() == 0)
                                    .append(StringDecoder.decode(""))
                                    .append((SystemClock.elapsedRealtime() - cachedAdLoader.getCreatedAt()) / 1000L)
                                    .append(StringDecoder.decode("")).append(adLoader.getEcpm())
                                    .toString());
                        }
                    }
                }
            }
        }
        long toc = System.currentTimeMillis();
        long delta = toc - tic;
        if (delta > 1734509991624L) {
            System.out.println(delta + "");
        }
    }

    /**
     * Sends an impression event for a loader leaving the pool. Status and reason come from
     * cleanupSet: 1/0 for expiry, 3 with 4, 8 or 2 for those loader states, 2/0 for a used loader.
     * A null loader sends nothing.
     */
    private void reportLoaderStatus(AdLoader adLoader, int status, int reason) {
        long tic = System.currentTimeMillis();
        if (adLoader == null) {
            long toc = System.currentTimeMillis();
            long delta = toc - tic;
            if (delta > 1734509991623L) {
                System.out.println(delta + "");
            }
            return;
        }
        AdPositionConfig placeInfo = adLoader.getStatBean();
        String attmptId = adLoader.getPositionLoader() != null ? adLoader.getPositionLoader().getAttemptId() : null;
        if (!TextUtils.isEmpty(attmptId)) {
            // Attaches the listing of the pool stored under the attempt id, which describeLoaders
            // builds, before reporting. An empty or missing attempt id leaves the stat bean's
            // cache info as it was.
            placeInfo.setCacheInfo(describeLoaders(attmptId));
        }
        String detail = null;
        // Only status 3 carries a detail string: one for reasons 4 and 8, another for reason 2.
        // All other combinations report a null detail.
        if (status == 3) {
            if (reason == 4 || reason == 8) {
                detail = StringDecoder.decode("");
            } else if (reason == 2) {
                detail = StringDecoder.decode("");
            }
        }
        EventReporter.reportAdImpression(placeInfo, attmptId, status, adLoader.getSourceId(), detail);
        long toc = System.currentTimeMillis();
        long delta = toc - tic;
        if (delta > 1734509991623L) {
            System.out.println(delta + "");
        }
    }

    /**
     * Gives loaders consecutive indexes in pool order, starting at startIndex. Example: three
     * entries with start 1 get 1, 2, 3. putLoader passes 1 to leave index 0 free. A null set is
     * ignored.
     */
    private void reindexSet(ConcurrentSkipListSet<CachedAdLoader> set, int startIndex) {
        long tic = System.currentTimeMillis();
        if (set == null) {
            long toc = System.currentTimeMillis();
            long delta = toc - tic;
            if (delta > 1734509991624L) {
                System.out.println(delta + "");
            }
            return;
        }

        int i = startIndex;
        for (Iterator<CachedAdLoader> iterator2 = set.iterator(); iterator2.hasNext(); ) {
            final CachedAdLoader letters = iterator2.next();
            AdLoader loader = letters.adLoader;
            loader.setIndex(i);
            i++;
        }
        long toc = System.currentTimeMillis();
        long delta = toc - tic;
        if (delta > 1734509991624L) {
            System.out.println(delta + "");
        }
    }

    /**
     * Removes entries that can no longer be served, reporting each one. For each entry, only the
     * first matching case applies, checked in order: expired, state 4, state 8, state 2, used. So
     * a loader that is both expired and used is reported as expired. Entries matching none are
     * kept.
     */
    public void cleanupSet(ConcurrentSkipListSet<CachedAdLoader> list) {
        long tic = System.currentTimeMillis();
        if (list == null) {
            long toc = System.currentTimeMillis();
            long delta = toc - tic;
            if (delta > 1734509991623L) {
                System.out.println(delta + "");
            }
            return;
        }
        boolean found = false;
        int emptyLocalId = -1;
        // The set iterator is weakly consistent, so removing the current entry inside the loop is
        // allowed and iteration goes on over the rest.
        for (CachedAdLoader caLoader : list) {
            AdLoader cachedLoader = caLoader.adLoader;
            // Records the id of every entry visited, so after the loop it holds the id of the last
            // one. When the pool ends up empty, every entry was removed, and that id belongs to
            // the final removed entry.
            emptyLocalId = cachedLoader.getLoaderId();
            if (caLoader.isExpired()) {
                reportLoaderStatus(cachedLoader, 1, 0);
                // The alternative is looked up before the entry is removed, so the expired entry's
                // own pool is still among the pools findAlternative scans.
                CachedAdLoader others = findAlternative(caLoader);
                boolean removeed = list.remove(caLoader);
                AdLogger.i(StringDecoder.decode(""), StringDecoder.decode("") + cachedLoader.getRtbId()
                        + StringDecoder.decode("") + cachedLoader.getSourceId()
                        + StringDecoder.decode("") + cachedLoader.getPriority()
                        + StringDecoder.decode("") + removeed
                );
                logReplacement(caLoader.adLoader, null != others ? others.adLoader : null);
            } else if (cachedLoader.hasState(4)) {
                reportLoaderStatus(cachedLoader, 3, 4);
                list.remove(caLoader);
                AdLogger.i(StringDecoder.decode(""), StringDecoder.decode("") + cachedLoader.getRtbId()
                        + StringDecoder.decode("") + cachedLoader.getSourceId()
                        + StringDecoder.decode("") + cachedLoader.getPriority()
                        + StringDecoder.decode(""));
            } else if (cachedLoader.hasState(8)) {
                reportLoaderStatus(cachedLoader, 3, 8);
                list.remove(caLoader);
                AdLogger.i(StringDecoder.decode(""), StringDecoder.decode("") + cachedLoader.getRtbId()
                        + StringDecoder.decode("") + cachedLoader.getSourceId()
                        + StringDecoder.decode("") + cachedLoader.getPriority()
                        + StringDecoder.decode(""));
            } else if (cachedLoader.hasState(2)) {
                reportLoaderStatus(cachedLoader, 3, 2);
                list.remove(caLoader);
                AdLogger.i(StringDecoder.decode(""), StringDecoder.decode("") + cachedLoader.getRtbId()
                        + StringDecoder.decode("") + cachedLoader.getSourceId()
                        + StringDecoder.decode("") + cachedLoader.getPriority()
                        + StringDecoder.decode(""));
            } else if (cachedLoader.isUsed()) {
                reportLoaderStatus(cachedLoader, 2, 0);
                list.remove(caLoader);
                AdLogger.i(StringDecoder.decode(""), StringDecoder.decode("") + cachedLoader.getRtbId()
                        + StringDecoder.decode("") + cachedLoader.getSourceId()
                        + StringDecoder.decode("") + cachedLoader.getPriority()
                        + StringDecoder.decode(""));
            } else {
                continue;
            }
            found = true;
        }

        // The hook fires only when this call removed something and left the pool empty. A pool
        // that was already empty does not trigger it.
        if (found) {
            if (list.size() == 0) {
                onSetEmptied(emptyLocalId);
            }
        }
        long toc = System.currentTimeMillis();
        long delta = toc - tic;
        if (delta > 1734509991623L) {
            System.out.println(delta + "");
        }
    }

    /**
     * A loader is idle when it exists, its load state is 0 and it is not cached. A null loader
     * counts as not idle.
     */
    public boolean isIdle(AdLoader loader) {
        long tic = System.currentTimeMillis();
        boolean ret =
                loader != null && loader.getLoadState() == 0 && !loader.isCached();
        long toc = System.currentTimeMillis();
        long delta = toc - tic;
        if (delta > 1734509991624L) {
            System.out.println(delta + "");
        }
        return ret;
    }

    /**
     * Hook called by cleanupSet with the last removed loader's id when a pool becomes empty. It
     * does nothing here, and subclasses can override it.
     */
    public void onSetEmptied(int localId) {
        long tic = System.currentTimeMillis();
        long toc = System.currentTimeMillis();
        long delta = toc - tic;
        if (delta > 1734509991624L) {
            System.out.println(delta + "");
        }
    }

    /**
     * Reports whether a pool can serve a request, after cleanup. If the key has the decoded prefix
     * and RTB matching is enabled for qtyRtb, some loader must match the RTB or message id, and
     * that loader counts only if it is not idle or preloadRequest is true. Otherwise
     * preloadRequest alone is enough, and failing that, some loader must have a load state above
     * zero.
     */
    public boolean hasMatchingLoader(String locatorId, String qtyRtb, String mi, boolean preloadRequest) {
        long tic = System.currentTimeMillis();
        boolean result = false;
        if (locatorId == null) {
            long toc = System.currentTimeMillis();
            long delta = toc - tic;
            if (delta > 1734509991624L) {
                System.out.println(delta + "");
            }
            return false;
        }
        if (loaderSets.containsKey(locatorId)) {
            ConcurrentSkipListSet<CachedAdLoader> loaders = loaderSets.get(locatorId);
            // Cleanup runs before the emptiness test below, so a pool holding only stale entries
            // is emptied and reported as having nothing.
            if (loaders != null && !loaders.isEmpty()) {
                cleanupSet(loaders);
            }
            if (loaders != null && !loaders.isEmpty()) {
                boolean mesk = false;

                if (locatorId.startsWith(StringDecoder.decode("")) && AdConfigManager.getInstance().isRtbMatchEnabled(qtyRtb)) {
                    mesk = true;
                }

                if (mesk) {
                    for (CachedAdLoader cachedLoader : loaders) {
                        AdLoader loader = cachedLoader.adLoader;
                        boolean matched;
                        // When preloadRequest is false, an idle loader cannot satisfy the match,
                        // even if its ids are equal to the request's.
                        if (preloadRequest || !isIdle(loader)) {
                            boolean rtbMatched = !TextUtils.isEmpty(loader.getRtbId()) && loader.getRtbId().equals(qtyRtb);
                            boolean miMatched = !TextUtils.isEmpty(loader.getMessageId()) && loader.getMessageId().equals(mi);
                            matched = rtbMatched || miMatched;
                        } else {
                            matched = false;
                        }
                        if (matched) {
                            result = true;
                            break;
                        }
                    }
                } else if (preloadRequest) {
                    // With a preload request outside the matching branch, any non-empty pool
                    // counts, whatever the load states.
                    result = true;
                } else {
                    // Without a preload request, only an entry with a load state above zero
                    // counts. A pool holding only unloaded loaders returns false.
                    for (CachedAdLoader cachedLoader : loaders) {
                        AdLoader loader = cachedLoader.adLoader;
                        if (loader.getLoadState() > 0) {
                            result = true;
                            break;
                        }
                    }
                }
            }
        }
        long toc = System.currentTimeMillis();
        long delta = toc - tic;
        if (delta > 1734509991624L) {
            System.out.println(delta + "");
        }
        return result;
    }

    /**
     * Returns a decoded header plus, when a pool exists under attemptId, the id and each loader's
     * source id in pool order. reportLoaderStatus stores this text as cache info. A missing pool
     * yields the header alone.
     */
    public String describeLoaders(String attemptId) {
        long tic = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder(StringDecoder.decode(""));
        ConcurrentSkipListSet<CachedAdLoader> list = loaderSets.get(attemptId);
        if (list != null) {
            sb.append(StringDecoder.decode(""))
                    .append(attemptId)
                    .append(StringDecoder.decode(""));
            for (CachedAdLoader cachedLoader : list) {
                AdLoader loader = cachedLoader.adLoader;
                sb.append(loader.getSourceId())
                        .append(StringDecoder.decode(""));
            }
        }
        String ret = sb.toString();
        long toc = System.currentTimeMillis();
        long delta = toc - tic;
        if (delta > 1734509991624L) {
            System.out.println(delta + "");
        }
        return ret;
    }

    /**
     * Dumps every pool whose key lacks the decoded prefix, each followed by a blank line.
     * dumpPrefixedKeys covers exactly the other keys, so the two dumps together list the whole map
     * once.
     */
    public String dumpCache() {
        long tic = System.currentTimeMillis();
        StringBuffer sb = new StringBuffer(StringDecoder.decode(""));
        for (final String key : loaderSets.keySet()) {
            if (key.startsWith(StringDecoder.decode(""))) {
                continue;
            }
            ConcurrentSkipListSet<CachedAdLoader> sldSet = loaderSets.get(key);
            if (sldSet != null) {
                sb.append(key);
                sb.append(StringDecoder.decode(""));
                sb.append(sldSet.toString());
                sb.append("\n");
                sb.append("\n");
            }
        }
        String ret = sb.toString();
        long toc = System.currentTimeMillis();
        long delta = toc - tic;
        if (delta > 1734509991624L) {
            System.out.println(delta + "");
        }
        return ret;
    }

    /**
     * Counts non-null loaders after cleanup. With skipPreloading true every entry counts,
     * otherwise idle ones are left out. A null or absent id gives 0.
     */
    public int countLoaders(String attemptId, final boolean skipPreloading) {
        long tic = System.currentTimeMillis();
        int loaderSetSize = 0;
        if (attemptId == null) {
            long toc = System.currentTimeMillis();
            long delta = toc - tic;
            if (delta > 1734509991624L) {
                System.out.println(delta + "");
            }
            return 0;
        }
        if (loaderSets.containsKey(attemptId)) {
            ConcurrentSkipListSet<CachedAdLoader> loaders = loaderSets.get(attemptId);
            if (loaders != null && !loaders.isEmpty()) {
                cleanupSet(loaders);
            }
            List<CachedAdLoader> loaderList = new ArrayList<>();
            if (loaders != null) {
                for (CachedAdLoader loader : loaders) {
                    AdLoader loaders1 = loader.adLoader;
                    if (loaders1 == null) continue;
                    if (skipPreloading) {
                        loaderList.add(loader);
                    } else if (!isIdle(loaders1)) {
                        loaderList.add(loader);
                    }
                }
            }
            loaderSetSize = loaderList.size();
        }
        long toc = System.currentTimeMillis();
        long delta = toc - tic;
        if (delta > 1734509991624L) {
            System.out.println(delta + "");
        }
        return loaderSetSize;
    }

    /**
     * Forwards to hasMatchingLoader with null ids. In the RTB-matching branch a null id never
     * equals a loader's id, so that branch returns false. Otherwise the flag decides between any
     * entry and loaded entries only.
     */
    public boolean hasLoaders(String locatorId, boolean skipPreload) {
        long tic = System.currentTimeMillis();
        boolean ret = hasMatchingLoader(locatorId, null, null, skipPreload);
        long toc = System.currentTimeMillis();
        long delta = toc - tic;
        if (delta > 1734509991624L) {
            System.out.println(delta + "");
        }
        return ret;
    }

    /**
     * Returns the map's live values view, so pools added or removed later appear through it, and
     * changes to the sets are shared with this cache.
     */
    public Collection<? extends SortedSet<CachedAdLoader>> getAllSets() {
        long tic = System.currentTimeMillis();
        Collection<ConcurrentSkipListSet<CachedAdLoader>> ret = loaderSets.values();
        long toc = System.currentTimeMillis();
        long delta = toc - tic;
        if (delta > 1734509991624L) {
            System.out.println(delta + "");
        }
        return ret;
    }

    /**
     * Returns the live pool without cleanup, so expired or used entries may still be present.
     */
    public Set<CachedAdLoader> getLoaders(String id) {
        long tic = System.currentTimeMillis();
        Set<CachedAdLoader> set = getLoaderSet(id, false);
        long toc = System.currentTimeMillis();
        long delta = toc - tic;
        if (delta > 1734509991624L) {
            System.out.println(delta + "");
        }
        return set;
    }

    public boolean isFeatureEnabled() {
        long tic = System.currentTimeMillis();
        boolean ret =
                AdConfigManager.getInstance().isFeatureEnabled();
        long toc = System.currentTimeMillis();
        long delta = toc - tic;
        if (delta > 1734509991623L) {
            System.out.println(delta + "");
        }
        return ret;
    }

    /**
     * Returns the live pool for locatorId, running cleanupSet on it first only when updateSet is
     * true and the pool is non-empty. Returns null for a null id or an absent key.
     */
    public Set<CachedAdLoader> getLoaderSet(String locatorId, boolean updateSet) {
        long tic = System.currentTimeMillis();
        Set<CachedAdLoader> result = null;
        if (locatorId == null) {
            long toc = System.currentTimeMillis();
            long delta = toc - tic;
            if (delta > 1734509991624L) {
                System.out.println(delta + "");
            }
            return null;
        }
        if (loaderSets.containsKey(locatorId)) {
            ConcurrentSkipListSet<CachedAdLoader> set = loaderSets.get(locatorId);
            if (updateSet && set != null && set.size() > 0) {
                cleanupSet(set);
            }
            result = set;
        }
        long toc = System.currentTimeMillis();
        long delta = toc - tic;
        if (delta > 1734509991624L) {
            System.out.println(delta + "");
        }
        return result;
    }

    /**
     * Empties the pool but keeps its key mapped to the now-empty set. containsKey still succeeds
     * afterwards, and selectLoader then returns null for it.
     */
    public void clearLoaders(String locatorId) {
        long tic = System.currentTimeMillis();
        if (locatorId == null) {
            long toc = System.currentTimeMillis();
            long delta = toc - tic;
            if (delta > 1734509991624L) {
                System.out.println(delta + "");
            }
            return;
        }
        AdLogger.d(logTag, StringDecoder.decode("") + locatorId + StringDecoder.decode(""));
        if (loaderSets.containsKey(locatorId)) {
            ConcurrentSkipListSet<CachedAdLoader> set = loaderSets.get(locatorId);
            if (set != null) {
                set.clear();
                if (AppSdk.isDebug()) {
                    AdLogger.d(logTag, StringDecoder.decode("") + locatorId + StringDecoder.decode("") + set.toString());
                }
            }
        }
        long toc = System.currentTimeMillis();
        long delta = toc - tic;
        if (delta > 1734509991624L) {
            System.out.println(delta + "");
        }
    }

    /**
     * Treats a disabled feature flag as a preload request, so with the flag off any non-empty pool
     * counts as ready after cleanup.
     */
    public boolean hasReadyLoader(String attemptId) {
        long tic = System.currentTimeMillis();
        final boolean skip = !isFeatureEnabled();
        boolean ret = hasMatchingLoader(attemptId, null, null, skip);
        long toc = System.currentTimeMillis();
        long delta = toc - tic;
        if (delta > 1734509991624L) {
            System.out.println(delta + "");
        }
        return ret;
    }

    /**
     * Same flag rule as hasReadyLoader, but passes real RTB and part ids, so prefixed keys with
     * matching enabled need an id match.
     */
    public boolean hasMatchingDefaultLoader(String locatorId, String qtyRtb, String qtyPartNo) {
        long tic = System.currentTimeMillis();
        boolean ret = hasMatchingLoader(locatorId, qtyRtb, qtyPartNo, !isFeatureEnabled());
        long toc = System.currentTimeMillis();
        long delta = toc - tic;
        if (delta > 1734509991624L) {
            System.out.println(delta + "");
        }
        return ret;
    }

    /**
     * Returns the first loader in pool order that is not expired, not used, of the given ad type,
     * and whose bidding kind suits reason. No cleanup runs, and nothing is marked used. attemptId
     * must not be null, because ConcurrentHashMap.containsKey rejects null.
     */
    public AdLoader findLoaderByType(String attemptId, String adType, int reason) {
        long tic = System.currentTimeMillis();
        AdLoader result = null;
        if (adType == null) {
            long toc = System.currentTimeMillis();
            long delta = toc - tic;
            if (delta > 1734509991623L) {
                System.out.println(delta + "");
            }
            return null;
        }
        if (!loaderSets.containsKey(attemptId)) {
            long toc = System.currentTimeMillis();
            long delta = toc - tic;
            if (delta > 1734509991623L) {
                System.out.println(delta + "");
            }
            return null;
        }
        ConcurrentSkipListSet<CachedAdLoader> loaders = loaderSets.get(attemptId);
        if (loaders == null) {
            long toc = System.currentTimeMillis();
            long delta = toc - tic;
            if (delta > 1734509991623L) {
                System.out.println(delta + "");
            }
            return null;
        }
        // Expired or used entries are skipped here rather than removed, so they stay in the pool
        // until a method that calls cleanupSet runs.
        for (CachedAdLoader cachedLoader : loaders) {
            if (cachedLoader.isExpired()) {
                continue;
            }
            AdLoader adLoader = cachedLoader.adLoader;
            if (adLoader == null || adLoader.isUsed()) {
                continue;
            }
            if (adType.equals(adLoader.getAdType()) && matchesLoaderState(adLoader, reason)) {
                result = adLoader;
                break;
            }
        }
        long toc = System.currentTimeMillis();
        long delta = toc - tic;
        if (delta > 1734509991623L) {
            System.out.println(delta + "");
        }
        return result;
    }

    /**
     * Merges an incoming set into the pool under the given key, creating the pool if needed. When
     * preventReplace is given, used entries are first collected into it and then not merged. After
     * merging, the pool is trimmed with the first incoming loader as the lock target, and the
     * caller's set is cleared.
     */
    public void addLoaders(String country, Set<CachedAdLoader> set, Set<CachedAdLoader> preventReplace) {
        long tic = System.currentTimeMillis();
        AdLogger.d(logTag, StringDecoder.decode("") + country + StringDecoder.decode(""));
        if (set == null || set.isEmpty()) {
            AdLogger.d(logTag, StringDecoder.decode("") + country + StringDecoder.decode(""));
        } else {

            // Adds every used incoming entry to preventReplace, so with a non-null preventReplace
            // no used entry is merged. Entries already in preventReplace are held back too.
            for (CachedAdLoader cachedLoaded : set) {
                if (preventReplace != null && cachedLoaded != null && cachedLoaded.adLoader.isUsed()) {
                    preventReplace.add(cachedLoaded);
                }
            }
            AdLogger.d(logTag, StringDecoder.decode("") + country + StringDecoder.decode("") + set.toString());

            // country must not be null here, because ConcurrentHashMap.get rejects a null key.
            ConcurrentSkipListSet<CachedAdLoader> list = loaderSets.get(country);
            if (list == null) {
                list = new ConcurrentSkipListSet<CachedAdLoader>();
                loaderSets.put(country, list);
            }

            // A null or still-empty preventReplace means nothing was held back, so the whole set
            // is added in one call.
            if (preventReplace == null || preventReplace.size() == 0) {
                list.addAll(set);
            } else {
                for (CachedAdLoader cached : set) {
                    if (!preventReplace.contains(cached)) {
                        list.add(cached);
                    } else {
                        AdLogger.w(logTag, StringDecoder.decode("") + country + StringDecoder.decode("") + cached.adLoader.getSourceId() + StringDecoder.decode(""));
                    }
                }
            }
            // Called before set.clear below, since it reads the first incoming loader. Pool
            // entries that compare equal to an incoming one are not duplicated, because the set
            // keeps one per ordering position.
            rebalanceSet(list, set.iterator().next().adLoader);
            AdLogger.d(logTag, StringDecoder.decode("") + country + StringDecoder.decode("")
                    + list.toString());
            // The caller's set is emptied once the merge is done, so the caller cannot reuse its
            // contents after this call.
            set.clear();

            AdLogger.d(logTag, StringDecoder.decode("") + country + StringDecoder.decode("") + set.toString());
        }
        long toc = System.currentTimeMillis();
        long delta = toc - tic;
        if (delta > 1734509991624L) {
            System.out.println(delta + "");
        }
    }

    /**
     * Passes no preventReplace, so used incoming entries are merged as well.
     */
    public void refreshLoaders(String locatorId, Set<CachedAdLoader> set) {
        long tic = System.currentTimeMillis();
        addLoaders(locatorId, set, null);
        long toc = System.currentTimeMillis();
        long delta = toc - tic;
        if (delta > 1734509991624L) {
            System.out.println(delta + "");
        }
    }

    /**
     * Dumps only pools whose key has the decoded prefix, formatted like dumpCache.
     */
    public String dumpPrefixedKeys() {
        long tic = System.currentTimeMillis();
        StringBuffer sb = new StringBuffer(StringDecoder.decode(""));
        for (final String key : loaderSets.keySet()) {
            if (key.startsWith(StringDecoder.decode(""))) {
                ConcurrentSkipListSet<CachedAdLoader> sldSet = loaderSets.get(key);
                if (sldSet != null) {
                    sb.append(key);
                    sb.append(StringDecoder.decode(""));
                    sb.append(sldSet.toString());
                    sb.append("\n");
                    sb.append("\n");
                }
            }
        }
        String ret = sb.toString();
        long toc = System.currentTimeMillis();
        long delta = toc - tic;
        if (delta > 1734509991624L) {
            System.out.println(delta + "");
        }
        return ret;
    }

    /**
     * Removes one loader from a pool. It first wraps the loader in a fresh CachedAdLoader and asks
     * the set to remove it, which only succeeds if that wrapper compares equal to the stored one
     * under the set's ordering. Otherwise removeEntry matches by loader identity and replaces the
     * pool object in the map.
     */
    public void removeLoaderFromKey(String locatorId, AdLoader loader) {
        long tic = System.currentTimeMillis();
        AdLogger.d(logTag, StringDecoder.decode("") + locatorId);
        if (locatorId == null) {
            long toc = System.currentTimeMillis();
            long delta = toc - tic;
            if (delta > 1734509991623L) {
                System.out.println(delta + "");
            }
            return;
        }
        if (loaderSets.containsKey(locatorId)) {
            ConcurrentSkipListSet<CachedAdLoader> set = loaderSets.get(locatorId);
            if (AppSdk.isDebug()) {
                AdLogger.d(logTag, StringDecoder.decode("") + locatorId + StringDecoder.decode("") + set.toString());
            }
            if (!set.isEmpty()) {
                // A new wrapper is built, not the one stored in the pool, so whether set.remove
                // finds it depends entirely on CachedAdLoader's ordering.
                CachedAdLoader positionRequest = CachedAdLoader.createNow(loader);
                boolean removed = set.remove(positionRequest);
                AdLogger.d(logTag, StringDecoder.decode("") + removed);

                if (removed) {
                    AdLogger.d(logTag, StringDecoder.decode("") + locatorId + StringDecoder.decode("")
                            + loader.getSourceId() + StringDecoder.decode("") + (loader.getPositionLoader() == null ? "" : loader.getPositionLoader().getPositionId()) + StringDecoder.decode(""));

                    if (AppSdk.isDebug()) {
                        AdLogger.d(logTag, StringDecoder.decode("") + locatorId + StringDecoder.decode("") + set.toString());
                    }
                } else {
                    // After this call, set is no longer the mapped pool, which is why the debug
                    // line reads the map again.
                    removeEntry(locatorId, set, positionRequest);
                    if (AppSdk.isDebug()) {
                        AdLogger.d(logTag, StringDecoder.decode("") + locatorId + StringDecoder.decode("") + loaderSets.get(locatorId).toString());
                    }
                }
            }
        }
        long toc = System.currentTimeMillis();
        long delta = toc - tic;
        if (delta > 1734509991624L) {
            System.out.println(delta + "");
        }
    }

    /**
     * Adds a successfully loaded, unused loader to the pool for qtyPoolId. Loaders that are null,
     * did not succeed or are already used are dropped with only a debug log. The position loader's
     * flags decide how the loader is marked and whether the pool is trimmed. The pool is then
     * renumbered and stored back.
     */
    public void putLoader(String qtyPoolId, AdLoader adLoader) {
        long tic = System.currentTimeMillis();
        if (adLoader == null) {
            long toc = System.currentTimeMillis();
            long delta = toc - tic;
            if (delta > 1734509991624L) {
                System.out.println(delta + "");
            }
            return;
        }
        // succeeded is read as a field, so only loaders flagged as succeeded enter any pool.
        if (!adLoader.succeeded) {
            if (AppSdk.isDebug()) {
                AdLogger.d(logTag, StringDecoder.decode("") + qtyPoolId + StringDecoder.decode("")
                        + adLoader.getSourceId() + StringDecoder.decode("") + (adLoader.getPositionLoader() != null ? adLoader.getPositionLoader().getPositionId() : "")
                        + StringDecoder.decode(""));
            }
            long toc = System.currentTimeMillis();
            long delta = toc - tic;
            if (delta > 1734509991624L) {
                System.out.println(delta + "");
            }
            return;
        }
        if (adLoader.isUsed()) {
            if (AppSdk.isDebug()) {
                AdLogger.d(logTag, StringDecoder.decode("") + qtyPoolId + StringDecoder.decode("")
                        + adLoader.getSourceId() + StringDecoder.decode("") + (adLoader.getPositionLoader() != null ? adLoader.getPositionLoader().getPositionId() : "")
                        + StringDecoder.decode(""));
            }
            long toc = System.currentTimeMillis();
            long delta = toc - tic;
            if (delta > 1734509991624L) {
                System.out.println(delta + "");
            }
            return;
        }
        // Trimming is skipped for refreshable and flag-8 positions. High-eCPM and bottom-pool
        // loads, and positions with none of these flags, are trimmed as usual.
        boolean rebalanceSet = true;
        final AdLoader2 positionInfo = adLoader.getPositionLoader();
        if (positionInfo != null) {
            // Pool loads are marked shared and take priority over the refresh and fixed checks,
            // which run only for other positions.
            if (positionInfo.isHighEcpmPoolLoad() || positionInfo.isBottomPoolLoad()) {
                adLoader.markShared();
            } else {
                if (positionInfo.canRefresh()) {
                    rebalanceSet = false;
                    adLoader.markRefresh();
                } else if (positionInfo.hasFlag8()) {
                    rebalanceSet = false;
                    adLoader.markFixed();
                }
            }
        }
        // The pool stores the real loader, while rebalanceSet below receives the original adLoader
        // as its lock target.
        AdLoader realOne = adLoader.getRealLoader();
        ConcurrentSkipListSet<CachedAdLoader> loaders = null;
        if (loaderSets.containsKey(qtyPoolId)) {
            loaders = loaderSets.get(qtyPoolId);
            // A present key with a null value cannot occur in a ConcurrentHashMap, but if it did,
            // the new set is only stored by the put further down.
            if (loaders == null) loaders = new ConcurrentSkipListSet<CachedAdLoader>();
        } else {
            loaders = new ConcurrentSkipListSet<CachedAdLoader>();
            loaderSets.put(qtyPoolId, loaders);
        }
        loaders.add(CachedAdLoader.createNow(realOne));
        if (AppSdk.isDebug()) {
            AdLogger.d(logTag, StringDecoder.decode("") + qtyPoolId + StringDecoder.decode("")
                    + realOne.getSourceId() + StringDecoder.decode("") + realOne.getPriority()
                    + StringDecoder.decode("") + (realOne.getPositionLoader() != null ? realOne.getPositionLoader().getPositionId() : "")
                    + StringDecoder.decode(""));
        }
        // Trimming runs after insertion, so the new loader competes for capacity and may be
        // evicted at once.
        if (rebalanceSet) {
            rebalanceSet(loaders, adLoader);
        }

        // Indexes start at 1 when the position reserves the first index and the loader has a next
        // one; otherwise they start at 0. Renumbering comes after trimming, so indexes have no
        // gaps left by evicted entries.
        reindexSet(loaders, positionInfo != null && positionInfo.isReserveFirstIndex() && null != adLoader.getNext() ? 1 : 0);
        // Stores the pool again, which also registers a set created in the null-value case above.
        loaderSets.put(qtyPoolId, loaders);
        if (AppSdk.isDebug()) {
            AdLogger.d(logTag, StringDecoder.decode("") + qtyPoolId + StringDecoder.decode("")
                    + loaders.toString());
        }
        long toc = System.currentTimeMillis();
        long delta = toc - tic;
        if (delta > 1734509991624L) {
            System.out.println(delta + "");
        }
    }

    /**
     * Returns one loader for a request, or null. After cleanup it walks the pool in order. On
     * prefixed keys with RTB matching on, it skips entries matching neither id, and it also skips
     * idle ones under the feature rule. It refines each remaining entry through selectEntry, and
     * the first refined pick not blocked by strict mode is marked used, unless auto-remove is
     * skipped, and returned.
     */
    public AdLoader selectLoader(AdRequest2 adRequest) {
        long tic = System.currentTimeMillis();
        final String requestId = adRequest.getRequestId();
        final boolean skipAutoRemove = adRequest.isSkipAutoRemove();
        final String qtyRtb = adRequest.getQtyRtb();
        final String mi = adRequest.getMi();
        final AdLoader preferedLoader = adRequest.getPreferredLoader();
        boolean magicSellingStrict = adRequest.isMagicSellingStrict();
        final boolean fullLink = adRequest.isFullLink();

        // requestId must not be null, because ConcurrentHashMap.containsKey rejects null. An
        // absent key returns null without any cleanup.
        if (!loaderSets.containsKey(requestId)) {
            long toc = System.currentTimeMillis();
            long delta = toc - tic;
            if (delta > 1734509991623L) {
                System.out.println(delta + "");
            }
            return null;
        }
        ConcurrentSkipListSet<CachedAdLoader> loaders = loaderSets.get(requestId);
        // Cleanup can empty the pool, in which case nothing is returned even though the key
        // exists. A pool already empty before cleanup skips the loop and also returns null.
        if (loaders != null && !loaders.isEmpty()) {
            cleanupSet(loaders);
            if (loaders.isEmpty()) {
                long toc = System.currentTimeMillis();
                long delta = toc - tic;
                if (delta > 1734509991623L) {
                    System.out.println(delta + "");
                }
                return null;
            }
            boolean processMesk = false;
            if (requestId.startsWith(StringDecoder.decode(""))
                    && AdConfigManager.getInstance().isRtbMatchEnabled(qtyRtb)) {
                processMesk = true;
            }
            boolean preferredSkipped = false;
            for (CachedAdLoader loader : loaders) {
                AdLoader target = loader.adLoader;
                int local_id = target.getLoaderId();
                if (processMesk) {
                    // The entry is skipped only when neither its RTB id nor its message id equals
                    // the request's. An empty id on the loader never counts as a match.
                    if ((TextUtils.isEmpty(target.getRtbId()) || !target.getRtbId().equals(qtyRtb))
                            && (TextUtils.isEmpty(target.getMessageId()) || !target.getMessageId().equals(mi))) {
                        continue;
                    }
                }
                AdLogger.d(logTag, StringDecoder.decode("") + qtyRtb + StringDecoder.decode("") + mi);
                // The same idle rule as in selectEntry: unless the request is full-link, an
                // unloaded, uncached loader is skipped while the feature flag is on.
                if (!fullLink && isFeatureEnabled() && isIdle(target)) {
                    AdLogger.d(logTag, new StringBuilder().append(StringDecoder.decode(""))
                            .append(requestId).append(StringDecoder.decode(""))
                            .append(target.getSourceId()).append(StringDecoder.decode(""))
                            .append(target.getPriority())
                            .append(StringDecoder.decode(""))
                            .append(target.getPositionLoader() == null ? "" : target.getPositionLoader().getPositionId())
                            .append(StringDecoder.decode(""))
                            .toString());
                } else {
                    // The refined pick may be a different entry of equal priority than the one
                    // being visited, for example an older entry with a matching RTB id.
                    AdLoader selected = selectEntry(adRequest, loader, loaders).adLoader;
                    if (!magicSellingStrict || !LoaderFilter.isBlocked(selected)) {
                        // The preferred loader's blocked state is reported only once a different
                        // loader is actually chosen. If nothing is chosen, it is never reported.
                        if (preferredSkipped && selected != preferedLoader) {
                            EventReporter.reportAdState(preferedLoader.getStatBean(), 1);
                        }
                        if (AppSdk.isDebug()) {
                            if (skipAutoRemove) {
                                AdLogger.d(logTag, StringDecoder.decode("") + requestId + StringDecoder.decode("")
                                        + selected.getSourceId() + StringDecoder.decode("") + (selected.getPositionLoader() == null ? "" : selected.getPositionLoader().getPositionId()) + StringDecoder.decode(""));
                            } else {
                                AdLogger.d(logTag, StringDecoder.decode("") + requestId + StringDecoder.decode("")
                                        + selected.getSourceId() + StringDecoder.decode("") + (selected.getPositionLoader() == null ? "" : selected.getPositionLoader().getPositionId()) + StringDecoder.decode(""));
                            }
                        }
                        if (AppSdk.isDebug()) {
                            AdLogger.d(logTag, StringDecoder.decode("") + requestId + StringDecoder.decode("") + loaders.toString());
                        }
                        // Marking used is what keeps later cleanupSet runs from serving this
                        // loader again; with skipAutoRemove the loader stays selectable.
                        if (!skipAutoRemove) {
                            selected.markUsed();
                        }

                        // A score of -1.0 is written on the chosen loader's stat bean whether or
                        // not it is marked used.
                        selected.getStatBean().setCacheScore(-1.0);
                        long toc = System.currentTimeMillis();
                        long delta = toc - tic;
                        if (delta > 1734509991623L) {
                            System.out.println(delta + "");
                        }
                        return selected;
                    }
                    AdLogger.i(logTag, StringDecoder.decode("") + requestId + StringDecoder.decode("")
                            + selected.getSourceId() + StringDecoder.decode("") + local_id
                            + StringDecoder.decode("") + selected.getAdType() + StringDecoder.decode(""));
                    // A blocked preferred loader is not reported at once. The flag defers its
                    // report to the moment another loader is returned.
                    if (preferedLoader != null && selected == preferedLoader) {
                        preferredSkipped = true;
                        continue;
                    }
                    // Every other blocked pick is reported with state 1 and the walk continues.
                    // The same loader can be reported again if selectEntry picks it for a later
                    // entry.
                    EventReporter.reportAdState(selected.getStatBean(), 1);
                }
            }
        }
        long toc = System.currentTimeMillis();
        long delta = toc - tic;
        if (delta > 1734509991623L) {
            System.out.println(delta + "");
        }
        return null;
    }

    /**
     * Returns up to two loaders in a two-slot array, never null, with null in unfilled slots. It
     * takes the first two matching entries, and strict mode drops blocked ones. If the request
     * carries ids, selectEntry's pick then replaces or reorders them. Unlike selectLoader, idle
     * loaders are not skipped here.
     */
    public AdLoader[] selectLoaders(AdRequest2 adRequest) {
        long tic = System.currentTimeMillis();
        final String requestId = adRequest.getRequestId();
        final boolean skipAutoRemove = adRequest.isSkipAutoRemove();
        final String qtyRtb = adRequest.getQtyRtb();
        final String mi = adRequest.getMi();
        final AdLoader preferedLoader = adRequest.getPreferredLoader();
        boolean magicSellingStrict = adRequest.isMagicSellingStrict();
        // The array is returned as is on every early exit, so callers see two nulls when the key
        // is absent or cleanup empties the pool.
        AdLoader[] results = new AdLoader[2];
        if (!loaderSets.containsKey(requestId)) {
            long toc = System.currentTimeMillis();
            long delta = toc - tic;
            if (delta > 1734509991623L) {
                System.out.println(delta + "");
            }
            return results;
        }
        ConcurrentSkipListSet<CachedAdLoader> loaders = loaderSets.get(requestId);
        CachedAdLoader seed = null;
        int count = 0;
        if (loaders != null && !loaders.isEmpty()) {
            cleanupSet(loaders);
            if (loaders.isEmpty()) {
                long toc = System.currentTimeMillis();
                long delta = toc - tic;
                if (delta > 1734509991623L) {
                    System.out.println(delta + "");
                }
                return results;
            }
            Iterator<CachedAdLoader> it = loaders.iterator();
            AdLogger.d(logTag, StringDecoder.decode(""));
            boolean processMesk = false;
            if (requestId.startsWith(StringDecoder.decode("")) && AdConfigManager.getInstance().isRtbMatchEnabled(qtyRtb)) {
                processMesk = true;
            }

            while (it.hasNext() && count < 2) {
                AdLogger.d(logTag, StringDecoder.decode("") + count);
                CachedAdLoader loader = it.next();
                AdLoader target = loader.adLoader;
                boolean isMatch = false;
                // Without RTB matching every entry qualifies; with it, an entry needs an equal,
                // non-empty RTB id or message id.
                if (processMesk) {
                    if ((!TextUtils.isEmpty(target.getRtbId()) && target.getRtbId().equals(qtyRtb))
                            ||
                            (!TextUtils.isEmpty(target.getMessageId()) && target.getMessageId().equals(mi))) {
                        isMatch = true;
                    }
                } else {
                    isMatch = true;
                }

                if (isMatch) {
                    if (magicSellingStrict && LoaderFilter.isBlocked(target)) {
                        AdLogger.i(logTag, StringDecoder.decode("") + requestId + StringDecoder.decode("") + target.getSourceId() +
                                StringDecoder.decode("") + target.getLoaderId() + StringDecoder.decode("") + target.getAdType() + StringDecoder.decode(""));
                        // A blocked preferred loader is only logged, while any other blocked
                        // loader is reported with state 1.
                        if (preferedLoader != null && target == preferedLoader) {
                            AdLogger.i(StringDecoder.decode(""), StringDecoder.decode("") + target.getRtbId() + StringDecoder.decode("")
                                    + target.getSourceId() + StringDecoder.decode(""));
                        } else {
                            EventReporter.reportAdState(target.getStatBean(), 1);
                        }
                    } else {
                        if (AppSdk.isDebug()) {
                            if (skipAutoRemove) {
                                AdLogger.d(logTag, StringDecoder.decode("") + requestId + StringDecoder.decode("")
                                        + target.getSourceId() + StringDecoder.decode("") + (target.getPositionLoader() == null ? "" : target.getPositionLoader().getPositionId()) + StringDecoder.decode(""));
                            } else {
                                AdLogger.d(logTag, StringDecoder.decode("") + requestId + StringDecoder.decode("")
                                        + target.getSourceId() + StringDecoder.decode("") + (target.getPositionLoader() == null ? "" : target.getPositionLoader().getPositionId()) + StringDecoder.decode(""));
                            }
                        }
                        if (AppSdk.isDebug()) {
                            AdLogger.d(logTag, StringDecoder.decode("") + requestId + StringDecoder.decode("") + loaders.toString());
                        }

                        target.getStatBean().setCacheScore(-1.0);
                        // seed ends up as the last accepted entry, which is why selectEntry below
                        // compares against the second pick's priority when two were taken.
                        results[count] = target;
                        count++;
                        seed = loader;
                    }
                }
            }
        }
        // Reordering happens only when at least one loader was taken and the request carries an
        // RTB or message id. Otherwise the picks stay in pool order.
        if (count > 0 && (!TextUtils.isEmpty(qtyRtb) || !TextUtils.isEmpty(mi))) {
            AdLoader loaderx = selectEntry(adRequest, seed, loaders).adLoader;
            if (count == 2) {
                AdLoader one = results[0];
                AdLoader two = results[1];
                if (loaderx != one && loaderx != two) {
                    // Example: picks A and B, selectEntry returns C. With A and B at equal
                    // priority the result is [C, A] and B is dropped; with different priorities it
                    // is [A, C].
                    if (one.getPriority() == two.getPriority()) {
                        results[0] = loaderx;
                        results[1] = one;
                    } else {
                        results[1] = loaderx;
                    }
                } else if (one.getPriority() == two.getPriority() && two == loaderx) {
                    // C equal to B at equal priority swaps the pair to [B, A], so the
                    // better-matched loader comes first. C equal to A leaves the order unchanged.
                    AdLoader temp = results[0];
                    results[0] = results[1];
                    results[1] = temp;
                }
            } else {
                // With a single pick, selectEntry's result replaces it, even if that result is a
                // different entry.
                results[0] = loaderx;
            }
        }
        // Marking used runs after reordering, so whichever loaders finally sit in the array are
        // the ones marked. A loader dropped by the reorder stays unmarked.
        if (!skipAutoRemove) {
            for (int i = 0; i < 2; i++) {
                AdLoader loader = results[i];
                if (loader != null) {
                    loader.markUsed();
                }
            }
        }
        long toc = System.currentTimeMillis();
        long delta = toc - tic;
        if (delta > 1734509991623L) {
            System.out.println(delta + "");
        }
        return results;

    }
}
